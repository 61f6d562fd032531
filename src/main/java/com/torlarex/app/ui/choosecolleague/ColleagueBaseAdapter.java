/*
 * RecyclerView adapter for the fettler list. getItemViewType uses each entry's inRecommend flag to
 * pick between a recommended row and a non-recommended row view. When binding, each row gets a
 * Runnable that reports the clicked entry to the listener set through setOnItemClickListener. The
 * list is held by reference, so the caller changes its contents and then notifies the adapter.
 */
package com.torlarex.app.ui.choosecolleague;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.ui.choose.CommonAdapter;
import com.torlarex.app.ui.choosecolleague.recommendfragment.ItemRecommendColleague;
import com.torlarex.app.ui.choosecolleague.unrecommendfragment.ItemUnrecommendColleague;

import java.util.List;

public class ColleagueBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<PkgAppointFettler> datalist;
    private Context context;
    /**
     * Only used to gate clicks on non-recommended rows, where a null presenter disables the click.
     */
    private final ColleaguesPresenter presenter;
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    private CommonAdapter.OnItemClickListener<PkgAppointFettler> onClickListener;

    public void setOnItemClickListener(CommonAdapter.OnItemClickListener<PkgAppointFettler> onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ColleagueBaseAdapter(Context context,
                                List<PkgAppointFettler> datalist,
                                ColleaguesPresenter presenter) {
        this.context = context;
        this.datalist = datalist;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // ONE_ITEM means inRecommend == 1; any other value, including the default 0, falls into
        // the non-recommended branch.
        if (viewType == ONE_ITEM) {
            ItemRecommendColleague item = new ItemRecommendColleague(context);
            holder = new RecommendHolder(item);
        } else {
            ItemUnrecommendColleague item = new ItemUnrecommendColleague(parent.getContext());
            holder = new UnrecommendHolder(item);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecommendHolder) {
            final ItemRecommendColleague itemView = (ItemRecommendColleague) holder.itemView;
            if (itemView != null && datalist != null) {
                // The Runnable reads datalist at click time with the position captured here; if no
                // listener is set, the confirmation does nothing.
                itemView.updateUI(datalist.get(position), new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null) {
                            onClickListener.onClick(itemView, datalist.get(position));
                        }
                    }
                });
            }
        } else if (holder instanceof UnrecommendHolder) {
            final ItemUnrecommendColleague itemView = (ItemUnrecommendColleague) holder.itemView;
            if (itemView != null && datalist != null) {
                itemView.updateUI(datalist.get(position), new Runnable() {
                    @Override
                    public void run() {
                        // Unlike recommended rows, these rows also need a non-null presenter
                        // before the click is forwarded.
                        if (presenter != null && onClickListener != null) {
                            onClickListener.onClick(itemView, datalist.get(position));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: inRecommend 1 gives ONE_ITEM (1), and inRecommend 0 gives TWO_ITEM (2).
        // RecyclerView only asks for positions below getItemCount, so a null datalist never
        // reaches this line.
        return datalist.get(position).inRecommend == 1 ? ONE_ITEM : TWO_ITEM;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no view types are requested and nothing is bound.
        return datalist == null ?
                0 : datalist.size();
    }

    public class RecommendHolder extends RecyclerView.ViewHolder {

        public RecommendHolder(View itemView) {
            super(itemView);
        }
    }

    public class UnrecommendHolder extends RecyclerView.ViewHolder {

        public UnrecommendHolder(View itemView) {
            super(itemView);
        }
    }
}
