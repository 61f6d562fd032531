/*
 * Custom frame that shows either a history tip view or a result list. initView inflates both from
 * one layout. setData binds a PageData into the list and switches to results, and swithMode with
 * COMMOM_TIP_MODE brings the tips back. Each switch makes one view visible and hides the other.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.SelectorString;

import java.util.List;

public class SearchLayout extends FrameLayout{


    public static int COMMOM_TIP_MODE = 0x1;
    public static int SEARCH_CONTENT_MODE = 0x2;

    private BaseListView listView;
    private SelectorString ssCommomSearch;

    /**
     * Starts in tip mode without setting any visibility, so the layout file's own visibilities
     * hold until the mode first changes.
     */
    private int currentMode = COMMOM_TIP_MODE;

    public SearchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SearchLayout(@NonNull Context context) {
        this(context,null);
    }

    public SearchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr; every constructor ends in the three-argument one, which calls
        // initView.
        this(context, attrs, -1);
    }


    private void initView(){
        View view = inflate(getContext(), R.layout.layout_search_layout, this);
        ssCommomSearch = (SelectorString) view.findViewById(R.id.ssCommomSearch);
        listView = (BaseListView) view.findViewById(R.id.searchListView);
        listView.configListView();
        ssCommomSearch.setTipText("历史搜索");
    }

    /**
     * The next updateLabel call resets this text to the history label.
     */
    public void setNoSearchHistory(){
        if(ssCommomSearch!=null){
            ssCommomSearch.setTipText("没有搜索历史");
        }
    }

    public void updateLabel(List<String> labelList){
        ssCommomSearch.setTipText("历史搜索");
        // An empty history hides the tip view, even while in tip mode.
        if(labelList.size()==0){
            ssCommomSearch.setVisibility(GONE);
        }else{
            ssCommomSearch.setVisibility(VISIBLE);
            ssCommomSearch.updateUI(labelList);
        }
    }

    public void swithMode(int mode){
        // Visibility changes only when the mode changes. A value matching neither mode is stored
        // but changes no visibility.
        if(currentMode !=mode){
            currentMode = mode;
            if(mode == COMMOM_TIP_MODE){
                ssCommomSearch.setVisibility(VISIBLE);
                listView.setVisibility(GONE);
            }else if(mode == SEARCH_CONTENT_MODE){
                ssCommomSearch.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
            }
        }
    }

    public void setData(PageData data){
        listView.bindingData(data);
        swithMode(SearchLayout.SEARCH_CONTENT_MODE);
    }

    public void setOnPageListener(OnPageListener listener){
        listView.setOnPageListener(listener,5);
    }

    public void setOnTipSelectorListener(OnClickListener listener){
        if(ssCommomSearch!=null){
            ssCommomSearch.setOnClickListener(listener);
        }
    }

    public void notity(){
        if(listView!=null){
            listView.notifyData();
        }
    }
}
