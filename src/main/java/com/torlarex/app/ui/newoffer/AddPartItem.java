/*
 * Shows one OrderBill as a row with its name, unit price, line total and minus/count/plus
 * controls, and changes the bill's count in place as the user taps. bindData fills the views and
 * makes this view the click listener for them. onClick and add change the count, refresh the count
 * and total text, and report the change through OnPageListener along with fromType. The count and
 * minus controls are hidden whenever the count is 0.
 */
package com.torlarex.app.ui.newoffer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.StringUtil;

public class AddPartItem extends FrameLayout implements View.OnClickListener {
     @BindView(R.id.divider) View divider;
     @BindView(R.id.ivIcon) ImageView ivIcon;
     @BindView(R.id.tvName) TextView tvName;
     @BindView(R.id.tvPerPrice) TextView tvPerPrice;
     @BindView(R.id.tvReduce) ImageView tvReduce;
     @BindView(R.id.count) TextView count;
     @BindView(R.id.tvAdd) ImageView tvAdd;
     @BindView(R.id.tvPrice) TextView tvPrice;
     @BindView(R.id.divider1) View divider1;
     @BindView(R.id.divider2) View divider2;
     @BindView(R.id.parentView) RelativeLayout parentView;
     @BindView(R.id.priceParent) LinearLayout priceParent;
     @BindView(R.id.editContainer) LinearLayout editContainer;
     @BindView(R.id.tvHold) TextView tvHold;
     @BindView(R.id.imCustomFlag) TextView imCustomFlag;
     @BindView(R.id.iv_warranty)
     TextView ivWarranty;

     /**
      * The bound bill; clicks change its count directly, so whoever holds the same object sees the
      * new count without a callback.
      */
     private OrderBill bill;
     private OnPageListener listener;
     private int fromType;

     public AddPartItem(Context context) {
          super(context);
          init();
     }

     public AddPartItem(Context context, AttributeSet attrs) {
          super(context, attrs);
          init();
     }

     /**
      * Inflates the row layout into this view before binding the annotated fields, because the
      * fields are looked up by ID inside that layout.
      */
     private void init() {
          inflate(getContext(), R.layout.layout_partadd_item, this);
          ButterKnife.bind(this);

     }

     @SuppressLint("SetTextI18n")
     @Override
     public void onClick(View v) {
          switch (v.getId()) {
               case R.id.tvReduce:
                    // A count above 1 drops by one, passed through keepPrecision. Any count of 1
                    // or less, such as 0.5, goes straight to 0, and the row asks to be removed.
                    // Example: 2.5 becomes 1.5 and onReduce fires; 1 becomes 0 and onRemove fires
                    // with fromType.
                    float num = bill.getCount();
                    if (num > 1) {
                         num = InvalidateUtils.keepPrecision(num - 1);
                         bill.setCount(num);
                         if (listener != null) {
                              listener.onReduce(bill);
                         }
                    } else {
                         bill.setCount(0);
                         if (listener != null) {
                              listener.onRemove(bill, fromType);
                         }
                         count.setVisibility(View.GONE);
                         tvReduce.setVisibility(View.GONE);
                    }
                    count.setText(bill.getCount() + "");
                    // The line total is count times unit price, formatted through InvalidateUtils
                    // and followed by the yuan sign.
                    tvPrice.setText(InvalidateUtils.omitZero(InvalidateUtils.foramtNum(bill.getCount() * bill.getPrice())) + "元");
                    break;
               // Tapping the count changes nothing here; the listener decides what follows.
               case R.id.count:
                    if (listener != null) {
                         listener.onCountClick(bill);
                    }
                    break;
               case R.id.tvAdd:
                    add();
                    break;
               // Any other view also adds one, including the row itself, which bindData registers.
               default:
                    add();
                    break;
          }
     }
     /**
      * Adds exactly 1 without keepPrecision, and when starting from 0 it first shows the count and
      * minus controls. After the update, the listener receives the bill with fromType, then the
      * plus button's window position.
      */
     private void add() {
          float num = bill.getCount();
          if (num == 0) {
               count.setVisibility(VISIBLE);
               tvReduce.setVisibility(VISIBLE);
          }
          num++;
          bill.setCount(num);
          count.setText(bill.getCount() + "");
          tvPrice.setText(InvalidateUtils.omitZero(InvalidateUtils.foramtNum(bill.getCount() * bill.getPrice())) + "元");
          if (listener != null) {
               listener.onAdd(bill, fromType);
               listener.onAddPosition(getAddLocation());
          }
     }

     @SuppressLint("SetTextI18n")
     public void bindData(OrderBill bill) {
          this.bill = bill;
          // Only a diy value of exactly 1 shows the custom flag.
          if (bill.getDiy()==1){
               imCustomFlag.setVisibility(View.VISIBLE);
          }else {
               imCustomFlag.setVisibility(View.GONE);
          }


          // A warranty of 0 days hides the tag, and any other value is shown in the
          // extended-warranty text.
          if (bill.getWarrantyDay() == 0) {
               ivWarranty.setVisibility(GONE);
          }else {
               ivWarranty.setVisibility(VISIBLE);
               ivWarranty.setText(String.format("延保%s天",bill.getWarrantyDay()));
          }


          tvName.setText(bill.getName());
          tvPrice.setText(InvalidateUtils.omitZero(InvalidateUtils.foramtNum(bill.getCount() * bill.getPrice())) + "元");
          // When the unit is blank, the unit-price text and its companion view are both hidden.
          if (StringUtil.isBlank(bill.getUnit())) {
               tvPerPrice.setVisibility(GONE);
               tvHold.setVisibility(GONE);
          } else {
               tvPerPrice.setVisibility(VISIBLE);
               tvHold.setVisibility(VISIBLE);
               tvPerPrice.setText(InvalidateUtils.omitZero(InvalidateUtils.foramtNum(bill.getPrice())) + "元/" + bill.getUnit());
          }
          tvReduce.setOnClickListener(this);
          tvAdd.setOnClickListener(this);
          count.setOnClickListener(this);
          setOnClickListener(this);
          // The count controls are set from the bound count, so a recycled row does not keep the
          // previous bill's state.
          if (bill.getCount() == 0) {
               count.setVisibility(View.GONE);
               tvReduce.setVisibility(View.GONE);
          } else {
               count.setVisibility(View.VISIBLE);
               tvReduce.setVisibility(View.VISIBLE);
          }
          count.setText(bill.getCount() + "");

     }

     public void setOnPageListener(OnPageListener listener) {
          this.listener = listener;
     }

     /**
      * Returns the x and y of the plus button in window coordinates, in a new two-element array.
      */
     public int[] getAddLocation() {
          int[] location = new int[2];
          tvAdd.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
          return location;
     }

     public void setFromType(int fromType) {
          this.fromType = fromType;
     }
}
