/*
 * Renders each Reason as a DoCombine row showing its name. The compound type and the right-side
 * compound are set only when a row is first created, and a tap sends the row's Reason to
 * onItemTClickListener.
 */
package com.torlarex.app.ui.choosereason;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.ui.choose.CommonAdapter;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.base_lib.model.main.Reason;

public class ReasonAdapter extends CommonAdapter<Reason> {

    public ReasonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a DoCombine. Anything else is replaced by a
        // new row.
        if (convertView == null || !(convertView instanceof DoCombine)) {
            DoCombine doCombine = new DoCombine(context);
            doCombine.setCompoundType(compoundType);
            doCombine.setShowRightCompound(true);
            convertView = doCombine;
        }
        ((DoCombine) convertView).setTitle(getItem(position).getName());
        WidgetFactory.setTextP1(context, ((DoCombine) convertView).getTvTitle());
        // The listener is set on every bind so a recycled row reports the item now at its
        // position. The view argument is always null.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemTClickListener.onClick(null, getItem(position));
            }
        });
        return convertView;
    }
}
