// Stand-in for the comment service SDK. Topics, comments, replies, likes and the signed-in account
// are held in memory by this singleton; results reach the listeners on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {
    public enum CommentActionType { DING }

    private static final int NOT_SIGNED_IN = 1, NOT_FOUND = 2, BAD_INPUT = 3;

    private static CyanSdk instance;

    private final Map<String, Long> topicBySource = new HashMap<>();
    /** Topic id to its comments, oldest first. */
    private final Map<Long, List<Comment>> topics = new HashMap<>();
    private final Map<Long, Comment> comments = new HashMap<>();
    /** Comment id to the id of the comment it replies to. */
    private final Map<Long, Long> parentOf = new HashMap<>();
    private long nextId = 1;
    private AccountInfo account;

    private CyanSdk() {
    }

    /** Called by the Application at each start; makes a new, empty singleton (its state lives in memory). */
    public static synchronized CyanSdk register(Context context) {
        instance = new CyanSdk();
        return instance;
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) instance = new CyanSdk();
        return instance;
    }

    /** Non-null while an account is signed in. */
    public synchronized String getAccessToken() {
        // The token is made from the account id alone, with no server, whereas the Cyan SDK gets
        // it from its service when an account signs in.
        return account == null ? null : "token-" + account.isv_refer_id;
    }

    public synchronized void setAccountInfo(AccountInfo info, CallBack cb) {
        if (info == null || StringUtil.isBlank(info.isv_refer_id)) {
            CyanException e = new CyanException(BAD_INPUT, "account id missing");
            post(() -> cb.error(e));
            return;
        }
        AccountInfo a = new AccountInfo();
        a.isv_refer_id = info.isv_refer_id;
        a.nickname = info.nickname;
        a.img_url = info.img_url;
        account = a;
        post(cb::success);
    }

    public synchronized void logOut() throws CyanException {
        account = null;
    }

    /** Finds or makes the topic of a source id; answers its id and comment count. */
    public synchronized void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
                                       int pageSize, int hotSize, String orderBy, String topicParams, int subSize,
                                       int hotPageSize, CyanRequestListener<TopicLoadResp> l) {
        // Only the source id is used here. The URL, title, category and paging arguments, which
        // the Cyan SDK sends to its service, are ignored.
        if (StringUtil.isBlank(topicSourceId)) {
            fail(l, BAD_INPUT, "topic source id missing");
            return;
        }
        Long id = topicBySource.get(topicSourceId);
        if (id == null) {
            id = nextId++;
            topicBySource.put(topicSourceId, id);
            topics.put(id, new ArrayList<>());
        }
        TopicLoadResp r = new TopicLoadResp();
        r.topic_id = id;
        r.cmt_sum = topics.get(id).size();
        ok(l, r);
    }

    /**
     * Page pageNo (from 1) of the topic's comments, newest first. Each comment is a fresh copy whose
     * comments list holds copies of the chain it replies to, top-level comment first.
     */
    public synchronized void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String params,
                                              int subSize, int depth, CyanRequestListener<TopicCommentsResp> l) {
        List<Comment> all = topics.get(topicId);
        if (all == null) {
            fail(l, NOT_FOUND, "no topic " + topicId);
            return;
        }
        // orderBy, params, subSize and depth are ignored here: the order is always newest first,
        // whatever is asked.
        int size = Math.max(pageSize, 1);
        int from = (Math.max(pageNo, 1) - 1) * size;
        TopicCommentsResp r = new TopicCommentsResp();
        r.comments = new ArrayList<>();
        for (int i = all.size() - 1 - from; i >= 0 && r.comments.size() < size; i--) {
            Comment c = copy(all.get(i));
            for (Long p = parentOf.get(c.comment_id); p != null; p = parentOf.get(p)) {
                c.comments.add(0, copy(comments.get(p)));
            }
            r.comments.add(c);
        }
        r.cmt_sum = all.size();
        ok(l, r);
    }

    /** Posts a comment, or a reply when replyId is not 0, as the signed-in account. */
    public synchronized void submitComment(long topicId, String content, long replyId, String attachment, int cmtSpec,
                                           float score, String metadata, CyanRequestListener<SubmitResp> l)
            throws CyanException {
        // attachment, cmtSpec and metadata are ignored in this stub.
        if (account == null) throw new CyanException(NOT_SIGNED_IN, "not signed in");
        List<Comment> all = topics.get(topicId);
        if (all == null) {
            fail(l, NOT_FOUND, "no topic " + topicId);
        } else if (StringUtil.isBlank(content)) {
            fail(l, BAD_INPUT, "empty comment");
        } else if (replyId != 0 && !all.contains(comments.get(replyId))) {
            fail(l, NOT_FOUND, "no comment " + replyId + " in topic " + topicId);
        } else {
            Comment c = new Comment();
            c.comment_id = nextId++;
            c.content = content;
            c.score = score;
            c.create_time = System.currentTimeMillis();
            c.passport = new Passport();
            c.passport.nickname = account.nickname;
            c.passport.img_url = account.img_url;
            all.add(c);
            comments.put(c.comment_id, c);
            if (replyId != 0) parentOf.put(c.comment_id, replyId);
            SubmitResp r = new SubmitResp();
            r.id = c.comment_id;
            ok(l, r);
        }
    }

    /** DING adds one like to the comment. */
    public synchronized void commentAction(long topicId, long commentId, CommentActionType type,
                                           CyanRequestListener<CommentActionResp> l) throws CyanException {
        if (account == null) throw new CyanException(NOT_SIGNED_IN, "not signed in");
        Comment c = comments.get(commentId);
        List<Comment> all = topics.get(topicId);
        if (c == null || all == null || !all.contains(c)) {
            fail(l, NOT_FOUND, "no comment " + commentId + " in topic " + topicId);
        } else {
            c.support_count++;
            ok(l, new CommentActionResp());
        }
    }

    private static Comment copy(Comment c) {
        Comment o = new Comment();
        o.comment_id = c.comment_id;
        o.content = c.content;
        o.score = c.score;
        o.support_count = c.support_count;
        o.create_time = c.create_time;
        o.passport = new Passport();
        o.passport.nickname = c.passport.nickname;
        o.passport.img_url = c.passport.img_url;
        return o;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private <T> void ok(CyanRequestListener<T> l, T resp) {
        post(() -> l.onRequestSucceeded(resp));
    }

    private void fail(CyanRequestListener<?> l, int code, String message) {
        CyanException e = new CyanException(code, message);
        post(() -> l.onRequestFailed(e));
    }
}
