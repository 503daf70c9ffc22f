// Stand-in for the comment service SDK's topic answer.
package com.sohu.cyan.android.sdk.http.response;

public class TopicLoadResp {
    public long topic_id;
    /** Number of comments in the topic (every comment, replies included). */
    public int cmt_sum;
}
