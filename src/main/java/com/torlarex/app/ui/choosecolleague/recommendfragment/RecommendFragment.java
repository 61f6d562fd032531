/*
 * Lists only colleagues flagged as recommended for one order and assigns the order to whichever
 * colleague is tapped. The order id comes from the "ORDERID" argument once the view exists. The
 * presenter fetches candidates and reports them to updateUI, which filters them into the list
 * shared with the adapter. A tap calls assignAppoint, and the success callback assignSuccess
 * closes the activity with RESULT_OK.
 */
package com.torlarex.app.ui.choosecolleague.recommendfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarex.app.ui.choose.CommonAdapter;
import com.torlarex.app.ui.choosecolleague.BaseRecommendFragment;
import com.torlarex.app.ui.choosecolleague.ColleagueBaseAdapter;
import com.torlarex.app.ui.choosecolleague.PkgAppointFettler;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.List;

/**
 * 列表点击派单后，需要接口返回成功后再关闭activity
 */

public class RecommendFragment extends BaseRecommendFragment {
    @Override
    public ColleagueBaseAdapter getAdapter() {
        // Created once around the same list object that updateUI mutates, so a refresh only needs
        // notifyDataSetChanged; the click listener is replaced on every call.
        if (adapter == null) {
            adapter = new RecommendAdapter(getContext(), list, presenter);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or a blank id nothing is requested and the list stays empty.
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
        // Without a refresh, matching entries are appended after the existing rows.
        if (isRefresh) {
            list.clear();
        }
        for (PkgAppointFettler fettler : fettlers) {
            // For example, a refresh whose flags are 1, 0, 1 leaves two rows; the rest are shown
            // by the non-recommended tab.
            if (fettler.getInRecommend() == 1) {//被推荐
                list.add(fettler);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void assignSuccess() {
        // Skips the callback if the fragment is already detached, when getActivity() would return
        // null.
        if (getActivity() != null && isAdded()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }
}
