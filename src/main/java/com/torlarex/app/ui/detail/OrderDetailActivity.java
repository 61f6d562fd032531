/*
 * Shows one order's details and builds a bottom row of hints and action buttons from the order's
 * status and from whether the current user is the order's assigned fettler. A Presenter is built
 * in onCreate from the launching intent. It owns the order and the server calls, and answers
 * through the IView methods such as updateUI, refreshFinish, showDialog, enterOfferPrice and
 * chooseReason. Each updateUI empties the bottom row and builds it again. Actions that need a
 * position start a location request tagged with a type, and the EventBus location callback maps
 * that type back to a presenter call. Two countdowns run: a Handler drives the reject button, and
 * a DoCountDown drives the delayed accept button. Lifecycle callbacks cancel, restart and clear
 * them.
 */
package com.torlarex.app.ui.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.im.HxTypeUtils;
import com.torlarex.app.provider.customer.release.wxapi.WXPayEntryActivity;
import com.torlarex.app.ui.choose.CommonIView;
import com.torlarex.app.ui.choose.MagicConfig;
import com.torlarex.app.ui.choose.OnConfirmCallback;
import com.torlarex.app.ui.choosecolleague.ChooseColleagueActivity;
import com.torlarex.app.ui.choosereason.ChooseReasonActivity;
import com.torlarex.app.ui.offerprice.OfferPriceActivity1;
import com.torlarex.app.ui.widget.AppointmentTipLayout;
import com.torlarex.app.ui.widget.DoEvaluate;
import com.torlarex.app.ui.widget.EvaluateCallBackLayout;
import com.torlarex.app.ui.widget.FellterInfoBar;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.NewRepairItem;
import com.torlarex.app.ui.widget.OrderPriceLayout;
import com.torlarex.app.ui.widget.OrderStateLayout;
import com.torlarex.app.ui.widget.StateStreamPanel1;
import com.torlarex.app.ui.widget.voice.VoicePlayManager;
import com.torlarex.app.umeng.UmengEventManager;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.event.FormStateChangeEvent;
import com.torlarex.base_lib.event.FormStateChangeEventRefresh;
import com.torlarex.base_lib.event.LatAndLonEvent;
import com.torlarex.base_lib.event.LocationErrorEvent;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.base_lib.model.main.ContactUser;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.Reason;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.DialUtils;
import com.torlarex.base_lib.utils.DoCountDown;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.PermissionsCheckerUtil;
import com.torlarex.base_lib.utils.RefreshUtil;
import com.torlarex.base_lib.utils.SmsgUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.base_lib.utils.TimeUtil;
import com.torlarex.base_lib.utils.phoneUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.torlarex.widget_lib.dialog.VerticalNormalDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * desc:订单详情页面
 */
