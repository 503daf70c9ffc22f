/*
 * Empty subclass that takes all its behaviour from the share SDK's Weibo callback activity.
 */
package com.valrora.main.youxunnew;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {}
