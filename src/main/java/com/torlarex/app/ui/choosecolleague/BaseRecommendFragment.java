/*
 * Builds each colleague-list page as a plain vertical RecyclerView and creates its presenter with
 * the page as the view. initView creates the presenter before asking for the adapter, so
 * getAdapter implementations can use it. When data is fetched is left to the subclass.
 */
package com.torlarex.app.ui.choosecolleague;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlarex.app.base.newUIBaseFrament;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择师傅界面两个页面(推荐、非推荐)的父类：一个师傅列表，子类给出适配器并决定何时加载。
 */
public abstract class BaseRecommendFragment extends newUIBaseFrament implements IView {
    protected ColleagueBaseAdapter adapter;
    /**
     * 适配器直接持有这个列表，子类只修改其内容
     */
    protected List<PkgAppointFettler> list = new ArrayList<>();
    protected ColleaguesPresenter presenter;
    protected String orderId;

    public abstract ColleagueBaseAdapter getAdapter();

    @Override
    public View initView() {
        presenter = new ColleaguesPresenter(this);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // getAdapter is called on every view creation; the subclass decides whether it returns a
        // new adapter or the stored one.
        recyclerView.setAdapter(getAdapter());
        return recyclerView;
    }
}
