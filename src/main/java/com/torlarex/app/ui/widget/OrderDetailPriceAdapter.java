/*
 * Binds a two-level price list to a RecyclerView. Rows of type 0 are ItemPriceListTitle headings
 * that show a title and a price string. Rows of type 1 are OrderBill entries. The base adapter
 * picks each row's layout from the type registered in the constructor, then calls convert, which
 * casts the item according to that type. Bill rows take one of two styles depending on the bill's
 * order type, and each style sets every view it touches because view holders are reused across
 * rows.
 */
package com.torlarex.app.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.ItemPriceListTitle;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.List;

public class OrderDetailPriceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public OrderDetailPriceAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        // Each item's type must match its class, because convert casts type 0 items to
        // ItemPriceListTitle and type 1 items to OrderBill. A mismatch throws ClassCastException.
        addItemType(TYPE_LEVEL_0, R.layout.new_order_detail_price_title);
        addItemType(TYPE_LEVEL_1, R.layout.new_offer_price_subitem);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                ItemPriceListTitle title = (ItemPriceListTitle) item;
                helper.setTag(R.id.llTitle, title);
                helper.setText(R.id.tv_Name, title.getTitle())
                        .setText(R.id.tv_cost, title.getPrice());
                break;
            case TYPE_LEVEL_1:
                OrderBill orderBill = (OrderBill) item;
                helper.setTag(R.id.llsubitem, orderBill);
                View proofView = helper.getView(R.id.tv_proof);
                LinearLayout imgBox = (LinearLayout) helper.getView(R.id.picLayout);
                View diY = helper.getView(R.id.iv_diy);
                View warranty = helper.getView(R.id.iv_warranty);
                // A warranty day count of 0 hides the badge and any other value shows it. The text
                // is set in both cases, so 30 gives 延保30天 even while hidden.
                if (orderBill.getWarrantyDay() != 0) {
                    warranty.setVisibility(View.VISIBLE);
                } else {
                    warranty.setVisibility(View.GONE);
                }
                helper.setText(R.id.iv_warranty, String.format("延保%s天", orderBill.getWarrantyDay()));
                // Order type 3 uses the detailed style with the declare label, proof text and
                // images. Every other value uses the plain style and hides those views.
                if (orderBill.getOrderType() == 3) {
                    helper.getView(R.id.tv_declare).setVisibility(View.VISIBLE);
                    otherStyle(helper, orderBill, proofView, imgBox, diY);
                } else {
                    helper.getView(R.id.tv_declare).setVisibility(View.GONE);
                    normalStyle(helper, orderBill, proofView, imgBox, diY);
                }
                break;
            default:
                break;
        }

    }

    private void otherStyle(BaseViewHolder helper, OrderBill orderBill, View proofView, LinearLayout imgBox, View diY) {
        proofView.setVisibility(View.VISIBLE);
        imgBox.setVisibility(View.VISIBLE);
        // Shows the unit price alone, not multiplied by count, and falls back to 未填写 when the
        // description is blank.
        helper.setText(R.id.tv_price, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(orderBill.getPrice())) + "元")
                .setText(R.id.tv_explain, StringUtil.isBlank(orderBill.getDescription())
                        ? "未填写" : orderBill.getDescription())
                .setText(R.id.tv_price_name, orderBill.getName());
        // Cleared first because the holder may be reused from another bill. Without it, images
        // from earlier rows would pile up in the box.
        imgBox.removeAllViews();
        if (InvalidateUtils.listIsEmpty(orderBill.getImageList())) {
            helper.setText(R.id.tv_proof, "凭证：未填写");
        } else {
            helper.setText(R.id.tv_proof, "凭证：");
            ConvertUtils.addImageView(imgBox, orderBill);
        }
        // Both styles set the diY visibility explicitly, so a reused holder never keeps the badge
        // from a previous DIY bill.
        if (orderBill.getDiy() == 1) {
            diY.setVisibility(View.VISIBLE);
        } else {
            diY.setVisibility(View.GONE);
        }
    }

    private void normalStyle(BaseViewHolder helper, OrderBill orderBill, View proofView, LinearLayout imgBox, View diY) {
        proofView.setVisibility(View.GONE);
        imgBox.setVisibility(View.GONE);
        // Shows the line total rather than the unit price. For example, count 2 and price 15.5
        // give 31.0 before foramtNum and omitZero are applied.
        helper.setText(R.id.tv_price, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(orderBill.getCount()
                * orderBill.getPrice())) + "元")
                .setText(R.id.tv_price_name, orderBill.getName())
                .setText(R.id.tv_explain, orderBill.getPriceDesc());
        if (orderBill.getDiy() == 1) {
            diY.setVisibility(View.VISIBLE);
        } else {
            diY.setVisibility(View.GONE);
        }
    }
}
