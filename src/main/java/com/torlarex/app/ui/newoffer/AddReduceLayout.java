/*
 * Shows a plus/minus stepper bound to one OrderBill. The add and reduce icons change the bill's
 * count in place, refresh the shown count, then notify both optional listeners. setOrderBill must
 * run before any tap, because onClick reads and writes that bill directly. The count text and
 * reduce icon are hidden whenever the shown count is 0, leaving only the add icon, and tapping the
 * count only forwards the click.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;

public class AddReduceLayout extends LinearLayout implements View.OnClickListener {

    private ImageView tvAdd;
    private ImageView tvReduce;
    private TextView tvCount;
    private OnAddReduceClickListener listener;
    private OrderBill bill;
    private OnCountChangeListener countChangeListener;

    public AddReduceLayout(Context context) {
        this(context,null);
    }

    public AddReduceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors pass a defStyleAttr of -1, which goes to LinearLayout unchanged;
     * every constructor path ends in initView.
     */
    public AddReduceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // Inflating with this as root attaches the layout's children to this view, so the ids
        // below are looked up inside it.
        View view = inflate(getContext(), R.layout.layout_add_reduce, this);
        tvAdd = (ImageView) view.findViewById(R.id.tvAdd);
        tvReduce = (ImageView) view.findViewById(R.id.tvReduce);
        tvCount = (TextView) view.findViewById(R.id.tvCount);
        tvAdd.setOnClickListener(this);
        tvCount.setOnClickListener(this);
        tvReduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvAdd:
                // Add raises the count by exactly 1 with no upper bound, for example 2.5 becomes
                // 3.5, and writes it to the bill before the text is updated.
                float num=bill.getCount();
                num+=1;
                bill.setCount(num);
                setCount(num);
                if (listener!=null){
                    listener.onAddClick();
                }
                if (countChangeListener!=null){
                    countChangeListener.onCountChange(bill);
                }
                break;
            case R.id.tvReduce:
                // A count above 1 goes down by one; 1 or less drops straight to 0.
                num=bill.getCount();
                if (num>1){
                    // keepPrecision is applied only on this path: 3 becomes 2, while 0.5 falls to
                    // the else branch and becomes 0.
                    num=InvalidateUtils.keepPrecision(num-1);
                    bill.setCount(num);
                    if (listener!=null){
                        listener.onReduceClick();
                    }
                }else{
                    // Reaching 0 hands the bill to onRemove; setCount below then hides the count
                    // and the reduce icon.
                    bill.setCount(0);
                    if (listener!=null){
                        listener.onRemove(bill);
                    }
                }
                // The display is read back from the bill, so it matches whichever branch ran.
                setCount(bill.getCount());
                if (listener!=null){
                    listener.onReduceClick();
                }
                if (countChangeListener!=null){
                    countChangeListener.onCountChange(bill);
                }
                break;
            case R.id.tvCount:
                if (listener!=null){
                    listener.onCountClick();
                }
                if (countChangeListener!=null){
                    countChangeListener.onCountChange(bill);
                }
                break;
        }
    }

    public void setOrderBill(OrderBill bill){
        this.bill=bill;
        setCount(bill.getCount());
    }

    /**
     * Only an exact float 0 hides the controls, so a negative count stays visible. The text uses
     * the float's default string form, so a count of 2 shows as 2.0.
     */
    public void setCount(float count){
        if (count==0){
            tvCount.setVisibility(GONE);
            tvReduce.setVisibility(GONE);
        }else{
            tvCount.setVisibility(VISIBLE);
            tvReduce.setVisibility(VISIBLE);
        }
        tvCount.setText(String.format("%s",count));
    }
    public void setOnAddReduceClickListener(OnAddReduceClickListener listener){
        this.listener=listener;
    }
    public interface OnAddReduceClickListener{
        void onAddClick();
        void onReduceClick();
        void onCountClick();
        void onRemove(OrderBill bill);
    }
    public void setOnCountChangeListener(OnCountChangeListener listener){
        countChangeListener=listener;
    }
    /**
     * Receives the same bill object after every tap, including count taps that leave it unchanged.
     */
    public interface OnCountChangeListener{
        void onCountChange(OrderBill bill);
    }

}
