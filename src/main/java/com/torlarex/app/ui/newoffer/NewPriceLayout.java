/*
 * Shows a white vertical bar that inflates layout_new_price with a sale-price text and a
 * total-price text, which callers fill through updatePrice. showLayoutWithRatio switches between
 * two looks. With a ratio, the total is visible and an info_question icon sits left of the sale
 * price. Without one, the total is hidden and the icon removed. The info listener is attached to
 * the sale-price text, so tapping that text, icon included, fires it.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;

public class NewPriceLayout extends LinearLayout {
    private TextView tvSalePrice;
    private TextView tvTotalPrice;
    public NewPriceLayout(@NonNull Context context) {
        this(context,null);
    }

    public NewPriceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewPriceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        // inflate with this as root attaches the layout here, so rootView is this view and the
        // lookups search its new children.
        View rootView=inflate(getContext(),R.layout.layout_new_price,this);
        tvSalePrice= (TextView) rootView.findViewById(R.id.tvSalePrice);
        tvTotalPrice= (TextView) rootView.findViewById(R.id.tvTotalPrice);
    }

    public void updatePrice(String saleprice,String totalprice){
        tvSalePrice.setText(saleprice);
        tvTotalPrice.setText(totalprice);
    }

    public void showLayoutWithRatio(boolean hasRatio){
        if(hasRatio){
            tvTotalPrice.setVisibility(VISIBLE);
            Drawable drawable= ContextCompat.getDrawable(getContext(),R.drawable.info_question);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tvSalePrice.setCompoundDrawables(drawable,null,null,null);
        }else{
            tvTotalPrice.setVisibility(GONE);
            tvSalePrice.setCompoundDrawables(null,null,null,null);
        }
    }

    public void setOnInfoClickListener(OnClickListener infoListener){
        tvSalePrice.setOnClickListener(infoListener);
    }
}
