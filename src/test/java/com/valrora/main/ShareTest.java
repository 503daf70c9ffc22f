/*
 * Robolectric tests that click through the article page, the image gallery and the share screen,
 * then check ShareAction.last(), the clipboard and the latest toast. A click on a share icon only
 * starts an intent, and CommentsTest.start turns that intent into the ShareActivity that gets the
 * platform click. Sharing reports back through a callback posted to the main looper. So
 * CommentsTest.idle must run before assertShared looks for the success toast.
 */
package com.valrora.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.config.AppConstants;
import com.valrora.main.mvp.model.TagSelection;
import com.valrora.main.youxunnew.NewDetailActivity;
import com.valrora.main.youxunnew.NewDetailImgActivity;
import com.valrora.main.youxunnew.R;
import com.valrora.main.youxunnew.ShareActivity;
import com.valrora.main.youxunnew.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


/** Issue 8: the share screen, the article's inline share bar, copy link, the Weibo callback screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends BackendTest {
    private static final String TITLE = "《星海远征》公测定档6月1日";
    /**
     * Short link of article 1026: SHORT_URL_BASE with the id appended. It is the target URL of
     * every article share and the tail of the copied text.
     */
    private static final String LINK = AppConstants.SHORT_URL_BASE + "1026";

    @Test
    public void theShareScreenSharesTheArticleToSina() {
        NewDetailActivity article = CommentsTest.openArticle(1026);
        article.findViewById(R.id.il_newdetail_share).performClick();
        ShareActivity screen = CommentsTest.start(shadowOf(article).getNextStartedActivity());
        screen.findViewById(R.id.shareSina).performClick();
        // Runs the callback that share() posted, which shows the toast assertShared checks.
        CommentsTest.idle();
        assertShared(SHARE_MEDIA.SINA);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void copyLinkFromTheInlineMoreButtonPutsTheArticleLinkOnTheClipboard() {
        NewDetailActivity article = CommentsTest.openArticle(1026);
        article.findViewById(R.id.id_content_more_share).performClick();
        ShareActivity screen = CommentsTest.start(shadowOf(article).getNextStartedActivity());
        // Kept so the WeChat click can be shown not to have shared: last() must still return this
        // very action afterwards.
        ShareAction before = ShareAction.last();
        // No WeChat package is installed in this test, so the screen only shows a toast.
        screen.findViewById(R.id.shareWeixin).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShareAction.last());
        screen.findViewById(R.id.shareLink).performClick();
        // The copied text is the title, two spaces, a marker, then the link. No idle is needed,
        // because the copy happens within the click.
        assertEquals(TITLE + "  猛击>>" + LINK, clipboard());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGallerySharesAndCopiesTheImageUrl() {
        String image = AppConstants.BASE_URL + "img/g1.png";
        NewDetailImgActivity gallery = CommentsTest.start(new Intent(getApplication(),
                NewDetailImgActivity.class).putExtra("newDetailImgMoudle", new TagSelection(Arrays.asList(image), 0)));
        gallery.findViewById(R.id.id_img_share).performClick();
        // This intent is started twice below, each time as a new share screen, so the Sina share
        // and the copy are checked apart.
        Intent share = shadowOf(gallery).getNextStartedActivity();
        CommentsTest.<ShareActivity>start(share).findViewById(R.id.shareSina).performClick();
        CommentsTest.idle();
        assertEquals(image, ShareAction.last().getTargetUrl());
        // Both the target URL and the attached image carry the image's own URL, not an article
        // link.
        assertEquals(image, ShareAction.last().getMedia().getUrl());
        CommentsTest.<ShareActivity>start(share).findViewById(R.id.shareLink).performClick();
        // Unlike an article, the gallery copies the bare URL with no title in front.
        assertEquals(image, clipboard());
    }

    @Test
    public void theInlineQqButtonSharesTheArticle() {
        // Makes the QQ client look installed before the article opens.
        SignInTest.install("com.tencent.mobileqq");
        NewDetailActivity article = CommentsTest.openArticle(1026);
        article.findViewById(R.id.id_content_qq_share).performClick();
        CommentsTest.idle();
        assertShared(SHARE_MEDIA.QQ);
    }

    @Test
    public void theWeiboCallbackScreenIsDeclared() throws PackageManager.NameNotFoundException {
        Context app = getApplication();
        // Throws NameNotFoundException, failing the test, if the manifest does not declare the
        // activity; nothing else is checked.
        app.getPackageManager().getActivityInfo(new ComponentName(app, WBShareActivity.class), 0);
    }

    private static void assertShared(SHARE_MEDIA platform) {
        // Needs a platform click and an idle first, since the toast comes from the share callback.
        ShareAction shared = ShareAction.last();
        assertEquals(platform, shared.getPlatform());
        assertEquals(TITLE, shared.getTitle());
        assertEquals(LINK, shared.getTargetUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    private static String clipboard() {
        Context app = getApplication();
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }
}
