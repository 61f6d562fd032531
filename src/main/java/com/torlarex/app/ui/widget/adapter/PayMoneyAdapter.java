/*
 * Renders a two-level price list: rows of type 0 are titles showing a name and a price, and rows
 * of type 1 are bill lines. The constructor maps each type to its layout, and convert casts the
 * entity according to the holder's view type, so every item's type must match its class. Bill rows
 * take one of two styles chosen by order type. Both styles set every visibility they touch on each
 * bind, because holders are reused between rows.
 */
package com.torlarex.app.ui.widget.adapter;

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

public class PayMoneyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * item type
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    /**
     * Data items must report TYPE_LEVEL_0 or TYPE_LEVEL_1, since layouts are registered only for
     * these two types.
     */
    public PayMoneyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.new_order_detail_price_title);
        addItemType(TYPE_LEVEL_1, R.layout.new_offer_price_subitem);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The cast holds only if every type-0 item is an ItemPriceListTitle; any other
                // class throws ClassCastException here.
                ItemPriceListTitle title = (ItemPriceListTitle) item;
                helper.setTag(R.id.llTitle, title);
                helper.setText(R.id.tv_Name, title.getTitle())
                        .setText(R.id.tv_cost, title.getPrice());
                break;
            case TYPE_LEVEL_1:
                OrderBill orderBill = (OrderBill) item;
                helper.setTag(R.id.llsubitem, orderBill);

                // price_subitem part
                View proofView = helper.getView(R.id.tv_proof);
                LinearLayout imgBox = helper.getView(R.id.picLayout);
                View diY = helper.getView(R.id.iv_diy);
                View warranty = helper.getView(R.id.iv_warranty);
                // Visibility and text are both set on every bind, so a recycled holder never keeps
                // an earlier row's warranty; with 15 days the label reads 延保15天.
                warranty.setVisibility(orderBill.getWarrantyDay() == 0 ? View.GONE : View.VISIBLE);
                helper.setText(R.id.iv_warranty, String.format("延保%s天", orderBill.getWarrantyDay()));

                // Order type 3 shows the declaration view and the proof-and-image style; every
                // other type hides the declaration and uses the plain style.
                if (orderBill.getOrderType() == 3) {
                    helper.getView(R.id.tv_declare).setVisibility(View.VISIBLE);
                    otherStyle(helper, orderBill, proofView, imgBox, diY);
                } else {
                    helper.getView(R.id.tv_declare).setVisibility(View.GONE);
                    normalStyle(helper, orderBill, proofView, imgBox, diY);
                }
                break;
        }
    }

    /**
     * Shows the unit price alone, not count times price, and shows 未填写 when the description is
     * blank. The image box is emptied before images are added, because a reused holder still holds
     * the previous row's images.
     */
    private void otherStyle(BaseViewHolder helper, OrderBill orderBill, View proofView, LinearLayout imgBox, View diY) {
        proofView.setVisibility(View.VISIBLE);
        imgBox.setVisibility(View.VISIBLE);

        helper.setText(R.id.tv_price, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(orderBill.getPrice())) + "元")
                .setText(R.id.tv_explain, StringUtil.isBlank(orderBill.getDescription()) ? "未填写" : orderBill.getDescription());
        helper.setText(R.id.tv_price_name, orderBill.getName());
        imgBox.removeAllViews();
        if (InvalidateUtils.listIsEmpty(orderBill.getImageList())) {
            helper.setText(R.id.tv_proof, "凭证：未填写");
        } else {
            helper.setText(R.id.tv_proof, "凭证：");
            ConvertUtils.addImageView(imgBox, orderBill);
        }
        // Only a diy value of 1 shows the badge; 0 and every other value hide it.
        if (orderBill.getDiy() == 1) {
            diY.setVisibility(View.VISIBLE);
        } else {
            diY.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the line total: with count 2 and price 15.5, the product 31 goes through foramtNum and
     * omitZero before 元 is appended. The proof label and the image box are hidden here, not
     * emptied.
     */
    private void normalStyle(BaseViewHolder helper, OrderBill orderBill, View proofView, LinearLayout imgBox, View diY) {
        proofView.setVisibility(View.GONE);
        imgBox.setVisibility(View.GONE);
        helper.setText(R.id.tv_price, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(orderBill.getCount() * orderBill.getPrice())) + "元")
                .setText(R.id.tv_price_name, orderBill.getName());
        helper.setText(R.id.tv_explain, orderBill.getPriceDesc());
        if (orderBill.getDiy() == 1) {
            diY.setVisibility(View.VISIBLE);
        } else {
            diY.setVisibility(View.GONE);
        }
    }
}
