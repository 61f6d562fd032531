/*
 * Shows a paginated, pull-to-refresh list of service-point records, with a score progress view fed
 * by the newest record. onCreate binds the views and wires the action bar, the refresh header and
 * footer, and their listeners. It then builds the adapter, the sticky decoration and SpPresenter,
 * but the first fetch waits until the window first gains focus. The presenter reports back through
 * SpIView: updateSp merges pages into mList and advances the begin offset, while the completion
 * and no-more-data callbacks drive the SmartRefreshLayout. Tapping a row opens SpDetailActivity,
 * and an OK result from it triggers a full reload through getNewSp(2).
 */
package com.torlarex.app.ui.servicepoints.MySp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.servicepoints.FettlerQualityHis;
import com.torlarex.app.ui.servicepoints.SpDetail.SpDetailActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.RecycleDecoration.PowerfulStickyDecoration;
import com.torlarex.app.ui.widget.RecycleDecoration.listener.PowerGroupListener;
import com.torlarex.app.ui.widget.refresh.CustomFooter;
import com.torlarex.app.ui.widget.refresh.CustomHeader;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.manager.AccountManager;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import flyn.Eyes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 服务分详情
 */

public class ServicePointsActivity extends ParentActivity implements SpIView{
    @BindView(R.id.actionbar_sp)
    KefuActionBar actionbar;
    @BindView(R.id.recycle_sp)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sp_increase)
    TextView spIncrease;
    @BindView(R.id.spv_sp)
    ServicePointProgress spProgress;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * spAdapter is built over mList, so updateSp changes that list in place and then notifies the
     * adapter instead of handing it a new list.
     */
    private SpAdapter spAdapter;
    private ArrayList<FettlerQualityHis> mList;
    private PowerfulStickyDecoration decoration;
    private SpPresenter presenter;
    //开始拉取的位置,每次加上已加载的条数
    private  int begin = 0;
    /**
     * Makes onWindowFocusChanged start the initial load only on the first focus gain; it is
     * flipped to false right after.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.parseColor("#6fb73f"));
        setContentView(R.layout.activity_service_points);
        // Binding has to run after setContentView and before initView, because initView and
        // initData use the bound view fields directly.
        ButterKnife.bind(this);
        initView();
        // initData creates the presenter, so a pull or load-more gesture that fires before this
        // point is ignored by the presenter null checks in initView's listeners.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        spAdapter = new SpAdapter(this, mList);
        recyclerView.setAdapter(spAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(OkGo.getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        initDecoration();
        // The decoration is attached only if initDecoration produced one; updateSp clears its
        // cache after every data change.
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(spAdapter);

        //设置点击监听
        spAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SpAdapter) {
                    //跳转服务分详情页面
                    if (mList != null && position < mList.size()) {
                        Intent intent = new Intent(getActivity(), SpDetailActivity.class);
                        FettlerQualityHis qualityHis = mList.get(position);
                        String id = qualityHis.getId();
                        if (id != null) {
                            intent.putExtra("sp_id", id);
                        }
                        // 1053 is the request code matched in onActivityResult, where a RESULT_OK
                        // return reloads the list.
                        startActivityForResult(intent, 1053);
                    }
                }
            }
        });

        if (presenter == null) {
            presenter =new SpPresenter(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            // A new intent reloads from offset 0 as a refresh, which replaces the current rows.
            presenter.getSpList( true, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // presenter already exists here, because initData runs in onCreate and the window gains
        // focus only after onCreate has finished.
        if(hasFocus && firstLoad){
            firstLoad = !firstLoad;
            presenter.getSpList( true, 0);
        }
    }

    /**
     * 悬浮日期条
     */
    private void initDecoration() {
        // Every group header is a freshly inflated decoration_service_points view, whatever the
        // position.
        PowerGroupListener mListener  = new PowerGroupListener() {
            @Override
            public View getGroupView(int position) {
                //自定义悬浮ItemHeaderView
                return getLayoutInflater().inflate(R.layout.decoration_service_points, null, false);
            }

            @Override
            public String getGroupName(int position) {
                return "";
            }
        };

        // The decoration keeps a strong reference to the listener and counts no header rows before
        // the list.
        decoration = PowerfulStickyDecoration.Builder.init(mListener)
                .setStrongReference(true)
                .setHeaderCount(0)
                .build();
    }

    /**
     * 初始化View.
     */
    private void initView() {
        actionbar.setBackgroundColor(ContextCompat.getColor(OkGo.getContext(), R.color.transparent));
        actionbar.setTitle("我的服务分", Color.WHITE);
        // The back button only finishes this activity.
        actionbar.showActionBarDivider(false)
                .backButton(new View.OnClickListener() {
                    public void onClick(View v) {
                        ServicePointsActivity.this.finish();
                    }
                }, R.mipmap.btn_mybill_back);

        /**
         *  提分步骤
         */
        spIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page through ListnerFactory.gotoWeb with a relative path.
                ListnerFactory.gotoWeb(getActivity(), "/mobile/#/service-points");
            }
        });

        refreshLayout.setRefreshHeader(new CustomHeader(this));
        refreshLayout.setRefreshFooter(new CustomFooter(this));

        //设置下拉刷新和上拉加载监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter != null){
                    presenter.getSpList( true, 0);
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (presenter != null){
                    presenter.getSpList( false, begin);
                }
            }
        });
    }

    @Override
    public void updateSp(List<FettlerQualityHis> list, boolean isRefresh) {
        // A null or empty result returns here, so mList, begin, the progress view and the adapter
        // all stay as they were, even on a refresh.
        if (list == null || list.size() == 0) {
            return;
        }

        if (mList == null) {
            mList = new ArrayList<>();
        }
        // A refresh drops the old rows and resets begin, so the offset counts again from the new
        // first page.
        if (isRefresh) {
            mList.clear();
            begin = 0;
        }

        mList.addAll(list);
        // The progress view always shows mList's first element, which is the first record of the
        // first page.
        updateScaleProgressView(mList.get(0));
        // Example: a refresh that returns 10 records sets begin to 10, and a following load-more
        // that returns 7 records sets it to 17.
        begin = begin+list.size();

        if (spAdapter != null) {
            spAdapter.notifyDataSetChanged();
        }
        if (decoration != null) {
            decoration.clearCache();
        }
    }

    @Override
    public void onPullDownRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * true puts the footer into its no-more-data state; false resets that state and also tells a
     * CustomFooter that loading is not finished.
     */
    @Override
    public void setNoMoreData(boolean noMore) {
        if (noMore) {

            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.resetNoMoreData();
            //设置 Footer 为 普通状态
           RefreshFooter refreshFooter = refreshLayout.getRefreshFooter();
            if (refreshFooter instanceof CustomFooter){
                ((CustomFooter)refreshFooter).setLoadmoreFinished(false);
            }
        }
    }

    /**
     *      更新服务分进度
     *      @param fettlerQualityHis 最新一条记录
     */
    private void updateScaleProgressView(FettlerQualityHis fettlerQualityHis){
        if (fettlerQualityHis == null){
            return;
        }

        //更新服务分
        int score = fettlerQualityHis.getQualityScore();
        // Writes the score as a plain decimal string into the user object returned by
        // AccountManager.getUser(); for example, 87 becomes "87".
        AccountManager.getUser().setQualityScore(String.format(Locale.CHINESE, "%d", score));

        //更新服务分进度
        if (spProgress != null) {
            // The progress view gets the numeric score together with the record's description and
            // priority.
            spProgress.updateView(score, fettlerQualityHis.getQualityScoreDesc(), fettlerQualityHis.getQualityScorePriority());
        }
    }

    /**
     *      获取新的数据
     */
    @Override
    protected void getNewSp(int action) {
        super.getNewSp(action);
        // Only action 2 reloads the list; any other action value goes to ParentActivity alone.
        if ( action == 2 && presenter != null){
            presenter.getSpList( true, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen that was started with request code 1053
        // reloads the list.
        if (requestCode == 1053 && resultCode == RESULT_OK){
            getNewSp(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the progress view's animation so that it does not outlive the activity.
        if (spProgress != null){
            spProgress.releaseAnimation();
        }
    }
}
