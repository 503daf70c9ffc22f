// Stand-in for the comment service SDK's error.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public int error_code;

    public CyanException(int errorCode, String message) {
        super(message);
        error_code = errorCode;
    }
}