public class OrderDetailActivity extends ParentActivity implements IView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * assinViews fills these before the Presenter is constructed in onCreate, so they are set by
     * the time any IView callback can touch them.
     */
    private KefuActionBar actionbar;
    private SwipeRefreshLayout swipeLayout;
    private StateStreamPanel1 statePanel;
    private NewRepairItem repairItem;
    private LinearLayout priceLayout;
    private OrderPriceLayout priceListLayout;
    private LinearLayout judgeLayout;
    /**
     * Holds the action row. updateUI empties it, and the addButton/addHint helpers append children
     * 48dp high with weight-based width and a 16dp left margin.
     */
    private LinearLayout bottomLayout;
    private ImageView ivDivide;
    private DoEvaluate evaluate;
    private OrderStateLayout orderStateLayout;
    private FellterInfoBar userBar;
    private LinearLayout detialLayout;
    private EvaluateCallBackLayout evaluateCallbackLayout;
    private LinearLayout appointmentLayout;
    private AppointmentTipLayout appointmentTip;
    private TextView hasmore;

    /**
     * Built at most once per activity instance in showAcceptDialog. Being non-null is what stops
     * the dialog from being built and shown a second time.
     */
    private NormalDialog AcceptDialog;

    /**
     * Holds the current order (getForm) and performs every server action the buttons trigger.
     * Created in onCreate from the launching intent.
     */
    Presenter presenter;

    /**
     * Counted in milliseconds. It is set from the order's getRemainSecond, each REJECTCOUNTDOWN
     * message subtracts 1000, and TimeUtil.longToms formats it for display.
     */
    private long remainSecond;
    /**
     * Built lazily and reused. Each show call re-applies the title, the message and the listeners,
     * so the buttons act on the order passed that time.
     */
    private NormalDialog confirmCancelOrderDialog;
    private NormalDialog rejectCancelOrderDialog;

    /**
     * Timer behind the delayed accept button. addDelayButton and onRestart replace it, and onPause
     * cancels it and sets it to null.
     */
    private DoCountDown countDownTimer;
    /**
     * Points at the countdown text of the transmitting layout inflated most recently. time() and
     * handleMessage write to whichever one was assigned last.
     */
    private TextView tvCountDown;
    /**
     * Built on the first non-urgent departure and reused afterwards; its button listeners are set
     * again on every show.
     */
    private VerticalNormalDialog departDialog;
    /**
     * 拒单倒计时专用REJECTCOUNTDOWN
     */
    private int REJECTCOUNTDOWN = 2;
    /**
     * Uses the no-argument constructor, so it binds to the looper of the thread that creates the
     * activity, and handleMessage runs there. Message 2 is one tick of the reject countdown: it
     * takes 1000 ms off remainSecond and calls time(), which posts the next tick one second later
     * until the time runs out.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg)
        {
            // Message 1 refreshes the transfer countdown text while time remains, and asks the
            // presenter to reload the order once remainSecond is zero or less.
            int COUNTDOWNMES = 1;
            if (msg.what == COUNTDOWNMES)
            {
                if (remainSecond > 0){
                    tvCountDown.setText(TimeUtil.longToms(remainSecond)+"秒后若无人接单，则转交失败");
                }else {
                    presenter.runUpdataOrder();
                }
            }else if (msg.what == REJECTCOUNTDOWN){
                // Example: starting from 5000, the ticks leave 4000, 3000, 2000 and 1000. The
                // fifth tick leaves 0, and time() then calls runUpdataOrder instead of posting
                // again.
                remainSecond = remainSecond - 1000;
                time();
            }
        }
    };

    //倒数时长
    private long Currentmillis = 7000;
    /**
     * Tick length of the accept countdown. Currentmillis, just above, holds the time still to
     * count (7000 ms, or 2000 outside release builds). onTick stores what is left in it, onFinish
     * sets it to 0, and onRestart resumes only while it is positive.
     */
    private long countDownInterval = 1000;
    /**
     * Kept in a field so onRestart can build a new DoCountDown that drives the same delayed button
     * views.
     */
    private DoCountDown.CoolDownCallback coolDownCallback;
    /**
     * Type of the last location result acted on, or -1 for none. startLocation resets it, and
     * onLatAndLonEvent ignores a result whose type equals it, so each request triggers its action
     * once.
     */
    private int latlonType = -1;

    /**
     * The order travels under the "form" key. onCreate hands this intent to the Presenter, which
     * is where the order is read.
     */
    public static Intent createIntent(Context context, Order form) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("form", form);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_detial1);
        assinViews();
        presenter = new Presenter(this, getIntent());
        // The title, back button and customer-service button are set after the presenter exists
        // but before any user interaction.
        actionbar.setTitle("订单详情").setDefaultBack().kefuDefaultButton();
        // Registers this activity as the swipe listener, so a pull gesture reaches onRefresh.
        RefreshUtil.setDefSetting(this, swipeLayout, this);

        // Outside release builds the accept-button delay drops from 7000 to 2000 ms. This happens
        // before any delay button can be created, so the first countdown already uses the shorter
        // value.
        if (!AppConfig.getInstance().isRelease()) Currentmillis = 2000;
    }

    /**
     * Looks up every view once. A tap on the price list asks the presenter to open offer-price
     * editing with this activity as the context.
     */
    private void assinViews() {
        swipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        actionbar = (KefuActionBar)findViewById(R.id.actionbar);
        statePanel = (StateStreamPanel1)findViewById(R.id.statePanel);
        repairItem = (NewRepairItem)findViewById(R.id.repairItem);
        priceLayout = (LinearLayout)findViewById(R.id.priceLayout);
        priceListLayout = (OrderPriceLayout)findViewById(R.id.pricePanel);
        judgeLayout = (LinearLayout)findViewById(R.id.judgeLayout);
        bottomLayout = (LinearLayout)findViewById(R.id.bottomLayout);
        ivDivide = (ImageView)findViewById(R.id.ivDivide);
        evaluate = (DoEvaluate)findViewById(R.id.evaluate);
        orderStateLayout = (OrderStateLayout)findViewById(R.id.orderState);
        userBar = (FellterInfoBar)findViewById(R.id.userBar);
        detialLayout = (LinearLayout)findViewById(R.id.detialLayout);
        evaluateCallbackLayout = (EvaluateCallBackLayout)findViewById(R.id.evaluateCallbackLayout);
        appointmentLayout = (LinearLayout)findViewById(R.id.appointmentLayout);
        appointmentTip = (AppointmentTipLayout)findViewById(R.id.appointmentTip);
        hasmore = (TextView)findViewById(R.id.hasmore);

        priceListLayout.setSupperNestScroll();
        priceListLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                presenter.runUpdateOfferPrice(OrderDetailActivity.this);
            }
        });
    }

    /**
     * The pull gesture calls runRefresh(true). Child screens that return call runRefresh(false)
     * instead. refreshFinish stops the spinner afterwards.
     */
    @Override
    public void onRefresh() {
        presenter.runRefresh(true);
    }

    @Override
    public void refreshFinish() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Skipped for users whose role type is 4. Everyone else goes to showAcceptDialog, which also
     * checks its own once-per-order flag.
     */
    @Override
    public void showDialog(final Order form) {
        if (AccountManager.getUser().getRoleType() != 4) {
            showAcceptDialog(form);
        }
    }

    /**
     * Redraw for a freshly loaded order. It stores the order in OrderChangeSession under its id,
     * shows the detail, bottom and divider views (hidden until the first load), refreshes each
     * section, and then rebuilds the action row.
     */
    @Override
    public void updateUI(Order form) {
        OrderChangeSession.put(form.getId(),form);
        detialLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        ivDivide.setVisibility(View.VISIBLE);

        invalidateSmartUserBar(form);
        invalidateOrderStateLayout(form);
        invalidateEvaluateCallbackLayout(form);
        invalidateOrderPriceLayout(form);
        invalidateOrderRepairItem(form);
        invalidateJudgeLayout(form);
        // Drops any pending reject tick before the row is rebuilt. A new reject button starts its
        // own chain, and the old one must not keep decrementing remainSecond alongside it.
        handler.removeMessages(REJECTCOUNTDOWN);
        bottomLayout.removeAllViews();
        smartBottom(form);
    }

    private void invalidateOrderStateLayout(Order order) {
        orderStateLayout.updateUi(order);
    }

    /**
     * In fettler mode the user bar is filled with the order's creator for any status. In other
     * modes it is left untouched.
     */
    private void invalidateSmartUserBar(Order order) {
        if (order.getStatus() >= 1 && order.getStatus() <4){
            if (AppConfig.getInstance().isFettler()){
                userBar.updateUI(order.getCreator(),order);
            }
        }else {
            if (AppConfig.getInstance().isFettler()){
                userBar.updateUI(order.getCreator(),order);
            }
        }

    }

    /**
     * The appointment tip is shown and filled only in fettler mode, and hidden in every other
     * mode.
     */
    private void invalidateAppointLayout(Order order) {
        if (AppConfig.getInstance().isFettler()){
            appointmentLayout.setVisibility(View.VISIBLE);
            appointmentTip.update(order);
        }else {
            appointmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the status and the stream list separately to the panel, along with the whole order.
     */
    private void invalidateOrderStateStream(Order order) {
        statePanel.updateUi(order, order.getStatus(), order.getStreamList());
    }

    private void invalidateOrderRepairItem(Order order) {
        repairItem.updateUI(order);
    }

    /**
     * A fettler who is not the order's assigned fettler never sees prices. Everyone else sees the
     * price panel from status 9 upward. Example: the assigned fettler sees nothing at status 8,
     * and at status 10 the price list is filled from the order.
     */
    private void invalidateOrderPriceLayout(Order order) {
        if ((!TextUtils.equals(order.getFettlerId(), AccountManager.getInstance().getUserId())) && AppConfig.getInstance().isFettler()){
            priceLayout.setVisibility(View.GONE);
        }else {
            if (order.getStatus() >= 9) {
                priceLayout.setVisibility(View.VISIBLE);
                priceListLayout.updateUi(order);
            } else {
                priceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The evaluation is shown only outside fettler mode, and only once the status exceeds 13. It
     * is shown read-only because rating is disabled right after it is filled.
     */
    private void invalidateJudgeLayout(Order order) {
        if (AppConfig.getInstance().isFettler()) {
            judgeLayout.setVisibility(View.GONE);
        }else {
            if (order.getStatus() > 13) {
                judgeLayout.setVisibility(View.VISIBLE);
                evaluate.updateUI(order.getJudge());
                evaluate.setRateEnable(false);
            } else {
                judgeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies only to the assigned fettler after status 8. A receipted value of 0 picks the reject
     * state if the deadline has passed and the writer state otherwise; a value of 1 shows the
     * stored receipt. When the outer test fails, visibility is not changed here.
     */
    private void invalidateEvaluateCallbackLayout(Order order) {
        if (order.getStatus()>8 && TextUtils.equals(order.getFettlerId(),AccountManager.getInstance().getUserId())){
            evaluateCallbackLayout.setVisibility(View.VISIBLE);
            if (order.getReceipted() == 0){
                if (order.overDeadline()){
                    evaluateCallbackLayout.setState(EvaluateCallBackLayout.REJECTRREPORT);
                    evaluateCallbackLayout.updateUIRejectState(order.getReceiptDeadLine());
                }else {
                    evaluateCallbackLayout.setState(EvaluateCallBackLayout.WRITERREPORT);
                    evaluateCallbackLayout.updateUIWriterState(order.getReceiptDeadLine(),order.getId(),order.getType());
                }
            }else if (order.getReceipted()==1){
                evaluateCallbackLayout.setState(EvaluateCallBackLayout.SHOWRREPORT);
                evaluateCallbackLayout.updateUIShowState(order.getReceipt());
            }
        }
    }

    /**
     * The "has more" label appears only at status 14.
     */
    private void invalidateHasMore(Order form)
    {
        if (form.getStatus() == 14){
            hasmore.setVisibility(View.VISIBLE);
        }else {
            hasmore.setVisibility(View.GONE);
        }
    }

    /**
     * Outside fettler mode nothing is added, so the row stays empty after updateUI clears it.
     * Ownership is decided with TextUtils.equals, which accepts null on either side.
     */
    private void smartBottom(Order form) {
        if (AppConfig.getInstance().isFettler()) {
            if (TextUtils.equals(form.getFettlerId(), AccountManager.getInstance().getUserId())) {
                currentFettlerBottomLayout(form);
            } else {
                otherFettlerBottomLayout(form);
            }
        }
    }

    /**
     * Row for a fettler looking at an order assigned to someone else or to nobody. Only status 2
     * with getCanAccept equal to 1 offers any action. Statuses 0 and 14 and every other value show
     * a hint.
     */
    private void otherFettlerBottomLayout(Order form) {
        switch (form.getStatus()) {
            case 0://取消流程
                addHint("其他师傅正在处理...");
                break;
            case 2://待接单
                if (form.getCanAccept() == 1){
                    // Appointment type 0, and stage type 3 while time remains, get the single
                    // delayed accept button. Other live orders get reject with a countdown,
                    // transfer and accept side by side.
                    if (form.getAppointType() == 0) {
                        addButton接三方单(form);
                    } else {
                        // The same remaining value is the expiry test and the starting point of
                        // the reject countdown. Zero or less means expired.
                        if (form.getRemainSecond() > 0) {
                            if (form.getStageType() == 3) {
                                addButton接三方单(form);
                            } else {
                                // Weights in this branch are 1 for reject, 1 for transfer and 1
                                // for accept, so the three share the row equally.
                                addButton拒绝(form.getRemainSecond());
                                addButton转交他人(1f, false);
                                addButton接单(form);
                            }
                        } else {
                            addHint("该订单已过期");
                        }
                    }
                }else {
                    addHint("其他师傅正在处理...");
                }
                break;
            case 14:
                addHint("门店已评价，订单完成");
                break;
            default:
                addHint("其他师傅正在处理...");
                break;
        }
    }

    /**
     * Row for the assigned fettler, one case per status. Statuses without a case, such as 1, 3, 12
     * or anything above 14, leave the row empty.
     */
    private void currentFettlerBottomLayout(Order form) {
        switch (form.getStatus()) {
            case 0://取消流程
                // A cancelled third-party order with a cancel cost that passes isValidCancelCast
                // reports the amount. The text calls it compensation when the store asked to
                // cancel and a timeout fee otherwise. The amount goes through convertCancelPrice
                // and omitZero before formatting.
                if (form.isThirdOrder() && InvalidateUtils.isValidCancelCast(form)) {
                    if (form.iSStoreApplyCancle()) {
                        addHint(String.format("订单已取消\n产生了补偿金%s元", InvalidateUtils.omitZero(ConvertUtils.convertCancelPrice(form.getCancelCost()))));
                    } else {
                        addHint(String.format("订单已取消\n产生了超时取消费用%s元", InvalidateUtils.omitZero(ConvertUtils.convertCancelPrice(form.getCancelCost()))));
                    }
                } else {
                    addHint("订单已取消");
                }
                break;
            case 2://转发分发流程
                addHint("正在转交中...");
                break;
            case 4://接单
                addButton放弃三方订单(form);
                addButton现在出发(form);
                break;
            case 5://前往中
                addButton放弃三方订单(form);
                addButton开始维修();
                break;
            case 6:
                // If the store has asked to cancel, the row shows a left-aligned hint with the
                // offered amount and agree/refuse buttons. Otherwise it shows the usual
                // abandon-or-assign button and finish-and-quote.
                if (form.iSStoreApplyCancle()) {
                    addHint(String.format("门店请求取消该订单\n愿补偿%s元", ConvertUtils.convertCancelPrice(form.getCancelCost())), true);
                    addButton申请取消(form);
                } else {
                    addButton放弃三方订单(form);
                    addButton结束维修并报价();
                }
                break;
            case 7:
                addHint("等待确认报价");
                break;
            case 8://未报价
                // false only chooses the "提交报价" label; either label calls runFirstOfferPrice.
                addButton报价(false);
                break;
            case 9://第一次报价
                addHint("待确认报价");
                addButton修改报价单();
                break;
            case 10://成功报价
                addHint("已确认报价，待支付");
                // The order id is captured for the payment screen this button opens.
                addRepayButton(form.getId());
                break;
            case 11:
                addHint("用户已支付，订单完成");
                break;
            case 13://用户支付
                addHint("用户已支付，订单完成");
                break;
            case 14:
                addHint("订单已完成");
                break;
        }
    }

    /**
     * Opens the pay entry activity for this order id, taking the release or debug package's class
     * from the build flag. It uses request code 1030, and onActivityResult refreshes on 1030
     * whatever the result code.
     */
    private void addRepayButton(final String id) {
        addButton("代付款", R.drawable.selector_common_button_background_green, R.color.white, 0.5f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (AppConfig.getInstance().isRelease()){
                    intent = new Intent(getActivity(), WXPayEntryActivity.class);
                }else {
                    intent = new Intent(getActivity(), com.torlarex.app.provider.customer.debug.wxapi.WXPayEntryActivity.class);
                }
                intent.putExtra("FORMID",id);
                startActivityForResult(intent, 1030);
            }
        });
    }

    /**
     * Shown at most once per activity, because AcceptDialog stays non-null, and not again for an
     * order whose id is stored as true in SpUtil. Title and message come from the order's
     * ContactUser. Contact type 1 gets a call button; any other type gets an SMS button that sends
     * the contact's SMS text. Each variant logs one analytics event when shown and another when
     * its button is used.
     */
    private void showAcceptDialog(final Order form) {
        if (AcceptDialog == null && !SpUtil.getBoolean(getApplicationContext(),form.getId(),false)) {
            AcceptDialog = new NormalDialog(this).builder();
            int contactUserType = form.getContactUserType();
            final ContactUser contactUser = form.getContactUser();
            String title = contactUser.getTitle();
            String content = contactUser.getContent();
            AcceptDialog.setTitle(title);
            AcceptDialog.setMsg(content);
            if(contactUserType == 1){
                AcceptDialog.setPositiveByTime(new Runnable() {
                    @Override
                    public void run() {
                    // Dials the creator's phone and then logs the contacted event for the call
                    // variant.
                    phoneUtil.dial( getActivity(), form.getCreator().getPhone());
                        UmengEventManager.getInstance().sendUmengWithGrapDialog(getActivity(),"day_grap_succ_dialog_contacted");
                    }
                }, "呼叫对方");
                UmengEventManager.getInstance().sendUmengWithGrapDialog(getActivity(),"day_grap_succ_dialog");
            }else {
                AcceptDialog.setPositiveByTime(new Runnable() {
                    @Override
                    public void run() {
                        String smsDetail = contactUser.getSmsDetail();
                        // The SMS body is read when the button is pressed, not when the dialog is
                        // built.
                        SmsgUtil.sendMsg(getActivity(),form.getCreator().getPhone(),smsDetail);
                        UmengEventManager.getInstance().sendUmengWithGrapDialog(getActivity(),"night_grap_succ_dialog_contacted");
                    }
                }, "短信询问");
                UmengEventManager.getInstance().sendUmengWithGrapDialog(getActivity(),"night_grap_succ_dialog");
            }
            // setDelayButton and setCancelable(false) are applied just before show.
            AcceptDialog.setDelayButton().setCancelable(false).show();
            // The flag is saved right after show and keyed only by the order id, so any later
            // visit to the same order skips the dialog.
            SpUtil.saveBoolean(getApplicationContext(),form.getId(),true);
        }
    }

    /**
     * Two half-weight grey buttons. Each opens its own confirmation dialog before the presenter is
     * called.
     */
    private void addButton申请取消(final Order form) {
        addButton("同意", R.drawable.selector_common_button_background_grey, R.color.black, 0.5f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmCancelOrderDialog(form);
            }
        });
        addButton("拒绝", R.drawable.selector_common_button_background_grey, R.color.black, 0.5f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRejectCancelOrderDialog(form);
            }
        });
    }

    /**
     * Reuses one dialog object and resets its text and listeners on every call, so "是" confirms
     * the cancellation of the order passed this time, with the formatted compensation in the
     * message.
     */
    private void showConfirmCancelOrderDialog(final Order order) {
        if (confirmCancelOrderDialog == null) {
            confirmCancelOrderDialog = new NormalDialog(this).builder();
        }
        confirmCancelOrderDialog
                .setTitle("取消订单")
                .setMsg(String.format("是否同意取消？您同意取消后订单直接关闭，门店会支付补偿金%s元。", ConvertUtils.convertCancelPrice(order.getCancelCost())))
                .setPositiveButtonGray1()
                .setNegativeButtonGray1()
                .setNegativeButton("否", null)
                .setPositiveButton("是", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确认取消
                        presenter.orderComfirmCancle(order.getId());
                    }
                });
        confirmCancelOrderDialog.show();
    }

    /**
     * Same reuse pattern as the confirm dialog. "是" calls runOrderRefuseCancle with this order's
     * id.
     */
    private void showRejectCancelOrderDialog(final Order order) {
        if (rejectCancelOrderDialog == null) {
            rejectCancelOrderDialog = new NormalDialog(this).builder();
        }
        rejectCancelOrderDialog
                .setTitle("拒绝取消订单")
                .setMsg("是否拒绝取消？您拒绝取消后订单照常进行，如对补偿金不满意，请与门店协商一致后由门店重新取消订单，并重新填写补偿金额。")
                .setPositiveButtonGray1()
                .setNegativeButtonGray1()
                .setNegativeButton("否", null)
                .setPositiveButton("是", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝取消
                        presenter.runOrderRefuseCancle(order.getId());
                    }
                });
        rejectCancelOrderDialog.show();
    }


    /**
     * Stores the remaining time and points tvCountDown at the inflated transmitting layout. It
     * starts no timer itself.
     */
    private void addHint正在转交(long remainSecond) {
        this.remainSecond = remainSecond;
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.layout_transmiting, null);
        tvCountDown = (TextView) view.findViewById(R.id.tvCountDown);
        bottomLayout.addView(view);
    }

    //拒绝倒数时间
    private void time ()
    {
        // When time remains, it shows the value and posts the next tick one second out.
        // removeCallbacksAndMessages(null) first clears every pending message on this handler, so
        // only one tick chain can run. At zero or below it asks the presenter to reload the order
        // instead.
        if (remainSecond > 0){
            tvCountDown.setText(TimeUtil.longToms(remainSecond));
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(REJECTCOUNTDOWN, 1000);
        }else {
            presenter.runUpdataOrder();
        }
    }
    /**
     * Reject button built from the transmitting layout so it can display a live countdown. It sets
     * remainSecond, takes weight 1, and starts time() right after being added. A tap opens reason
     * choice type 3, which ends in runRefusePerson. Its click listener is plain, not throttled
     * like addButton's.
     */
    private void addButton拒绝(long remainSecond) {
        this.remainSecond = remainSecond;
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.layout_transmiting, null);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        tvDesc.setText("拒绝");
        tvCountDown = (TextView) view.findViewById(R.id.tvCountDown);
        tvCountDown.setText(TimeUtil.longToms(remainSecond));
        view.setBackgroundResource(R.drawable.selector_common_button_background_grey);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48));
        lp.weight = 1;
        lp.leftMargin = DensityUtil.dip2px(16);
        lp.gravity = Gravity.CENTER;
        bottomLayout.addView(view, lp);
        time();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.chooseReason(3);
            }
        });

    }

    /**
     * Weight 3 makes this the widest button beside the weight-2 abandon or assign button added
     * just before it.
     */
    private void addButton现在出发(final Order order) {
        addButton("现在出发", R.drawable.selector_common_button_background_green, R.color.white, 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDepartDialog(order);
            }
        });
    }

    /**
     * Orders whose appointment date text contains "尽快上门" skip the dialog and start location type 4
     * at once. Other orders get a reused dialog that offers to call the creator or to depart.
     * Departing starts the same location request and closes the dialog, and the resulting location
     * event triggers runImOnTheWay.
     */
    private void showDepartDialog(final Order order) {

        if (order.getAppointmentDate().contains("尽快上门")){
            showLoading("正在获取位置...");
            startLocation(4);
        }else {
            if (departDialog == null){
                departDialog = new VerticalNormalDialog(this).builder()
                        .setTitle("现在出发")
                        .setMsg("为避免突发情况，保障维修的正常进行，请您提前与报修用户联系，谢谢！")
                        .setMsgGravityLeft();
            }
            departDialog.setOneButtonGreenTwo().setOneButton("联系用户", new VerticalNormalDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialUtils.gotoDial(OrderDetailActivity.this,order.getCreator().getPhone());
                }
            });
            departDialog.setThreeButtonGray().setThreeButton("直接出发", new VerticalNormalDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading("正在获取位置...");
                    startLocation(4);
                    departDialog.dismiss();
                }
            }).show();

        }

    }

    /**
     * When isAccept is false, a warning dialog comes before runTransmitForm(false). When it is
     * true, the transfer starts directly with runTransmitForm(true).
     */
    private void addButton转交他人(float weight, final boolean isAccept) {
        addButton("转交他人", R.drawable.selector_common_button_background_grey, R.color.black, weight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAccept) {
                    new NormalDialog(OrderDetailActivity.this).builder()
                            .setTitle("转交指派单")
                            .setMsg("你还未接单，如果转交失败，该指派单由您负责")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("继续转交", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.runTransmitForm(OrderDetailActivity.this, false);
                                }
                            }).show();
                } else {
                    presenter.runTransmitForm(OrderDetailActivity.this, true);
                }
            }
        });
    }

    /**
     * Location type 6. onLatAndLonEvent calls runIFixedit once the position arrives.
     */
    private void addButton结束维修并报价() {
        addButton("结束维修并报价", R.drawable.selector_common_button_background_green, R.color.white, 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("正在获取位置...");
                startLocation(6);
            }
        });
    }

    /**
     * Distances above 8000 are treated as meters and need confirmation first. Example: 12500 shows
     * "12km" because the int division drops the remainder. The listener is attached to the delayed
     * button, which cannot be clicked until its countdown ends.
     */
    private void addButton接三方单(final Order order) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double distance = order.getDistance();
                if (distance > 8000) {
                    new NormalDialog(OrderDetailActivity.this).builder()
                            .setTitle("距离过远")
                            .setMsg("该单距离您" + ((int)distance)/1000 + "km，是否仍要接单？")
                            .setPositiveButton("仍要接单", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.runGrap();
                                }
                            })
                            .setNegativeButton("算了", null)
                            .setMsgGravityLeft()
                            .show();
                } else {
                    presenter.runGrap();
                }
            }
        };
        addDelayButton(listener);
    }

    /**
     * Role types 4 and 5 get an assign button that opens the colleague chooser with request code
     * 1028. Everyone else gets abandon, which after a confirmation opens reason choice type 4,
     * leading to runOrderAbandon.
     */
    private void addButton放弃三方订单(final Order form) {
        if (AccountManager.getUser().getRoleType() == 4 || AccountManager.getUser().getRoleType() == 5){
            addButton("订单指派", R.drawable.selector_common_button_background_grey, R.color.gray_four, 2f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ChooseColleagueActivity.createIntent(OkGo.getContext(),form.getId());
                    startActivityForResult(intent,1028);
                }
            });
        }else{
            addButton("放弃订单", R.drawable.selector_common_button_background_grey, R.color.gray_four, 2f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new NormalDialog(OrderDetailActivity.this).builder()
                            .setTitle("放弃订单")
                            .setMsg("放弃订单将留下不良记录")
                            .setNegativeButton("否", null)
                            .setPositiveButton("是", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.chooseReason(4);
                                }
                            }).show();
                }
            });
        }

    }

    /**
     * Weight 1.5 next to the weight-1 hint "待确认报价" added just before it.
     */
    private void addButton修改报价单() {
        addButton("修改报价单", R.drawable.selector_common_button_background_green, R.color.white, 1.5f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.runOfferPrice(OrderDetailActivity.this);
            }
        });
    }


    /**
     * Same distance rule as addButton接三方单. Example: exactly 8000 accepts at once, while 8001 asks
     * first. Both paths end in runAccept.
     */
    private void addButton接单(final Order order) {
        addButton("接单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double distance = order.getDistance();
                if (distance > 8000) {
                    new NormalDialog(OrderDetailActivity.this).builder()
                            .setTitle("距离过远")
                            .setMsg("该单距离您" + ((int)distance)/1000 + "km，是否仍要接单？")
                            .setPositiveButton("仍要接单", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.runAccept();
                                }
                            })
                            .setNegativeButton("算了", null)
                            .setMsgGravityLeft()
                            .show();
                } else {
                    presenter.runAccept();
                }
            }
        });
    }

    /**
     * Transfers without the warning dialog that addButton转交他人 shows, always with false.
     */
    private void addButton转发() {
        addButton("转发", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.runTransmitForm(OrderDetailActivity.this, false);
            }
        });
    }

    /**
     * Calls runImOnTheWay directly, with no location request first.
     */
    private void addButton前往() {
        addButton("前往", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.runImOnTheWay();
            }
        });
    }

    /**
     * Location type 5. onLatAndLonEvent then calls runImFixing(0).
     */
    private void addButton开始维修() {
        addButton("开始维修", R.drawable.selector_common_button_background_green, R.color.white, 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("正在获取位置...");
                startLocation(5);
            }
        });
    }

    /**
     * Calls runIFixedit directly, with no location request first.
     */
    private void addButton维修完成() {
        addButton("维修完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.runIFixedit();
            }
        });
    }

    /**
     * isEdit changes only the label. Both labels start runFirstOfferPrice.
     */
    private void addButton报价(boolean isEdit) {

        String text = "提交报价";
        if (isEdit)
            text = "修改报价";
        addButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.runFirstOfferPrice(OrderDetailActivity.this);
            }
        });
    }

    /**
     * Centred grey 15sp text with the same 48dp height, weight 1 and 16dp margin as the buttons,
     * so hints line up with them.
     */
    private void addHint(String text) {
        TextView textview = new TextView(this);
        textview.setTextSize(15);
        textview.setGravity(Gravity.CENTER);
        textview.setText(text);
        textview.setTextColor(ContextCompat.getColor(OkGo.getContext(), R.color.gray_four));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48));
        lp.weight = 1;
        lp.leftMargin = DensityUtil.dip2px(16);
        bottomLayout.addView(textview, lp);
    }

    /**
     * The later setGravity replaces the centred gravity, leaving the text start-aligned and
     * vertically centred. This suits multi-line hints.
     */
    private void addHint(String text, boolean isLeft) {
        TextView textview = new TextView(this);
        textview.setTextSize(15);
        textview.setGravity(Gravity.CENTER);
        textview.setText(text);
        textview.setTextColor(ContextCompat.getColor(OkGo.getContext(), R.color.gray_four));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48));
        lp.weight = 1;
        lp.leftMargin = DensityUtil.dip2px(16);
        textview.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        bottomLayout.addView(textview, lp);
    }


    /**
     * Green button with white text and weight 1. Clicks go through RxView with throttleFirst of
     * one second, so taps within that second after the first one are dropped. The subscription is
     * added to the inherited subscription container.
     */
    @SuppressLint("InflateParams")
    private void addButton(String text, final View.OnClickListener listener) {
        final Button button = (Button) LayoutInflater.from(this).inflate(R.layout.common_style_button, null);
        button.setText(text);
        button.setBackgroundResource(R.drawable.selector_common_button_background_green);
        button.setTextColor(ContextCompat.getColor(OkGo.getContext(), R.color.white));
        Subscription subscribe = RxView.clicks(button).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                listener.onClick(button);
            }
        });
        subscription.add(subscribe);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48));
        lp.weight = 1;
        lp.leftMargin = DensityUtil.dip2px(16);
        bottomLayout.addView(button, lp);
    }


    /**
     * Same as the two-argument form, but the background, the text colour resource and the weight
     * come from the caller.
     */
    @SuppressLint("InflateParams")
    private void addButton(String text, final int bg, final int textColor, float weight, final View.OnClickListener listener) {
        final Button button = (Button) LayoutInflater.from(this).inflate(R.layout.common_style_button, null);
        button.setText(text);
        button.setBackgroundResource(bg);
        button.setTextColor(ContextCompat.getColor(OkGo.getContext(), textColor));
        Subscription subscribe = RxView.clicks(button).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                listener.onClick(button);
            }
        });
        subscription.add(subscribe);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48));
        lp.weight = weight;
        lp.leftMargin = DensityUtil.dip2px(16);
        bottomLayout.addView(button, lp);
    }

    //接三方单按钮
    public void addDelayButton(View.OnClickListener listener) {
        // Builds an accept button that unlocks after a countdown. It starts grey and unclickable.
        // Each tick shows the seconds left rounded up and records the remainder in Currentmillis.
        // onFinish turns it green and clickable, labels it "接单" and sets Currentmillis to 0.
        // Example: with 6400 ms left the label shows 7, because of the + 1.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_button_delay, null);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        final TextView tv_delay = (TextView) view.findViewById(R.id.tv_order_detail_delay);
        final TextView tv_rm = (TextView) view.findViewById(R.id.tv_order_detail_rm);
        view.setBackgroundResource(R.drawable.selector_common_button_background_grey3);
        // Must follow setOnClickListener, which makes a view clickable. In this order the button
        // stays locked until onFinish.
        view.setClickable(false);
        tv_rm.setVisibility(View.VISIBLE);
        coolDownCallback = new DoCountDown.CoolDownCallback()
        {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setBackgroundResource(R.drawable.selector_common_button_background_grey3);
                view.setClickable(false);
                tv_delay.setText(String.format(getResources().getString(R.string.btn_delay), (millisUntilFinished / 1000) + 1));
                tv_rm.setVisibility(View.VISIBLE);
                Currentmillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                view.setBackgroundResource(R.drawable.selector_common_button_background_green);
                view.setClickable(true);
                tv_delay.setText("接单");
                tv_rm.setVisibility(View.GONE);
                Currentmillis = 0;
            }
        };
        // Any earlier timer is cancelled so only one ticks. The new one starts from Currentmillis,
        // which an earlier countdown may already have lowered or set to zero.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new DoCountDown(Currentmillis, countDownInterval, coolDownCallback);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48));
        lp.weight = 2;
        lp.leftMargin = DensityUtil.dip2px(16);
        bottomLayout.addView(view, lp);
        countDownTimer.start();

    }

    /**
     * Acts only when ActManager reports this activity as the resumed one. Type B events show a
     * toast only when they concern this order. Type A events show a toast for this order and open
     * a notification dialog for other orders. Any other type goes to the parent's handler.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormStateChangeEvent(FormStateChangeEvent event) {
        if (ActManager.getOnResumeActivity()!= null && ActManager.getOnResumeActivity().equals(getActivity())) {
            if (HxTypeUtils.isTypeB(event.getType())) {
                if (TextUtils.equals(event.getFormId(), presenter.getForm().getId())) {
                    showToast(event.getTitle());
                }
            } else if (HxTypeUtils.isTypeA(event.getType())) {
                if (TextUtils.equals(event.getFormId(), presenter.getForm().getId())) {
                    showToast(event.getTitle());
                } else {
                    showNotifyDialog(event);
                }
            } else {
                super.onFormStateChangeEvent(event);
            }
        }
    }


    /**
     * Unlike the handler above, it runs whichever activity is resumed. It reloads only when the
     * event's form id matches the current order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormStateChangeEventRefresh(FormStateChangeEventRefresh event) {
            if (TextUtils.equals(presenter.getForm().getId(), event.getFormId())) {
                presenter.getOrder(event);
            }
    }


    /**
     * Codes 1004, 1022, 1010, 1020, 1039, 1028, 1042 and 1043 refresh only on RESULT_OK, and 1042
     * also shows a transfer-success toast. Codes 1049 and 1030 refresh for any result. Code 1025
     * from chooseReason has no branch here because its work happens in the confirm callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            presenter.runRefresh(false);
        }
        if (requestCode == 1022 && resultCode == RESULT_OK) {
            //刷新
            presenter.runRefresh(false);
        }
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            //刷新
            presenter.runRefresh(false);

        }
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            //刷新
            presenter.runRefresh(false);

        }
        if (requestCode == 1039 && resultCode == RESULT_OK) {
            //刷新
            presenter.runRefresh(false);

        }
        if (requestCode == 1028 && resultCode == RESULT_OK){
            presenter.runRefresh(false);
        }
        if (requestCode == 1042 && resultCode == RESULT_OK){
            presenter.runRefresh(false);
            showToast("转交成功");
        }
        if (requestCode == 1043 && resultCode == RESULT_OK){
            presenter.runRefresh(false);
        }

        if (requestCode == 1049){
            presenter.runRefresh(false);
        }

        if (requestCode == 1030){
            presenter.runRefresh(false);
        }
    }

    /**
     * The analytics page start is recorded before the base class resumes.
     */
    @Override
    public void onResume() {
        //友盟统计业务
        MobclickAgent.onPageStart("OrderDetailActivity");
        super.onResume();
    }

    /**
     * Resumes the accept countdown that onPause cancelled, from the time last stored in
     * Currentmillis. It reuses the saved callback so the same button view updates. Nothing happens
     * once the countdown has finished and Currentmillis is 0.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Currentmillis > 0)
        {
            countDownTimer = new DoCountDown(Currentmillis, countDownInterval, coolDownCallback);
            countDownTimer.start();
        }
    }

    /**
     * Ends the analytics page, stops voice playback, and cancels and drops the accept timer. The
     * remaining time stays in Currentmillis for onRestart.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderDetailActivity");
        VoicePlayManager.cancelVoice();
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Request code 1022 makes onActivityResult refresh the order when the price screen returns
     * RESULT_OK.
     */
    @Override
    public void enterOfferPrice(Order form) {
        Intent intent = OfferPriceActivity1.createIntent(OrderDetailActivity.this, form);
        startActivityForResult(intent, 1022);
    }

    /**
     * Calls back into the presenter with this activity as the context for the first offer.
     */
    @Override
    public void firstEnterOfferPrice() {
        presenter.runFirstOfferPrice(this);
    }

    /**
     * The isFinishing guard keeps a dialog from being shown on a closing activity. Confirming
     * calls runImFixing(1), while the location path calls runImFixing(0).
     */
    @Override
    public void noWithinDistance(String tip) {
        if (!isFinishing()) {
            new NormalDialog(this).builder()
                    .setTitle("注意")
                    .setMsg(tip)
                    .setNegativeButtonGray5()
                    .setNegativeButton("取消", null)
                    .setPositiveButtonYellowTwo()
                    .setMsgGravityLeft()
                    .setPositiveButton("开始维修", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.runImFixing(1);
                        }
                    })
                    .show();
        }
    }

    /**
     * Opens the reason picker with search turned off, using request code 1025. On confirm the
     * picker closes with RESULT_OK, and the choice is routed by type: 4 abandons with the whole
     * Reason, 3 refuses with its name, 6 cancels with its name. Any other type leaves the picker
     * open.
     */
    @Override
    public void chooseReason(final int type, String orderId) {
        MagicConfig<Reason, CommonIView<Reason>> config = new MagicConfig<>(new OnConfirmCallback<Reason, CommonIView<Reason>>() {

            @Override
            public void onConfirm(@NonNull CommonIView<Reason> reasonView, @NonNull List<Reason> choosedReasonList, @NonNull Reason reason) {
                switch (type) {
                    case 4:
                        reasonView.finish(RESULT_OK);
                        presenter.runOrderAbandon(reason);
                        break;
                    case 3:
                        reasonView.finish(RESULT_OK);
                        presenter.runRefusePerson(reason.getName());
                        break;
                    case 6:
                        reasonView.finish(RESULT_OK);
                        presenter.runCancelForm(reason.getName());
                        break;
                    default:
                        break;
                }
            }
        });
        config.setShowSearch(false);
        Intent intent = ChooseReasonActivity.createIntent(OrderDetailActivity.this, type, orderId, config);
        startActivityForResult(intent, 1025);

    }

    /**
     * Gives other code access to the same presenter this activity uses.
     */
    public Presenter getPresenter()
    {
        return presenter;
    }

    /**
     * Calls onFinish on any remaining timer, clears every pending Handler message so no tick
     * reaches the destroyed activity, and stops location updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            countDownTimer.onFinish();
        }
        handler.removeCallbacksAndMessages(null);
        LocationUtil.getInstance().stopLocation();
    }

    /**
     * 定位成功后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLatAndLonEvent(LatAndLonEvent latAndLonEven){

        // Loading stops for every result, even one that is then ignored.
        stopLoading();
        Log.d("LocationUtil","onLocationChanged111: "+Thread.currentThread().getName());
        // 同一类型的定位结果只处理一次
        if (presenter != null && latAndLonEven != null && latlonType != latAndLonEven.getType())
        {
            // The type is recorded before the action runs. A second delivery of the same type is
            // dropped until startLocation resets latlonType to -1. Types 4, 5 and 6 map to
            // on-the-way, start fixing (runImFixing(0)) and fixed. The position reaches the
            // presenter before that call.
            latlonType = latAndLonEven.getType();
            presenter.setLatAndLon(latAndLonEven);
            switch (latAndLonEven.getType()) {
                case 4:
                    presenter.runImOnTheWay();
                    break;
                case 5:
                    presenter.runImFixing(0);
                    break;
                case 6:
                    presenter.runIFixedit();
                    break;
            }
        }
    }

    /**
     * 定位失败后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationErrorEvent(LocationErrorEvent errorEvent){
        // A permission error asks again for both location permissions and shows the no-permission
        // dialog only if they are refused. A service error shows the location-service dialog.
        // Loading has already stopped in both cases.
        stopLoading();
        if (errorEvent.getType() == LocationErrorEvent.LOCATIOIN_PERMISSION)
        {
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Action1<Boolean>()
                    {
                        @Override
                        public void call(Boolean aBoolean)
                        {
                            if (!aBoolean)
                            {
                                PermissionsCheckerUtil.showNoPermissionDialog(OrderDetailActivity.this, "未被授予定位权限，无法定位");
                            }
                        }
                    });
        }else if (errorEvent.getType() == LocationErrorEvent.LOCATIOIN_SERVICE){
            PermissionsCheckerUtil.showGPSServiceDialog(this, "未开启定位服务,无法定位");
        }
    }


    /**
     * 启动定位
     */
    private void startLocation(final int type){

        // Type -2 skips the permission checks and leaves latlonType unchanged. Any other type
        // resets latlonType so the coming result is handled. If the fine-location app-op reports
        // MODE_IGNORED, the user is told and loading stops. Otherwise the runtime permissions are
        // requested, and location starts with the type only when they are granted.
        if (type != -2){
            latlonType = -1;
            if (LocationUtil.checkOp(this,2, AppOpsManager.OPSTR_FINE_LOCATION)== AppOpsManager.MODE_IGNORED){
                PermissionsCheckerUtil.showNoPermissionDialog(this, "未被授予定位权限，无法定位");
                stopLoading();
            }else {
                RxPermissions.getInstance(this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Action1<Boolean>()
                        {
                            @Override
                            public void call(Boolean aBoolean)
                            {
                                if (!aBoolean)
                                {
                                    PermissionsCheckerUtil.showNoPermissionDialog(OrderDetailActivity.this, "未被授予定位权限，无法定位");
                                    stopLoading();
                                }else {
                                    LocationUtil.getInstance().startLocation(type);
                                }

                            }
                        });
            }
        }else {
            LocationUtil.getInstance().startLocation(type);
        }
    }

}
