/*
 * Drives the article screen's link handling under Robolectric against the stub news server. Each
 * test opens an article by id and pulls a link out of the HTML that server serves. It then plays a
 * tap by asking the WebView's client to override that URL, and builds the intent the tap starts
 * into the target screen: gallery, video page, media player, in-app browser or topic list. The
 * helpers come from ArticleTest and the server field from BackendTest. Reading a link fetches the
 * page again, so the server must be running whenever link() is called.
 */
package com.valrora.main;

import static com.valrora.main.ArticleTest.all;
import static com.valrora.main.ArticleTest.html;
import static com.valrora.main.ArticleTest.link;
import static com.valrora.main.ArticleTest.openById;
import static com.valrora.main.ArticleTest.start;
import static com.valrora.main.ArticleTest.tap;
import static com.valrora.main.ArticleTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrora.main.config.AppConstants;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.youxunnew.NewDetailActivity;
import com.valrora.main.youxunnew.NewDetailImgActivity;
import com.valrora.main.youxunnew.R;
import com.valrora.main.youxunnew.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import stubs.server.NewsServer;

/** Issue 5: the links inside an article page, each taken from the page the server serves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ArticleLinksTest extends BackendTest {

    @Test
    public void imageLinkOpensGalleryOfAllImagesAndShareTakesTheShownOne() throws Exception {
        // Image URLs are read from the served page in document order, so images.get(2) is the
        // third img tag and the one the share intent must carry.
        WebView web = web(openById(1024));
        List<String> images = all(html(web), "<img src=\"([^\"]+)\"");
        // what the page's imgarr() does once loaded: hand the image list to the bridge
        Object bridge = shadowOf(web).getJavascriptInterface("jsToAndroid");
        // getMethod finds backContent by its String parameter, and setAccessible lets the
        // reflective call go through even when the bridge's class is not public; the images are
        // joined with ';' into the single string it takes.
        Method backContent = bridge.getClass().getMethod("backContent", String.class);
        backContent.setAccessible(true);
        backContent.invoke(bridge, String.join(";", images));

        // The controller is kept rather than just the activity so that this same gallery can be
        // paused and resumed further down.
        ActivityController<NewDetailImgActivity> screen =
                Robolectric.buildActivity(NewDetailImgActivity.class, tap(web, link(web, ".png"))).setup();
        Activity gallery = screen.get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.id_img_viewpager);
        TextView label = (TextView) gallery.findViewById(R.id.id_img_size);
        // The label reads the pager position plus one over the image count: four images start at
        // 1/4, and index 2 gives 3/4.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1/4", label.getText().toString());
        // Moving the pager after setup checks that the label follows page changes and not only the
        // starting position.
        pager.setCurrentItem(2);
        assertEquals("3/4", label.getText().toString());
        gallery.findViewById(R.id.id_img_share).performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // getNextStartedActivity returns null if the share button started nothing, so the
        // assertions above would then fail on getComponent.
        assertEquals(1, share.getIntExtra("shareKey", 0));
        assertEquals(images.get(2), share.getStringExtra("imgUrl"));
        // back from the share screen: still the third image
        screen.pause().resume();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/4", label.getText().toString());
        // a tap on the third image opens the gallery on it
        Activity third = Robolectric.buildActivity(NewDetailImgActivity.class, tap(web, images.get(2))).setup().get();
        assertEquals("3/4", ((TextView) third.findViewById(R.id.id_img_size)).getText().toString());
    }

    @Test
    public void saveWritesTheShownImageAsJpegOnceStorageIsAllowed() throws Exception {
        // Marks external storage as mounted so that writing under getExternalStorageDirectory can
        // succeed; the permission grant below is the other condition.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView web = web(openById(1024));
        String url = link(web, ".png");
        // no image list from the page: the gallery holds the tapped image
        Activity gallery = start(tap(web, url));
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.id_img_size)).getText().toString());
        // The saved copy is named after the image loader's disk cache file, so the test waits
        // until that file exists before saving.
        File cached = ImageLoader.getInstance().getDiskCache().get(url);
        AppStart.waitUntil(cached::exists);

        // The download button first asks for a runtime permission; the test reads the request
        // Robolectric recorded and answers it as granted with the same request code, which is what
        // lets the save go ahead.
        gallery.findViewById(R.id.id_img_download).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(gallery.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The file lives under yxdown in external storage and is named as the cache file plus
        // .jpg; its first two bytes, 0xFF 0xD8, are the JPEG start-of-image marker, so the written
        // data is JPEG.
        File saved = new File(Environment.getExternalStorageDirectory(), "yxdown/" + cached.getName() + ".jpg");
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void videoPageLinkOpensVideoScreenInLandscape() throws Exception {
        // Page 1025 carries both the video page link used here and the .mp4 link used by the next
        // test.
        WebView web = web(openById(1025));
        String url = link(web, "video");
        Activity video = start(tap(web, url));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        WebView page = pageIn(video);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // With history reported, the back key must step the page back exactly once and leave the
        // screen open; only the setback button finishes it.
        shadowOf(page).setCanGoBack(true);
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(video.isFinishing());
        video.findViewById(R.id.il_newdetail_setback).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void mediaLinkPlaysFileFullScreenAndControllerBackCloses() throws Exception {
        WebView web = web(openById(1025));
        String url = link(web, ".mp4");
        Activity player = start(tap(web, url));
        android.widget.VideoView view = (android.widget.VideoView) player.findViewById(R.id.videoView);
        // The player sets the VideoView's path asynchronously, so the test polls until it equals
        // the tapped URL before checking orientation.
        AppStart.waitUntil(() -> url.equals(shadowOf(view).getVideoPath()));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.back_btn).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void outsideLinkOpensInAppBrowserWhoseBackWalksHistory() throws Exception {
        WebView web = web(openById(1026));
        // The in-app browser must load the tapped URL in its own WebView, found by pageIn as the
        // last child of main_content.
        String url = link(web, "views/outside/");
        Activity browser = start(tap(web, url));
        WebView page = pageIn(browser);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // further links load in place
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppConstants.BASE_URL + "views/outside/2"));
        // While the page can go back, the setback button walks history and keeps the screen; the
        // close button finishes it regardless.
        shadowOf(page).setCanGoBack(true);
        browser.findViewById(R.id.il_outpage_setback).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.id_closepage).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void topicLinkListsTheTagsArticlesAndRowOpensArticle() throws Exception {
        WebView web = web(openById(1026));
        // The header shows the topic name once the screen is up, while the rows come from the
        // backend later, hence the wait for the first child.
        Activity topic = start(tap(web, link(web, "client:tag")));
        assertEquals("《星海远征》公测专题", ((TextView) topic.findViewById(R.id.il_special_toptext)).getText().toString());
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.il_specialnew_listview);
        AppStart.waitUntil(() -> list.getChildCount() > 0);
        assertEquals("《星海远征》公测定档6月1日", AppStart.rowTitles(list).get(0));
        list.getChildAt(0).performClick();
        Intent article = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), article.getComponent().getClassName());
        // A row opens the article with its whole item under newItem and isClickList 1, unlike
        // openById, which sends only newId with isClickList 0.
        assertEquals(1026, ((NewDBMoudle) article.getSerializableExtra("newItem")).getNewId());
        assertEquals(1, article.getIntExtra("isClickList", 0));
    }

    @Test
    public void topicListShowsRetryWhileBackendIsDownAndTapRetries() throws Exception {
        WebView web = web(openById(1026));
        // The intent is taken before the server stops because link() fetches the page from it; the
        // topic list is then started with the backend down.
        Intent intent = tap(web, link(web, "client:tag"));
        server.stop();
        Activity topic = start(intent);
        View retry = topic.findViewById(R.id.errorStateRelativeLayout);
        AppStart.waitUntil(retry::isShown);
        // The restarted server goes into the field so that BackendTest's @After stops this
        // instance.
        server = NewsServer.start(8360);
        retry.performClick();
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.il_specialnew_listview);
        AppStart.waitUntil(() -> list.getChildCount() > 0);
        assertTrue(list.isShown());
    }

    @Test
    public void linksThatOpenNoScreen() {
        WebView web = web(openById(1026));
        // A true return means the client handled the URL itself; false means the WebView loads it
        // in place.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // a topic link without its "|name" part loads in place
        assertFalse(client.shouldOverrideUrlLoading(web, AppConstants.BASE_URL + "client:tag=xhyz"));
        // a related article while offline only tells so
        shadowOf((ConnectivityManager) web.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the client still claims the related-article URL but only shows the network
        // toast, and the application records no started activity.
        assertTrue(client.shouldOverrideUrlLoading(web, AppConstants.ARTICLE_VIEW_URL + 1021));
        assertEquals(web.getContext().getString(R.string.net_connect_exception), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The browser's WebView: last child of its frame. */
    private static WebView pageIn(Activity activity) {
        // This relies on the WebView being the frame's last child; any other view there makes the
        // cast throw ClassCastException.
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.main_content);
        return (WebView) frame.getChildAt(frame.getChildCount() - 1);
    }
}
