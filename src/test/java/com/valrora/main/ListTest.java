/*
 * Exercises the first channel's RecyclerView on the main screen against the backend from
 * BackendTest: paging, refresh, offline launches with and without cached rows, read-mark colouring
 * and trimming, row taps and the statistics the server records. open() launches MainActivity and
 * stores it and its first list in fields that the other helpers read, so it runs before them in
 * each test. Network state is set through the shadow ConnectivityManager, and asynchronous loads
 * are awaited with AppStart.waitUntil, with a fixed sleep only to get past the 800 ms tap guard.
 */
package com.valrora.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import com.valrora.main.dao.ClickNewDao;
import com.valrora.main.dao.NewDBDao;
import com.valrora.main.fragment.NewsFragment;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.util.SpUtil;
import com.valrora.main.youxunnew.MainActivity;
import com.valrora.main.youxunnew.NewDetailActivity;
import com.valrora.main.youxunnew.R;
import com.valrora.main.youxunnew.SpecialNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;


/** The channel list: refresh, load more, offline cache, read marks, opening rows, visit statistics. */
@RunWith(RobolectricTestRunner.class)
public class ListTest extends BackendTest {
    private MainActivity main;
    private RecyclerView list;

    private void open() {
        main = AppStart.launch();
        list = AppStart.firstList(main);
    }

    private NewsFragment firstChannel() {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 finds the first channel's fragment.
        return (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
    }

    /**
     * Counts rows, clears toasts so an old one cannot end the wait, scrolls to the top and idles
     * so the smooth scroll to the last row is a real scroll that triggers loading. The wait ends
     * when the count changes or any toast appears, so when no page is left the returned count is
     * unchanged.
     */
    private int loadMore() {
        final int before = list.getAdapter().getItemCount();
        ShadowToast.reset();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(before - 1);
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() != before || ShadowToast.getTextOfLatestToast() != null);
        return list.getAdapter().getItemCount();
    }

