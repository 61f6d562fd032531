/*
 * Receives WeChat payment results for the release package. The launching intent is parsed in
 * initWXResponse and later intents in onNewIntent, and every response goes to the base class's
 * WXPayResponse. Requests from WeChat are ignored.
 */
package com.torlarex.app.provider.customer.release.wxapi;

import android.content.Intent;

import com.torlarex.app.provider.customer.WXPayEntryBaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调界面(release 包)。微信把支付结果通过 intent 交给本界面，转给 WXPayResponse 处理。
 */
public class WXPayEntryActivity extends WXPayEntryBaseActivity implements IWXAPIEventHandler {

    /**
     * 在界面与 api 创建之前调用，这里用单独的 IWXAPI 解析启动本界面的 intent
     */
    @Override
    public void initWXResponse() {
        WXAPIFactory.createWXAPI(this, APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. The base class's api then parses it, so
        // onResp fires again for a result delivered to this existing instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WXPayResponse(resp);
    }
}
