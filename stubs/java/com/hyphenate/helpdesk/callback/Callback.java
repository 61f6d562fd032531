// Stand-in for the Hyphenate helpdesk SDK's Callback (not served by Maven Central): the result of an
// asynchronous SDK call, delivered on the SDK's worker thread.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
