/*
 * Backs the home ViewPager with the caller's list of BaseFragment pages; the page order is the
 * list order.
 */
package com.torlarex.app.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torlarex.app.base.BaseFragment;

import java.util.List;

/**
 * 首页四个页面(接单、维修、消息、资料)
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance for a position. The pager asks only when the
        // FragmentManager has no fragment for it yet, so changing list entries later does not
        // replace pages already created.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
