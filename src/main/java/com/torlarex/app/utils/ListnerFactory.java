/*
 * Static navigation helpers that turn an app action into a screen launch. Most page methods pass a
 * fixed relative path or a formatted string to gotoWeb, which opens WebActivity or shows a toast
 * when the address is missing. Other methods start native bill or login screens with explicit
 * intents. Two update checkers share one callback flow and differ in whether the dialog is guarded
 * and wired to the download page. The fields hold the path constants and dourl templates that
 * these methods use or format.
 */
package com.torlarex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.ChatClient;
import com.torlarex.app.DoApplication;
import com.torlarex.app.oss.UploadToken;
import com.torlarex.app.ui.bill.MyBillActivity;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillActivity;
import com.torlarex.app.ui.login.LoginActivity;
import com.torlarex.app.ui.x5web.WebActivity;
import com.torlarex.base_lib.event.PrizeOrPunishEvent;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.update.CheckUpdateCallback;
import com.torlarex.base_lib.update.UpdateDialog;
import com.torlarex.base_lib.update.UpdateManager;
import com.torlarex.base_lib.update.Version;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.List;

public class ListnerFactory {
    public static final String UPDATE_HTML = "https://www.app-vendor.example/app-download/C-Android.html";
    /**
     * Read once when the class is initialized, so a later change to the agreement URL in
     * AppConfigManager is not seen through this constant.
     */
    public static final String JUMP_JS_USER_PROTOCOL = AppConfigManager.getInstance().getAgreementUrl();



    public static final String JUMP_JS_STORK = "/store-stock";
    public static final String JUMP_JS_MATERIAILS = "/mobile/#/materials";
    public static final String JUMP_JS_CHANNEL = "/mobile/#/channel";
    public static final String JUMP_JS_PAYCH_RULE = "/mobile/#/dispatch-rule";
    public static final String JUMP_JS_PLATFORM_PRICE = "/platform-price";
    public static final String JUMP_JS_BXGZ = "/bxgz";
    public static final String WARRENTY_URL = "/mobile/#/warranty-rule";
    public static final String JUMP_JS_BXGZ_OL = "/bxgz-cs";

    /**
     * Template filled with String.format; a notice id of "12" gives "/notice/12".
     */
    public static final String JUMP_JS_NOTICE = "/notice/%s";
    public static final String JUMP_JS_INCREASE_SP = "/mobile/#/service-points";

    public static final String ATION_WEB = "?dourl={\"action\":\"do://jp/web\",\"paramList\":[\"%s\"]}";

   //库存详情
    public static final String JUMP_JS_STOCK_DETAIL = "/stock/%s";
    /**
     * Same dourl shape as ATION_WEB but with the stock action, and the next line uses the
     * store-stock action; each takes exactly one format argument.
     */
    public static final String STOCK_WEB_URL = "?dourl={\"action\":\"do://jp/stock\",\"paramList\":[\"%s\"]}";
    public static final String STORE_STOCK_URL = "?dourl={\"action\":\"do://jp/store-stock\",\"paramList\":[\"%s\"]}";

  //订单 奖惩栏  任务
    public static final String JUMP_JS_PRIZE = "/task";
    public static final String JUMP_JS_PUNISHMENT_RULE = "/punishment-rule";

