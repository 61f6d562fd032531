/*
 * Backs a grid whose position 0 is a camera cell and whose later positions each show one path from
 * a replaceable list. Every cell is an Item_Image view, which is reused when the grid passes one
 * back and is refreshed with the same selection list object, the cap and both callbacks.
 */
package com.torlarex.app.ui.imgchoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    Context mContext;
    private OnPicCountChangeListener onPicCountChangeListener;
    /**
     * Stored by reference, so the caller and every cell work on one list.
     */
    private List<String> mSelectMap;
    int maxCount;
    private List<String> pathList;
    View.OnClickListener onCameraClick;

    public ImageGridAdapter(Context context, OnPicCountChangeListener onPicCountChangeListener, ArrayList<String> mSelectMap, int maxCount, View.OnClickListener onCameraClick) {
        this.mContext = context;
        this.onPicCountChangeListener = onPicCountChangeListener;
        this.mSelectMap = mSelectMap;
        this.maxCount = maxCount;
        this.onCameraClick = onCameraClick;
        this.pathList = new ArrayList<String>();
    }

    /**
     * Path k appears at grid position k + 1.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = new Item_Image(this.mContext);
        }
        // The cast holds because this adapter only ever creates Item_Image views.
        Item_Image image = (Item_Image) convertView;
        final String path = getItem(i);
        image.updateUI(path, this.mSelectMap, this.maxCount, onCameraClick, onPicCountChangeListener);
        return convertView;
    }

    /** One extra cell at position 0 for the camera entry. */
    @Override
    public int getCount() {
        return this.pathList.size() + 1;
    }

    @Override
    public String getItem(int i) {
        // The camera cell gets null as its path; position 3 returns pathList.get(2).
        return i == 0 ? null : this.pathList.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
