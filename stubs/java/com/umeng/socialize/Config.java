// Stand-in for the share/sign-in SDK's settings: the progress dialog the app hands over.
package com.umeng.socialize;

import android.app.Dialog;

public final class Config {
    public static Dialog dialog;

    private Config() {
    }
}
