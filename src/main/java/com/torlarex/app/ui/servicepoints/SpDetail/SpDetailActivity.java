/*
 * Shows the detail of a service score: onCreate binds the views, fills in placeholder scores,
 * builds the list and then asks SpDetailPresenter to load the record named by the "sp_id" intent
 * extra. When the request succeeds, the presenter calls updateSpDetail. That call repaints the
 * header according to the sign of the score and refills mlist with every increase operation ahead
 * of every decrease operation. The adapter and the sticky decoration both read that same mlist
 * instance, so it must be refilled in place and the decoration cache cleared after each refill.
 */
package com.torlarex.app.ui.servicepoints.SpDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.servicepoints.FettlerOperate;
import com.torlarex.app.ui.servicepoints.FettlerQualityHis;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.RecycleDecoration.PowerfulStickyDecoration;
import com.torlarex.app.ui.widget.RecycleDecoration.listener.PowerGroupListener;
import com.lzy.okgo.OkGo;

import flyn.Eyes;

import java.util.ArrayList;
import java.util.Locale;

public class SpDetailActivity extends ParentActivity implements SpDetailIView {
    @BindView(R.id.actionbar_sp_detail)
    KefuActionBar actionbar;

    @BindView(R.id.ll_sp_detail)
    LinearLayout llSpDetail;

    @BindView(R.id.recycle_sp_detail)
    RecyclerView recyclerView;

    @BindView(R.id.tv_sp_pre)
    TextView tvSpPre;

    @BindView(R.id.tv_sp_pre_desc)
    TextView tvSpPreDesc;

    @BindView(R.id.tv_sp_current)
    TextView tvSpCurrent;

    @BindView(R.id.tv_sp_current_desc)
    TextView tvSpCurrentDesc;

    @BindView(R.id.tv_sp_detail_tips)
    TextView tvTips;

    /**
     * This is the exact list handed to SpDetailAdapter, so updateSpDetail clears and refills it
     * rather than assigning a new list.
     */
    private ArrayList<FettlerOperate> mlist;


