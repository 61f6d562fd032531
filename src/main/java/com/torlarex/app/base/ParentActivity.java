/*
 * Base class that every screen extends. It wraps navigation in fixed transition animations and
 * keeps a single loading dialog. It also ties each instance into ActManager, EventBus, analytics
 * and Bugtags for its whole lifecycle. onCreate registers the activity and creates its
 * CompositeSubscription, onResume and onPause record which activity is in front, and onDestroy
 * undoes the registrations. Every live activity receives the EventBus events, so most handlers
 * first compare against ActManager.getOnResumeActivity(), and only the foreground screen shows a
 * dialog. Subclasses react to dialog buttons by overriding the empty hooks getNewSp, getNewBill
 * and unsubscrib.
 */
package com.torlarex.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.bugtags.library.Bugtags;
import com.torlarex.app.R;
import com.torlarex.app.im.HXHelper;
import com.torlarex.app.im.HxTypeUtils;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.servicepoints.MySp.ServicePointsActivity;
import com.torlarex.app.ui.servicepoints.SpDetail.SpDetailActivity;
import com.torlarex.app.ui.widget.notify.AppNotifyUtils;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.app.utils.ViewUtil;
import com.torlarex.base_lib.event.AnnouncementCountChangedEvent;
import com.torlarex.base_lib.event.AnnouncementEvent;
import com.torlarex.base_lib.event.BillHadCreated;
import com.torlarex.base_lib.event.FormStateChangeEvent;
import com.torlarex.base_lib.event.LoginOnAnotherPhone;
import com.torlarex.base_lib.event.PrizeOrPunishEvent;
import com.torlarex.base_lib.event.UserPasswordErrorEvent;
import com.torlarex.base_lib.event.hasServicePointEvent;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.base_lib.model.general.DoUrl;
import com.torlarex.base_lib.model.general.Tip;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.widget.StandardProgressDialog;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import flyn.Eyes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有Activity的父类
 */
public abstract class ParentActivity extends AppCompatActivity implements NewBaseIView {
    /**
     * At most one loading dialog per activity: showLoading cancels the previous one before
     * replacing it, and stopLoading cancels it only while it is showing.
     */
    private StandardProgressDialog progressDialog;
    /**
     * Shared by form-state pushes and new-bill notices. Each show cancels the dialog held here
     * first, so a newer push replaces an older one instead of stacking on it.
     */
    private NormalDialog hxPushDialog;
    /**
     * These dialogs are built once and then reused. While one of them is showing, a new event of
     * the same kind is dropped by its isShow check, except spDialog, which notifySp cancels and
     * replaces.
     */
    private NormalDialog onPunishDialog;
    private NormalDialog releasePunishDialog;
    private NormalDialog prizeDialog;
    private NormalDialog billDialog;
    private NormalDialog spDialog;

    /**
     * Created in onCreate and unsubscribed in onDestroy. It is null before super.onCreate runs, so
     * addSubscription only works after that call.
     */
    protected CompositeSubscription subscription;

    /**
     * Sizes come from DensityUtil, not from measuring this activity's views.
     */
    protected int getHeight() {
        return DensityUtil.getHeight();
    }

    protected int getWidth() {
        return DensityUtil.getWidth();
    }

    /**
     * Every forward navigation plays act_in/act_out, including starts made from the dialog buttons
     * below. overridePendingTransition has to come right after the start call to apply to it.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.act_in, R.anim.act_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.act_in, R.anim.act_out);
    }


    /**
     * Both finish(int) overloads route through here, so closing with a result gets the same
     * act_finish_in/act_finish_out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.act_finish_in, R.anim.act_finish_out);
    }

    /**
     * 关闭当前activity并 设置resultId
     *
     * @param resultId
     */
    @Override
    public void finish(int resultId) {
        // The result is set before finish() so it is already in place when the activity closes.
        setResult(resultId);
        finish();
    }

    /**
     * 关闭当前activity并携带返回值
     *
     * @param resultId
     * @param intent
     */
    @Override
    public void finish(int resultId, Intent intent) {
        setResult(resultId, intent);
        finish();
    }


    @Override
    public void showToast(String toast) {
        ViewUtil.showToast(this, toast);
    }


