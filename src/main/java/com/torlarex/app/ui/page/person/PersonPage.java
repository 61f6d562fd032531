/*
 * Shows the signed-in user's profile screen: header stats, a list of action rows, and a title that
 * fades in as the page scrolls. initView inflates the layout, wires the click handlers and paints
 * the cached account through updateUI. onFirstLoadData or reEntry then creates a PersonPresenter,
 * which fetches fresh user data and calls back into updateUI, showLoading, stopLoading and
 * onPullDownRefreshComplete. The rows are built once, while their container is empty, and later
 * calls only update their tips, matched by title text. Results from the detail screens trigger
 * another fetch, and the avatar flow chains an image picker, a cropper and an upload.
 */
package com.torlarex.app.ui.page.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.base.newUIBaseFrament;
import com.torlarex.app.ui.about.AboutActivity;
import com.torlarex.app.ui.array.ShowArrayActivity;
import com.torlarex.app.ui.bill.MyBillActivity;
import com.torlarex.app.ui.growproject.GrowProjectActivity;
import com.torlarex.app.ui.history.HistoryFormActivity;
import com.torlarex.app.ui.imgchoose.ImgChooseActivity;
import com.torlarex.app.ui.imgcrop.ImgCropActivity;
import com.torlarex.app.ui.personinfo.personInfoActivity;
import com.torlarex.app.ui.resident.ResidentShowActivity;
import com.torlarex.app.ui.servicepoints.MySp.ServicePointsActivity;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.ui.widget.EnableListenerScrollView;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.NewUiPersonCenterUserCard;
import com.torlarex.app.ui.widget.refresh.CustomHeader;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.event.PrizeOrPunishEvent;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.update.CheckUpdateCallback;
import com.torlarex.base_lib.update.UpdateManager;
import com.torlarex.base_lib.update.Version;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PersonPage extends newUIBaseFrament implements View.OnClickListener ,PersonIView {

    private final static String TAG = "PersonPage";

    private PersonPresenter presenter;
    /**
     * Selectors for getArray; the only row in this page that calls getArray passes TYPE_MAJOR.
     */
    private final int TYPE_MAJOR = 101;
    private final int TYPE_ADDRESS = 102;
    private final int TYPE_ZONE = 103;
    private boolean hasNewVersion = false;

    private NewUiPersonCenterUserCard userCard;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout profileLayout;

    private ImageView personHeader;
    private TextView personName;
    private TextView personCompany;
    private TextView personSp;
    private TextView personIncome;
    private TextView personInfo;
    private TextView personOrdernum;
    private LinearLayout ll_sp;
    private LinearLayout ll_income;
    private LinearLayout ll_ordernum;
    private View view_sep;
    /**
     * Title TextView returned by the action bar builder; it starts fully transparent and its alpha
     * follows the scroll offset.
     */
    private TextView titleText;

    @Override
    public View initView() {
        View view = View.inflate(activity, R.layout.new_activity_person_fettler, null);

        EnableListenerScrollView scrollview = view.findViewById(R.id.sv_scroll);
        scrollview.setOnScrollChangeListener(new EnableListenerScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(EnableListenerScrollView v, int l, int t, int oldl, int oldt) {
                Log.d(TAG, "onScrollChanged:  l="+l+" t="+t+" oldl="+oldl+" oldt="+oldt);
                // Alpha is the vertical offset divided by 70, so t=35 gives 0.5 and t=70 gives
                // full opacity. titleText is assigned further down, but this callback only fires
                // once the user scrolls, by which time initView has finished.
                titleText.setAlpha(t/70f);
            }
        });

        profileLayout = (LinearLayout) view.findViewById(R.id.profileLayout);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new CustomHeader(activity));
        // A pull asks the presenter to refetch. The presenter is null until onFirstLoadData or
        // reEntry runs, so a pull before that does nothing; onPullDownRefreshComplete stops the
        // spinner.
        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        if (presenter != null) {
                            presenter.getUserInfo();
                        }
                    }
                }
        );

        userCard = (NewUiPersonCenterUserCard)view.findViewById(R.id.uc_user_card);
        userCard.setVisibility(View.GONE);

        //  头像等
        personHeader = (ImageView) view.findViewById(R.id.iv_person_head);
        personName = (TextView) view.findViewById(R.id.tv_person_name);
        personCompany = (TextView) view.findViewById(R.id.tv_person_company);
        personInfo = (TextView) view.findViewById(R.id.tv_person_info);
        personSp = (TextView) view.findViewById(R.id.tv_person_sp);
        personIncome = (TextView) view.findViewById(R.id.tv_person_income);
        personOrdernum = (TextView) view.findViewById(R.id.tv_person_ordernum);
        view_sep = view.findViewById(R.id.view_sep);
        ll_sp = (LinearLayout) view.findViewById(R.id.ll_sp);
        ll_income = (LinearLayout) view.findViewById(R.id.ll_income);
        ll_ordernum = (LinearLayout) view.findViewById(R.id.ll_ordernum);
        personHeader.setOnClickListener(this);
        ll_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至我的服务点界面
                Intent intent = new Intent(getActivity(), ServicePointsActivity.class);
                // onActivityResult refetches user info for codes 1051, 1052, 1054 and 1055
                // whatever the result code, so the header counts reflect changes made on these
                // screens.
                startActivityForResult(intent,1051);
            }
        });
        ll_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getContext(), MyBillActivity.class),1054);
            }
        });
        ll_ordernum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getContext(), HistoryFormActivity.class),1055);
            }
        });

        //  标题栏
        View abar = view.findViewById(R.id.actionbar);
        abar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
        // The builder chain ends by returning the title TextView, which is kept for the scroll
        // fade.
        titleText = ((KefuActionBar) abar)
                .showActionBarDivider(false)
                .setTitle("我的",Color.WHITE)
                .addLeftText("",ContextCompat.getColor(getContext(),R.color.black));

        TextView logout = (TextView) view.findViewById(R.id.logout);

        titleText.setAllCaps(false);
        titleText.setAlpha(0);
        logout.setOnClickListener(this);
        userCard.setOnClickListener(this);
        //初始化UI
        updateUI(AccountManager.getUser());
        return view;
    }

    @Override
    public void reEntry() {
        // reEntry can run before onFirstLoadData has created the presenter, so it creates one
        // lazily from the current account.
        if(null == presenter){
            presenter = new PersonPresenter(this, AccountManager.getUser());
        }
        presenter.getUserInfo();
        checkIsLatest();
    }

    @Override
    protected void onFirstLoadData() {
        super.onFirstLoadData();
        // Always replaces any presenter with one built from the account as it is now.
        presenter = new PersonPresenter(this, AccountManager.getUser());
        presenter.getUserInfo();
        checkIsLatest();
    }

    /**
     * Tip TextView of the latest row built with isVersion true. It is null until the rows exist,
     * so the update callback checks for null before writing to it.
     */
    private TextView versionHint;

    private void checkIsLatest() {
        // Only needtoUpdate acts; errors and the up-to-date case are ignored. If the check answers
        // before the rows exist, hasNewVersion is still set but no row shows the hint.
        UpdateManager.checkIsLatest(new CheckUpdateCallback() {
            @Override
            public void onError(String tip) {

            }

            @Override
            public void needtoUpdate(boolean isIgnored, List<Version> versionList) {
                hasNewVersion = true;
                if(versionHint != null){
                    versionHint.setText("有新版本");
                }

            }

            @Override
            public void dontNeedToUpdate(String tip) {

            }
        });
    }

    @Override
    public void onResume() {
        // The page start is recorded before super.onResume and the end after super.onPause, so the
        // tracked span brackets the time the page is visible.
        MobclickAgent.onPageStart(TAG); //统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Convenience overload that builds a row which is not the version row.
     */
    private DoCombine addProfileItem(boolean showDividerTop, int iconResource, String title, String hint, int hintColor, int marginTop, boolean showArrow, View.OnClickListener listener) {
        return addProfileItem(showDividerTop, iconResource, title, hint, hintColor, marginTop, showArrow, false, listener);
    }

    private DoCombine addProfileItem(boolean showDividerTop, int iconResource, String title, String hint, int hintColor, int marginTop, boolean showArrow, boolean isVersion, View.OnClickListener listener) {
        // Appends to the end of profileLayout, so the order of calls fixes the row order.
        // showPrizeTag depends on this, because it treats child 0 as the prize row.
        DoCombine item = CreateDoCombine(showDividerTop, iconResource, title, hint, hintColor, marginTop, showArrow, isVersion, listener);
        profileLayout.addView(item);
        return item;
    }

    @NonNull
    private DoCombine CreateDoCombine(boolean showDividerTop, int iconResource, String title, String hint, int hintColor, int marginTop, boolean showArrow, boolean isVersion, View.OnClickListener listener) {
        DoCombine item = new DoCombine(activity);
        item.setIcon(iconResource);
        item.showArrow(showArrow);
        item.showDivide(showDividerTop);
        item.showDivideBottom(true);
        item.setTitle(title);
        // A hintColor of -1 means keep the row's default tip color, and a null hint becomes an
        // empty string.
        if (hintColor != -1) {
            item.setTip(hint == null ? "" : hint, hintColor);
        } else {
            item.setTip(hint == null ? "" : hint);
        }
        item.setOnClickListener(listener);
        // marginTop is in dp and 0 keeps the default params. For example, 10 gives a top margin of
        // dip2px(10) pixels, which separates row groups.
        if (marginTop != 0) {
            item.setLayoutParams(getLayoutParams(0, DensityUtil.dip2px(marginTop), 0, 0));
        }
        // versionHint always points at the most recently built row created with isVersion true.
        // On the first build both " 共同成长计划" and "关于飞修" pass true, so whichever of them was built
        // last receives the "有新版本" text.
        if (isVersion) {
            versionHint = item.getTip();
        }
        return item;
    }

    private LinearLayout.LayoutParams getLayoutParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        return layoutParams;
    }

    @Override
    public void updateUI(final User user) {
        if (user != null) {
            // When the quality flag is false, the score block and its separator are hidden. When
            // it is true, they are shown and the score is filled in.
            if (user.getQualityFlag() == false) {
                ll_sp.setVisibility(View.GONE);
                view_sep.setVisibility(View.GONE);
            }else {
                ll_sp.setVisibility(View.VISIBLE);
                view_sep.setVisibility(View.VISIBLE);
                if (personSp != null) {
                    // Each stat is its value followed by a small green unit in HTML. For example,
                    // a history count of 12 renders "12" followed by a small "单". %d requires an
                    // integer count.
                    String sp = String.format(Locale.CHINESE, "%s%s",
                            user.getQualityScore(), "<font color=#6fb73f size=\"1\"><small>分</small></font>");
                    personSp.setText(Html.fromHtml(sp));
                }
            }

            if (personHeader != null) {
                ImageDisplayUtil.displayCircle(personHeader, user.getHead().getImageUrl());
            }
            if (personName != null) {
                personName.setText(user.getName());
            }
            if (personCompany != null) {
                personCompany.setText(user.getCompany().getName());
            }
            if (personOrdernum != null) {
                String content = String.format(Locale.CHINESE, "%d%s",
                        user.getHistoryCount(), "<font color=#6fb73f size=\"1\"><small>单</small></font>");
                personOrdernum.setText(Html.fromHtml(content));
            }
            if (personIncome != null) {
                String income = String.format(Locale.CHINESE, "%s%s",
                        user.getBillAmount(), "<font color=#6fb73f size=\"1\"><small>元</small></font>");
                personIncome.setText(Html.fromHtml(income));
            }
            // The listener is replaced on every call so the info screen receives the newest user
            // object. Request code 1052 triggers a refetch on return.
            personInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(getActivity(), personInfoActivity.class);
                    it.putExtra("user", user);
                    startActivityForResult(it, 1052);
                }
            });
            //个人中心
            int RecommendIndex = -1;
            int childCount = profileLayout.getChildCount();
            // A non-empty container means the rows already exist, so their tips are updated in
            // place and only the recommend row is reconciled.
            if(childCount != 0){
                for (int i = 0; i < childCount; i++) {
                    View item = profileLayout.getChildAt(i);
                    if(item instanceof  DoCombine){
                        DoCombine combine = (DoCombine)item;
                        // Rows are found by exact title text, so a title changed in the build
                        // branch below must be changed here too. The recommend title includes its
                        // leading space.
                        if("擅长品类".equals(combine.getTvTitle().getText())){
                            combine.setTip(user.getSpuList().size() + "个品类");
                        }else if("联系电话".equals(combine.getTvTitle().getText())){
                            combine.setTip(user.getPhone());
                        }else if("所属公司".equals(combine.getTvTitle().getText())){
                            combine.setTip(user.getCompany().getName());
                        }else if(" 共同成长计划".equals(combine.getTvTitle().getText())){
                            RecommendIndex = i;
                        }
                    }
                }
                //用户信息中"推荐返利项没有了，比如解除推荐关系时，"
                if(RecommendIndex >= 0 && user.getHasRecommend() == 0){
                    if(profileLayout != null){
                        profileLayout.removeViewAt(RecommendIndex);
                    }
                }else if(RecommendIndex == -1 && user.getHasRecommend() == 1){
                    // The inserted row passes isVersion false, so versionHint keeps pointing at
                    // the row it referenced before.
                    DoCombine item = CreateDoCombine(true, R.mipmap.new_icon_growup_together, " 共同成长计划", null, Color.RED, 0, true, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(getActivity(), GrowProjectActivity.class);
                            it.putExtra("recommenderUrl", user.getRecommenderUrl());
                            it.putExtra("recommenderShareUrl", user.getRecommenderShareUrl());
                            it.putExtra("wxOrginId", user.getWxOrginId());
                            it.putExtra("WxPage", user.getWxPage());
                            it.putExtra("WxImageUrl", user.getWxImageUrl());
                            startActivity(it);
                        }
                    });
                    if(profileLayout != null){
                        profileLayout.addView(item,1);
                    }
                }

            }else {
                profileLayout.removeAllViews();
                //添加有奖任务
                addProfileItem(false,R.mipmap.new_icon_data_prize,"有奖任务",null,-1,0,true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListnerFactory.gotoPrizeActivity(getActivity());
                    }
                });
                if (user.getHasRecommend() == 1) {
                    addProfileItem(true, R.mipmap.new_icon_growup_together, " 共同成长计划", null, Color.RED, 0, true, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(getActivity(), GrowProjectActivity.class);
                            it.putExtra("recommenderUrl", user.getRecommenderUrl());
                            it.putExtra("recommenderShareUrl", user.getRecommenderShareUrl());
                            it.putExtra("wxOrginId", user.getWxOrginId());
                            it.putExtra("WxPage", user.getWxPage());
                            it.putExtra("WxImageUrl", user.getWxImageUrl());
                            startActivity(it);
                        }
                    });
                }

                // The tip shows the category count; for example, 3 categories give "3个品类". The
                // in-place branch writes the same text.
                addProfileItem(true, R.mipmap.new_icon_data_skill, "擅长品类", user.getSpuList().size() + "个品类", -1, 10, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ShowArrayActivity.createIntent(getActivity(), getArray(TYPE_MAJOR), "擅长品类", "暂无擅长品类"));
                    }
                });
                addProfileItem(true, R.mipmap.new_icon_location, "工作位置", "", -1, 0, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ResidentShowActivity.createIntent(getActivity()));
                    }
                });
                addProfileItem(true, R.mipmap.new_icon_data_punishment, "处罚规则", null, -1, 10, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListnerFactory.gotoPunishRule(getActivity());
                    }
                });
                addProfileItem(true, R.mipmap.new_icon_data_about, "关于飞修", null, Color.RED, 0, true, true, new View.OnClickListener() {
                    private Random random;

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AboutActivity.class);
                        startActivity(intent);

                    }
                });
            }


        }

    }

    @Override
    public void showLoading(String msg) {
        // Loading calls are forwarded to the host, which is cast to ParentActivity.
        if (activity != null) {
            ((ParentActivity) activity).showLoading(msg);
        }
    }

    @Override
    public void stopLoading() {
        if (activity != null) {
            ((ParentActivity) activity).stopLoading();
        }
    }

    @Override
    public void onPullDownRefreshComplete() {
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }


    /**
     * 获取要展示的Array
     */
    private ArrayList<String> getArray(int type) {
        // Copies the chosen list from the presenter's current user into a new list for the caller.
        // A type matching no case yields an empty list.
        ArrayList<String> arrayList = new ArrayList<>();
        User user = presenter.getUser();
        switch (type) {
            case TYPE_ADDRESS:
                List<String> addressList = user.getAddressList();
                arrayList.addAll(addressList);
                break;
            case TYPE_MAJOR:
                List<String> majorList = user.getSpuList();
                arrayList.addAll(majorList);
                break;
            case TYPE_ZONE:
                List<String> zoneList = user.getZoneList();
                arrayList.addAll(zoneList);
                break;
        }
        return arrayList;
    }


    @Override
    public void onClick(View v) {
        // Handles the avatar and logout clicks; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_person_head:
                Intent it = new Intent(getActivity(), ImgChooseActivity.class);
                // The picker is limited to one image and closes itself after a choice; its result
                // comes back as 1005.
                it.putExtra("maxCount", 1);
                it.putExtra("title", "选择你的头像");
                it.putExtra("autoFinish", true);
                startActivityForResult(it, 1005);
                break;
            case R.id.logout:
                // Logs out only after the user confirms, then finishes the host activity.
                new NormalDialog(activity).builder()
                        .setTitle("提示").setMsg("您确定退出登录吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ListnerFactory.logout(getActivity());
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and crop results are handled only on RESULT_OK, while the refresh switch below
        // runs for any result code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1005:
                    List<String> ipathList = ImgChooseActivity.getResultPicList(data);
                    // An empty selection shows a toast and returns without opening the cropper.
                    if (ipathList.size() == 0) {
                        ToastUtil.showToast("你没有选择图片");
                        return;
                    }
                    BmpUtil.DefinationLevel defination = ImgChooseActivity.getResultDefinationLevel(data);
                    // Sends the first chosen path and the picker's definition level to the crop
                    // screen, whose result returns as 1011.
                    Intent intent = ImgCropActivity.createIntent(activity, true, defination, 1, 1, ipathList.get(0));
                    startActivityForResult(intent, 1011);
                    break;
                case 1011:
                    String headPath = ImgCropActivity.getResultPath(data);
                    // The upload runs only when the cropper returned a path.
                    if (headPath != null) {
                        presenter.runUploadHead(headPath);
                    }
                    break;
            }
        }
        // The four cases fall through to one shared refetch.
        switch (requestCode) {
            case 1051:
            case 1052:
            case 1054:
            case 1055:
                // 刷新用户信息
                if (presenter != null) {
                    presenter.getUserInfo();
                }
        }
    }

    @Override
    protected void onResumeData() {
        // On resume, the prize tag is refreshed first and then notifyDataChanged refetches the
        // user.
        showPrizeTag(false);
        notifyDataChanged();
    }

    public void hidePrizeTag(){
        if(profileLayout != null && profileLayout.getChildCount() > 0){
            // Assumes child 0 is the prize row, as the build order guarantees.
            DoCombine item = (DoCombine) profileLayout.getChildAt(0);
            item.setPrize(View.GONE,null);
        }
    }

    @Override
    public void showPrizeTag(boolean clear) {
        super.showPrizeTag(clear);
        // The shared HASPRIZE flag decides the tag. A value of 1 shows it with an action that
        // opens the prize screen, and any other value hides it.
        if(PrizeOrPunishEvent.HASPRIZE == 1) {
            if (profileLayout != null && profileLayout.getChildCount() > 0) {
                DoCombine item = (DoCombine) profileLayout.getChildAt(0);
                if(PrizeOrPunishEvent.HASPRIZE == 1){
                    item.setPrize(View.VISIBLE, new Runnable() {
                        @Override
                        public void run() {
                            ListnerFactory.gotoPrizeActivity(getActivity());
                        }
                    });

                }
            }
        }else {
            hidePrizeTag();
        }
    }

    @Override
    public void backToFront() {
        super.backToFront();
        // Coming back to the front repeats the resume steps: refresh the prize tag, then refetch.
        showPrizeTag(false);
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // The refetch is skipped while no presenter exists yet.
        if (presenter != null) {
            presenter.getUserInfo();
        }
    }
}
