/*
 * Holds one page of bills for a Spu, plus a flag saying no more data can be loaded; the flag is
 * false until set. getBills creates an empty ArrayList on first use, so it never returns null,
 * even after setBills(null) or the one-argument constructor. The returned list is the stored one,
 * so changes made to it are kept.
 */
package com.torlarex.app.ui.newoffer;

import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.Spu;

import java.util.ArrayList;
import java.util.List;

public class PageData {
    private boolean isNoMoreData;
    private Spu currentSpu;
    private List<OrderBill> bills;

    public PageData(Spu currentSpu, List<OrderBill> bills) {
        this.currentSpu=currentSpu;
        this.bills=bills;

    }

    public PageData(Spu currentSpu){
        this.currentSpu=currentSpu;
    }

    public Spu getCurrentSpu() {
        return currentSpu;
    }

    public void setCurrentSpu(Spu currentSpu) {
        this.currentSpu = currentSpu;
    }

    public List<OrderBill> getBills() {
        if(bills==null){
            bills=new ArrayList<>();
        }
        return bills;
    }

    public void setBills(List<OrderBill> bills) {
        this.bills = bills;
    }


    public boolean isNoMoreData() {
        return isNoMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        isNoMoreData = noMoreData;
    }
}