    /**
     * Chooses between a server message and a fallback. Empty express gives falseToast. Otherwise
     * express is parsed as a Tip: type 2 shows the raw express string, and type 1 shows it unless
     * the Tip text is exactly "操作成功". Every other type shows falseToast. Example: a type-1 Tip
     * with text "操作成功" gives falseToast.
     */
    @Override
    public void showToast(String express, String falseToast) {
        if (TextUtils.isEmpty(express)) {
            showToast(falseToast);
            return;
        }
        // A new Tip is passed as the default value. Whatever Tip comes back, only types 1 and 2
        // can lead to showing express.
        Tip tip = JsonUtil.string2T(express, Tip.class, new Tip());
        if (tip.getTipType() == 2) {
            showToast(express);
        } else {
            if (tip.getTipType() == 1) {
                if (TextUtils.equals("操作成功", tip.getText())) {
                    showToast(falseToast);
                } else {
                    showToast(express);
                }
            } else {
                showToast(falseToast);
            }
        }
    }

    /**
     * Empty by default; screens that need it override it.
     */
    @Override
    public void popUrGuest() {

    }

    /**
     * The one-argument form always makes the dialog cancelable.
     */
    @Override
    public void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * Any existing dialog is cancelled first, so two loading dialogs never stack. Cancelability is
     * applied after show().
     */
    public void showLoading(String data, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new StandardProgressDialog(this);
        progressDialog.setMessage(data);
        progressDialog.show();
        progressDialog.setCancelable(cancelable);
    }

    @Override
    public void stopLoading() {
        // Exceptions from cancel are caught and printed, so stopLoading never throws to its
        // caller.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int dp2px(int dp) {
        return DensityUtil.dip2px(dp);
    }

    /**
     * Order matters for subclasses. The container for addSubscription exists only after this runs,
     * so a subclass must call super.onCreate before subscribing. Portrait orientation and a light
     * status bar on white apply to every screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActManager.onActivityCreate(getActivity());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Eyes.setStatusBarLightMode(this, Color.WHITE);//将状态栏设置为浅色
        EventBus.getDefault().register(getActivity());
        // When the IM helper has a notifier, it is reset every time any activity is created.
        if (HXHelper.getInstance().hasNotifier()) {
            HXHelper.getInstance().getNotifier().reset();
        }
        subscription = new CompositeSubscription();
    }

    //让内容视图避开状态栏，以免StatusBar覆盖内容
    @Override
    protected void onStart() {
        super.onStart();
        // This runs after the subclass set its content view in onCreate. If no content view was
        // set, child 0 is null and nothing is changed.
        ViewGroup mContentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);//使matchParent的childView不侵占状态栏内容
            ViewCompat.requestApplyInsets(mChildView);//使regular的childView显示区域避开状态栏
        }
    }

    /**
     * 获取手机状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Looks up the platform dimen status_bar_height. getIdentifier returns 0 when it is not
        // found, and then the height stays 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Marks this activity as the foreground one that the EventBus handlers compare against.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Bugtags.onResume(this);
        ActManager.setOnResumeActivity(getActivity());
    }

    /**
     * Clearing the foreground activity to null means no activity passes the foreground checks
     * between this pause and the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
        ActManager.setOnResumeActivity(null);
    }

    @Override
    protected void onDestroy() {
        // The in-app notification is dismissed before super.onDestroy, while the activity is still
        // intact.
        AppNotifyUtils.dismiss(getActivity());

        super.onDestroy();
        ActManager.onActivityDestory(getActivity());
        EventBus.getDefault().unregister(getActivity());
        // The shared container is disposed before the subclass hook runs, so unsubscrib sees its
        // Rx work already cancelled.
        subscription.unsubscribe();
        unsubscrib();
    }

    /**
     * Hook for extra cleanup, called last in onDestroy; empty by default.
     */
    protected void unsubscrib() {
    }

    /**
     * Ties an Rx subscription to this activity's lifetime; it is unsubscribed in onDestroy.
     */
    @Override
    public void addSubscription(Subscription s) {
        subscription.add(s);
    }

