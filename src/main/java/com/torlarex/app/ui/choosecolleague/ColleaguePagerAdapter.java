/*
 * Feeds a ViewPager with the fixed list of fragments supplied by the caller; page positions are
 * list indexes.
 */
package com.torlarex.app.ui.choosecolleague;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 推荐、非推荐两个师傅列表页
 */
public class ColleaguePagerAdapter extends FragmentPagerAdapter {
    private List<BaseRecommendFragment> fragments;

    public ColleaguePagerAdapter(FragmentManager fm, List<BaseRecommendFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance. FragmentPagerAdapter asks only when the
        // FragmentManager has no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
