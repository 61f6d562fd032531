/*
 * Lists the colleagues not flagged as recommended for an order and assigns the order to the one
 * tapped. Unlike the recommended tab, it requests data from onFirstLoadData rather than
 * onViewCreated. The presenter's result arrives in updateUI, which keeps every fettler whose flag
 * is not 1. A successful assignment, reported through assignSuccess, closes the activity with
 * RESULT_OK.
 */
package com.torlarex.app.ui.choosecolleague.unrecommendfragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarex.app.ui.choose.CommonAdapter;
import com.torlarex.app.ui.choosecolleague.BaseRecommendFragment;
import com.torlarex.app.ui.choosecolleague.ColleagueBaseAdapter;
import com.torlarex.app.ui.choosecolleague.PkgAppointFettler;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.List;

public class UnrecommendFragment extends BaseRecommendFragment {
    @Override
    public ColleagueBaseAdapter getAdapter() {
        // Built once around the shared list. The click listener is set again on each call and
        // sends the tapped fettler's id, together with orderId, to assignAppoint.
        if (adapter == null) {
            adapter = new UnrecommendAdapter(getContext(), list, presenter);
        }
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<PkgAppointFettler>() {
            @Override
            public void onClick(@Nullable View view, @NonNull PkgAppointFettler pkgAppointFettler) {
                presenter.assignAppoint(orderId, pkgAppointFettler.getFettlerId());
            }
        });
        return adapter;
    }
    @Override
    protected void onFirstLoadData() {
        // The base hook runs first. orderId is only read here, so it stays unset until the first
        // load.
        super.onFirstLoadData();
        if (getArguments() != null) {
            orderId = getArguments().getString("ORDERID");
            if (StringUtil.isNotBlank(orderId)) {
                presenter.getAppointFettlerList(orderId,null);
            }
        }
    }


    @Override
    public void updateUI(List<PkgAppointFettler> fettlers, boolean isRefresh) {
        if (fettlers == null || list == null) {
            return;
        }
        if (isRefresh) {
            list.clear();//初始化加载的时候需要进行清空数据处理
        }
        for (PkgAppointFettler fettler : fettlers) {
            // Any flag other than 1 counts; for example, flags 0, 1, 2 keep the first and third
            // entries.
            if (fettler.getInRecommend() != 1) {//非推荐状态数据加入
                list.add(fettler);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void assignSuccess() {
        // Ignores the callback once the fragment is detached, so finish is only called on a live
        // activity.
        if (getActivity() != null && isAdded()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }
}
