/*
 * Tests the article detail screen and provides the helpers ArticleLinksTest imports. A screen is
 * opened either from the main list or by an id-only intent (openById), and web() then finds the
 * WebView inside id_content once the fetched detail has made the screen create it. No page script
 * runs, so finishPage and tap deliver the callbacks the WebView would make, while html and link
 * read the page straight from the stub server and so need it running. Favourites are checked
 * through NewDBDao, and ScriptLog records every loadUrl call for the font test.
 */
package com.valrora.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrora.main.config.AppConstants;
import com.valrora.main.dao.NewDBDao;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.youxunnew.MainActivity;
import com.valrora.main.youxunnew.NewDetailActivity;
import com.valrora.main.youxunnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.NewsServer;

/** Issue 4: the article page. Robolectric runs no page, so the tests play the WebView's callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ArticleTest extends BackendTest {

    @Test
    public void listRowOpensArticlePageAndBarsShowWhenPageFinished() throws Exception {
        // Row 1 of the first list is expected to be article 1026; the click's intent is read from
        // the main activity's shadow and built into the detail screen.
        MainActivity main = AppStart.launch();
        AppStart.firstList(main).getChildAt(1).performClick();
        Activity detail = start(shadowOf(main).getNextStartedActivity());
        WebView web = web(detail);
        assertEquals(AppConstants.ARTICLE_VIEW_URL + 1026, shadowOf(web).getLastLoadedUrl());
        // The comment bar stays hidden until onPageFinished, which only finishPage delivers here.
        View commentBar = detail.findViewById(R.id.il_comment_meun);
        assertEquals(View.GONE, commentBar.getVisibility());

        finishPage(web);
        assertEquals(View.VISIBLE, commentBar.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_newdetail_textsize).getVisibility());
        // the inline share bar under the page comes a moment later
        AppStart.waitUntil(() -> ((View) detail.findViewById(R.id.shareCircel).getParent().getParent()).isShown());
    }

    @Test
    public void relatedLinkOpensArticleByIdAfterFetchingItsDetail() {
        // Article 1024's page carries a related link containing item?id=, and the intent its tap
        // starts names article 1026 by newId alone.
        Activity first = openById(1024);
        Intent byId = tap(web(first), link(web(first), "item?id="));
        assertEquals(1026, byId.getIntExtra("newId", 0));
        // the page loads only once the detail has come: showDetail -> loadContent
        Activity detail = Robolectric.buildActivity(NewDetailActivity.class, byId).setup().get();
        // The WebView is created only after the detail request returns, so the test polls until
        // web() finds it.
        AppStart.waitUntil(() -> web(detail) != null);
        assertEquals(AppConstants.ARTICLE_VIEW_URL + 1026, shadowOf(web(detail)).getLastLoadedUrl());
    }

    @Test
    public void failedFetchShowsRetryAndTapLoadsAgain() {
        // Stopping the server before the screen starts makes its first detail request fail.
        server.stop();
        // an intent with the id alone, as a push or a related link sends
        Activity detail = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class).putExtra("newId", 1021)).setup().get();
        View retry = detail.findViewById(R.id.errorStateRelativeLayout);
        AppStart.waitUntil(retry::isShown);
        server = NewsServer.start(8360);
        retry.performClick();
        // The click hides the retry view at once, before the new request has finished; the page
        // loads once the detail arrives.
        assertFalse(retry.isShown());
        AppStart.waitUntil(() -> web(detail) != null);
        assertEquals(AppConstants.ARTICLE_VIEW_URL + 1021, shadowOf(web(detail)).getLastLoadedUrl());
        assertTrue(web(detail).isShown());
    }

    @Test
    @Config(shadows = ScriptLog.class)
    public void bigFontRunsOnPageAndOnNextArticle() {
        Activity detail = openById(1026);
        // The page is finished first so the screen is in its loaded state, as in the first test,
        // before the text-size button is used.
        finishPage(web(detail));
        detail.findViewById(R.id.id_newdetail_textsize).performClick();
        // Idling the main looper lets the dialog show before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the first choice of array_typeface is "big"
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(0).performClick();
        assertEquals("javascript:setContentsFontSize('big');", shadowOf(web(detail)).getLastLoadedUrl());

        // urls is static and outlives single tests, so it is cleared here and only what the second
        // article loads is searched; the whole log is checked because the script need not be the
        // last URL loaded.
        ScriptLog.urls.clear();
        finishPage(web(openById(1021)));
        assertTrue(ScriptLog.urls.toString(), ScriptLog.urls.contains("javascript:setContentsFontSize('big');"));
    }

    @Test
    public void starAddsArticleToFavouritesAndSecondTapRemovesIt() throws Exception {
        Activity detail = openById(1026);
        ImageView star = (ImageView) detail.findViewById(R.id.il_newdetail_collect);
        star.performClick();
        assertEquals(detail.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        // The star's drawable is compared by the resource it was created from: sc_hover once
        // favourited, and sc after the second tap.
        assertEquals(R.drawable.sc_hover, shadowOf(star.getDrawable()).getCreatedFromResId());
        // the item stored is the detail fetched from the backend
        assertEquals("《星海远征》公测定档6月1日", favourites().get(0).getTitle());
        star.performClick();
        assertEquals(detail.getString(R.string.cancel_collect), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.sc, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void favouritesStopAtTwenty() throws Exception {
        // Twenty items saved under the favourites form fill the list, so the next star tap must be
        // refused with collect_toomuch and leave the count at 20.
        for (int id = 1; id <= 20; id++) {
            NewDBMoudle item = new NewDBMoudle();
            item.setNewId(id);
            item.setNewForm("收藏");
            NewDBDao.getInstance(RuntimeEnvironment.getApplication()).save(item);
        }
        Activity detail = openById(1026);
        detail.findViewById(R.id.il_newdetail_collect).performClick();
        assertEquals(detail.getString(R.string.collect_toomuch), ShadowToast.getTextOfLatestToast());
        assertEquals(20, favourites().size());
    }

    private static List<NewDBMoudle> favourites() throws Exception {
        // Reads the stored items of the favourites form; the star test expects the added article
        // at index 0.
        return NewDBDao.getInstance(RuntimeEnvironment.getApplication()).findOrderedByForm("收藏");
    }

    /** Keeps every URL and script loaded (the plain shadow keeps the last). */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static, so every WebView shadowed by this class appends to the same list, and only the
         * test itself clears it.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Delegating after recording keeps the plain shadow's last-URL tracking, which the
            // font test's first assertion still reads.
            urls.add(url);
            super.loadUrl(url);
        }
    }

    // --- shared with ArticleLinksTest ---

    /** Starts the article screen as a related-article link does (id only) and waits for its page. */
    static Activity openById(int id) {
        // newId alone with isClickList 0 is the related-link form, so the screen fetches the
        // detail itself before showing the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("newId", id).putExtra("isClickList", 0);
        Activity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        // Blocks until web() finds the WebView, so callers always get a screen whose WebView
        // exists.
        AppStart.waitUntil(() -> web(detail) != null);
        return detail;
    }

    static WebView web(Activity detail) {
        ViewGroup content = (ViewGroup) detail.findViewById(R.id.id_content);
        // Returns null both when id_content is missing and when it has no child yet; callers poll
        // on that null.
        return content == null ? null : (WebView) content.getChildAt(0);
    }

    /** What the WebView reports when the page has loaded. */
    static void finishPage(WebView web) {
        // Passes the last loaded URL so the client is told the page it was asked to show has
        // finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** The page loaded, as the server serves it. */
    static String html(WebView web) {
        // Opens the URL the WebView last loaded, so the page is read live from the stub server;
        // the \A delimiter makes Scanner return the whole stream as one token, and any failure, an
        // empty body included, becomes an AssertionError.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static List<String> all(String html, String regex) {
        List<String> found = new ArrayList<>();
        // Collects capture group 1 of each match in order, so every pattern must have a group; no
        // match gives an empty list.
        Matcher m = Pattern.compile(regex).matcher(html);
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }

    /** The first link of the served page whose URL contains the text. */
    static String link(WebView web, String text) {
        // href values are returned exactly as written in the HTML, with no resolving or
        // unescaping.
        for (String href : all(html(web), "href=\"([^\"]+)\"")) {
            if (href.contains(text)) {
                return href;
            }
        }
        throw new AssertionError("no link with " + text);
    }

    /** A tap on a link: the WebView asks its client, which may start a screen. */
    static Intent tap(WebView web, String url) {
        // The assertion requires the client to claim the URL; the intent is read from the
        // application's shadow and is null if nothing was started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded from the intent's component name; a null intent throws
        // NullPointerException here.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
