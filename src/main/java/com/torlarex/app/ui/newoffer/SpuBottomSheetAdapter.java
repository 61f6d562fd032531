/*
 * Binds Spu items for SpuBottomSheet to a header layout (type 1) or a category layout (type 2).
 * Category text shrinks as names get longer, and both layouts share the tvContent text view.
 */
package com.torlarex.app.ui.newoffer;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.Spu;

import java.util.List;

public class SpuBottomSheetAdapter extends BaseMultiItemQuickAdapter<Spu, BaseViewHolder> {
    public SpuBottomSheetAdapter(List<Spu> data) {
        super(data);
        addItemType(1,R.layout.bottom_sheet_item_head);
        addItemType(2,R.layout.bottom_sheet_item_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, Spu item) {

        AppCompatTextView textView = helper.getView(R.id.tvContent);
        int length = item.getName().length();

        // Names of up to 4 characters get size 16, names of 5 get 12, and 6 or more get 8. Headers
        // keep the layout's own size.
        if (helper.getItemViewType() == 2) {
            if ( length <= 4) {
                textView.setTextSize(16);
            } else if (length < 6) {
                textView.setTextSize(12);
            } else {
                textView.setTextSize(8);
            }
        }
        helper.setText(R.id.tvContent, item.getName());
    }
}
