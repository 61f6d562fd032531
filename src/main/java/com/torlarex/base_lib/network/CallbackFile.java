/*
 * Download result listener; downloadFile calls onSucc or onError first, then onAfter.
 */
package com.torlarex.base_lib.network;

import java.io.File;

public interface CallbackFile {
    //结束前回调
    void onAfter(File file, String resultDesc);

    void onSucc(File file, String resultDesc);

    void onError(String resultDesc);
}
