/*
 * Payment screen for one order whose id arrives as the FORMID extra. It asks PayPresenter for the
 * bill and WeChat prepay data, shows the price on the pay button, starts a WeChat payment when the
 * button is tapped, and confirms the result with the server when WeChat reports success.
 * Subclasses supply initWXResponse and forward WeChat replies to WXPayResponse. Two counters limit
 * repeats: request_count allows one extra prepay when the prepay id comes back blank, and
 * dialogCount allows one success message. The bill is fetched again on pull-to-refresh, on
 * restart, and when the user chooses to stay after a failed payment.
 */
package com.torlarex.app.provider.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.provider.PayIView;
import com.torlarex.app.provider.PayPresenter;
import com.torlarex.app.ui.widget.PayLayout;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.payBean;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WXPayEntryBaseActivity extends ParentActivity implements PayIView {

    private SwipeRefreshLayout swipeLayout;
    private ActionBarLayout actionbar;
    private PayLayout pricePanel;
    private payBean paybean;
    private Button pay;
    protected IWXAPI api;
    /**
     * Read once when the activity object is created; used both to create the WeChat API and as the
     * appId of each PayReq.
     */
    protected String APP_ID = AppConfig.getInstance().getWXAppID();
    private Handler handler;
    private Runnable runnable;
    protected PayPresenter presenter;
    protected String id;
    /**
     * Post-incremented in updateOrderBill, so only the first blank prepay id triggers a retry.
     */
    protected int request_count=0;
    /**
     * Same post-increment gate, so the success path runs at most once even if several refreshes
     * report a paid order.
     */
    private int dialogCount=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Runs before the presenter and views exist, so subclass code here cannot use them.
        initWXResponse();
        presenter=new PayPresenter(this);
        // initView must run before the support checks below because it creates api, and both
        // checks return false while api is null.
        initView();
        initAction();
        id=getIntent().getExtras().getString("FORMID");
        // If WeChat is missing or too old for payments, no bill is requested and the user can only
        // leave through the dialog.
        if (isPaySupported()&&isWeChatInstalled()){
            if (StringUtil.isNotBlank(id)){
                presenter.prepay(id);
            }
        }else {
          showBackDialog();
        }

    }

    private void initAction() {
        actionbar.addBackButton(this);
        actionbar.getTvTitle().setSingleLine();
        actionbar.setTittle("代付款");
    }

    private void initView() {
        actionbar=(ActionBarLayout)findViewById(R.id.pay_actionbar);
        pricePanel=(PayLayout)findViewById(R.id.pay_pricePanel);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (StringUtil.isNotBlank(id)&&presenter!=null) {
                    presenter.prepay(id);
                }
            }
        });
        pay=(Button)findViewById(R.id.btn_pay);
        // Stays disabled until updateOrderBill receives a priced order.
        pay.setEnabled(false);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paybean==null){
                    ToastUtil.showToast("未获取到任何支付信息");
                }else {
                    presenter.wechatPay(api,paybean,APP_ID);
                }

            }
        });




        api =WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }




    /**
     * Maps a WeChat error code to a message: 0 also marks the pay button as paid and disables it,
     * -2 means the user cancelled, and anything else counts as a failure.
     */
    protected String getError(int errCode){
        String message;
        switch (errCode){
            case 0:
                message="支付成功";
                if (pay!=null){
                    pay.setText(message);
                    pay.setEnabled(false);
                }
                break;
            case-2:
                message="支付已取消";
                break;
            default:
                message="支付失败";
                break;
        }
        return  message;
    }

    @Override
    public void updateOrderBill(Order order) {
        // Status 10 is the only state that enables paying; statuses of 11 and above disable the
        // button, and lower values leave it as it was.
        if (order.getStatus()==10) {
            // A null price from the panel means nothing can be paid, so the button is disabled.
            String price=pricePanel.updateUi(order);
           if (price!=null){
               pay.setEnabled(true);
               pay.setText(String.format("支付%s元",price));

               paybean=order.getPrepay();
               // Example: the first response has a blank prepay id, request_count goes from 0 to 1
               // and prepay runs again; a second blank id finds 1 and stops, so requests do not
               // loop.
               if (StringUtil.isBlank(paybean.getPrepayId())&& request_count++==0&&StringUtil.isNotBlank(id)){
                   presenter.prepay(id);
               }
           }else {
               pay.setEnabled(false);
           }
        }else if (order.getStatus()>=11){
            pay.setEnabled(false);
          // showPayDialog(0) shows a toast and finishes the activity after a second, so later paid
          // responses must not schedule it again.
          if (dialogCount++==0) {
              showPayDialog(0);
          }

        }

    }

    @Override
    public void refreshFinish() {
        if (swipeLayout!=null){
            swipeLayout.setRefreshing(false);
        }
    }



    /**
     * Only pay responses are handled; on success the bill is refreshed from the server with check,
     * and any other code opens the result dialog.
     */
    protected void WXPayResponse(BaseResp resp){
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode==0){
                if (presenter!=null){
                    if (id!=null) {
                        presenter.check(id);
                    }
                }

            }else{
                showPayDialog(resp.errCode);
            }
        }

    }

    private void showPayDialog(int code){
        if (code==0){
            ToastUtil.showToast("支付成功,即将返回订单页");
            // The handler and runnable are kept in fields so onDestroy can cancel the delayed
            // finish.
            handler =new Handler();
            runnable=new Runnable() {
                @Override
                public void run() {
                    WXPayEntryBaseActivity.this.finish();
                }
            };
            handler.postDelayed(runnable,1000);
        }else {
            NormalDialog normalDialog =new NormalDialog(this).builder();
            normalDialog.setTitle("支付结果");
            // Not cancelable, so the user must pick one of the two buttons.
            normalDialog.setCancelable(false);
            normalDialog.setMsg(getError(code));
            normalDialog.setPositiveButton("留在本页", new NormalDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNotBlank(id)) {
                        presenter.prepay(id);
                    }
                }
            });
            normalDialog.setNegativeButton("返回订单页", new NormalDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WXPayEntryBaseActivity.this.finish();
                }
            });
            normalDialog.show();
        }
    }

    private void showBackDialog(){
        NormalDialog normalDialog =new NormalDialog(this).builder();
        normalDialog.setCancelable(false);
        normalDialog.setMsg("您的手机不支持微信支付");

        normalDialog.setNegativeButton("返回订单页", new NormalDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
               WXPayEntryBaseActivity.this.finish();
            }
        });

        normalDialog.show();
    }


    public boolean isPaySupported() {
        return api != null ? api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT : false;
    }

    public boolean isWeChatInstalled() {
        return api!= null ? api.isWXAppInstalled() : false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after another app, such as WeChat, was in front triggers onRestart, and
        // refetching updates the bill with the payment's outcome.
        if (StringUtil.isNotBlank(id)&&presenter!=null) {
            presenter.prepay(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed finish so it does not run against a destroyed activity.
        if (handler!=null&&runnable!=null){
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Subclasses set up delivery of WeChat responses here; it is called first in onCreate.
     */
    public abstract void initWXResponse();
}