    private SpDetailAdapter adapter;
    private PowerfulStickyDecoration decoration;
    private SpDetailPresenter presenter;
    /**
     * Offset between adapter positions and mlist indices used by the decoration. It is read once
     * when the decoration is built, so changing it later has no effect on that decoration.
     */
    private int headerCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because the binding searches the
        // window's view tree. initView must run before initData so every bound field is set and
        // shows defaults before any response can arrive.
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.parseColor("#6fb73f"));
        setContentView(R.layout.activity_sp_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initData() {
        // The adapter has to exist before the request starts, because updateSpDetail calls
        // adapter.notifyDataSetChanged.
        initRecycle();
        if (presenter == null) {
            presenter = new SpDetailPresenter(this);
        }
        if (getIntent() != null) {
            // If the extra is missing, the id is null and is passed on unchanged.
            String id = getIntent().getStringExtra("sp_id");
            presenter.getSpDetail(id);
        }
    }

    private void initView() {
        llSpDetail.setBackgroundResource(R.drawable.bg_sp_gradient_green);

        tvSpPre.setText("0");
        // Until data arrives, both score descriptions show the serviceQuality string formatted
        // with "XX", and both scores show "0".
        String serviceQuality = String.format(getString(R.string.serviceQuality), "XX");
        tvSpPreDesc.setText(serviceQuality);

        tvSpCurrent.setText("0");
        tvSpCurrentDesc.setText(serviceQuality);

        actionbar.setBackgroundColor(ContextCompat.getColor(OkGo.getContext(), R.color.transparent));
        actionbar.setTitle("服务分详情", -1);
        actionbar.showActionBarDivider(false).backButton(new View.OnClickListener() {
            public void onClick(View v) {
                SpDetailActivity.this.finish();
            }
        }, R.mipmap.btn_mybill_back);
    }

    private void initRecycle() {
        mlist = new ArrayList<>();
        adapter = new SpDetailAdapter(this, mlist);

        LinearLayoutManager manager = new LinearLayoutManager(OkGo.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // initDecoration assigns the decoration field, so it must run before the null check and
        // before the adapter is attached.
        initDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
    }

    private void initDecoration() {
        PowerGroupListener listener = new PowerGroupListener() {
            public View getGroupView(int pos) {
                View view = null;
                // A view is built only for positions that map into mlist. For example, with
                // headerCount 0 and three items, positions 0 to 2 get a group view and position 3
                // gets null.
                if (mlist != null && pos - headerCount < mlist.size() && pos - headerCount >= 0) {
                    view = getLayoutInflater().inflate(R.layout.decoration_sp_detail, null, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_sp_detail_dec);
                    // Only in-range positions reach this point, so the group name here is always
                    // "+" or "-". Any name other than "+" gets the decrease label.
                    if ("+".equals(getGroupName(pos))) {
                        tv.setText("加分操作");
                    } else {
                        tv.setText("减分操作");
                    }
                }
                return view;
            }

            public String getGroupName(int pos) {
                // Consecutive items that share a name form one sticky group. The
                // increase-then-decrease order from updateSpDetail is what yields at most one "+"
                // block followed by one "-" block.
                return mlist != null && pos - headerCount < mlist.size() && pos - headerCount >= 0 ? ((FettlerOperate) mlist.get(pos - headerCount)).isIncrease() ? "+" : "-" : null;
            }
        };
        decoration = PowerfulStickyDecoration.Builder.init(listener).setStrongReference(true).setHeaderCount(headerCount).build();
    }

    @Override
    public void updateSpDetail(FettlerQualityHis fettlerQualityHis) {
        // A null record is ignored. The header is repainted even when the operation list is null
        // or empty, but in that case the previous rows stay on screen.
        if (fettlerQualityHis != null) {
            ArrayList<FettlerOperate> list = fettlerQualityHis.getOperateList();
            updateScore(fettlerQualityHis);
            if (list != null && list.size() != 0) {
                if (mlist == null) {
                    mlist = new ArrayList<>();
                }

                mlist.clear();

                // This is a stable split, so order within each sign is kept. For example, [+a, -b,
                // +c] becomes [+a, +c, -b].
                ArrayList<FettlerOperate> increaseList = new ArrayList<>();
                ArrayList<FettlerOperate> reduceList = new ArrayList<>();
                for (FettlerOperate sp : list) {
                    if (sp.isIncrease()) {
                        increaseList.add(sp);
                    } else {
                        reduceList.add(sp);
                    }
                }
                mlist.addAll(increaseList);
                mlist.addAll(reduceList);
                // Group views cached for the old positions must be cleared after the data change,
                // or stale headers could be drawn for the new rows.
                adapter.notifyDataSetChanged();
                if (decoration != null) {
                    decoration.clearCache();
                }
            }
        }
    }


    private void updateScore(FettlerQualityHis fettlerQualityHis) {
        if (fettlerQualityHis != null) {
            // A score of zero counts as non-negative and gets the same status bar colour and
            // gradient as positive scores. Only a negative score switches both to the orange
            // variant.
            if (fettlerQualityHis.getScore() >= 0) {
                Eyes.setStatusBarLightMode(this, Color.parseColor("#6fb73f"));
                if (llSpDetail != null) {
                    llSpDetail.setBackgroundResource(R.drawable.bg_sp_gradient_green);
                }

            } else {
                Eyes.setStatusBarLightMode(this, Color.parseColor("#ff9800"));
                if (llSpDetail != null) {
                    llSpDetail.setBackgroundResource(R.drawable.bg_sp_gradient_orange);
                }
            }
            // These null checks matter because unbind sets every bound view to null, and the
            // network callback can still arrive after that.
            if (tvSpCurrent != null && tvSpPre != null) {
                // A fixed locale keeps %d formatting the same whatever the device locale is.
                tvSpPre.setText(String.format(Locale.CHINESE, "%d", fettlerQualityHis.getPreQualityScore()));
                tvSpCurrent.setText(String.format(Locale.CHINESE, "%d", fettlerQualityHis.getQualityScore()));
            }

            if (tvSpCurrentDesc != null && tvSpPreDesc != null) {
                tvSpPreDesc.setText(fettlerQualityHis.getPreQualityScoreDesc());
                tvSpCurrentDesc.setText(fettlerQualityHis.getQualityScoreDesc());
            }
            if (tvTips != null) {
                tvTips.setText(fettlerQualityHis.getQualityTip());
            }
        }
    }


    @Override
    protected void getNewSp(int flag) {
        super.getNewSp(flag);
        // Only flag 1 closes this screen, by calling finish(RESULT_OK). Every other flag is left to the
        // superclass handling alone.
        if (flag == 1) {
            finish(RESULT_OK);
        }
    }
}
