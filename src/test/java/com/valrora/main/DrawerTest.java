/*
 * Drives the main screen's side drawer, and the screens it opens, through Robolectric against the
 * backend inherited from BackendTest, whose `server` field the tests read and stop. The static
 * helpers act as the user would: tapRow clicks a drawer row by its visible label, back sends the
 * back key, frames advances the main looper in 50 ms steps and draws each time so drawer slides
 * finish, and next turns the last started intent into a running activity. Most tests launch
 * through AppStart.launch, poll with AppStart.waitUntil for work done off the main thread, and
 * then check toasts, dialogs, the DAOs or what the server recorded.
 */
package com.valrora.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.*;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.*;
import com.valrora.main.dao.*;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.util.SpUtil;
import com.valrora.main.youxunnew.*;
import com.valrora.main.youxunnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.List;


/** Issue 9: the drawer's jobs. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends BackendTest {
    /**
     * The Robolectric application that JPush, the system services and the shadows all share, so
     * push state and posted notifications read here are the app's own.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks the drawer row with this label, as the user taps it. */
    static void tapRow(MainActivity main, String label) {
        // Only rows currently laid out as children are searched, so a label scrolled out of the
        // drawer is not found and the method throws.
        ListView menu = (ListView) main.findViewById(R.id.il_lv_left_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = (TextView) menu.getChildAt(i).findViewById(R.id.il_menu_text);
            if (text != null && label.equals(text.getText().toString())) {
                // performItemClick with the adapter's item id runs the ListView's item-click
                // listener just as a real tap would, rather than clicking the row view.
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
                return;
            }
        }
        // An unknown or hidden label fails the test instead of silently doing nothing.
        throw new AssertionError("no row " + label);
    }

    /**
     * Only an ACTION_DOWN goes straight to the activity's onKeyDown, and the frames afterwards let
     * a drawer close finish before the caller asserts on it.
     */
    static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(a);
    }

    /** Half a second of screen frames: Robolectric lays out but does not draw, and the drawer slides as it draws. */
    static void frames(Activity a) {
        // The bitmap only gives draw a target; its 400 by 800 size does not need to match the
        // window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            // Ten steps of 50 ms make the half second: each step runs due looper callbacks, then a
            // draw moves animations that advance while drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Pops the next intent the screen started, checks it names the expected class, then builds and
     * sets up that class with the same intent so the new screen gets the same extras.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pushToggleIsAppliedWhenTheDrawerCloses() throws Exception {
        // Push is stopped first so the next check shows that launch resumes it while the stored
        // setting is on, which is the default of true read below.
        JPushInterface.stopPush(app);
        MainActivity main = AppStart.launch();
        assertFalse("start resumes push while the setting is on", JPushInterface.isPushStopped(app));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.il_main_drawer);
        // The first pass turns push off and the second turns it back on; in each pass the
        // preference flips at the tap, but JPush itself only changes once the drawer has closed.
        for (boolean stopped : new boolean[]{true, false}) {
            main.findViewById(R.id.il_meun).performClick();
            frames(main);
            tapRow(main, "推送消息");
            // After the tap, the stored value is the new setting while isPushStopped still reports
            // the old state, for example a first pass storing false with push still running.
            assertEquals(!stopped, SpUtil.get("btn_status", main, "isSendMessage", true));
            assertEquals(!stopped, JPushInterface.isPushStopped(app));
            back(main);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertEquals(stopped, JPushInterface.isPushStopped(app));
            // An alarm fires on each pass, once with push stopped and once with push running
            // again.
            SettingPushTest.firePushAlarm(app);
        }
        // only the alarm after push was turned on again posts the backend's two push articles
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppStart.waitUntil(() -> shadowOf(nm).size() >= 2);
        // Drawing again after the wait lets any late notification land, so the equality below also
        // proves the first alarm posted none.
        frames(main);
        assertEquals(2, shadowOf(nm).size());
    }

    @Test
    public void favouritesListOpenAndEditSelectDelete() throws Exception {
        NewDBDao dao = new NewDBDao();
        // Both rows carry the same form label and differ in the long argument, 1L against 2L; the
        // list is expected to show the 2L entry, id 1021, on top.
        dao.save(new NewDBMoudle(1026, "", "older", "", "", 0, "", 0, "", 0, "", "", 1L, "收藏", 0));
        dao.save(new NewDBMoudle(1021, "", "newer", "", "", 0, "", 0, "", 0, "", "", 2L, "收藏", 0));
        MainActivity main = AppStart.launch();
        tapRow(main, "我的收藏");
        CollectActivity collect = next(main, CollectActivity.class);
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.il_collect_list);
        assertEquals("newer", title(list, 0));
        assertEquals("older", title(list, 1));

        // Outside edit mode a tap opens the article screen with the stored entry serialized under
        // "newItem".
        list.getChildAt(0).performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1021, ((NewDBMoudle) open.getSerializableExtra("newItem")).getNewId());

        // This button switches the list into edit mode, where a row tap selects it instead of
        // opening it.
        collect.findViewById(R.id.il_collect_cancel).performClick();
        frames(collect);
        // Row 1 is "older", id 1026, so it is the one selected for deletion.
        list.getChildAt(1).performClick();
        collect.findViewById(R.id.il_collect_deletelayout).performClick();
        assertEquals(main.getString(R.string.delete_successed), ShadowToast.getTextOfLatestToast());
        // The database check shows that only the selected entry was removed.
        List<NewDBMoudle> left = dao.findOrderedByForm("收藏");
        assertEquals(1, left.size());
        assertEquals(1021, left.get(0).getNewId());
        // The RecyclerView needs frames to relayout before its child count reflects the removal.
        frames(collect);
        assertEquals(1, list.getChildCount());
        // The button shows the edit label again, so a delete also leaves edit mode.
        assertEquals(main.getString(R.string.edit), ((TextView) collect.findViewById(R.id.il_collect_cancel)).getText());
    }

    @Test
    public void favouritesNoSelectionLeavingInEditModeAndEmptiedWhileAway() throws Exception {
        NewDBDao dao = new NewDBDao();
        dao.save(new NewDBMoudle(1026, "", "t", "", "", 0, "", 0, "", 0, "", "", 1L, "收藏", 0));
        // Built on its own without the main screen, since the favourites screen reads the DAO
        // itself.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        collect.findViewById(R.id.il_collect_cancel).performClick();
        // Deleting with nothing selected only toasts and removes nothing.
        collect.findViewById(R.id.il_collect_deletelayout).performClick();
        assertEquals(collect.getString(R.string.select_one), ShadowToast.getTextOfLatestToast());
        // The screen is left while still in edit mode.
        collect.onBackPressed();

        // Kept as a controller so the test can pause and resume this instance later.
        ActivityController<CollectActivity> again = Robolectric.buildActivity(CollectActivity.class).setup();
        frames(again.get());
        ((RecyclerView) again.get().findViewById(R.id.il_collect_list)).getChildAt(0).performClick();
        assertNotNull("a tap opens the article", shadowOf(again.get()).getNextStartedActivity());
        dao.delete(dao.findOrderedByForm("收藏").get(0)); // un-collected on the article page
        // The pause and resume make the screen reload on resume: with no entries left it shows the
        // empty panel and hides the edit button.
        again.pause().resume();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.il_collect_noCollectLayout).getVisibility());
        assertEquals(View.GONE, again.get().findViewById(R.id.il_collect_cancel).getVisibility());
    }

    @Test
    public void feedbackReachesTheServer() {
        MainActivity main = AppStart.launch();
        tapRow(main, "反馈问题");
        BackQuestionActivity feedback = next(main, BackQuestionActivity.class);
        ((EditText) feedback.findViewById(R.id.il_backquestion_content)).setText("字太小了");
        feedback.findViewById(R.id.il_back_submit).performClick();
        // The feedback screen finishes itself after a successful post, so waiting for that also
        // waits for the request.
        AppStart.waitUntil(feedback::isFinishing);
        // The server keeps each posted form in order; the first one's "content" field holds the
        // typed text.
        assertEquals("字太小了", server.feedback().get(0).get("content"));
        assertEquals(main.getString(R.string.back_successed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackEmptyOfflineAndFailedPost() {
        // Three failure paths run in order on one screen: empty text, no network, then the server
        // down.
        BackQuestionActivity feedback = Robolectric.buildActivity(BackQuestionActivity.class).setup().get();
        View submit = feedback.findViewById(R.id.il_back_submit);
        submit.performClick();
        assertEquals(feedback.getString(R.string.backinfo_notnull), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.il_backquestion_content)).setText("x");
        // The previous network is kept so it can be restored below; without it the third click
        // would fail on the network check and never reach the server.
        NetworkInfo net = offline();
        submit.performClick();
        assertEquals(feedback.getString(R.string.netfiled), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity()).setActiveNetworkInfo(net);
        // With the server stopped the post itself fails, and the screen must stay open so the text
        // is not lost.
        server.stop();
        submit.performClick();
        AppStart.waitUntil(() -> feedback.getString(R.string.back_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Clears the active network so the app sees none, and returns the old one so a test can put it
     * back.
     */
    NetworkInfo offline() {
        NetworkInfo net = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return net;
    }

    @Test
    public void clearCacheEmptiesReadMarks() {
        MainActivity main = AppStart.launch();
        // One read mark is stored so clearing has something to remove.
        ClickNewDao.saveNewId(1026);
        // Only the directory is created; the check below needs the clear to remove that directory
        // itself, not just its files.
        File web = new File(main.getFilesDir(), "webcache/page");
        web.getParentFile().mkdirs();
        tapRow(main, "清理缓存");
        assertEquals(0, ClickNewDao.findAll().size());
        assertFalse(web.getParentFile().exists());
        assertEquals(main.getString(R.string.clear_successed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerUpdatePopupDownloadsAndInstalls() {
        // The storage permission is granted ahead of time so the download starts without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppStart.launch();
        // Intents started during launch are dropped so assertInstallerFor sees the installer
        // intent first.
        shadowOf(main).clearNextStartedActivities();
        tapRow(main, "检查更新");
        // The popup appears only after the asynchronous version check returns.
        AppStart.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("V 1.0.9更新", ((TextView) popup.getContentView().findViewById(R.id.il_update_version)).getText());
        popup.getContentView().findViewById(R.id.il_update_yes).performClick();
        assertInstallerFor(main);
    }

    @Test
    public void startDialogDownloadsAndInstalls() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppStart.launch();
        shadowOf(main).clearNextStartedActivities();
        // At start a newer server version shows a MaterialDialog whose positive button starts the
        // same download.
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertInstallerFor(main);
    }

    @Test
    public void equalServerVersionIsUpToDate() {
        // The server now reports the installed version, and the stored "version" preference is
        // written once the start-up check has finished.
        server.setAppVersion(2, "youxunnew_1.0.8");
        MainActivity main = AppStart.launch();
        AppStart.waitUntil(() -> "1.0.8".equals(SpUtil.get("btn_status", main, "version", "")));
        assertNull("no start dialog", ShadowDialog.getLatestDialog());
        tapRow(main, "检查更新");
        // the user refuses storage: the check still runs
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // -1 answers the permission request launched by the row as a denial.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppStart.waitUntil(() -> main.getString(R.string.islastedApk).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void checkUpdateOfflineToastsAndDropsItsSpinner() {
        MainActivity main = AppStart.launch();
        offline();
        tapRow(main, "检查更新");
        assertEquals(main.getString(R.string.netExecption), ShadowToast.getTextOfLatestToast());
        // A dialog was shown, so the latest one is not null, and it must be dismissed after the
        // offline toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void assertInstallerFor(MainActivity main) {
        // A one-element array lets the lambda keep the intent it pulled, since each
        // getNextStartedActivity call consumes one intent.
        Intent[] install = new Intent[1];
        AppStart.waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // Equal length with the served file shows the whole APK was written before the installer
        // was started.
        assertEquals(new File("stubs/server/data/download/youxunnew.apk").length(), apk.length());
    }

    @Test
    public void menuOpensDrawerBackClosesItThenBackTwiceLeaves() {
        MainActivity main = AppStart.launch();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.il_main_drawer);
        // The menu button opens the drawer, and below the home item does the same.
        main.findViewById(R.id.il_meun).performClick();
        frames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        back(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        frames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // This back only closes the drawer, so the exit count has not started.
        back(main);

        // With the drawer closed the first back only toasts and leaves the activity running.
        back(main);
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // Once two seconds have passed, the next press counts as a first press again, and only the
        // press after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        back(main);
        assertFalse("a press after two seconds counts as a first press", main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String title(RecyclerView list, int i) {
        // The index is a child index among laid-out rows, not an adapter position.
        return ((TextView) list.getChildAt(i).findViewById(R.id.il_list_title)).getText().toString();
    }
}
