/*
 * Tests the comment features reached from the article screen, with comments kept by the comment
 * SDK returned by YXApplication.getCyanSdk(). Seed data is written straight through that SDK by
 * post(), which signs in as a seed account and idles the main looper after each request so that
 * its callbacks have filled the result. Screens are then started from intents, and rows() and
 * waitUntil wait for list rows that arrive asynchronously. signIn and logOut switch the SDK's
 * account between steps, and that account decides whether liking and posting act or open the login
 * screen.
 */
package com.valrora.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.valrora.main.youxunnew.LoginActivity;
import com.valrora.main.youxunnew.NewCommentActivity;
import com.valrora.main.youxunnew.NewDetailActivity;
import com.valrora.main.youxunnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;


/** Issue 6: the article's comment count, reading, paging, posting, replying and liking comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CommentsTest extends BackendTest {

    @Test
    public void articleShowsCountsOver99AsTextAlsoAfterPosts() throws CyanException {
        // Ninety-nine seeded comments put the count at 99; the hundredth, posted from the article,
        // switches it to 99+, and the hundred-and-first keeps 99+ while still reporting success.
        for (int i = 0; i < 99; i++) {
            post(1026, "c" + i, 0);
        }
        NewDetailActivity article = openArticle(1026);
        TextView count = article.findViewById(R.id.il_newdetail_commentText);
        assertEquals("99", count.getText().toString());
        postFromArticle(article, "the 100th");
        assertEquals("99+", count.getText().toString());
        postFromArticle(article, "one more");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("99+", count.getText().toString());
    }

    @Test
    public void twoPostsAndAReplyShowThreadedAndRaiseTheCount() {
        // The account is set before posting so both comments are by Reader, which the reply hint
        // and the quoted floor show later.
        signIn("u1", "Reader");
        NewDetailActivity article = openArticle(1026);
        TextView count = article.findViewById(R.id.il_newdetail_commentText);
        assertEquals("0", count.getText().toString());
        postFromArticle(article, "first");
        AppStart.waitUntil(() -> "1".equals(count.getText().toString()));
        postFromArticle(article, "second");
        AppStart.waitUntil(() -> "2".equals(count.getText().toString()));

        article.findViewById(R.id.il_newdetail_commentText_layout).performClick();
        Intent commentsIntent = shadowOf(article).getNextStartedActivity();
        // The intent is kept so a second comments screen can be started later from the same
        // extras.
        NewCommentActivity comments = start(commentsIntent);
        RecyclerView list = rows(comments, 2);
        assertEquals("second", content(list, 0));
        // Row 1 holds the older comment, first, since the newest is on top; tapping it makes the
        // next post a reply to it, as the @Reader hint shows.
        list.getChildAt(1).performClick();
        EditText input = comments.findViewById(R.id.il_comment_editetext);
        assertEquals("@Reader", input.getHint().toString());
        input.setText("a reply");
        comments.findViewById(R.id.il_comment_postcommentmment).performClick();
        AppStart.waitUntil(() -> list.getChildCount() == 3);
        assertEquals("", input.getText().toString());
        assertEquals("a reply", content(list, 0));
        assertTrue(floor(list, 0).contains("first"));

        // the service keeps the thread: a fresh screen shows the reply over its comment
        RecyclerView again = rows(start(commentsIntent), 3);
        assertEquals("a reply", content(again, 0));
        // The quoted floor gives the replied comment's author name ahead of its text.
        assertEquals("Reader  1楼\nfirst", floor(again, 0));
        // A newly opened article fetches the count again and shows all three comments.
        assertEquals("3", ((TextView) openArticle(1026).findViewById(R.id.il_newdetail_commentText)).getText().toString());
    }

    @Test
    public void swipeLeftOpensCommentsAndScrollingToTheEndLoadsPageTwo() throws CyanException {
        // Twenty-five comments on an unused article leave more than the first page holds, so page
        // two has comments to load.
        for (int i = 1; i <= 25; i++) {
            post(2001, "c" + i, 0);
        }
        NewDetailActivity article = openArticle(2001);
        View web = ((ViewGroup) article.findViewById(R.id.id_content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down at x 400 and an up at x 50 on the same y within 100 ms make a leftward swipe,
        // which the article screen answers by starting the comments screen.
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        RecyclerView list = rows(start(shadowOf(article).getNextStartedActivity()), 2);
        // Before paging the adapter reports 21 items with the newest, c25, on top; scrolling to
        // position 20 must load more until it reports 25.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("c25", content(list, 0));
        assertEquals("Seeder", ((TextView) list.getChildAt(0).findViewById(R.id.view_post_username_tv)).getText());

        list.smoothScrollToPosition(20);
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void offlineShowsRetryAndATapLoadsOnceOnline() throws CyanException {
        post(3001, "hello", 0);
        ConnectivityManager cm = (ConnectivityManager)
                getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept so it can be restored after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NewCommentActivity comments = commentsOf(3001);
        // Idling runs the screen's pending startup work so the retry view has been shown before it
        // is checked.
        idle();
        View retry = comments.findViewById(R.id.errorStateRelativeLayout);
        assertTrue(retry.isShown());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The tap reloads now that a network is reported; rows() waits for the one seeded comment.
        retry.performClick();
        assertEquals("hello", content(rows(comments, 1), 0));
    }

    @Test
    public void postingAndLikingNeedAnAccountAndALikeAddsOneOnce() throws CyanException {
        post(4001, "likeable", 0);
        // Logging out after seeding leaves no account, so both the praise tap and the post button
        // must start the login screen instead of acting.
        YXApplication.getCyanSdk().logOut();
        NewCommentActivity comments = commentsOf(4001);
        View praise = rows(comments, 1).getChildAt(0).findViewById(R.id.il_praise_layout);
        praise.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        comments.findViewById(R.id.il_comment_postcommentmment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

        signIn("u2", "Fan");
        TextView likes = praise.findViewById(R.id.view_post_praise_tv);
        // Liking as Fan raises the count from 0 to 1 and swaps the icon to ico21; a second tap is
        // refused with a toast and the count stays 1.
        praise.performClick();
        AppStart.waitUntil(() -> "1".equals(likes.getText().toString()));
        assertEquals(R.drawable.ico21, shadowOf(((ImageView) praise.findViewById(R.id.il_praise_img)).getDrawable())
                .getCreatedFromResId());
        praise.performClick();
        idle();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", likes.getText().toString());
    }

    @Test
    public void aLongReplyChainFoldsItsMiddleFloorsUntilTapped() throws CyanException {
        long parent = 0;
        for (int i = 1; i <= 7; i++) {
            // Each post replies to the id the previous one returned, so the seven comments form
            // one chain.
            parent = post(6001, "floor" + i, parent);
        }
        RecyclerView list = rows(commentsOf(6001), 1);
        ViewGroup floors = (ViewGroup) list.getChildAt(0).findViewById(R.id.view_post_floor_fv);
        // Folded, the floor view holds four children with the toggle text at index 1 and the floor
        // ending in floor6 last; the tap unfolds it to six children.
        assertEquals(4, floors.getChildCount());
        assertEquals("显示隐藏楼层", ((TextView) floors.getChildAt(1)).getText().toString());
        assertTrue(((TextView) floors.getChildAt(3)).getText().toString().endsWith("floor6"));
        floors.getChildAt(1).performClick();
        assertEquals(6, floors.getChildCount());
    }

    static NewDetailActivity openArticle(int id) {
        NewDetailActivity article = start(new Intent(getApplication(), NewDetailActivity.class)
                .putExtra("newId", id).putExtra("isClickList", 0));
        TextView count = article.findViewById(R.id.il_newdetail_commentText);
        // The count arrives asynchronously; empty text means it has not been set yet.
        AppStart.waitUntil(() -> count.getText().length() > 0);
        return article;
    }

    private static NewCommentActivity commentsOf(int id) {
        return start(new Intent(getApplication(), NewCommentActivity.class).putExtra("newId", id));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // T is inferred at the call site, so a mismatched expected type fails with
            // ClassCastException there; a missing class becomes an AssertionError.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void postFromArticle(NewDetailActivity article, String text) {
        // Opens the input bar before typing, sends, then idles so the post's callbacks and toast
        // have run when the caller checks.
        article.findViewById(R.id.il_newdetail_btn).performClick();
        ((EditText) article.findViewById(R.id.il_newdetail_edittext)).setText(text);
        article.findViewById(R.id.il_newdetail_postcomment).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity comments, int n) {
        RecyclerView list = comments.findViewById(R.id.il_comment_recyclerview);
        // Waits for at least n laid-out child rows, which is not the adapter's item count.
        AppStart.waitUntil(() -> list.getChildCount() >= n);
        return list;
    }

    private static String content(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.view_post_content_tv)).getText().toString();
    }

    private static String floor(RecyclerView list, int row) {
        ViewGroup floors = (ViewGroup) list.getChildAt(row).findViewById(R.id.view_post_floor_fv);
        // Returns the text of the floor view's first child, the top quoted floor.
        return ((TextView) floors.getChildAt(0)).getText().toString();
    }

    static void signIn(String id, String name) {
        AccountInfo info = new AccountInfo();
        info.isv_refer_id = id;
        info.nickname = name;
        info.img_url = "http://localhost:8360/img/avatar.png";
        // Both callback outcomes are ignored; the idle afterwards runs the queued work so the
        // account is set when signIn returns.
        YXApplication.getCyanSdk().setAccountInfo(info, new CallBack() {
            public void success() {}
            public void error(CyanException e) {}
        });
        idle();
    }

    /** Posts as "Seeder"; returns the new comment's id. */
    private static long post(int newsId, String text, long replyTo) throws CyanException {
        signIn("seed", "Seeder");
        // id[1] receives the topic id from loadTopic and id[0] the new comment's id; each idle
        // runs the pending callback before its slot is read, and a failed request leaves the slot
        // at 0.
        long[] id = new long[2];
        // The topic key is news plus the article id, so comments seeded for different articles go
        // to different topics.
        YXApplication.getCyanSdk().loadTopic("news" + newsId, "", null, null, 100, 0, null, null, 0, 0,
                new Answer<TopicLoadResp>(r -> id[1] = r.topic_id));
        idle();
        YXApplication.getCyanSdk().submitComment(id[1], text, replyTo, null, 42, 0, "metadata",
                new Answer<SubmitResp>(r -> id[0] = r.id));
        idle();
        return id[0];
    }

    private static class Answer<T> implements CyanRequestListener<T> {
        /**
         * Only the success path hands the response on, so results are captured solely through this
         * consumer.
         */
        final Consumer<T> then;
        Answer(Consumer<T> then) { this.then = then; }
        public void onRequestSucceeded(T resp) { then.accept(resp); }
        public void onRequestFailed(CyanException e) {}
    }
}
