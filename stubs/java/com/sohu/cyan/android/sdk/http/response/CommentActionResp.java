// Stand-in for the comment service SDK's like answer (no content is read).
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
}
