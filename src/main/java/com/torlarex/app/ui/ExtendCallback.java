/*
 * A listener for business helpers, with the same three result methods as the network Callback plus
 * an onStart hook.
 */
package com.torlarex.app.ui;

import com.torlarex.base_lib.network.DoResponse;

//实现回调
public interface ExtendCallback {
    public void onStart();

    public void onError(DoResponse response, String errProtocal);

    public void onSucc(DoResponse response, String succProtocal);

    public void onAfter(DoResponse response, String afterProtocal);
}
