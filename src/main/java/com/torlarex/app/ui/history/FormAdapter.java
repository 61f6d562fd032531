/*
 * Renders a list of Order objects as NewRepairItem rows for a ListView, with the list swapped in
 * by setData.
 */
package com.torlarex.app.ui.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.base.ParentAdapter;
import com.torlarex.app.ui.widget.NewRepairItem;
import com.torlarex.base_lib.model.main.Order;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter extends ParentAdapter {

	private Context context;
	public List<Order> formList;

	public FormAdapter(Context context) {
		this.context = context;
		formList = new ArrayList<>();
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setData(List<Order> formList) {
		this.formList = formList;
	}

	@Override
	public int getCount() {
		return this.formList.size();
	}

	@Override
	public Object getItem(int position) {
		return formList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is already a NewRepairItem; otherwise a fresh row
		// is built.
		if (convertView == null || !(convertView instanceof NewRepairItem)) {
			NewRepairItem newRepairItem = new NewRepairItem(context);
			convertView = newRepairItem;
		}
		((NewRepairItem) convertView).updateUI((Order) this.getItem(position), true);
		return convertView == null ? new View(context) : convertView;
	}

}
