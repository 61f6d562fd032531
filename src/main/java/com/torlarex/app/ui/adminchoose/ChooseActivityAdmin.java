/*
 * Lists contact people in a load-more list and opens the phone dialer for the one that is tapped.
 * Callers build the launch Intent with createIntent, and initView reads those extras back to
 * choose which Presenter request to run. initView hands presenter.list to the adapter, so the
 * Presenter fills that same list. The IView callbacks then only notify the adapter and set the
 * footer hint.
 */
package com.torlarex.app.ui.adminchoose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.utils.StringUtil;

public class ChooseActivityAdmin extends ParentActivity implements IView {
    @BindView(R.id.action_bar)
    KefuActionBar actionBar;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    private Presenter presenter;
    private AdminAdapter adapter;

    /**
     * These extra keys must match the ones read in initView. transType falls back to -1 when it is
     * absent.
     */
    public static Intent createIntent(Context context,String company,String orderId, int transType) {
        Intent intent = new Intent(context, ChooseActivityAdmin.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("company", company);
        intent.putExtra("transType", transType);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_choose);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBar.setTitle("选择联系人").setDefaultBack();
        listview = WidgetFactory.setDefaultPullToRefreshListView(listview);
        // Only load-more scrolling is enabled and pull-down refresh is off, so the contacts are
        // requested once, in initView.
        listview.setScrollLoadEnabled(true);
        listview.setPullRefreshEnabled(false);//没有刷新
        adapter = new AdminAdapter(this);
        listview.getRefreshableView().setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) v.getTag();
                // ACTION_DIAL opens the dialer with the number filled in, and the user still
                // places the call. The tapped view's tag is cast to the User it shows.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone()));
                startActivity(dialIntent);
            }
        });
        presenter = new Presenter(this);
        String orderId = getIntent().getStringExtra("orderId");
        String companyId = getIntent().getStringExtra("company");
        int transType = getIntent().getIntExtra("transType",-1);
        // If orderId is not blank and transType is 2, the order's company contacts are loaded. If
        // orderId is not blank and transType is anything else, the admin list of companyId is
        // loaded. If there is no orderId, companyId is ignored and null makes the Presenter fall
        // back to the signed-in user's company.
        if (StringUtil.isNotBlank(orderId)) {
            if (transType ==2){
                presenter.getCompantContact(orderId,companyId);
            }else {
                presenter.getAdminContact(companyId);
            }
        } else {
            presenter.getAdminContact(null);
        }
        // The adapter keeps this same list instance, which the Presenter fills asynchronously, so
        // refresh only has to call notifyDataSetChanged.
        adapter.setList(presenter.list);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showListHint(String s) {
        listview.setmLoadMoreHint(s);
    }

    @Override
    public void showFooter(boolean isShow) {
        listview.setHasMoreData(isShow);
    }
}
