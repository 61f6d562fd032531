/*
 * Builds a settings-style screen of tappable rows: customer service chat, the user agreement web
 * page, and the version number, which opens the update check. onCreate binds the action bar and
 * the row container, then initData fills the container. It does this through addProfileItem, which
 * builds each DoCombine row with CreateDoCombine and appends the rows in call order. Page start
 * and end are reported to Umeng analytics from onResume and onPause. When an APK download
 * finishes, onDownloadApkCompleteEvent hands the file to UpdateManager, but only when
 * UpdateManager.supportO returns true.
 */
package com.torlarex.app.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.event.DownloadApkCompleteEvent;
import com.torlarex.base_lib.update.UpdateManager;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于页面
 */
public class AboutActivity extends ParentActivity {
    private ActionBarLayout actionbar;
    private LinearLayout ll_about;

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same page name, so each visit is recorded as
        // one bounded page view.
        MobclickAgent.onPageStart("AboutActivity"); // 统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initData();

    }

    private void initData() {
        // Clearing first means that calling initData again rebuilds the three rows instead of
        // appending duplicates after the existing ones.
        ll_about.removeAllViews();
        addProfileItem(false, 0, "在线客服", null, -1, 0, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HxConfig.gotoKefu(AboutActivity.this);

            }
        });

        addProfileItem(false, 0, "用户协议", null, -1, 0, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListnerFactory.gotoWeb(getActivity(), ListnerFactory.JUMP_JS_USER_PROTOCOL);
            }
        });

        // The version name is shown as the row's tip text, and a hintColor of -1 keeps setTip's
        // default color. Tapping the row runs the update check with false as its second argument.
        addProfileItem(false, 0, "版本号", AppConfig.getInstance().getVersionName(), -1, 0, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListnerFactory.jumpUpdate(getActivity(), false);
            }
        });

    }

    private void initView() {

        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        actionbar.addBackButton(this);
        actionbar.setTittle("关于飞修");

        ll_about = (LinearLayout) findViewById(R.id.ll_about);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code of 1555 is routed into the same handler as the EventBus event, using a
        // newly created event object.
        if (requestCode == 1555) {
//            安装完成事件
            onDownloadApkCompleteEvent(new DownloadApkCompleteEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadApkCompleteEvent(DownloadApkCompleteEvent event) {
        // Installation is attempted only when supportO allows it. Any exception thrown while
        // installing is caught and ignored, so the screen stays open either way.
        if (UpdateManager.supportO(this)) {
            try {
                UpdateManager.installLocalApk(AboutActivity.this, new File(event.getFilePath()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Overload that fixes isVersion to false; all three rows in initData go through this one.
     */
    private DoCombine addProfileItem(boolean showDividerTop, int iconResource, String title, String hint, int hintColor, int marginTop, boolean showArrow, View.OnClickListener listener) {
        return addProfileItem(showDividerTop, iconResource, title, hint, hintColor, marginTop, showArrow, false, listener);
    }


    private DoCombine addProfileItem(boolean showDividerTop, int iconResource, String title, String hint, int hintColor, int marginTop, boolean showArrow, boolean isVersion, View.OnClickListener listener) {
        DoCombine item = CreateDoCombine(showDividerTop, iconResource, title, hint, hintColor, marginTop, showArrow, isVersion, listener);
        ll_about.addView(item);
        return item;
    }

    /**
     * A null hint becomes an empty string, so a tip is always set. A hintColor of -1 means "keep
     * the default tip color", and any other value is passed on. marginTop is given in dp and
     * converted to pixels; for example, 0 stays 0 px for every row here.
     */
    @NonNull
    private DoCombine CreateDoCombine(boolean showDividerTop, int iconResource, String title, String hint, int hintColor, int marginTop, boolean showArrow, boolean isVersion, View.OnClickListener listener) {
        DoCombine item = new DoCombine(this);
        item.setIcon(iconResource);
        item.showArrow(showArrow);
        item.showDivide(showDividerTop);
        item.showDivideBottom(true);
        item.setTitle(title);
        if (hint == null) hint = "";
        if (hintColor != -1) {
            item.setTip(hint, hintColor);
        } else {
            item.setTip(hint);
        }

        item.setOnClickListener(listener);
        item.setLayoutParams(getLayoutParams(0, DensityUtil.dip2px(marginTop), 0, 0));
        return item;
    }

    /**
     * Every row is full width and a fixed 50 dp tall. The margins passed in are already in pixels.
     */
    private LinearLayout.LayoutParams getLayoutParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50));
        layoutParams.setMargins(left, top, right, bottom);
        return layoutParams;
    }
}