    /** The next screen the list started, passing over the permission request of the main screen. */
    private Intent nextScreen() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Intents with no component, such as the permission request made at launch, are skipped;
        // null means no screen was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    private static void setOnline(boolean online) {
        // -1 is the value setNetwork treats as no network.
        setNetwork(online ? ConnectivityManager.TYPE_MOBILE : -1);
    }

    private static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network; any other type becomes a connected network of
        // that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, true));
    }

    /** The colour that the first article row's picture shows. */
    private int firstRowPicture() {
        // Child 0 is the banner, so child 1 is the first article row.
        ImageView picture = (ImageView) list.getChildAt(1).findViewById(R.id.il_list_pic);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void loadMoreAppendsPagesWithTopicsUntilNoMore() {
        open();
        // banner + 10 articles + footer, then a topic row and 10 articles, then a topic and the last 6
        assertEquals(12, list.getAdapter().getItemCount());
        // Trace: 12 + a topic row + 10 articles = 23, then 23 + a topic + 6 = 30.
        assertEquals(23, loadMore());
        assertEquals(30, loadMore());
        // A fourth call finds no page left, so it ends on the toast and the count stays 30.
        loadMore();
        assertEquals("没有数据了！", ShadowToast.getTextOfLatestToast());
        assertEquals(30, list.getAdapter().getItemCount());
    }

    private static int pixel(View row, int id) {
        ImageView picture = (ImageView) row.findViewById(id);
        // 0 while no bitmap is set yet, so a waiting caller keeps polling until the pictures have
        // loaded.
        return picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void pictureNewsRowShowsItsTitleCountAndThreePictures() {
        open();
        // Adapter position 3 holds a picture news row with three images.
        final View row = list.getLayoutManager().findViewByPosition(3);
        assertEquals("专访蓝鲸互娱制作人：手游不只是换皮", ((TextView) row.findViewById(R.id.il_picnew_title)).getText().toString());
        assertEquals("37跟贴", ((TextView) row.findViewById(R.id.il_picnew_commond)).getText().toString());
        // The three pictures are compared by their first pixel against the colours the test
        // expects for this row.
        AppStart.waitUntil(() -> pixel(row, R.id.il_picnew1) == 0xFF6D4C41 && pixel(row, R.id.il_picnew2) == 0xFF546E7A
                && pixel(row, R.id.il_picnew3) == 0xFFC0CA33);
        row.performClick();
        Intent article = nextScreen();
        assertEquals(NewDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1024, ((NewDBMoudle) article.getSerializableExtra("newItem")).getNewId());
        // An "isClickList" of 1 marks the article as opened from the list.
        assertEquals(1, article.getIntExtra("isClickList", 0));
    }

    @Test
    public void titleWithNoRoomLeftStillDraws() throws InterruptedException {
        open();
        final View title = list.getChildAt(1).findViewById(R.id.il_list_title);
        // Right padding equal to the width leaves the text no room at all.
        title.setPadding(0, 0, title.getWidth(), 0);
        // The draw runs on a daemon thread joined for at most five seconds, so a title draw that
        // never returns fails the test instead of hanging it, and the thread cannot keep the JVM
        // alive.
        Thread draw = new Thread(() -> title.draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(title.getWidth(), title.getHeight(), android.graphics.Bitmap.Config.ARGB_8888))));
        draw.setDaemon(true);
        draw.start();
        draw.join(5000);
        assertFalse(draw.isAlive());
    }

    @Test
    public void refreshReloadsFirstPageAndLoadMoreContinuesFromIt() {
        open();
        loadMore();
        // Refresh goes back to the first page of 12, and paging then restarts from page two, so
        // the counts repeat 23 and 30.
        firstChannel().onRefresh();
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(23, loadMore());
        assertEquals(30, loadMore());
    }

    @Test
    public void saveTrafficShowsPlaceholderOnMobileDataAndCoverOnWifi() {
        // Traffic saving is on and the network is mobile data before launch, so rows must not load
        // their covers.
        SpUtil.put("btn_status", RuntimeEnvironment.getApplication(), "isMoveDownload", true);
        setOnline(true);
        open();
        // the placeholder is loaded and shown, not the cover
        AppStart.waitUntil(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri("drawable://" + R.drawable.default_pic,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF9E9E9E, firstRowPicture());
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Rebinding every row makes the adapter check the network type again, and on wifi the
        // cover loads.
        list.getAdapter().notifyDataSetChanged();
        AppStart.waitUntil(() -> firstRowPicture() == 0xFFE53935);
    }

    @Test
    public void refreshWithoutNetworkShowsRefreshError() {
        open();
        // The network goes away after launch, and the refresh fails at once with a toast, without
        // a wait.
        setOnline(false);
        firstChannel().onRefresh();
        assertEquals("刷新失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsRowsCachedByTheLastOnlineLoad() {
        open();
        // Waiting for the 15 rows cached under "hot" ensures the cache is written before the
        // server is stopped.
        AppStart.waitUntil(() -> cached("hot") == 15);
        server.stop();
        server = null;
        setOnline(false);
        MainActivity offline = AppStart.launch();
        List<String> rows = AppStart.rowTitles(AppStart.firstList(offline));
        // Row 1, the first article after the banner, comes from the cache, since no server is left
        // to answer.
        assertEquals("《星海远征》公测定档6月1日", rows.get(1));
    }

    @Test
    public void offlineWithoutCacheShowsNoNetworkPanelAndTapRetries() {
        // Offline before launch with nothing cached, the page shows its no-network panel instead
        // of a list.
        setOnline(false);
        main = AppStart.launch();
        View page = ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0);
        View retry = page.findViewById(R.id.il_noNetLayout);
        assertEquals(View.VISIBLE, retry.getVisibility());
        setOnline(true);
        retry.performClick();
        // The list is looked up after the retry, and the wait also covers its adapter being set
        // late.
        list = (RecyclerView) page.findViewById(R.id.list_view);
        AppStart.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, retry.getVisibility());
    }

    private static int cached(String form) {
        try {
            return NewDBDao.getInstance(RuntimeEnvironment.getApplication()).findByForm(form).size();
        } catch (java.sql.SQLException e) {
            // The checked SQLException becomes an AssertionError so callers can use this inside
            // lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void openedRowGreysItsTitleAndMainTrimsReadMarksOverFifty() {
        open();
        list.getChildAt(1).performClick();
        // The colour a title takes once its article has been read.
        final int read = main.getResources().getColor(R.color.col_text_info);
        AppStart.waitUntil(() -> ((TextView) list.getChildAt(1).findViewById(R.id.il_list_title)).getCurrentTextColor() == read);
        assertEquals(1, ClickNewDao.findAll().size());

        // The 50 extra marks make 51 in all, over the fifty the main screen keeps.
        for (int i = 0; i < 50; i++) {
            ClickNewDao.saveNewId(i);
        }
        main.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // A second MainActivity is taken through its full lifecycle to destroy, after which no
        // read marks remain.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertEquals(0, ClickNewDao.findAll().size());
    }

    @Test
    public void rowsBannerAndTopicOpenTheirScreensWithExtras() throws InterruptedException {
        open();
        list.getChildAt(1).performClick();
        Intent article = nextScreen();
        assertEquals(NewDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1026, ((NewDBMoudle) article.getSerializableExtra("newItem")).getNewId());
        assertEquals(1, article.getIntExtra("isClickList", 0));
        // The tap is also reported to the server, which records the article id.
        AppStart.waitUntil(() -> server.clicks().contains(1026));

        // a second tap within 800 ms is ignored
        list.getChildAt(2).performClick();
        // No screen starts for that second tap.
        assertNull(nextScreen());
        // The banner tap right after is not held back by that guard and opens article 1023.
        list.getChildAt(0).performClick();
        Intent banner = nextScreen();
        assertEquals(1023, ((NewDBMoudle) banner.getSerializableExtra("newItem")).getNewId());
        assertEquals(1, banner.getIntExtra("isClickList", 0));

        loadMore();
        // After one load more, position 11 holds the topic row that follows the first ten articles
        // and the banner.
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        View topic = list.getLayoutManager().findViewByPosition(11);
        // The sleep passes the 800 ms guard so the topic tap is not ignored.
        Thread.sleep(800);
        topic.performClick();
        Intent special = nextScreen();
        assertEquals(SpecialNewActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("xhyz", special.getStringExtra("tag"));
        assertEquals("《星海远征》公测专题", special.getStringExtra("name"));
    }

    @Test
    public void visitorCountIsReportedWithPhoneStateButNoDeviceId() {
        // Even with phone-state permission granted, the visitor report must carry an empty "sn".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        open();
        AppStart.waitUntil(() -> server.stats().stream().anyMatch(hit -> "gg_visit_usernum".equals(hit.get("keys"))
                && "view_hot".equals(hit.get("view")) && "".equals(hit.get("sn"))));
    }

    @Test
    public void startReportsInstallEventAndChannelVisitCount() {
        open();
        // The permission request made at launch is answered with two denials, -1 being
        // PERMISSION_DENIED.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(code, asked, new int[]{-1, -1});
        // Waiting for at least four records gives both the install event and the channel visit
        // time to arrive.
        AppStart.waitUntil(() -> server.stats().size() >= 4);
        boolean install = false, visit = false;
        for (Map<String, String> hit : server.stats()) {
            // no exit page is stored yet, so no exit count goes to a channel
            assertNotEquals("view_null", hit.get("view"));
            install |= "install".equals(hit.get("type"));
            // A visit counts only when it is for "view_hot" with the key gg_visit_count and a
            // count of "1".
            visit |= "view_hot".equals(hit.get("view")) && "gg_visit_count".equals(hit.get("keys")) && "1".equals(hit.get("count"));
        }
        assertTrue(install);
        assertTrue(visit);
    }
}
