package com.torlarex.app.base;

import android.widget.BaseAdapter;

/**
 * 所有 ListView 适配器的父类，条目 id 即其位置
 */
public abstract class ParentAdapter extends BaseAdapter {

    @Override
    public long getItemId(int position) {
        return position;
    }
}
