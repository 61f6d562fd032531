/*
 * Shows a list of OrderBill entries as AddPartItem rows, passing each row the page listener and
 * fromType before binding its bill.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torlarex.base_lib.model.main.OrderBill;

import java.util.ArrayList;
import java.util.List;

public class AddPartAdapter extends BaseAdapter {
     /**
      * After setData this is the caller's own list, so rows edit the same OrderBill objects the
      * caller holds; a null list makes getCount throw.
      */
     private List<OrderBill> list;
     private Context context;
     private OnPageListener pageListener;
     private int fromType;
     private boolean isChoose;

     public AddPartAdapter(Context context) {
          this.context = context;
          list = new ArrayList<OrderBill>();
     }

     public void setData(List<OrderBill> list) {
          this.list = list;
          this.notifyDataSetChanged();
     }

     public void setPageListener(OnPageListener pageListener) {
          this.pageListener = pageListener;
     }

     public void setFromType(int fromType) {
          this.fromType = fromType;
     }

     public List<OrderBill> getList() {
          return list;
     }

     @Override
     public int getCount() {
          return list.size();
     }

     @Override
     public Object getItem(int position) {
          return list.get(position);
     }

     @Override
     public long getItemId(int position) {
          // The position serves as the ID, so IDs shift whenever the list changes.
          return position;
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {
          AddPartItem view;
          // convertView is reused only when it is already an AddPartItem.
          if (convertView == null || !(convertView instanceof AddPartItem)) {
               view = new AddPartItem(context);
          } else {
               view = (AddPartItem) convertView;
          }
          // The listener and fromType are passed only when a listener is set; otherwise a reused
          // row keeps the ones it had before.
          if (pageListener != null) {
               view.setOnPageListener(pageListener);
               view.setFromType(fromType);
          }
          OrderBill bill = list.get(position);
          view.bindData(bill);

          return view;
     }
}
