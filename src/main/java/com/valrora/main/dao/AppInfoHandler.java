/*
 * Turns the app configuration response into a ConfigItem for an AppInfoCallback. The body is
 * parsed by UpdateManager together with a channel meta-data value read through the stored Context,
 * and the callback gets either onSuccess or onFailure.
 */
package com.valrora.main.dao;

import android.content.Context;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.ConfigItem;
import com.valrora.main.update.UpdateManager;
import com.valrora.main.util.AppInstallUtil;

final class AppInfoHandler extends a_2<String> {
    final HttpRequestDao.AppInfoCallback callback;
    final Context context;

    AppInfoHandler(HttpRequestDao.AppInfoCallback callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void a(Request request, Exception error) {
        // A request exception and an unusable response both end in onFailure, so the callback
        // cannot tell them apart.
        error.printStackTrace();
        callback.onFailure();
    }

    @Override
    public void a(String response) {

        ConfigItem appinfo = null;

        // Any exception from the meta-data lookup or from parsing is swallowed and leaves appinfo
        // null, which the check below reports as failure.
        try {
            appinfo = UpdateManager.parseUpdateJson(response, AppInstallUtil.getMetaData(context, "UMENG_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();

        }

        if (appinfo != null) {
            callback.onSuccess(appinfo);
        } else {
            callback.onFailure();
        }
    }
}
