/*
 * Supplies a ViewPager with one BaseListView per PageData, and titles each page with the Spu at
 * the same index. destroyItem keeps removed pages in a cache. instantiateItem hands cached pages
 * back out, rebinds them to the new position's data, and reapplies the empty-state mode and the
 * shared page listener. The isPart flag chosen at construction goes to every page and picks which
 * fee wording the pages use.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.base_lib.model.main.Spu;

import java.util.LinkedList;
import java.util.List;

public class AddViewPagerAdapter extends PagerAdapter {

    private List<PageData> datas=null;
    private List<Spu>spus=null;
    private LinkedList<View> mViewCache = null;
    private Context mContext;
    private OnPageListener pageListener;
    private LayoutInflater mLayoutInflater = null;
    private boolean isPart;
    private BaseListView mCurrentView;

    public AddViewPagerAdapter(ViewPagerData data, Context context) {
        datas=data.getPageDatas();
        spus=data.getSpus();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mViewCache = new LinkedList<>();
    }
    /**
     * Same as the first constructor except for isPart, which the first constructor leaves false.
     */
    public AddViewPagerAdapter(ViewPagerData data, boolean part,Context context) {
        datas=data.getPageDatas();
        spus=data.getSpus();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mViewCache = new LinkedList<>();
        isPart=part;
    }

    public void setOnPageListener(OnPageListener pageListener){
        this.pageListener=pageListener;
    }

    @Override
    public int getCount() {
        // The page count follows datas only, but getPageTitle indexes spus by the same position,
        // so spus needs at least as many entries.
        return datas.size();
    }

    @Override
    public int getItemPosition(Object object) {
        Log.e("test","getItemPosition ");
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.e("test","instantiateItem "+position);
        View convertView = null;

        // reuse a page view released by destroyItem when one is available
        if(mViewCache.size() == 0){
            // isPart is given to the constructor only for new views; reused views get it again
            // through the no-more-data setters below.
            convertView = new BaseListView(container.getContext(),isPart);
        }
        else{
            convertView = mViewCache.removeFirst();
        }
        ((BaseListView) convertView).bindingData(datas.get(position));
        // Page 0 gets the recently-used empty state; every other page gets the not-found state
        // with its add-custom action.
        if (position==0){
            ((BaseListView) convertView).setCommomUseNoMoreData(isPart);
        }else{
            ((BaseListView) convertView).setListNoMoreData(isPart);
        }

        ((BaseListView) convertView).setOnPageListener(pageListener);
        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e("test", "destroyItem " + position);
        View contentView = (View) object;
        container.removeView(contentView);
        // The detached view goes to the back of the cache, so instantiateItem can reuse it for a
        // later position.
        mViewCache.add(contentView);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        Log.e("test", "isViewFromObject ");
        // This works because instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return spus.get(position).getName();
    }
}
