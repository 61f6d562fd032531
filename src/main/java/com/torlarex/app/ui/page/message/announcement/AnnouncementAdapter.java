/*
 * Shows a list of Announcement rows, each drawn by a MsgItem that is reused when the recycled view
 * is one and created otherwise. setData stores the given list reference, so later changes to that
 * list appear once the adapter is refreshed.
 */
package com.torlarex.app.ui.page.message.announcement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.base.ParentAdapter;
import com.torlarex.app.ui.page.message.MsgItem;
import com.torlarex.base_lib.model.main.Announcement;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表，每行一个 MsgItem
 */
public class AnnouncementAdapter extends ParentAdapter {
    private Context context;
    /**
     * setData 之后就是 Presenter 的列表本身
     */
    public List<Announcement> dataList = new ArrayList<>();

    public AnnouncementAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null here makes the next getCount throw a NullPointerException.
     */
    public void setData(List<Announcement> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Announcement getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other class is discarded and a fresh MsgItem is built.
        if (convertView == null || !(convertView instanceof MsgItem)) {
            convertView = new MsgItem(context);
        }
        ((MsgItem) convertView).updateUI(getItem(position));
        return convertView;
    }
}
