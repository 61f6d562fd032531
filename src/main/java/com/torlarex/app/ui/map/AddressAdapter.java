/*
 * Lists the caller's addresses as DoCombine rows with a radio check and reports taps through its
 * own OnItemClickListener. The check follows select: at -1 each row shows its own flag, otherwise
 * only the row at select is checked. setSelect redraws at once, while resetSelect only changes the
 * state and waits for the caller's next notifyDataSetChanged.
 */
package com.torlarex.app.ui.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.base.ParentAdapter;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.base_lib.model.main.LocationAddress;

import java.util.List;

/**
 * 地址列表：名称与详细地址，选中的地址打勾。
 * 未点选时打勾的是带标记(flag)的地址，即周边搜索第一页的第一个地址。
 */
public class AddressAdapter extends ParentAdapter {
    private Context context;
    private List<LocationAddress> list;
    /**
     * -1 means nothing has been tapped yet; any other value is a list position.
     */
    private int select = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, LocationAddress addressBean);
    }

    /**
     * 保存调用者的列表本身，调用者改动后 notifyDataSetChanged
     */
    public AddressAdapter(Context context, List<LocationAddress> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }

    /**
     * 清除点选，回到打勾带标记的地址
     */
    public void resetSelect() {
        select = -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LocationAddress getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof DoCombine)) {
            DoCombine doCombine = new DoCombine(context);
            doCombine.setCompoundType(DoCombine.CompoundType.RADIO);
            doCombine.setShowRightCompound(true);
            convertView = doCombine;
        }
        final LocationAddress address = getItem(position);
        DoCombine item = (DoCombine) convertView;
        item.setTitle(address.getTitle());
        item.setTip(address.getSnippet());
        // E.g. with select at -1 the flagged row is checked; after setSelect(2) only position 2 is
        // checked, whatever the flags say.
        item.setChecked(select == -1 ? address.isFlag() : select == position);
        // A new listener is set on every bind, so a recycled row reports its current position and
        // address, not the ones it was first built for.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, address);
                }
            }
        });
        return convertView;
    }
}
