// Stand-in for the Hyphenate SDK's HyphenateException (not served by Maven Central): the checked error of
// synchronous SDK calls, with the SDK's error code.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
