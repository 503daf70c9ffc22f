// Stand-in for the comment service SDK's comment entity.
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    public long comment_id;
    public String content;
    public float score;
    public int support_count;
    /** Milliseconds since the epoch. */
    public long create_time;
    public Passport passport;
    /** The chain this comment replies to, top-level comment first; empty for a top-level one. */
    public List<Comment> comments = new ArrayList<>();
}
