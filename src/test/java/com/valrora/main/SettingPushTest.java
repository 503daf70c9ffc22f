/*
 * Covers SettingActivity, which reads and writes the same "btn_status" preferences as the drawer,
 * and the path from the push alarm to an open article. firePushAlarm is shared with DrawerTest: it
 * fires the alarm the app set at start, checks that the alarm started NewPushService, and runs
 * that service so it posts notifications. The version notice, update popup and stored version come
 * from the app version the backend reports, polled with AppStart.waitUntil.
 */
package com.valrora.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import cn.jpush.android.api.JPushInterface;

import com.valrora.main.service.NewPushService;
import com.valrora.main.util.SpUtil;
import com.valrora.main.youxunnew.*;
import com.valrora.main.youxunnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;


/** Issue 10: the settings screen and the pushed notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingPushTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsShowStoredSwitchesNoticeAndUpdatePopup() {
        // Values are stored before the screen is built, so the switches must show them, not
        // defaults.
        SpUtil.put("btn_status", app, "isMoveDownload", true);
        SpUtil.put("btn_status", app, "isSendMessage", false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(toggle(setting, R.id.il_auto_cachebtn).isChecked());
        assertTrue(toggle(setting, R.id.il_movebtn).isChecked());
        assertFalse(toggle(setting, R.id.il_sendmessagebtn).isChecked());

        // One click flips the traffic saving switch off and stores false at once.
        toggle(setting, R.id.il_movebtn).performClick();
        // what NewsAdapter reads for each row
        assertEquals(false, SpUtil.get("btn_status", setting, "isMoveDownload", false));
        // Push was stored off, so this click turns it on and push resumes immediately, unlike the
        // drawer, which waits for its close.
        toggle(setting, R.id.il_sendmessagebtn).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        toggle(setting, R.id.il_sendmessagebtn).performClick();
        assertTrue(JPushInterface.isPushStopped(app));

        TextView notice = (TextView) setting.findViewById(R.id.il_version);
        // The notice becomes visible only after the asynchronous check finds a newer version.
        AppStart.waitUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("有新版本！", notice.getText().toString());

        setting.findViewById(R.id.il_checkupdate).performClick();
        AppStart.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("V 1.0.9更新", ((TextView) popup.getContentView().findViewById(R.id.il_update_version)).getText());
    }

    @Test
    public void equalVersionHidesNoticeAndRowsOpenTheirScreens() {
        // The server reports the installed version, so no notice may appear.
        server.setAppVersion(2, "youxunnew_1.0.8");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppStart.waitUntil(() -> "1.0.8".equals(SpUtil.get("btn_status", setting, "version", "")));
        assertEquals(View.GONE, setting.findViewById(R.id.il_version).getVisibility());

        setting.findViewById(R.id.il_my_collect).performClick();
        assertEquals(CollectActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.il_back_question).performClick();
        assertEquals(BackQuestionActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Clearing the cache must remove the web cache directory itself.
        File web = new File(setting.getFilesDir(), "webcache");
        web.mkdirs();
        setting.findViewById(R.id.il_clearCache_item).performClick();
        assertFalse(web.exists());
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushedArticlesPostNotificationsThatOpenTheirArticle() throws Exception {
        NotificationManager nm = firePushAlarm(app);
        AppStart.waitUntil(() -> shadowOf(nm).size() == 2);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // The two notifications may be posted in either order, so the one for article 1026 is
        // picked by its title prefix.
        Notification first = posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("《星海远征》公测定档")
                ? posted.get(0) : posted.get(1);
        // Sending the content intent starts the activities it holds, which Robolectric records.
        first.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // startActivities: MainActivity with the article above it (Robolectric hands the last one out first)
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The article screen is built from the recorded intent so it gets the article's extras.
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, detailIntent).setup().get();
        WebView[] page = new WebView[1];
        // The WebView sits somewhere inside the container and may be added later, so the recursive
        // search is polled.
        AppStart.waitUntil(() -> (page[0] = webView((ViewGroup) detail.findViewById(R.id.webview))) != null);
        assertEquals("http://localhost:8360/views/art/item?id=1026", shadowOf(page[0]).getLastLoadedUrl());
    }

    /** The app's start scheduled the push service; lets its alarm fire. */
    static NotificationManager firePushAlarm(Application app) throws PendingIntent.CanceledException {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the next scheduled alarm to be the push alarm; sending its PendingIntent only
        // records the service start.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NewPushService.class.getName(), start.getComponent().getClassName());
        // The service is created and given one start command (flags 0, start id 1), which is when
        // it fetches and posts.
        Robolectric.buildService(NewPushService.class, start).create().startCommand(0, 1);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ToggleButton toggle(SettingActivity s, int id) {
        return (ToggleButton) s.findViewById(id);
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView webView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child
                    : child instanceof ViewGroup ? webView((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
