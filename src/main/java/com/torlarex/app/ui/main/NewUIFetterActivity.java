/*
 * Hosts four tabbed pages (take orders, repair, messages, profile) in a pager kept in step with a
 * bottom tab bar. The first three pages share one OrderChangeSession. Presenter callbacks write
 * order and unread changes into that session, then tell the page on screen to redraw. A 60-second
 * loop uploads location. Chat login runs once storage permission is granted, through the generated
 * dispatcher. Chat disconnect code 206 triggers a token login and a chat re-login. EventBus events
 * are routed by type code to presenter fetch and remove calls.
 */
package com.torlarex.app.ui.main;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps2d.model.LatLng;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.hyphenate.chat.ChatClient;
import com.torlarex.app.AppConfig;
import com.torlarex.app.DoApplication;
import com.torlarex.app.R;
import com.torlarex.app.base.BaseFragment;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.map.LocationActivity;
import com.torlarex.app.ui.page.TabEntity;
import com.torlarex.app.ui.page.home.HomePagePlus;
import com.torlarex.app.ui.page.message.MessagePage;
import com.torlarex.app.ui.page.person.PersonPage;
import com.torlarex.app.ui.page.repair.RepairPage;
import com.torlarex.app.ui.widget.NoScrollViewpager;
import com.torlarex.app.utils.HandlerSession;
import com.torlarex.app.utils.HxUtils;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.event.AnnouncementCountChangedEvent;
import com.torlarex.base_lib.event.DownloadApkCompleteEvent;
import com.torlarex.base_lib.event.FormStateChangeEvent;
import com.torlarex.base_lib.event.FormStateChangeEventRefresh;
import com.torlarex.base_lib.event.OrderDistanceEvent;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.update.UpdateManager;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.PermissionsCheckerUtil;
import com.torlarex.base_lib.utils.RxUtils;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.widget_lib.dialog.ResidentDialog;
import com.umeng.analytics.MobclickAgent;