    /**
     * Every touch is reported to Bugtags first; normal dispatch and its return value are
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 修改状态栏颜色，支持5.0以上版本
     *
     * @param color
     */
    public void setStatusbarColor(int color) {
        // Below API 21 nothing happens. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Skipped when softInputMode is exactly SOFT_INPUT_STATE_HIDDEN. Without a focused view
        // there is no window token to pass, so nothing is hidden.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {// 隐藏软键盘
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns this as ParentActivity. It is the key used for EventBus registration and ActManager
     * bookkeeping.
     */
    @Override
    public ParentActivity getActivity() {
        return this;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormStateChangeEvent(FormStateChangeEvent event) {

        // Every registered activity receives this event; only the one ActManager records as
        // resumed goes on.
        if (ActManager.getOnResumeActivity() == null
                || !ActManager.getOnResumeActivity().equals(ParentActivity.this.getActivity()))
            return;
        // Type A opens a dialog that can jump to the order, types that are neither A nor B get a
        // plain dialog, and type B is ignored here.
        if (HxTypeUtils.isTypeA(event.getType())) {
            showNotifyDialog(event);
            return;
        }
        if (HxTypeUtils.notAorB(event.getType())) {
            showCustomDialog(event);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnouncementEvent(final AnnouncementEvent event) {
        // Announcements with a blank id are dropped. There is no foreground check, so every live
        // activity shows the notification and posts a count-changed event.
        if (StringUtil.isBlank(event.getAnnouncement().getId()))
            return;
        AppNotifyUtils.showNotify(getActivity(), event.getAnnouncement(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoUrl url = JsonUtil.string2T(event.getAnnouncement().getDourl(), DoUrl.class, new DoUrl());
                if (url != null && url.getParamList().size() > 0) {
                    // Only the first entry of the DoUrl parameter list is used, as the web address
                    // to open.
                    ListnerFactory.gotoWeb(ParentActivity.this, url.getParamList().get(0));
                }
            }
        });
        EventBus.getDefault().post(new AnnouncementCountChangedEvent());
    }

    private void showCustomDialog(FormStateChangeEvent event) {
        if (hxPushDialog != null) {
            hxPushDialog.cancel();
        }
        // The dialog has only a dismiss button.
        hxPushDialog = new NormalDialog(this).builder()
                .setTitle(event.getTitle())
                .setMsg(event.getContent())
                .setNegativeButton("我知道了", null);
        hxPushDialog.show();
    }


    /**
     * 在这里弹出一个Dialog，可跳转到订单详情
     *
     * @param event
     */
    public void showNotifyDialog(final FormStateChangeEvent event) {
        if (hxPushDialog != null) {
            hxPushDialog.cancel();
        }
        // The event's form id is wrapped in a new Order for OrderDetailActivity.createIntent. The
        // jump goes through the overridden startActivity, so it animates.
        hxPushDialog = new NormalDialog(this).builder()
                .setTitle(event.getTitle())
                .setMsg(event.getContent())
                .setNegativeButton("关闭", null)
                .setPositiveButton("跳到订单详情", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = OrderDetailActivity.createIntent(ParentActivity.this.getActivity(), new Order(event.getFormId()));
                        startActivity(it);
                    }
                });
        hxPushDialog.show();
    }

    //点击显示帮助
    public void showBillDialog() {
        // A fresh dialog is built on every call and not kept in a field.
        new NormalDialog(this).builder().setTitle("特殊提示")
                .setMsg("此金额为扣除平台抽成后的金额。\n\n" +
                        "如果您是飞修联盟的维修师傅，此金额就是您的实际收入。\n\n" +
                        "如果您是其他公司的的维修师傅，此金额是飞修支付给您公司的金额，您的实际收入按您公司规定来计算。")
                .setPositiveButton("我知道了", null).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showConflictDialog() {
        // The dialog cannot be cancelled, so the only way out is the button, which logs out
        // through ListnerFactory. Nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            new NormalDialog(getActivity()).builder().setCancelable(false).setTitle("您的账号在另一台设备上登录飞修，被迫下线")
                    .setPositiveButton("确定", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ListnerFactory.logout(getActivity());
                        }
                    }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOnAnotherPhone(LoginOnAnotherPhone loginOnAnotherPhone) {
        // With no foreground check, every live activity that is not finishing builds its own
        // blocking dialog, and any one button logs out.
        if (!isFinishing()) {
            new NormalDialog(getActivity()).builder().setCancelable(false).setTitle("您的账号在另一台设备上登陆飞修，被迫下线")
                    .setPositiveButton("确定", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ListnerFactory.logout(getActivity());
                        }
                    }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPasswordError(UserPasswordErrorEvent event) {
        // Same pattern as the forced-offline dialog: non-cancelable, shown by every live
        // non-finishing activity, and confirming logs out.
        if (!isFinishing()) {
            new NormalDialog(getActivity()).builder().setCancelable(false).setTitle("登录密码出错")
                    .setPositiveButton("确定", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ListnerFactory.logout(getActivity());
                        }
                    }).show();
        }
    }

    /**
     * 生成了新的对账单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void billHadCreate(final BillHadCreated bill) {
        // Only the foreground activity handles a new bill. If that is the single-month bill
        // screen, notifyHasNewBill lets it reload through getNewBill. Otherwise the reused
        // billDialog falls back to "对账单" and "未知" for a missing title or content.
        if (ActManager.getOnResumeActivity() == null
                || !ActManager.getOnResumeActivity().equals(ParentActivity.this.getActivity()))
            return;
        if (ActManager.getOnResumeActivity() instanceof SingleMonthBillActivity) {
            notifyHasNewBill(bill);
        } else {
            if (!isFinishing()) {
                if (billDialog == null) {
                    billDialog = new NormalDialog(getActivity()).builder();
                }
                // A bill that arrives while billDialog is still showing is dropped, not queued.
                if (!billDialog.isShow()) {
                    billDialog.setCancelable(true).
                            setTitle(bill.getTitle() != null ? bill.getTitle() : "对账单")
                            .setMsg(bill.getContent() != null ? bill.getContent() : "未知")
                            .setNegativeButton("我知道了", null)
                            .setPositiveButton("查看对账单", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ListnerFactory.gotoNewBillActivity(getActivity(), bill.getBillId());
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * 收到服务分相关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void spEventReceived(hasServicePointEvent spEvent) {
        // Only the foreground activity reacts. The detail screen gets notifySp with flag 1 and the
        // service-points list gets flag 2; any other screen shows the reused spDialog.
        if (ActManager.getOnResumeActivity() == null
                || !ActManager.getOnResumeActivity().equals(this.getActivity()))
            return;
        if (ActManager.getOnResumeActivity() instanceof SpDetailActivity) {
            notifySp(spEvent, 1);
            return;
        }
        if (ActManager.getOnResumeActivity() instanceof ServicePointsActivity) {
            notifySp(spEvent, 2);
            return;
        } else {
            if (!isFinishing()) {
                if (spDialog == null) {
                    spDialog = new NormalDialog(getActivity()).builder();
                }
                if (!spDialog.isShow()) {
                    spDialog.setCancelable(true).setTitle(spEvent.getTitle() != null ? spEvent.getTitle() : "服务分")
                            .setMsg(spEvent.getContent() != null ? spEvent.getContent() : "未知")
                            .setNegativeButton("我知道了", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Dismissing from a generic screen passes 1 to getNewSp, which
                                    // does nothing unless that screen overrides it.
                                    getNewSp(1);
                                }
                            })
                            .setPositiveButton("查看服务分", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), ServicePointsActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * 收到通知的操作
     *
     * @param spEvent
     * @param flag
     */
    private void notifySp(hasServicePointEvent spEvent, int flag) {
        // Unlike the reused dialogs, spDialog is cancelled and rebuilt here. A null title falls
        // back to "对账单".
        if (spDialog != null) {
            spDialog.cancel();
        }
        spDialog = new NormalDialog(this).builder()
                .setTitle(spEvent.getTitle() != null ? spEvent.getTitle() : "对账单")
                .setMsg(spEvent.getContent() != null ? spEvent.getContent() : "未知");
        // Flag 2 gives only a dismiss button, which calls getNewSp(2) so the list screen can
        // refresh. Flag 1 also adds a view button. Any other flag shows the dialog with no buttons
        // set here.
        if (flag == 2) {
            spDialog.setNegativeButton("我知道了", new NormalDialog.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getNewSp(flag);
                }
            });
        } else if (flag == 1) {
            spDialog.setNegativeButton("我知道了", null)
                    .setPositiveButton("查看服务分", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The detail screen is closed with RESULT_OK only if it is still the
                            // resumed activity when the button is pressed.
                            if (ActManager.getOnResumeActivity() instanceof SpDetailActivity) {
                                finish(Activity.RESULT_OK);
                            }
                        }
                    });
        }
        spDialog.show();
    }

    /**
     * Hook for reloading service points: 1 comes from the generic dialog, 2 from the list screen.
     * Empty by default.
     */
    protected void getNewSp(int flag) {
    }

    /**
     * 通过方法处理收到的对账单
     *
     * @param bill
     */
    private void notifyHasNewBill(final BillHadCreated bill) {
        // This reuses hxPushDialog, so a bill notice replaces any pending form-state dialog, and
        // the reverse.
        if (hxPushDialog != null) {
            hxPushDialog.cancel();
        }
        hxPushDialog = new NormalDialog(this).builder()
                .setTitle(bill.getTitle() != null ? bill.getTitle() : "对账单")
                .setMsg(bill.getContent() != null ? bill.getContent() : "未知")
                .setNegativeButton("我知道了", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getNewBill(bill.getBillId());
                    }
                });
        hxPushDialog.show();
    }

    /**
     * 原页面操作 看是否需要通知
     *
     * @param billId
     */
    protected void getNewBill(String billId) {
    }


    /**
     * 处理奖罚通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void prizeOrPunishResponse(PrizeOrPunishEvent event) {
        // This first switch runs in every live activity, not just the foreground one. Type 102
        // sets HASPRIZE to 1, 103 sets REVERT to 1, and 104 sets REVERT to 2. Any other type
        // changes nothing and shows nothing.
        switch (event.getType()) {
            case 102:
                PrizeOrPunishEvent.HASPRIZE = 1;
                break;
            case 103:
                PrizeOrPunishEvent.REVERT = 1;
                break;
            case 104:
                PrizeOrPunishEvent.REVERT = 2;
                break;
        }
        // Only the resumed, non-finishing activity shows a dialog; the static flags above are
        // already set either way.
        if (ActManager.getOnResumeActivity() != null
                && ActManager.getOnResumeActivity().equals(ParentActivity.this.getActivity())
                && !this.isFinishing()) {
            switch (event.getType()) {
                case 102:
                    hasPrizeActivity(event.getTitle(), event.getContent());
                    break;
                case 103:
                    PrizeOrPunishEvent.REVERT = 1;
                    onPunish(event.getTitle(), event.getContent());
                    break;
                case 104:
                    PrizeOrPunishEvent.REVERT = 2;
                    releasePunish(event.getTitle(), event.getContent());
                    break;
            }
        }
    }


    /**
     * 在原页面操作奖罚的响应
     */
    public void onPunishOrPrizeResponse(int type) {
        // Only 102 changes state, setting HASPRIZE to 1. Presses that pass 103 or 104 have no
        // effect here unless a subclass overrides this.
        if (type == 102) {
            PrizeOrPunishEvent.HASPRIZE = 1;
        }
    }

    public void hasPrizeActivity(String title, String content) {
        // A null title or content gets the built-in text. The dialog cannot be cancelled, so the
        // user must press a button.
        if (!isFinishing()) {
            if (prizeDialog == null) {
                prizeDialog = new NormalDialog(getActivity()).builder();
            }
            if (!prizeDialog.isShow()) {
                prizeDialog.setCancelable(false).setTitle(title == null ? "有奖任务" : title)
                        .setMsg(content == null ? "您有一个新的有奖任务，完成后可获得现金奖励。" : content)
                        .setNegativeButton("我知道了", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onPunishOrPrizeResponse(102);
                            }
                        })
                        .setPositiveButton("查看任务", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ListnerFactory.gotoPrizeActivity(getActivity());
                            }
                        })
                        .show();
            }
        }
    }

    //直接由接收器触发的
    public void onPunish(String title, String content) {
        // The user's punishment flag is set to 1 before the isFinishing check, so it is recorded
        // even when no dialog appears.
        AccountManager.getUser().setHasPunishment(1);
        if (!isFinishing()) {
            if (onPunishDialog == null) {
                onPunishDialog = new NormalDialog(getActivity()).builder();
            }
            if (!onPunishDialog.isShow()) {
                onPunishDialog.setCancelable(false).setTitle(title == null ? "违规处罚" : title)
                        .setMsg(content == null ? "因为您违规，平台依据有关规定，对您进行暂停派单处理" : content)
                        .setNegativeButton("我知道了", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onPunishOrPrizeResponse(103);
                            }
                        })
                        .setPositiveButton("查看处罚规则", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ListnerFactory.gotoPunishRule(getActivity());
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 处罚解除的提示
     */
    public void releasePunish(String title, String content) {
        // The punishment flag is cleared to 0 before the isFinishing check. The dialog has a
        // single button, which reports 104.
        AccountManager.getUser().setHasPunishment(0);
        if (!isFinishing()) {
            if (releasePunishDialog == null) {
                releasePunishDialog = new NormalDialog(getActivity()).builder();
            }
            if (!releasePunishDialog.isShow()) {
                releasePunishDialog.setCancelable(false).setTitle(title == null ? "处罚解除 " : title)
                        .setMsg(content == null ? "暂停派单已解除，您又可以接单啦，祝您工作顺利，生活愉快！" : content)
                        .setPositiveButton("好的 ", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onPunishOrPrizeResponse(104);
                            }
                        })
                        .show();
            }
        }
    }


}
