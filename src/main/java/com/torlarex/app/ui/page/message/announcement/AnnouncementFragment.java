/*
 * Shows announcements in a pull-to-refresh ListView backed by an AnnouncementAdapter, with a
 * PageEmptyTip shown in its place when the list is empty. Pulling down calls the
 * MessagePresenter's runAnnouncementListGet with true, and pulling up calls it with false. The
 * presenter reports back through updateUI, setNoMoreData and the two completion methods.
 * setPresenter has to run before the user can pull or reEntry can load anything. The callbacks
 * check that the views are bound and the fragment is added, so results that arrive late are
 * dropped.
 */
package com.torlarex.app.ui.page.message.announcement;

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
import com.torlarex.base_lib.model.main.Announcement;

import java.util.List;

public class AnnouncementFragment extends Fragment {
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.emptyView)
    PageEmptyTip emptyView;
    @BindView(R.id.tvRetry)
    TextView tvRetry;

    private Unbinder bind;
    private MessagePresenter presenter;
    private AnnouncementAdapter adapter;
    private TextView view;
    private int position;

    public void setPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is attached to the inner ListView first, and then the widget factory applies
        // its defaults; the widget it returns replaces the field.
        View root = inflater.inflate(R.layout.frag_msg, container, false);
        bind = ButterKnife.bind(this, root);
        adapter = new AnnouncementAdapter(getContext());
        listview.getRefreshableView().setAdapter(adapter);
        listview = WidgetFactory.setDefaultPullToRefreshListView(listview);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // presenter is read at pull time, so setPresenter must have run before the first
                // pull.
                presenter.runAnnouncementListGet(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.runAnnouncementListGet(false);
            }
        });
        return root;
    }

    /**
     * Empties the adapter's rows directly through its dataList field, then asks the presenter for
     * a fresh list with true; either step is skipped if its object is still null.
     */
    public void reEntry() {
        if (adapter != null) {
            adapter.dataList.clear();
        }

        if (presenter != null) {
            presenter.runAnnouncementListGet(true);
        }
    }

    public void doRefreshing() {
        if (listview != null && isAdded()) {
            // Lets the presenter start the refresh state without a user gesture; the isAdded check
            // keeps it from acting on a detached fragment.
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
     * An empty list swaps the list for the empty tip in its no-message state, and a non-empty one
     * swaps them back. In both cases the list is handed to the adapter and redrawn.
     */
    public void updateUI(List<Announcement> orderList) {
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
            // The flag is inverted because the list widget takes whether more data exists.
            listview.setHasMoreData(!isNoMoreData);
        }
    }

    @Override
    public void onDetach() {
        // Releases the views bound in onCreateView once the fragment detaches.
        bind.unbind();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing rows on return, so changes made to the announcement objects while
        // away, such as a read flag set on click, show up.
        if (adapter != null && !adapter.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }
}
