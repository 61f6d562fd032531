/*
 * Adapter for a contact list whose rows are DoCombine widgets showing a user's name and phone. The
 * list is the caller's own object, so getCount and getItem follow the caller's changes once
 * notifyDataSetChanged is called. Each row carries its User as its tag, so the one shared click
 * listener can tell which contact was tapped.
 */
package com.torlarex.app.ui.adminchoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.base.ParentAdapter;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.base_lib.model.main.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表：每行一个 DoCombine，显示姓名和电话，行的 tag 为该行的 User。
 */
public class AdminAdapter extends ParentAdapter {
    private Context context;
    /**
     * Starts empty so getCount returns 0 before setList is called.
     */
    private List<User> list = new ArrayList<>();
    private View.OnClickListener onItemClickListener;

    public AdminAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存调用者的列表本身，之后调用者改动列表再 notifyDataSetChanged 即可
     */
    public void setList(List<User> list) {
        this.list = list;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public User getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only if it is a DoCombine; otherwise it builds one with no
        // compound control.
        if (convertView == null || !(convertView instanceof DoCombine)) {
            DoCombine doCombine = new DoCombine(context);
            doCombine.setCompoundType(DoCombine.CompoundType.NULL);
            convertView = doCombine;
        }
        User user = getItem(position);
        DoCombine item = (DoCombine) convertView;
        item.setTitle(user.getName());
        item.setTip(user.getPhone());
        // Restyles the title on every bind, which covers recycled rows too.
        WidgetFactory.setTextP1(context, item.getTvTitle());
        // Click handlers read the User back from getTag, because one listener serves every row.
        item.setTag(user);
        item.setOnClickListener(onItemClickListener);
        return convertView;
    }
}
