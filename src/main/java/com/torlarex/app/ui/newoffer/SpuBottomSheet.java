/*
 * Bottom-sheet dialog that lists categories in a four-column grid with full-width headers. A
 * tapped category is reported through OnSpuSelectListener. Items come from setData, which appends
 * to the same list the adapter was built on, then refreshes the adapter. The sheet closes through
 * the cancel icon, a category tap with a listener set, or a tap outside.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.Spu;

import java.util.ArrayList;
import java.util.List;

public class SpuBottomSheet extends BottomSheetDialog {

    private OnSpuSelectListener listener;
    private List<Spu> list = new ArrayList<>();
    private SpuBottomSheetAdapter adapter;

    public SpuBottomSheet(@NonNull Context context) {
        super(context);
        initView();
    }

    public SpuBottomSheet(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        initView();
    }

    protected SpuBottomSheet(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_spu_bottom_sheet,null);

        ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listView);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);

        listView.setLayoutManager(layoutManager);

        adapter = new SpuBottomSheetAdapter(list);

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Type 2 items take one of the four columns; any other type, such as a header,
                // fills the whole row.
                return adapter.getItemViewType(i) == 2 ? 1 : 4;
            }
        });

        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Taps on headers are ignored. A category tap is reported, then autoShowAndHint
                // closes the sheet because it is showing. With no listener set, the sheet stays
                // open.
                if (baseQuickAdapter.getItemViewType(i) == 2) {
                    if(listener!=null){
                        listener.onSelect((Spu) baseQuickAdapter.getItem(i));
                        autoShowAndHint();
                    }
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowing()){
                    dismiss();
                }
            }
        });

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Appends without clearing, so a second call adds more entries. Null or empty input changes
     * nothing.
     */
    public void setData(List<Spu> list){
        if(list!=null && list.size()>0){
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the sheet: it dismisses it when showing and shows it otherwise.
     */
    public void autoShowAndHint(){
        if(isShowing()){
            dismiss();
        }else{
            show();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is consumed so the sheet stays open.
    }

    public void autoTrimData(List<Spu> spus){

    }

    public void setOnSpuSelectListener(OnSpuSelectListener listener){
        this.listener = listener;
    }

    public  interface OnSpuSelectListener{
        void onSelect(Spu spu);
    }
}
