/*
 * Callers in this package call onAfter first, then onSucc or onError, with the response's tip.
 */
package com.torlarex.base_lib.network;

public interface Callback {
    void onAfter(DoResponse response, String resultDesc);

    void onSucc(DoResponse response, String resultDesc);

    void onError(DoResponse response, String resultDesc);
}
