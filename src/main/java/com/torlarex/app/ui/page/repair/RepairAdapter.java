/*
 * ListView adapter for the repair list: it shows each Order as a NewUiFettlerDetailRepairItem and
 * each String entry as an Item_Common_Tip row. setData keeps the caller's list by reference, so
 * changes made to that list elsewhere appear after notifyDataSetChanged.
 */
package com.torlarex.app.ui.page.repair;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.base.ParentAdapter;
import com.torlarex.app.ui.widget.Item_Common_Tip;
import com.torlarex.base_lib.model.main.Order;

import java.util.ArrayList;
import java.util.List;

public class RepairAdapter extends ParentAdapter {

    private List<Order> formList;
    private Context context;

    public RepairAdapter(Context context) {
        this.context = context;
        this.formList = new ArrayList<>();
    }

    public void setData(List<Order> formList) {
        this.formList = formList;
        notifyDataSetChanged();
    }

    public List<Order> getData() {
        return formList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return formList == null ? 0 : formList.size();
    }

    @Override
    public Object getItem(int position) {
        return formList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Tip rows are built fresh on every call and never reuse convertView.
        if (getItem(position) instanceof String) {
            Item_Common_Tip item = new Item_Common_Tip(context);
            item.updateUI((String) getItem(position));
            convertView = item;
        } else if (getItem(position) instanceof Order) {
            // A recycled view is reused only when it is already an order row; otherwise a new one
            // is built.
            if (convertView == null) {
                convertView = new NewUiFettlerDetailRepairItem(context);
            } else {
                if (convertView instanceof NewUiFettlerDetailRepairItem) {
                } else {
                    convertView = new NewUiFettlerDetailRepairItem(context);
                }
            }
            ((NewUiFettlerDetailRepairItem) convertView).updateUI((Order) getItem(position));
        }

        // Entries of any other type get a blank View, so getView never returns null.
        if (convertView == null) {
            convertView = new View(context);
        }

        return convertView;
    }

}
