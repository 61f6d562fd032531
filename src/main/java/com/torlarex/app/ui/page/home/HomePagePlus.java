/*
 * A fragment that lists waiting orders held in the shared list of an OrderChangeSession, with
 * pull-to-refresh and load-more that ask HomePagePresenter for pages. The presenter answers
 * through the IView callbacks (updateList, setData, updateWorkingState, setNoMoreData and the
 * refresh-complete hooks), which filter, merge and display the orders. The header switch toggles
 * between working and resting unless the user is punished, and a current-user status of 2 counts
 * as working throughout. While working, a tip line warns when fine-location permission or GPS is
 * unavailable. It is re-checked on resume and whenever a content observer sees the location
 * providers setting change. Static flags in PrizeOrPunishEvent drive the punish/release handling
 * and the sliding prize icon.
 */
package com.torlarex.app.ui.page.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.torlarex.app.R;
import com.torlarex.app.base.newUIBaseFrament;
import com.torlarex.app.ui.main.IView;
import com.torlarex.app.ui.widget.PageEmptyTip;
import com.torlarex.app.ui.widget.SlideView;
import com.torlarex.app.ui.widget.refresh.CustomFooter;
import com.torlarex.app.ui.widget.refresh.CustomHeader;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.event.PrizeOrPunishEvent;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.AnimationUtil;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.PermissionsCheckerUtil;
import com.torlarex.base_lib.utils.SpannableStringUtils;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomePagePlus extends newUIBaseFrament implements View.OnClickListener, IView {

    ImageView jumpPriceStandard;
    ImageView jumpPrize;
    TextView tvState;
    SlideView svState;
    RelativeLayout topPanel;
    PageEmptyTip tvEmpty;
    RecyclerView listView;
    SmartRefreshLayout refreshLayout;
    private HomePagePresenter presenter;
    private NewHomeAdapter adapter;
    private NormalDialog punishDialog;
    private boolean isFirst;
    private OrderChangeSession session;
    /**
     * Last known working state; it gates the location check on resume and inside the GPS observer.
     */
    private boolean isWorking;
    /**
     * Cached slide offset of the prize icon; 0 means it has not been computed yet.
     */
    private int translateX = 0;
    private LocationManager mLocationManager;
    /**
     * True after a plain initial load, false after a user-driven refresh; it chooses the mode flag
     * passed on load-more.
     */
    private boolean isOrderFlush = true;
    private HomeLocationTipHead tipHead;
    private static final String TAG = "HomePagePlus";
    private TextView tvNoLocationPermission;
    /**
     * Must be called before onCreateView, which reads session.getWaiting() to fill the adapter.
     */
    public void setSourceList(OrderChangeSession session) {
        this.session = session;
    }

    @Override
    public View initView() {
        return View.inflate(activity, R.layout.new_fragment_home1, null);
    }

    @Override
    public void reEntry() {
        super.reEntry();
        // Empties the adapter's current list, then reloads from the first page through
        // onFirstLoadData.
        if (adapter != null) {
            List<Order> data = adapter.getData();
            if (data.size() != 0)
                data.clear();
        }
        onFirstLoadData();
    }

    @Override
    protected void onFirstLoadData() {
        super.onFirstLoadData();
        if (presenter != null) {
            presenter.runWaitingListGet(true, 0);
            // Marks the list as loaded by a plain load, so later load-more calls pass mode 0.
            isOrderFlush = true;
        }

    }

    @Override
    protected void onResumeData() {
        super.onResumeData();
        // REVERT is a shared one-shot signal: 1 means a punishment arrived and 2 a release. With 0
        // and a punishment on record, user info is fetched to bring the state up to date.
        if (PrizeOrPunishEvent.REVERT == 1) {
            // 处罚方法
            inPunish();
        } else if (PrizeOrPunishEvent.REVERT == 2) {
            // 解罚方法
            releasePunish();
        } else if (AccountManager.getUser().getHasPunishment() && PrizeOrPunishEvent.REVERT == 0) {
            // 非推送方式收到处罚
            if (presenter != null) {
                presenter.getUserInfo();
            }
        }

        showPrizeTag( false);
        notifyDataSetChanged();
        // Reset after handling so the same signal is acted on only once.
        PrizeOrPunishEvent.REVERT = 0;
        if (isWorking){// 如果是工作状态，检查一下权限
            checkEnableLocation();
        }
    }

    /**
     * Permission wins over GPS. With the permission missing, the permission tip shows even if GPS
     * is also off. With permission granted and GPS off, the GPS tip shows, and with both fine the
     * tip is hidden. For example b=false with GPS off leads to switchNoLocationService.
     */
    private void checkEnableLocation() {
        PermissionsCheckerUtil checkerUtil = new PermissionsCheckerUtil(activity);
        boolean b = checkerUtil.lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (b || !LocationUtil.isOpenGps()){
            tvNoLocationPermission.setVisibility(View.VISIBLE);
            if (!b && !LocationUtil.isOpenGps()){
                switchNoLocationService();
            }else if (b){
                switchNoPermission();
            }
        }else {
            tvNoLocationPermission.setVisibility(View.GONE);
        }
    }

    private boolean isFirstLl = true;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvNoLocationPermission = view.findViewById(R.id.tvNoLocationPermission);
        // The tip text carries a ClickableSpan, so LinkMovementMethod is needed for its taps to
        // fire.
        tvNoLocationPermission.setMovementMethod(LinkMovementMethod.getInstance());
        tvState = view.findViewById(R.id.tvState);
        svState = view.findViewById(R.id.svState);
        topPanel = view.findViewById(R.id.topPanel);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        jumpPriceStandard = (ImageView) view.findViewById(R.id.jumpPriceStandard);
        jumpPrize = (ImageView) view.findViewById(R.id.img_prize);
        presenter = new HomePagePresenter(this);
        refreshLayout.setRefreshHeader(new CustomHeader(activity));
        refreshLayout.setRefreshFooter(new CustomFooter(activity));
        jumpPrize.setOnClickListener(this);
        svState.setOnClickListener(this);
        jumpPriceStandard.setOnClickListener(this);
        adapter = new NewHomeAdapter(activity);
        // The adapter is handed the session's waiting list; setData edits that list and then
        // notifies the adapter.
        adapter.setData(session.getWaiting());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        tvEmpty.requestDisallowInterceptTouchEvent(true);
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view acts like pull-to-refresh: mode 1 from offset 0, and
                // later load-more calls will also use mode 1.
                isOrderFlush = false;
                presenter.runWaitingListGet(true, 1, 0);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isOrderFlush = false;
                presenter.runWaitingListGet(true, 1, 0);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page at an offset equal to the number of waiting
                // orders held, so 20 held gives offset 20; the mode follows isOrderFlush.
                if (session != null && session.getWaiting() != null)
                presenter.runWaitingListGet(false, isOrderFlush?0:1, session.getWaiting().size());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Working state is set from the stored user status before the first load, so the header
        // and list visibility match straight away.
        if (session != null)
            updateWorkingState(AccountManager.getUser().getStatus() == 2);
        if (presenter != null) {
            presenter.runWaitingListGet(true, 0);
            isOrderFlush = true;
        }
        // Read by the GPS observer to tell whether the GPS provider is enabled; cleared in
        // onDetach.
        mLocationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Watches the location providers setting so the tip updates when the user toggles GPS; it
        // is unregistered in onDetach.
        if (activity != null)
        activity.getApplicationContext().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.System.LOCATION_PROVIDERS_ALLOWED), false,
                mGpsMonitor);

    }

    @Override
    public void onDetach() {
        activity.getApplicationContext().getContentResolver().unregisterContentObserver(mGpsMonitor);
        mLocationManager = null;
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jumpPriceStandard:
                ListnerFactory.gotoPlatformPrice(activity);
                break;
            case R.id.img_prize:
                showPrizeTag( true);
                break;
            case R.id.svState:
                // A punished user cannot change state; the switch shows the suspension dialog
                // instead.
                if (!AccountManager.getUser().getHasPunishment())
                    presenter.changeAvailableState();
                else
                    showPunishDialog();
                break;
        }
    }

    /**
     * The dialog is built once and reused, and the isShow check stops a second tap from reopening
     * it while it is visible.
     */
    private void showPunishDialog() {
        if (punishDialog == null) {
            punishDialog = new NormalDialog(getActivity()).builder();
        }
        if (!punishDialog.isShow()) {
            punishDialog
                    .setTitle("提示")
                    .setMsg("您处于暂停派单期间，无法进行接单。")
                    .setPositiveButtonColor(ContextCompat.getColor(getActivity(), R.color.orange))
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    /**
     * With has set, the prize icon slides part way across; otherwise it slides back to 0 and the
     * cached offset is cleared. The runnable opens the prize screen after the animation, and only
     * when clicked is true.
     */
    public void hasPrizeActivities(boolean has, final Boolean clicked) {
        if (jumpPrize == null)
            return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (clicked)
                    ListnerFactory.gotoPrizeActivity(getActivity());
            }
        };
        if (has) {
            if (translateX == 0)
                translateX = (jumpPrize.getLeft() - jumpPrize.getRight()) + 10;
            AnimationUtil.translateX(jumpPrize, translateX / 2, runnable);
        } else {
            AnimationUtil.translateX(jumpPrize, 0, runnable);
            translateX = 0;
        }
    }

    @Override
    public void onResume() {
        // Analytics page timing pairs this start call with the end call in onPause.
        MobclickAgent.onPageStart("HomePagePlus");
        super.onResume();
        onResumeData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomePagePlus");
    }

    /**
     * While the user is punished the incoming list is ignored and the punish layout stays. A
     * refresh replaces the waiting list; otherwise new orders are appended after dropping any
     * whose id is already held. For example held [A,B] with incoming [B,C] removes B from the
     * incoming list, giving [A,B,C] with the held B kept.
     */
    public void setData(List<Order> formList, boolean isWorking, boolean isRefresh) {

        if (AccountManager.getUser().getHasPunishment()) {
            refreshLayout.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            updateWorkingState(false);
        } else {
            ArrayList<Order> waittingList = session.getWaiting();
            if (isRefresh) {
                waittingList.clear();
                waittingList.addAll(formList);
            } else {
                Order sameOrder = null;
                for (Order order: waittingList){
                    boolean hasSame = false;
                    for (Order newOrder : formList){
                        if (order.getId().equals(newOrder.getId())){
                            hasSame = true;
                            sameOrder = newOrder;
                            break;
                        }
                    }
                    if (hasSame && sameOrder != null) {
                        // This modifies the list passed in; updateList passes its own filtered
                        // list built for this call.
                        formList.remove(sameOrder);
                    }
                }
                waittingList.addAll(formList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the empty state and the working state from the session and the stored user, then
     * refreshes the adapter. It returns early when the fragment is not attached, because getString
     * and the views need it.
     */
    public void notifyDataSetChanged() {
        if (!isAdded())
            return;

        boolean isEmptyList;
        if (session.getWaiting().size() == 0)
            isEmptyList = true;
        else
            isEmptyList = false;

        boolean b = AccountManager.getUser().getStatus() == 2;
        updateWorkingState(b);
        updateVisible(b, 0, isEmptyList);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void isEmptyList(boolean b) {
        // Leaves visibility alone while punished, because updateWorkingState sets the punish
        // layout in that case.
        if (!AccountManager.getUser().getHasPunishment()) {
            if (refreshLayout != null)
                refreshLayout.setVisibility(b ? View.GONE : View.VISIBLE);
            if (tvEmpty != null)
                tvEmpty.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }


    private void setEmptyTip(String string1, String string2) {
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void inPunish() {
        presenter.getUserInfo();
    }

    @Override
    public void releasePunish() {
        int status = AccountManager.getUser().getStatus();
        boolean b = status == 2;
        updateWorkingState(b);
        // Restores the list or empty view only in the working state and only when adapter data
        // exists, choosing by whether that data is empty.
        if (status == 2 && adapter != null && adapter.getData() != null) {
            if (adapter.getData().size() == 0)
                isEmptyList(true);
            else
                isEmptyList(false);
        }
    }
    @Override
    public void showPrizeTag(boolean clicked) {
        super.showPrizeTag(clicked);
        // HASPRIZE is a shared flag, and 1 slides the prize icon into view.
        if (PrizeOrPunishEvent.HASPRIZE == 1) {
            hasPrizeActivities(true, clicked);
        } else {
            hasPrizeActivities(false, clicked);
        }
    }

    @Override
    public void backToFront() {
        super.backToFront();
        if (PrizeOrPunishEvent.HASPRIZE == 1) {
            hasPrizeActivities(true, false);
        } else
            hasPrizeActivities(false, false);
    }

    @Override
    public void onPullDownRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPullUpRefreshComplete() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void doRefreshing() {
    }

    @Override
    public void setNoMoreData(boolean b) {
        if (AccountManager.getUser().getHasPunishment())
            return;

        // True means more pages can load and clears the no-more state; false marks the footer as
        // finished.
        if (b)
            refreshLayout.resetNoMoreData();
        else
            refreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void updateWorkingState(boolean isWorking) {
        this.isWorking = isWorking;
        if (isWorking){
            checkEnableLocation();
        }else {
            tvNoLocationPermission.setVisibility(View.GONE);
        }
        if (isViewCreated) {
            if (!AccountManager.getUser().getHasPunishment()) {
                if (isWorking) {
                    tvState.setText(getString(R.string.state_work));
                    svState.updateState(true);
                    refreshLayout.setVisibility(View.VISIBLE);
                    tvEmpty.showSearchOrder();
                } else {
                    tvState.setText(getString(R.string.state_rest));
                    svState.updateState(false);
                    refreshLayout.setVisibility(View.GONE);
                    tvEmpty.showStopOrder();
                }
            } else {
                tvState.setText(getString(R.string.state_punishing));
                svState.updateState(false);
                refreshLayout.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.showPunish(String.format("将于 %s 解除处罚", AccountManager.getUser().getPunishmentEndtime()));
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        notifyDataSetChanged();
    }

    @Override
    public void updateList(boolean isWorking, List<Order> list, boolean isRefresh, int total) {
        this.isWorking = isWorking;
        if (isWorking){
            checkEnableLocation();
        }else {
            tvNoLocationPermission.setVisibility(View.GONE);
        }
        // Before merging, each order gets its distance from the last known coordinates, then is
        // filtered.
        LocationUtil.getInstance();
        List<Order> listTemp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Order order = list.get(i);
            order.setDistance(new LatLng(LocationUtil.currentLatitude, LocationUtil.currentLongitude));
            // Appointment orders of type 1 whose remaining seconds have gone negative are dropped.
            if (order.getAppointType() == 1 && order.getRemainSecond() < 0)
                continue;
            // Working keeps all other orders, while resting keeps only type 1. In both cases an
            // order whose fettler id matches the user's id is left out.
            if (isWorking || !isWorking && order.getAppointType() == 1) {
                if (order.getFettlerId() != AccountManager.getUser().getId()) {
                    listTemp.add(order);
                }
            }
        }
        setData(listTemp, isWorking, isRefresh);
    }

    private void updateVisible(boolean isWorking, int count, boolean isEmptyList) {
        // When the list is empty the empty view is shown, and the hint pair is picked by working
        // state.
        if (!isEmptyList) {
            isEmptyList(false);
        } else {
            isEmptyList(true);
            String string1;
            String string2;
            if (isWorking) {
                string1 = getString(R.string.hint_waiting_no_order_1);
                string2 = getString(R.string.hint_waiting_no_order_2);
            } else {
                string1 = getString(R.string.hint_rest_no_order_1);
                string2 = getString(R.string.hint_rest_no_order_2);
            }
            setEmptyTip(string1, string2);
        }
    }

    // Refreshes the location tip when the GPS setting changes
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        // The observer was created without a handler, so onChange can arrive off the main thread.
        // Provider state and permission are read here, and the views are updated on the UI thread.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (isWorking&& activity != null) {
                final boolean enabled = mLocationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                Log.d(TAG, "onChange: "+enabled);
                final PermissionsCheckerUtil checkerUtil = new PermissionsCheckerUtil(activity);
                final boolean b = checkerUtil.lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached between the setting change and this
                        // runnable running.
                        if (!isViewCreated|| !isAdded())
                            return;
                        if (tvNoLocationPermission != null){
                            // Same precedence as checkEnableLocation, but GPS state comes from
                            // LocationManager here.
                            if (b || !enabled) {
                                tvNoLocationPermission.setVisibility(View.VISIBLE);
                                if (!b && !enabled){
                                    switchNoLocationService();
                                }else if (b){
                                    switchNoPermission();
                                }
                            }else {
                                tvNoLocationPermission.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Writes the permission tip on the fragment's own tip line, using activity as the context; the
     * span opens this app's details page in system settings.
     */
    public void switchNoPermission(){
        tvNoLocationPermission.setText(SpannableStringUtils
                .getBuilder("无法获取您的实时位置，这将影响您的派单\n优先级")
                .append("前往打开")
                .setForegroundColor(ContextCompat.getColor(activity, R.color.yellow_two))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(activity, R.color.yellow_two));
                        ds.setUnderlineText(false);
                    }
                }).create());
    }

    /**
     * Writes the GPS tip; the span opens the system location source settings with NEW_TASK set on
     * the intent.
     */
    public void switchNoLocationService(){
        tvNoLocationPermission.setText(SpannableStringUtils
                .getBuilder("您没有打开GPS，这将影响您的派单优先级\n")
                .append("前往打开")
                .setForegroundColor(ContextCompat.getColor(activity, R.color.yellow_two))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(activity, R.color.yellow_two));
                        ds.setUnderlineText(false);
                    }
                }).create());

    }

}
