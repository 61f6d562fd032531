/*
 * Binds a mixed offer-price list of three row kinds: title rows (ItemOfferPriceTitle), bill rows
 * (OrderBill) and tip rows (ItemOfferPriceTip), each tied to its own layout in the constructor.
 * convert switches on the holder's view type and casts the item to the matching model. Bill rows
 * go to otherStyle or normalStyle. Each of these toggles the same shared views in opposite
 * directions, so a recycled holder shows the right regions whatever it showed before. Edit and
 * delete clicks go to OnOfferItemClickListener, and add/reduce clicks go to a listener supplied
 * through the setter.
 */
package com.torlarex.app.ui.offerprice;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.app.R;
import com.torlarex.app.ui.newoffer.AddReduceLayout;
import com.torlarex.base_lib.model.main.ItemOfferPriceTip;
import com.torlarex.base_lib.model.main.ItemOfferPriceTitle;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.List;

public class AdapterOfferPrice extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each item's item type must be one of these values and must match the casts in convert: 0 is
     * a title, 1 is an OrderBill, 2 is a tip, otherwise a ClassCastException is thrown.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    /**
     * This stays null until setOnAddReduceClickListener is called. It is attached only while
     * normalStyle binds a row, so rows bound earlier get it only when rebound.
     */
    private AddReduceLayout.OnAddReduceClickListener addReduceClickListener;
    private OnOfferItemClickListener listener;

    /**
     * The listener may be null; every use checks for null first.
     */
    public AdapterOfferPrice(List<MultiItemEntity> data, OnOfferItemClickListener listener) {
        super(data);
        this.listener = listener;
        addItemType(TYPE_LEVEL_0, R.layout.offer_price_title);
        addItemType(TYPE_LEVEL_1, R.layout.offer_price_subitem);
        addItemType(TYPE_LEVEL_2, R.layout.offer_price_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final ItemOfferPriceTitle title = (ItemOfferPriceTitle) item;
                helper.setTag(R.id.llTitle, title);
                helper.setText(R.id.tv_Name, title.getTitle())
                        .setText(R.id.tv_cost, "(" + title.getPrice() + ")");

                TextView btnEdit = helper.getView(R.id.btn_edit);
                // On the first bind, the button's original ColorStateList is stored in its keyed
                // tag. A recycled holder that was once a type-2 title can then get its default
                // colour back instead of keeping green or gray.
                if (btnEdit.getTag(R.id.btn_edit) == null) {
                    btnEdit.setTag(R.id.btn_edit, btnEdit.getTextColors());
                }
                switch (title.getType()) {
                    case 2:
                        helper.setTextColor(R.id.btn_edit, title.isEnableClick() ? ContextCompat.getColor(mContext, R.color.green_three) :
                                ContextCompat.getColor(mContext, R.color.gray_four));
                        break;
                    default:
                        btnEdit.setTextColor((ColorStateList) btnEdit.getTag(R.id.btn_edit));
                        break;
                }
                // A new listener replaces the old one on every bind, so it always captures the
                // title currently bound to this holder.
                helper.getView(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain tag carries the clicked title to the listener's onClick(View).
                        // It is separate from the keyed tag that holds the cached colours. Clicks
                        // on titles whose clicks are disabled are ignored.
                        v.setTag(title);
                        if (title.isEnableClick() && listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final OrderBill orderBill = (OrderBill) item;
                helper.setTag(R.id.llsubitem, orderBill);
                View explainView = helper.getView(R.id.ll_explain);
                View proofView = helper.getView(R.id.tv_proof);
                LinearLayout imgBox = helper.getView(R.id.picLayout);
                View diY = helper.getView(R.id.iv_diy);
                View addReduceLayout = helper.getView(R.id.addReduceLayout);
                // Warranty text is always set, but it is shown only for a non-zero day count.
                helper.getView(R.id.iv_warranty).setVisibility(orderBill.getWarrantyDay() != 0 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.iv_warranty, String.format("延保%s天", orderBill.getWarrantyDay()));
                // Only order type 2 takes otherStyle; every other value uses normalStyle, which
                // assumes the addReduceLayout view is an AddReduceLayout.
                if (orderBill.getOrderType() == 2) {
                    //其他项目样式
                    otherStyle(helper, orderBill, proofView, imgBox, diY, explainView, addReduceLayout);
                } else {
                    //检修 零件 收费(元) 项目样式
                    normalStyle(helper, orderBill, proofView, imgBox, diY, explainView, (AddReduceLayout) addReduceLayout);
                }
                break;
            // Any view type other than the three constants leaves the holder as it was.
            case TYPE_LEVEL_2:
                ItemOfferPriceTip itemOfferPriceTip = (ItemOfferPriceTip) item;
                helper.setTag(R.id.flTip, itemOfferPriceTip);
                helper.setText(R.id.tvTip, itemOfferPriceTip.getTip());
        }
    }


    private void otherStyle(BaseViewHolder helper,
                            final OrderBill orderBill,
                            View proofView,
                            LinearLayout imgBox,
                            View diY,
                            View explainView,
                            View addReduceLayout) {
        //添加  数量 加减按钮 区域
        helper.getView(R.id.controlLayout).setVisibility(View.GONE);
        addReduceLayout.setVisibility(View.GONE);
        //凭证区域
        proofView.setVisibility(View.VISIBLE);
        imgBox.setVisibility(View.VISIBLE);
        //说明区域
        explainView.setVisibility(View.VISIBLE);
        //价格区域
        helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);

        // The price passes through foramtNum before omitZero here, while normalStyle applies
        // omitZero alone. A blank description shows the placeholder text.
        helper.setText(R.id.tv_price, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(orderBill.getPrice())) + "元")
                .setText(R.id.tv_explain, StringUtil.isBlank(orderBill.getDescription()) ? "未填写" : orderBill.getDescription())
                .setText(R.id.tv_price_name, orderBill.getName());
        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOtherRemove(orderBill);
                }
            }
        });
        // Thumbnails from the previously bound bill are cleared first. Without this, images would
        // pile up as holders are recycled.
        imgBox.removeAllViews();
        if (!InvalidateUtils.listIsEmpty(orderBill.getImageList())) {
            helper.setText(R.id.tv_proof, "凭证：");
            ConvertUtils.addImageView(imgBox, orderBill);
        } else {
            helper.setText(R.id.tv_proof, "凭证：未填写");
        }

        // Only a value of exactly 1 shows this marker; any other value hides it.
        if (orderBill.getDiy() == 1) {
            diY.setVisibility(View.VISIBLE);
        } else {
            diY.setVisibility(View.GONE);
        }

    }

    private void normalStyle(BaseViewHolder helper,
                             OrderBill orderBill,
                             View proofView,
                             LinearLayout imgBox,
                             View diY,
                             View explainView,
                             AddReduceLayout addReduceLayout) {
        //添加  数量 加减按钮 区域
        helper.getView(R.id.controlLayout).setVisibility(View.VISIBLE);
        //说明区域
        explainView.setVisibility(View.GONE);
        //凭证区域
        proofView.setVisibility(View.GONE);
        imgBox.setVisibility(View.GONE);
        //价格区域
        addReduceLayout.setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_price).setVisibility(View.GONE);

        helper.setText(R.id.tv_price_name, orderBill.getName())
                .setText(R.id.tvPartDesc, InvalidateUtils.omitZero(orderBill.getPrice()) + "元" + "/" + orderBill.getUnit());
        addReduceLayout.setOrderBill(orderBill);
        // When no listener is set, the control keeps whatever listener it was last given.
        if (addReduceClickListener != null) {
            addReduceLayout.setOnAddReduceClickListener(addReduceClickListener);
        }
        if (orderBill.getDiy() == 1) {
            diY.setVisibility(View.VISIBLE);
        } else {
            diY.setVisibility(View.GONE);
        }
    }


    /**
     * onClick receives the edit button with its title in the plain tag, and onOtherRemove receives
     * the bill whose delete button was pressed.
     */
    public interface OnOfferItemClickListener {
        void onClick(View view);

        /**
         * 删除其他项目
         */
        void onOtherRemove(OrderBill orderBill);
    }

    /**
     * Set this before the list binds. Rows already bound get it only when they are bound again.
     */
    public void setOnAddReduceClickListener(AddReduceLayout.OnAddReduceClickListener addReduceClickListener) {
        this.addReduceClickListener = addReduceClickListener;
    }
}
