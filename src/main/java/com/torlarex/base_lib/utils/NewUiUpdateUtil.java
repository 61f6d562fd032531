/*
 * Fills an order card's header from an Order. The status code picks the icon, and the order's
 * title and tips go into the two text views.
 */
package com.torlarex.base_lib.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.base_lib.R;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Order;

public class NewUiUpdateUtil {

    /**
     * 更新小红点 旁边的订单属性
     * @param data 作为状态属性源的  order数据
     * @param img_Order_type  属性icon
     * @param tv_Order_state   属性值
     * @param tv_Order_time    属性订单顶部说明
     */
    public static void updateCardTopUiState(Order data,ImageView img_Order_type,TextView tv_Order_state,TextView tv_Order_time) {
        // A null order leaves all three views unchanged.
        if(data!=null){
            // Statuses with no image call (3, 13 and any value not listed) keep whatever icon the
            // ImageView already shows, such as one left by an earlier bind of a reused view.
            switch (data.getStatus()){
//                状态：0,'已取消',1‘待接单’，2'待出发',3‘待开票’，4‘维修完毕’5‘去修理’，6'正在修理',7'待缴费',8'待付款',9'待支付定金',
//                        10'待支付结余金额',11'待退款金额',12'收到发票',13'已退款',14'已完成',
                case 0:
                    img_Order_type.setImageResource(R.mipmap.new_order_cancel);
                    break;
                case 1:
                    img_Order_type.setImageResource(R.mipmap.new_order_waiting);
                    break;
                case 2:
                    // The transfer icon is set only when the order's fettler id equals the current
                    // user's id. TextUtils.equals treats two nulls as equal, so a null id on both
                    // sides also matches; otherwise the icon is left unchanged.
                    if(TextUtils.equals(data.getFettlerId(), AccountManager.getInstance().getUserId())){
                        img_Order_type.setImageResource(R.mipmap.new_order_transfer);
                    }
                    break;
                case 3:
                    break;
                case 4:
                    img_Order_type.setImageResource(R.mipmap.new_order_smile);
                    break;
                case 5:
                    img_Order_type.setImageResource(R.mipmap.new_order_in_the_way);
                    break;
                case 6:
                    img_Order_type.setImageResource(R.mipmap.new_order_repairing);
                    break;
                case 7:
                    img_Order_type.setImageResource(R.mipmap.new_order_offer);
                    break;
                case 8:
                    img_Order_type.setImageResource(R.mipmap.new_order_offer);
                    break;
                case 9:
                    img_Order_type.setImageResource(R.mipmap.new_order_wait_pay);
                    break;
                case 10:
                    img_Order_type.setImageResource(R.mipmap.new_order_wait_pay);
                    break;
                case 11:
                    img_Order_type.setImageResource(R.mipmap.new_order_wait_pay);
                    break;
                case 12:
                    img_Order_type.setImageResource(R.mipmap.new_order_bill);
                    break;
                case 13:
                    break;
                case 14: // 已完成
                    img_Order_type.setImageResource(R.mipmap.new_order_complete);
                    break;
            }
            // The texts are set for every non-null order, whatever its status.
            tv_Order_state.setText(data.getTitle());
            tv_Order_time.setText(data.getTips());
        }

}

}
