// Stand-in for the comment service SDK's comment page answer.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicCommentsResp {
    /** One page of the topic's comments, newest first. */
    public List<Comment> comments;
    /** Number of comments in the topic (every comment, replies included). */
    public int cmt_sum;
}
