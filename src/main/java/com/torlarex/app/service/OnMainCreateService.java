/*
 * Fetches the app configuration from the network every time an intent is delivered, and stores the
 * returned data string through AppConfigManager.saveSP. The work runs on the IntentService worker
 * thread, and results arrive through a Callback with onError, onSucc and onAfter hooks. A second
 * routine refreshes the signed-in user's profile. It swaps the cached user in AccountManager,
 * saves it, and posts EventBus events so other screens can react to state, category or address
 * changes.
 */
package com.torlarex.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torlarex.app.AppConfig;
import com.torlarex.base_lib.event.ClerkAstChangeEvent;
import com.torlarex.base_lib.event.FettlerStateChangeEvent;
import com.torlarex.base_lib.event.NeedSetAddressEvent;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Detail;
import com.torlarex.base_lib.network.requst.ReqFac2General;
import com.torlarex.base_lib.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;

public class OnMainCreateService extends IntentService {

    /**
     * The system uses this no-argument constructor to create a service declared in the manifest;
     * the string names the worker thread.
     */
    public OnMainCreateService() {
        super("OnMainCreateService");
    }

    public OnMainCreateService(String name) {
        super(name);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * Delegating to super is what queues the intent for onHandleIntent and stops the service once
     * the queue is empty.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every delivered intent triggers exactly one config request, whatever the intent carries.
        getAppConfig();
    }

    private void getAppConfig() {
        Network.excute(ReqFac2General.getAppConfig(1), new Callback() {
            @Override
            public void onError(DoResponse response, String errProtocal) {

            }

            @Override
            public void onSucc(DoResponse response, String succProtocal) {
                Log.e("appconfig", response.toString());
                // The raw data string is saved as is; onError does nothing, so a failed fetch
                // leaves whatever was stored before.
                String data = response.getData();
                AppConfigManager.saveSP(data);
            }

            @Override
            public void onAfter(DoResponse response, String afterProtocal) {

            }
        });
    }


    public Context getContext() {
        return getApplicationContext();
    }

    private void userInfoGet() {//用户信息更新
        DoRequest request;

        // App type 1 selects the store detail request; any other value is treated as a fettler.
        if (AppConfig.getInstance().getAppType() == 1) {//店家
            request = ReqFac2Detail.storeGet(AccountManager.getInstance().getUserId());
        } else {//师傅
            request = ReqFac2Detail.fettlerGet(AccountManager.getInstance().getUserId());
        }
        Network.excute(request, new com.torlarex.base_lib.network.Callback() {
            @Override
            public void onError(DoResponse response, String errProtocal) {

            }

            @Override
            public void onSucc(DoResponse response, String succProtocal) {
                User user = JsonUtil.string2T(response.getDataString(), User.class, new User());
                AccountManager.getInstance().getUser().getStatus();
                // Read before setUser replaces the cached user, so the old value survives for the
                // comparison below.
                int lastEnableAstCate = AccountManager.getInstance().getUser().getEnableAstCate();
                AccountManager.getInstance().setUser(user);
                AccountManager.saveToSP();
                assert user != null;
                // FettlerStateChangeEvent is posted on every successful refresh, while
                // ClerkAstChangeEvent is posted only when enableAstCate changed, for example from
                // 0 to 1.
                EventBus.getDefault().post(new FettlerStateChangeEvent());
                if (user.getEnableAstCate() != lastEnableAstCate) {
                    EventBus.getDefault().post(new ClerkAstChangeEvent());
                }
                if (user.getNeedSetAddress() == 1) {
                    // Posted only when needSetAddress equals 1; the last argument joins the
                    // company name and user name with no separator.
                    EventBus.getDefault().post(new NeedSetAddressEvent(user.getLocationX(), user.getLocationY(),
                            user.getDetailAdress(false), user.getCompany().getName() + user.getName()));//未设置地址
                }
            }

            @Override
            public void onAfter(DoResponse response, String afterProtocal) {

            }
        });
    }
}