    public static void gotoOrder(Context ctx, Order order){
        // Passes the order to the routed screen as a serializable extra under the key "form"; the
        // Context argument is not used here.
        ARouter.getInstance().build("").withSerializable("form", order).navigation();
    }
    //跳转web
    public static void gotoWeb(Context ctx, String url){
        // TextUtils.isEmpty treats both null and "" as empty, so either one produces the toast
        // instead of a launch.
        if(!TextUtils.isEmpty(url)){
            Intent intent=WebActivity.createIntent(ctx,url);
            ctx.startActivity(intent);
        }else{
            ViewUtil.showToast(ctx,"网址为空，无法跳转");
        }
    }
    //跳转客户服务中心
    public static void gotoCustomer(Context ctx){
        // The URL is looked up on every call, unlike the static agreement constant, and a null or
        // empty value falls through to the toast in gotoWeb.
        String serviceCenterUrl = AppConfigManager.getInstance().getCustomerServiceUrl();
        gotoWeb(ctx,serviceCenterUrl);
    }
    public static void logout(Context act){
       DoApplication.clearUserInfo();
        // The chat logout runs on its own thread so its work stays off the calling thread; local
        // user info is already cleared before it starts, and the login screen opens without
        // waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ChatClient.getInstance().isConnected()) {
                    ChatClient.getInstance().logout(true,null);
                }
            }
        }).start();
        // Drops the cached upload token from both memory and disk, so it is not reused after
        // logout.
        UploadToken.getInstance().clearMemoryAndDiskCache();
        act.startActivity(new Intent(act, LoginActivity.class));
    }

    /**
     * Asks UpdateManager whether a newer version exists and reacts through the callback. Errors
     * always toast, and an up-to-date result toasts only when silentMode is false. A needed update
     * shows UpdateDialog, whose update button opens the download page through gotoWeb.
     */
    public static void jumpUpdate(final Context ctx, final boolean silentMode) {
        UpdateManager.checkIsLatest(new CheckUpdateCallback() {
            @Override
            public void onError(String errorStr) {
                ViewUtil.showToast(ctx, errorStr);
            }

            @Override
            public void needtoUpdate(boolean hasIgnore, List<Version> versionVOs) {
                // When silentMode is true and hasIgnore is set, no dialog appears; when silentMode
                // is false, the dialog shows even if hasIgnore is true.
                if (silentMode && hasIgnore) {
                    return;
                }

                // If UpdateManager reports a forced update in the list, that flag is copied onto
                // the first entry, because only that entry goes into the dialog; an empty list
                // would make get(0) throw.
                boolean hasForceUpdate = UpdateManager.latetyHasForceUpdate(versionVOs);
                Version vo = versionVOs.get(0); //去latest版本
                if (hasForceUpdate) {
                    vo.setForceUpdate(1);
                }
                if (ctx != null) {
                    // Precondition: a non-null ctx must be an AppCompatActivity, or the cast
                    // throws ClassCastException. A finishing activity is skipped, so no dialog is
                    // attached to a closing window.
                    AppCompatActivity act = (AppCompatActivity) ctx;
                    if (act.isFinishing()) {
                        return;
                    }
                    new UpdateDialog(ctx, vo).setOnOperationUpdateClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoWeb(ctx, UPDATE_HTML);
                        }
                    }).show();
                }
            }

            @Override
            public void dontNeedToUpdate(String msg) {
                if (silentMode) {
                    return;
                }
                ViewUtil.showToast(ctx, msg);
            }
        });
    }

    /**
     * Runs the same check and silent-mode rules as jumpUpdate, but shows the dialog without the
     * null, cast or finishing checks and without a listener on its update button.
     */
    public static void cjumpUpdate(final Context ctx, final boolean silentMode) {
        UpdateManager.checkIsLatest(new CheckUpdateCallback() {
            @Override
            public void onError(String errorStr) {
                ViewUtil.showToast(ctx, errorStr);
            }

            @Override
            public void needtoUpdate(boolean hasIgnore, List<Version> versionVOs) {
                if (silentMode && hasIgnore) {
                    return;
                }

                boolean hasForceUpdate = UpdateManager.latetyHasForceUpdate(versionVOs);
                Version vo = versionVOs.get(0); //去latest版本
                if (hasForceUpdate) {
                    vo.setForceUpdate(1);
                }
                new UpdateDialog(ctx, vo).show();
            }

            @Override
            public void dontNeedToUpdate(String msg) {
                if (silentMode) {
                    return;
                }
                ViewUtil.showToast(ctx, msg);
            }
        });
    }
    //「跳转保修规则页面」
    public static void gotoWarranty(Context ctx) {
        gotoWeb(ctx, JUMP_JS_BXGZ);
    }
    //「跳转保修规则在线报价页面」
    public static void gotoWarrantyOverLine(Context ctx) {
        gotoWeb(ctx, JUMP_JS_BXGZ_OL);
    }
    //「跳转平台配件页面」
    public static void gotoPlatformPrice(Context ctx) {
        gotoWeb(ctx, JUMP_JS_PLATFORM_PRICE);
    }
    //「跳转通知详情」
    public static void gotoNotifyDetail(Context ctx, String dourl) {
        gotoWeb(ctx, dourl);
    }

    public static void gotoStockInfo(Context ctx, String id) {
        // With id "42" the page opened is "/stock/42"; a null id becomes "/stock/null" through
        // String.format.
        gotoWeb(ctx, String.format(JUMP_JS_STOCK_DETAIL, id));
    }

    public static void gotoStoreStock(Context ctx, String storeId) {
        gotoWeb(ctx, JUMP_JS_STORK+ "");
    }
    public static void gotoPrizeActivity(Context ctx) {
        // Resets the static prize flag before navigating, so any code reading it after this page
        // opens sees 0.
        PrizeOrPunishEvent.HASPRIZE = 0;
        gotoWeb(ctx,JUMP_JS_PRIZE);
    }
    public static void gotoPunishRule(Context ctx) {
        gotoWeb(ctx, JUMP_JS_PUNISHMENT_RULE);
    }

    public static void gotoPatchRule(Context ctx) {
        gotoWeb(ctx, JUMP_JS_PAYCH_RULE);

    }

    public static void gotoBillActivity(Context ctx) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, MyBillActivity.class);
            ctx.startActivity(intent);
        }
    }

    public static void gotoNewBillActivity(Context context, String billId) {
        // Nothing starts when context is null or billId is blank; the month extra is always sent
        // as an empty string.
        if (context != null && StringUtil.isNotBlank(billId)) {
            Intent intent = new Intent(context, SingleMonthBillActivity.class);
            intent.putExtra("BILLID", billId);
            intent.putExtra("BILLMONTH", "");
            context.startActivity(intent);
        }
    }

    public static void gotoChannelDetail(Context ctx) {
        gotoWeb(ctx, JUMP_JS_CHANNEL);
    }

    public static void gotoApplyMaterial(Context ctx) {
        gotoWeb(ctx, JUMP_JS_MATERIAILS);
    }
}
