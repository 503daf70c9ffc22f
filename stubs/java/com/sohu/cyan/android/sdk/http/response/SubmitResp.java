// Stand-in for the comment service SDK's post answer.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
    /** Id of the new comment. */
    public long id;
}
