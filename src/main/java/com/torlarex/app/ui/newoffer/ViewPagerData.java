/*
 * Pairs the categories of a ViewPager with the per-page data, one page per Spu. Both lists are
 * kept and returned by reference, so later edits to them show through.
 */
package com.torlarex.app.ui.newoffer;

import com.torlarex.base_lib.model.main.Spu;

import java.util.List;

/**
 * 添加材料费/工费界面 ViewPager 的数据：每个品类(Spu)一页
 */
public class ViewPagerData {
    private List<Spu> spus;
    private List<PageData> pageDatas;

    public ViewPagerData(List<Spu> spus, List<PageData> pageDatas, Spu currentSpu) {
        this.spus = spus;
        this.pageDatas = pageDatas;
    }

    public List<Spu> getSpus() {
        return spus;
    }

    public List<PageData> getPageDatas() {
        return pageDatas;
    }
}
