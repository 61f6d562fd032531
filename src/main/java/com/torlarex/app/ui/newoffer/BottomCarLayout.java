/*
 * A bottom cart bar with a price and total, a next button, and a box icon that opens or closes a
 * list of the chosen OrderBill rows over a dimmed background. updataPrice stores the list and the
 * price texts; opening the box calls notifyData, which shows the list, or a tip when the list is
 * empty. Opening and closing run 300 ms scale and fade animations. isAnimating is set when an
 * animation starts and cleared when it ends, so open or close requests are ignored until the
 * current one finishes. Next-button taps go to OnBoxListener, and row events go to the
 * OnPageListener given to the adapter.
 */
package com.torlarex.app.ui.newoffer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderBill;

import java.util.List;

public class BottomCarLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView ivBox;
    private OnBoxListener listener;
    /**
     * Flipped by switchBoxState only when no animation is running.
     */
    private boolean isOpen;
    private TextView tvPrice;
    private TextView tvTotlePrice;
    private FrameLayout flChooseContainer;
    private AddPartAdapter adapter;
    private TipPageLinearLayout tipLayout;
    private FrameLayout flBackground;
    private List<OrderBill> list;
    private Button btnNext;
    private boolean isAnimating;
    private boolean isFirst=true;
    private ListView lvChoose;

    public BottomCarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BottomCarLayout(@NonNull Context context) {
        this(context,null);
    }

    public BottomCarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    private void initView() {
        // Lets children draw outside their own bounds, for example while the list container
        // scales.
        setClipChildren(false);
        View view = inflate(getContext(), R.layout.layout_bottom_car, this);
        ivBox= (ImageView) view.findViewById(R.id.ivBox);
        tvPrice= (TextView) view.findViewById(R.id.tvPrice);
        tvTotlePrice= (TextView) view.findViewById(R.id.tvTotlePrice);
        flBackground= (FrameLayout) view.findViewById(R.id.flBackground);
        flChooseContainer= (FrameLayout) view.findViewById(R.id.flChooseContainer);
        lvChoose=(ListView)view.findViewById(R.id.lvChoose);
        RelativeLayout rlBox= (RelativeLayout) view.findViewById(R.id.rlBox);
        tipLayout= (TipPageLinearLayout) view.findViewById(R.id.tipLayout);
        // The background and list start hidden and transparent; openBox reveals them when its
        // animation starts.
        flBackground.setVisibility(GONE);
        flBackground.setAlpha(0);
        flChooseContainer.setVisibility(GONE);
        btnNext= (Button) view.findViewById(R.id.btnNext);
        rlBox.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tipLayout.setOnGreenTextClick(this);
        flBackground.setOnClickListener(this);
        adapter =new AddPartAdapter(getContext());
        lvChoose.setAdapter(adapter);
    }

    public void updataPrice(List<OrderBill> list,String price,String totalPrice){
        // A null list keeps the previous one, so only the price texts change.
        if (list!=null){
            this.list=list;
        }
        tvPrice.setText(price);
        tvTotlePrice.setText(totalPrice);
    }

    public void switchBoxState(){
        // The very first toggle also issues closeBox before the normal toggle runs.
        if (isFirst){
            isFirst=false;
            closeBox();
        }
        if (!isAnimating){
            // The icon and the animation both use isOpen before the flip: an open box gets the
            // close icon and closes, and a closed box gets the open icon and opens.
            ivBox.setImageResource(isOpen?R.mipmap.new_icon_box_close:R.mipmap.new_icon_box_open);
            autoOpenAndCLose();
            isOpen=!isOpen;
        }
    }
    public void notifyData() {
        if (list!=null&&list.size()!=0){
            tipLayout.setVisibility(GONE);
            lvChoose.setVisibility(VISIBLE);
            if (adapter != null && adapter.getList() != null) {
                // If the adapter already holds this same list object it only redraws; a different
                // object is handed over with setData. Nothing is pushed while the adapter has no
                // list yet.
                if (adapter.getList() == list) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setData(list);
                }
            }
        }else{
            tipLayout.setVisibility(VISIBLE);
            lvChoose.setVisibility(GONE);
        }
    }

    public void autoOpenAndCLose(){
        // The pivot sits at bottom centre, so scaleY grows and shrinks the container from its
        // bottom edge.
        flChooseContainer.setPivotY(flChooseContainer.getHeight());
        flChooseContainer.setPivotX(flChooseContainer.getWidth()/2);
        if (isOpen){
            closeBox();
        }else{
            openBox();
        }
    }

    public void openBox(){
        if (!isAnimating) {
            flBackground.animate().alpha(1).setDuration(300);
            // The views become visible and the rows are refreshed when the animation starts, so
            // the growing container already shows the current list.
            flChooseContainer.animate().scaleY(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    flBackground.setVisibility(VISIBLE);
                    flChooseContainer.setVisibility(VISIBLE);
                    isAnimating=true;
                    notifyData();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating=false;
                }
            });
        }

    }
    public void closeBox(){
        if (!isAnimating) {
            flBackground.animate().alpha(0).setDuration(300);
            flChooseContainer.animate().scaleY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimating=true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hiding waits until the end of the animation so the shrink and fade stay
                    // visible.
                    flBackground.setVisibility(GONE);
                    flChooseContainer.setVisibility(GONE);
                    isAnimating=false;
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnNext:
                if (listener!=null){
                    listener.onNextClick();
                }
                break;
            // The box strip toggles only when an OnBoxListener is set.
            case R.id.rlBox:
                if (listener!=null){
                    switchBoxState();
                }
                break;
            // Reached by the tip's green text and by the dimmed background, so both of them toggle
            // the box.
            default:
                switchBoxState();
                break;
        }
    }

    public void setCarText(boolean isPart){
        if (tipLayout!=null){
            tipLayout.setTipContent("您当前没有添加任何"+(isPart?"材料费":"工费"),"前往添加");
        }
    }
    public void setBottonText(String text){
        btnNext.setText(text);
    }

    public boolean isOpen(){
        return isOpen;
    }

    public void setOnBoxListener(OnBoxListener listener){
        this.listener=listener;
    }
    public interface OnBoxListener{
        void onNextClick();
    }

    public View getBoxLayout() {
        return ivBox;
    }

    /**
     * Passes row callbacks straight to the cart's adapter; nothing is stored here.
     */
    public void setOnPageListener(OnPageListener pageListener){
        if (adapter!=null){
            adapter.setPageListener(pageListener);
        }
    }

    /**
     * Returns the icon's x and y in window coordinates, which are meaningful only once it has been
     * laid out.
     */
    public int[] getBoxLocation() {
        int[] iconLocation=new int[2];
        ivBox.getLocationInWindow(iconLocation);
        return iconLocation;
    }
}
