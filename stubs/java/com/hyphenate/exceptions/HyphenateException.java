// Stand-in for the Hyphenate SDK's HyphenateException (not served by Maven Central): the checked error of
// synchronous SDK calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