import flyn.Eyes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class NewUIFetterActivity extends ParentActivity implements mainIView {
    private static final String TAG = "NewUIFetterActivity";
    private CommonTabLayout tablayout;
    private NoScrollViewpager viewpager;
    @SuppressWarnings("unused")
    private boolean stopLocation;
    private LocationManager mLocationManager;

    private FragmentAdapter mainAdapter;
    /**
     * Index order is the tab order (0 take orders, 1 repair, 2 messages, 3 profile); every handler
     * below indexes this list with the pager's current item.
     */
    private ArrayList<BaseFragment> list;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles and both icon arrays are parallel: tab i uses element i of each, so the icon arrays
     * must be at least as long as the titles or the loop in onCreate throws.
     */
    private String[] mTitles = {"接单", "维修", "消息", "资料"};
    private int[] mIconUnselectIds = {
            R.mipmap.new_btn_bottom_receive_normal, R.mipmap.new_btn_bottom_repair_nromal,
            R.mipmap.new_btn_bottom_message_normal, R.mipmap.new_btn_data_person_normal};
    private int[] mIconSelectIds = {
            R.mipmap.new_btn_bottom_receive_pressed, R.mipmap.new_btn_bottom_repair_pressed,
            R.mipmap.new_btn_bottom_message_pressed, R.mipmap.new_btn_data_person_pressed};

    private PresenterDong presenter;
    HomePagePlus homePagePlus;
    private OrderChangeSession session;
    private ResidentDialog residentDialog;
    /**
     * Static, so the double-press window is shared by all instances; a Timer clears it 2000 ms
     * after the first press.
     */
    private static boolean isExit = false;

    private final int MAX_LOGIN_COUNT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ui_act_fettler_home);
        tablayout = (CommonTabLayout) findViewById(R.id.tablayout);
        viewpager = (NoScrollViewpager) findViewById(R.id.homefragment_vp_viewpager);
        // With four pages, a limit of 3 keeps every other page alive, so the fragments held in
        // list are not torn down when tabs change.
        viewpager.setOffscreenPageLimit(3);

        session = new OrderChangeSession();
        list = new ArrayList<>();
        list.clear();
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        RepairPage repairPage;
        MessagePage msgPage;
        // A fresh start has no fragments, so new pages are built; on recreation the manager
        // already holds the restored pages, and they are reused by index 0 to 3 so the session is
        // attached to the instances actually shown; this relies on the manager returning exactly
        // these four pages in that order.
        if (fragments.size() == 0) {
            homePagePlus = new HomePagePlus();
            repairPage = new RepairPage();
            msgPage = new MessagePage();
            list.add(homePagePlus);
            list.add(repairPage);

            list.add(msgPage);
            list.add(new PersonPage());
        } else {
            // 恢复时复用已存在的 Fragment
            homePagePlus = (HomePagePlus) fragments.get(0);
            repairPage = (RepairPage) fragments.get(1);
            msgPage = (MessagePage) fragments.get(2);
            list.add(homePagePlus);
            list.add(repairPage);
            list.add(msgPage);
            {
                BaseFragment personPage = (BaseFragment) fragments.get(3);
                list.add(personPage);
            }
        }

        // The same session object goes to all three pages so a change applied once is seen by
        // each; the profile page gets none.
        homePagePlus.setSourceList(session);
        repairPage.setSourceList(session);
        msgPage.setSession(session);

        // A new activity instance starts with mainAdapter null, so the adapter is created and
        // bound here.
        if (mainAdapter == null) {
            mainAdapter = new FragmentAdapter(getSupportFragmentManager(), list);
            viewpager.setAdapter(mainAdapter);
        } else {
            mainAdapter.notifyDataSetChanged();
        }

        // mTabEntities starts empty per instance, so this adds exactly one entity per title.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        initTab();
        presenter = new PresenterDong(this);
        // Registered here and removed in onDestroy so the chat client stops calling into a
        // destroyed activity.
        ChatClient.getInstance().addConnectionListener(emConnectionListener);

        ListnerFactory.jumpUpdate(NewUIFetterActivity.this, true);

        // If storage permission is already held this calls initHx, and so imLogin, at once;
        // otherwise it shows the rationale or asks the system first.
        NewUIFetterActivityPermissionsDispatcher.initHxWithCheck(NewUIFetterActivity.this);
        presenter.getUnreadCount();
        startService(new Intent(this, com.torlarex.app.service.OnMainCreateService.class));

        // 定时把位置信息上报到服务器
        mLocationManager = ((LocationManager) NewUIFetterActivity.this.getSystemService(
                Context.LOCATION_SERVICE));
        // Starts the upload loop straight away; each tick still checks that GPS is on before
        // locating.
        sendLocation();
    }

    @SuppressWarnings("unused")
    private void checkPermission() {
        // Pairs the first result of the GPS-enabled check with the first result of the
        // location-permission request and starts uploads only when both are true.
        Observable.zip(
                // 是否允许打开定位服务的权限
                RxUtils.gpsEnable(this),
                // 是否允许app打开定位权限
                RxUtils.requestLocationPremissions(this), (gpsEnable, locationPermission) -> {
                    return gpsEnable && locationPermission;
                }).subscribe(allow -> {
            if (allow) {
                sendLocation();
            }
        });

    }

    private Subscription subscribe;
    /**
     * The null guard keeps repeated calls from starting a second loop. interval(0, 60 s) ticks at
     * once and then every 60 seconds on an io thread. Each tick starts a location fix and asks the
     * presenter to upload, but only while GPS is on. An error ends the interval, and the empty
     * error handler ignores it.
     */
    private void sendLocation() {
        if (subscribe == null) {
            subscribe = Observable.interval(0, 60,
                    TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {
                        Log.d(TAG, "call: " + integer);
                        if (LocationUtil.isOpenGps()) {
                            LocationUtil.getInstance().startLocation();
                            presenter.updateLocation();
                        }
                    }, throwable -> {
                    });
            addSubscription(subscribe);
        }
    }

    /**
     * Runs on the UI thread and checks the lifecycle at run time, so the GPS dialog appears only
     * if the activity is still resumed when the posted action runs.
     */
    private void showLocationServiceTip() {
        runOnUiThread(() -> {
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            PermissionsCheckerUtil.showHomeGPSServiceDialog(NewUIFetterActivity.this);
        });
    }

    /**
     * Keeps tab bar and pager in step both ways: a tab tap moves the pager, and a page change
     * selects the tab and sets the status bar colour.
     */
    private void initTab() {
        tablayout.setTabData(mTabEntities);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
                                             @Override
                                             public void onTabSelect(int position) {
                                                 viewpager.setCurrentItem(position);
                                             }

                                             @Override
                                             public void onTabReselect(int position) {

                                             }
                                         }
        );

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
                // Page 3 is the profile page, which gets a green status bar; every other page gets
                // white.
                if (position == 3){
                    Eyes.setStatusBarLightMode(getActivity(),Color.parseColor("#438a21"));
                }else {
                    Eyes.setStatusBarLightMode(getActivity(),Color.WHITE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private ChatClient.ConnectionListener emConnectionListener = new ChatClient.ConnectionListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // Only code 206 is handled: the code is toasted in non-release builds, a token login
            // is sent, and on success chat logs in again with the stored account if it is not
            // already connected; a 1005 error instead shows the conflict dialog.
            if (error == 206) {
                if (!AppConfig.getInstance().isRelease()) {
                    ToastUtil.showToast(error + "");
                }
                Network.excute(ReqFac2User.tokenLogin(), new Callback() {
                    @Override
                    public void onError(DoResponse response, String tip) {
                        if (response.getCode() == 1005) {
                            showConflictDialog();
                        }
                    }

                    @Override
                    public void onSucc(DoResponse response, String tip) {
                        if (!ChatClient.getInstance().isConnected()) {
                            ChatClient.getInstance()
                                    .login(AccountManager.getInstance().getHxAccountName(), AccountManager
                                            .getInstance().getHxAccountPass(), null);
                        }
                    }

                    @Override
                    public void onAfter(DoResponse response, String tip) {

                    }
                });
            }
        }
    };

    /**
     * Index 2 is the messages tab. A blank count or "0" hides its badge. Any other value, such as
     * "3", shows a plain 7.5 dp dot rather than the number. The value is stored in the session
     * first so the messages page can read it.
     */
    @Override
    public void updateUnreadCount(String s) {
        if (session != null)
            session.setUpdateUnreadCount(s);
        if (StringUtil.isBlank(s) || TextUtils.equals(s, "0")) {
            tablayout.hideMsg(2);
        } else {
            tablayout.showDot(2);
            MsgView msgView = tablayout.getMsgView(2);
            tablayout.setMsgMargin(2, 5, 0);
            if (msgView != null)
                UnreadMsgUtils.setSize(msgView, DensityUtil.dip2px(7.5f));
        }
    }

    /**
     * The session is updated before the visible page is told to redraw, so the page reads the new
     * data.
     */
    @Override
    public void changeOrderList(int type, boolean isUpdate, String orderId, Order order) {
        if (session != null)
            session.changeOrderList(type, isUpdate, orderId, order);
        if (null != list && null != viewpager && viewpager.getCurrentItem() > -1)
            list.get(viewpager.getCurrentItem()).notifyDataChanged();
    }

    @Override
    public void AddOrderList(int type, boolean isUpdate, String orderId, Order order) {
        if (session != null)
            session.addOrderList(type, isUpdate, orderId, order);
        if (null != list && null != viewpager && viewpager.getCurrentItem() > -1)
            list.get(viewpager.getCurrentItem()).notifyDataChanged();
    }

    /**
     * The dialog is built once and reused; its button opens LocationActivity for request 1034 with
     * zero coordinates, and a RESULT_OK reply for 1034 dismisses it in onActivityResult.
     */
    @Override
    public void showResidentDialog() {
        if (residentDialog == null) {
            residentDialog = new ResidentDialog(this)
                    .builder().setOnResidentClick(v -> startActivityForResult(
                    LocationActivity.createIntent(NewUIFetterActivity.this.getActivity(), 0.0,
                            0.0, "", true), 1034));
        }
        if (!isFinishing() && residentDialog != null)
            residentDialog.show();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("NewUIFetterActivity"); //统计页面
        super.onResume();
        // Runs on every return to the foreground, so the session's dispatch step sees changes made
        // while the activity was paused.
        if (this.session != null) {
            session.dispatch();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewUIFetterActivity");
        // Only the current fix is stopped; the 60-second loop keeps running, so its next tick
        // starts location again while GPS is on.
        LocationUtil.getInstance().stopLocation();
        stopLocation = true;
    }

    /**
     * Coming back from the stopped state refreshes the unread badge and attempts the chat login
     * again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.getUnreadCount();
        stopLocation = false;
        imLogin();
    }

    @Override
    protected void onDestroy() {
        ChatClient.getInstance().removeConnectionListener(emConnectionListener);
        HandlerSession.remove();
        if (mLocationManager != null) {
            mLocationManager = null;
        }
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormStateChangeEvent(FormStateChangeEvent event) {
        if (ActManager.getOnResumeActivity() != null && ActManager.getOnResumeActivity().equals(getActivity())) {
            if (event.getType() == 5) {
                if (isCurrentWaiting()) {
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
     * Type codes map to presenter calls and their flag pairs. Fetch (true, false): 15 and 12.
     * Fetch (false, true): 4, 5 and 27. Fetch (false, false): 16 and 22. Fetch (true, true): 17
     * and 18. Remove (false, true): 13, 14 and 30. Remove (true, false): -1. Remove (true, true):
     * 1. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormStateChangeEventRefresh(FormStateChangeEventRefresh event) {
        if (event.getType() == 15 || event.getType() == 12) {// 新增任务 +1
            presenter.getOrder(event, true, false);
        } else if (event.getType() == 4 || event.getType() == 5 || event.getType() == 27) {
            presenter.getOrder(event, false, true);
        } else if (event.getType() == 16) {// 分销完成
            presenter.getOrder(event, false, false);
        } else if (event.getType() == 13 || event.getType() == 14 || event.getType() == 30) {
            presenter.removeOrder(event.getFormId(), false, true);
        } else if (event.getType() == -1) {
            presenter.removeOrder(event.getFormId(), true, false);
        } else if (event.getType() == 1) {
            presenter.removeOrder(event.getFormId(), true, true);
        } else if (event.getType() == 17 || event.getType() == 18) {
            presenter.getOrder(event, true, true);
        } else if (event.getType() == 22) {
            presenter.getOrder(event, false, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnouncementCountChangedEvent(AnnouncementCountChangedEvent event) {
        // 收到公告消息，如果正在首页，直接拉取更新公告
        if (ActManager.getOnResumeActivity() != this)
            return;
        presenter.getUnreadCount();
    }

    /**
     * True when the take-orders tab (index 0) is showing.
     */
    private boolean isCurrentWaiting() {
        return viewpager.getCurrentItem() == 0;
    }


    /**
     * While the resident dialog is shown, back does nothing. The first press arms a two-second
     * window. A second press inside it opens the home screen with a scale-out animation instead of
     * finishing, so the activity stays alive.
     */
    @Override
    public void onBackPressed() {
        if (residentDialog != null && residentDialog.isShow())
            return;
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出");
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            Intent i = new Intent();
            i.setAction("android.intent.action.MAIN");
            i.addCategory("android.intent.category.HOME");
            startActivity(i);
            overridePendingTransition(-1, R.anim.act_finish_out_scale);
        }
    }


    /**
     * Reached through the dispatcher only after storage permission is granted, either at once or
     * from the permission result.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initHx() {
        //登录环信
        Log.e("permissionhn","有权限了");
        imLogin();
    }

    private void imLogin() {
        HxUtils.imLogin(NewUIFetterActivity.this, 0);
    }

    /**
     * The request lets the dialog continue to the system prompt or cancel into the denied dialog.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForWriteStorage(PermissionRequest request) {
        PermissionsCheckerUtil.showAskPermisionDialog(NewUIFetterActivity.this,
                AppConfig.getInstance().getAppName() + "未被授予读取SD卡的权限，无法收到推送消息。", request);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForWriteStorage() {
        PermissionsCheckerUtil.showNoPermissionDialog(this,
                AppConfig.getInstance().getAppName() + "未被授予读取SD卡的权限，无法收到推送消息。");
    }

    /**
     * "Never ask again" gets the same dialog as a plain denial.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForWriteStorage() {
        showDeniedForWriteStorage();
    }

    /**
     * The dispatcher handles only its own request code and ignores the rest.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewUIFetterActivityPermissionsDispatcher.onRequestPermissionsResult(
                NewUIFetterActivity.this, requestCode, grantResults);
    }

    /**
     * Request 1034 comes from the resident dialog. Request 1555 is handled whatever the result
     * code: user info is cleared (a failure is only printed), then the install handler runs with a
     * new, empty event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1034) {
            if (residentDialog != null)
                residentDialog.dismiss();
        }
        if (requestCode == 1555) {
            try {
                DoApplication.clearUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onDownloadApkCompleteEvent(new DownloadApkCompleteEvent());
        }
    }

    /**
     * Does nothing unless UpdateManager.supportO returns true; a failed install is logged and
     * reported with an "install failed" toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadApkCompleteEvent(DownloadApkCompleteEvent event) {
        if (UpdateManager.supportO(this)) { // Android 8.0 安装问题
            try {
                UpdateManager.installLocalApk(this, new File(event.getFilePath()));
            } catch (Exception e) {
                Log.e(TAG, "installLocalApk failed", e);
                showToast("安装失败");
            }

        }
    }

    /**
     * A new intent to this activity returns the pager to the take-orders tab and lets every page
     * run its re-entry step.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != viewpager)
            viewpager.setCurrentItem(0);
        for (BaseFragment fragment : list) {
            fragment.reEntry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLatAndLonEvent(OrderDistanceEvent orderDistanceEvent) {
        // Only type 1 events that pass check() act: each order in the session's solving list gets
        // its distance from the last stored coordinates, then the visible page redraws.
        if (orderDistanceEvent.getType() == 1) {
            LatLng latLng = new LatLng(LocationUtil.currentLatitude, LocationUtil.currentLongitude);
            if (orderDistanceEvent.check()) {
                for (Order order : session.getSolving()) {
                    order.setDistance(latLng);
                }
                for (Order order : session.getSolving()) {
                    order.setDistance(latLng);
                }
                if (null != list && null != viewpager && viewpager.getCurrentItem() > -1)
                    list.get(viewpager.getCurrentItem()).notifyDataChanged();
            }

        }
    }

    /**
     * The parent handles the response first. Then the visible page is told: 103 enters the
     * punished state, 104 releases it, and 102 hides the prize tag.
     */
    @Override
    public void onPunishOrPrizeResponse(int type) {
        super.onPunishOrPrizeResponse(type);
        if (type == 103) {
            list.get(viewpager.getCurrentItem()).inPunish();
        } else if (type == 104) {
            list.get(viewpager.getCurrentItem()).releasePunish();
        } else if (type == 102) {
            list.get(viewpager.getCurrentItem()).showPrizeTag(false);
        }
    }

    @Override
    protected void getNewSp(int count) {
        super.getNewSp(count);
        // Only the profile page (index 3) is refreshed; other tabs ignore the new count.
        if (viewpager.getCurrentItem() == 3) {
            // 我的界面，通知刷新
            list.get(viewpager.getCurrentItem()).notifyDataChanged();
        }
    }

}
