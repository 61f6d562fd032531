/*
 * A page of the fee picker: a pull-to-refresh list of OrderBill rows, with a tip layout that
 * replaces the list when there are no rows. Callers bind PageData with bindingData, then choose a
 * mode: setCommomUseNoMoreData and configListView set isNormal, and setListNoMoreData clears it.
 * That mode, together with isPart, decides which OnPageListener callback fires from the tip's
 * green text and from the load-more footer once it reports no more data. Pull-down refresh is off
 * and scroll loading is on; the refresh callbacks and the row events from AddPartAdapter all go to
 * the same listener.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.app.ui.widget.push2refresh.ILoadingLayout;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshBase;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.base_lib.model.main.OrderBill;

import java.util.List;

public class BaseListView extends FrameLayout {
    private TipPageLinearLayout tip;
    private PullToRefreshListView listView;
    private AddPartAdapter adapter;
    private PageData data;
    private boolean isNormal;
    /**
     * Defaults to true; the boolean constructor overwrites it only after initView has already read
     * it.
     */
    private boolean isPart=true;
    private int formType;
    private OnPageListener listener;

    public BaseListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BaseListView(@NonNull Context context) {
        this(context,null);
    }

    /**
     * this(context,null) runs initView first, so the hint built there uses the true default;
     * setListNoMoreData or setCommomUseNoMoreData later replace that hint.
     */
    public BaseListView(@NonNull Context context,boolean isPart) {
        this(context,null);
        this.isPart=isPart;
    }

    public BaseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.layout_base_listview, this);
        tip= (TipPageLinearLayout) view.findViewById(R.id.tipLayout);
        listView= (PullToRefreshListView) view.findViewById(R.id.listView);
        // The reference is replaced by whatever the factory returns, and all later setup uses that
        // instance.
        listView=WidgetFactory.setDefaultPullToRefreshListView(listView);
        listView.setPullRefreshEnabled(false);
        listView.setScrollLoadEnabled(true);
        tip.setOnGreenTextClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In normal mode only onNormalEmptyClick fires; otherwise isPart picks onEnterPart
                // or onEnterRProject. Both flags are read at click time, so later mode changes
                // take effect.
                if (isNormal){
                    if (listener!=null){
                        listener.onNormalEmptyClick();
                    }
                }else{
                    if (isPart){
                        if (listener!=null){
                            listener.onEnterPart();
                        }
                    }else{
                        if (listener!=null){
                            listener.onEnterRProject();
                        }
                    }
                }
            }
        });
        // The resource string takes the same fee label twice.
        String string=String.format(getResources().getString(R.string.not_found_part),isPart?"材料费":"工费",isPart?"材料费":"工费");
        SpannableString spannableString=new SpannableString(string);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.green_two));
        // color the trailing action text of the hint
        spannableString.setSpan(colorSpan,isPart?string.length()-8:string.length()-7,string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        listView.setmLoadMoreHint(spannableString);
        listView.setLoadMoreListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The footer acts only in the NO_MORE_DATA state and only outside normal mode;
                // taps while loading, or in normal mode, do nothing.
                if (listView.getFooterLoadingLayout().getState() == ILoadingLayout.State.NO_MORE_DATA) {
                    if (!isNormal){
                        if (isPart){
                            if (listener!=null){
                                listener.onEnterPart();
                            }
                        }else{
                            if (listener!=null){
                                listener.onEnterRProject();
                            }
                        }
                    }
                }
            }
        });
        // The adapter is created once per view and survives rebinding, so when the pager reuses
        // this view only its rows change.
        adapter=new AddPartAdapter(getContext());
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listener!=null){
                    listener.onPullDownToRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listener!=null){
                    listener.onPullUpToRefresh();
                }
            }
        });
    }
    /**
     * Search-result mode: sets the normal flag, a plain end-of-list hint and a not-found tip, and
     * turns pull refresh off again.
     */
    public void configListView(){
        isNormal=true;
        listView.setmLoadMoreHint("没有更多了");
        listView.setPullRefreshEnabled(false);
        tip.setTipConfig(R.mipmap.new_add_no_part,"没有找到搜索的内容");
    }
    public void bindingData(PageData data){
        this.data=data;
        // Stores the data so the no-argument notifyData can refresh from it later.
        notifyData(data);
    }
    public void showNoData(){
        tip.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }
    /**
     * Swaps the adapter's rows without storing data, and shows the tip instead of the list when
     * there are none. The footer is told there is no more data only when rows exist and the page
     * says so; a page with 0 rows always leaves hasMoreData true.
     */
    public void notifyData(PageData data){
        if (data!=null&&adapter!=null){
            List<OrderBill> bills=data.getBills();
            adapter.setData(bills);
            if (bills.size()==0){
                tip.setVisibility(VISIBLE);
                listView.setVisibility(GONE);
            }else{
                tip.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
            }
            if (adapter.getCount()>0&&data.isNoMoreData()){
                listView.setHasMoreData(false);
            }else{
                listView.setHasMoreData(true);
            }
        }
    }
    /**
     * Repeats the same steps on the data stored by bindingData, and does nothing if nothing was
     * bound.
     */
    public void notifyData(){
        if (data!=null&&adapter!=null){
            List<OrderBill> bills=data.getBills();
            adapter.setData(bills);
            if (bills.size()==0){
                tip.setVisibility(VISIBLE);
                listView.setVisibility(GONE);
            }else{
                tip.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
            }
            if (adapter.getCount()>0&&data.isNoMoreData()){
                listView.setHasMoreData(false);
            }else{
                listView.setHasMoreData(true);
            }
        }
    }

    public void setListNoMoreData(boolean isPart) {
        this.isPart=isPart;
        isNormal=false;
        String string=String.format(getResources().getString(R.string.not_found_part),isPart?"材料费":"工费",isPart?"材料费":"工费");
        // The tip title and its action text both name the chosen fee label.
        tip.setTipContent("未找到对应的"+(isPart?"材料费":"工费"),"添加自定义"+(isPart?"材料费":"工费"));
        SpannableString spannableString=new SpannableString(string);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.green_two));
        // The coloured tail covers the last 8 characters of the formatted string for the part
        // wording, and the last 7 otherwise.
        spannableString.setSpan(colorSpan,isPart?string.length()-8:string.length()-7,string.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        listView.setmLoadMoreHint(spannableString);
    }
    public void setCommomUseNoMoreData(boolean isPart) {
        this.isPart=isPart;
        isNormal=true;
        tip.setTipContent("您最近没有使用过平台内置的"+(isPart?"材料费":"工费"),"前往当前维修品类添加"+(isPart?"材料费":"工费"));
        // Plain text here replaces any coloured hint left by setListNoMoreData.
        listView.setmLoadMoreHint("没有更多了");
    }

    /**
     * Also passes formType to the adapter; the one-argument overload leaves formType as it was.
     */
    public void setOnPageListener(OnPageListener listener,int formType){
        this.listener=listener;
        this.formType=formType;
        if (adapter!=null){
            adapter.setPageListener(listener);
            adapter.setFromType(formType);
        }
    }
    public void setOnPageListener(OnPageListener listener){
        this.listener=listener;
        if (adapter!=null){
            adapter.setPageListener(listener);
        }
    }

}
