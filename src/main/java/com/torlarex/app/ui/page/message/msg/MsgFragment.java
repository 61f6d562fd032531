/*
 * Shows messages in a pull-to-refresh ListView backed by a MsgAdapter, with a PageEmptyTip shown
 * in its place when the list is empty. Pulling down calls the MessagePresenter's runMsgListGet
 * with true, and pulling up calls it with false. The presenter answers through updateUI,
 * setNoMoreData and the completion methods. setPresenter has to run before any pull or reEntry can
 * load. Most callbacks check isAdded so that results arriving after detach are dropped.
 */
package com.torlarex.app.ui.page.message.msg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlarex.app.R;
import com.torlarex.app.ui.page.message.MessagePresenter;
import com.torlarex.app.ui.widget.PageEmptyTip;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshBase;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.base_lib.model.main.Message;

import java.util.List;

public class MsgFragment extends Fragment {
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.emptyView)
    PageEmptyTip emptyView;
    @BindView(R.id.tvRetry)
    TextView tvRetry;

    private Unbinder bind;
    private MessagePresenter presenter;
    private MsgAdapter adapter;
    private TextView view;
    private int position;

    public void setPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_msg, container, false);
        bind = ButterKnife.bind(this, root);
        adapter = new MsgAdapter(getContext());
        // The adapter goes onto the inner ListView before the factory applies its defaults; the
        // returned widget replaces the field.
        listview.getRefreshableView().setAdapter(adapter);
        listview = WidgetFactory.setDefaultPullToRefreshListView(listview);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // presenter is read at pull time, so setPresenter must already have run.
                presenter.runMsgListGet(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.runMsgListGet(false);
            }
        });
        return root;
    }

    /**
     * Empties the adapter's rows through its dataList field and reloads with true; each step is
     * skipped while its object is null.
     */
    public void reEntry() {
        if (adapter != null) {
            adapter.dataList.clear();
        }

        if (presenter != null) {
            presenter.runMsgListGet(true);
        }
    }

    public void doRefreshing() {
        // Unlike the completion callbacks, this checks only that the list view is bound.
        if (listview != null) {
            listview.doPullRefreshing(true, 300);
        }
    }

    public void onPullDownComplete() {
        if (listview != null && isAdded()) {
            listview.onPullDownRefreshComplete();
        }
    }

    public void onPullUpComplete() {
        if (listview != null && isAdded()) {
            listview.onPullUpRefreshComplete();
        }
    }

    /**
     * An empty list shows the tip in its no-message state and hides the list; a non-empty one
     * reverses that. The list reaches the adapter in both cases.
     */
    public void updateUI(List<Message> orderList) {
        if (listview != null && emptyView != null && isAdded()) {
            if (orderList.size() == 0) {
                emptyView.showNoMessage();
                emptyView.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
            adapter.setData(orderList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setNoMoreData(boolean isNoMoreData) {
        if (listview != null && isAdded()) {
            // The widget takes whether more data exists, so the flag is inverted.
            listview.setHasMoreData(!isNoMoreData);
        }
    }

    @Override
    public void onDetach() {
        // Releases the ButterKnife bindings made in onCreateView.
        bind.unbind();
        super.onDetach();
    }

}
