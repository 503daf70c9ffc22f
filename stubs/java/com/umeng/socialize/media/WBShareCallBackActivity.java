// Stand-in for the share/sign-in SDK's callback activity (nothing to do here).
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
