/*
 * Adapter for the non-recommended tab. It adds no behaviour of its own and passes context, the
 * fragment's list and the presenter straight to ColleagueBaseAdapter.
 */
package com.torlarex.app.ui.choosecolleague.unrecommendfragment;

import android.content.Context;

import com.torlarex.app.ui.choosecolleague.ColleagueBaseAdapter;
import com.torlarex.app.ui.choosecolleague.ColleaguesPresenter;
import com.torlarex.app.ui.choosecolleague.PkgAppointFettler;

import java.util.List;

/**
 * 不需要再次实现父类视图初始化代码块
 */

public class UnrecommendAdapter extends ColleagueBaseAdapter {
    public UnrecommendAdapter(Context context, List<PkgAppointFettler> datalist, ColleaguesPresenter presenter) {
        super(context, datalist, presenter);
    }
}
