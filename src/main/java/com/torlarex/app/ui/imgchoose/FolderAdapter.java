/*
 * Shows the caller's album list as DoCombine rows. Each row has a radio-style check on the right,
 * the image count as its tip, and the checked state taken from its ImageFolder. Rows are made
 * non-clickable so the ListView's item click receives taps. Because checked flags live in the
 * ImageFolder objects, a change of selection shows after notifyDataSetChanged.
 */
package com.torlarex.app.ui.imgchoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.base.ParentAdapter;
import com.torlarex.app.ui.widget.DoCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：相册名、图片张数，选中的相册打勾。点击由 ListView 的 OnItemClickListener 处理。
 */
public class FolderAdapter extends ParentAdapter {
    private Context context;
    private List<ImageFolder> list = new ArrayList<>();

    public FolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存调用者的列表本身，位置与调用者的列表一一对应
     */
    public void setList(List<ImageFolder> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof DoCombine)) {
            DoCombine doCombine = new DoCombine(context);
            // Set only when a row is created; recycled rows keep this setup and only their content
            // is rebound below.
            doCombine.setCompoundType(DoCombine.CompoundType.RADIO);
            doCombine.setShowRightCompound(true);
            // DoCombine 自己处理点击，这里交还给 ListView
            doCombine.setOnClickListener(null);
            // Without this the row would take the touch itself and OnItemClickListener would not
            // fire.
            doCombine.setClickable(false);
            convertView = doCombine;
        }
        ImageFolder folder = getItem(position);
        DoCombine item = (DoCombine) convertView;
        item.setTitle(folder.getFolderName());
        // Counts the paths in the folder's list, e.g. 12 paths give "12张" and an empty folder
        // shows "0张".
        item.setTip(folder.getImageList().size() + "张");
        item.setChecked(folder.isChecked());
        return convertView;
    }
}
