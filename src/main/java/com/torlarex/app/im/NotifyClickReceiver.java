/*
 * Handles a notification tap broadcast by opening a screen. It reads the Message carried under
 * PARAMS_MESSAGE, parses its em_apns_ext attribute into a PushExt, and branches on the sender id.
 * For sender "10000", the do-url action inside the PushExt chooses between the bill, order detail
 * and service point screens, each built by a give* helper. For sender "10003" it opens
 * NewUIFetterActivity unconditionally. The bill and order helpers first finish the top activity
 * when it already shows the same id, so the new screen replaces it instead of stacking a copy.
 */
package com.torlarex.app.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.Message;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.servicepoints.MySp.ServicePointsActivity;
import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.base_lib.model.general.DoUrl;
import com.torlarex.base_lib.model.general.PushExt;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;

public class NotifyClickReceiver extends BroadcastReceiver {

    public static String NOTIFY_CLICK="notify_click";

    /**
     * Extra key under which the broadcast must carry the Message; onReceive expects it to be
     * present.
     */
    public static String PARAMS_MESSAGE="params_message";

    @Override
    public void onReceive(Context context, Intent intent) {

        Message message=intent.getParcelableExtra(PARAMS_MESSAGE);

        String em_apns_ext= message.getStringAttribute("em_apns_ext", "");
        // The push payload is a JSON string attribute turned into a PushExt here. Its btnDourl is
        // itself JSON and is parsed a second time to get the action.
        PushExt pushExt= JsonUtil.string2T(em_apns_ext,PushExt.class,new PushExt());
        assert pushExt!= null;
        // The sender id is compared constant-first, so a null from getFrom matches neither branch
        // and nothing opens.
        if("10000".equals(message.getFrom())){
            DoUrl doUrl=JsonUtil.string2T(pushExt.getBtnDourl(),DoUrl.class,new DoUrl());

            if(doUrl!=null&&doUrl.getAction()!=null&&doUrl.getAction().equals("do://jp/web")){
                if(doUrl.getParamList().size()!=0&&StringUtil.isNotBlank(doUrl.getParamList().get(0))){

                }

            }else if(doUrl!=null&&doUrl.getAction()!=null&&doUrl.getAction().equals("do://jp/bill")){//账单

                // PushExt data is used as the bill id here and as the order id in the order
                // branch.
                Intent intent1=giveBillActivityIntent(context,pushExt.getData());
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an
                // Activity, and starting an activity from it without the flag throws.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);

            }else if(doUrl!=null&&doUrl.getAction()!=null&&doUrl.getAction().equals("do://jp/order")){//工单

                Intent intent1=giveMainActivityIntent(context,pushExt.getData());
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);

            }else if(doUrl!=null&&doUrl.getAction()!=null&&doUrl.getAction().equals("do://jp/quality")) {

                // The quality action opens the service points screen without passing any id.
                Intent intent1 = giveSpActivityIntent(context);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);

            }
        }else if("10003".equals(message.getFrom())){
            Intent intent1=giveMsgActivityIntent(context);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }

    }

    private Intent giveMsgActivityIntent(Context context){
        return new Intent(context, NewUIFetterActivity.class);
    }


    /**
     * Only the top activity from ActManager is checked. Example: if it shows order 42 and the
     * notice is for order 42, that screen is finished and a fresh detail opens. If the notice is
     * for order 43, the old screen stays below the new one.
     */
    private Intent giveMainActivityIntent(Context context,String orderId){

        Activity activity= ActManager.getLastActivity();
        if(activity!=null&&activity instanceof OrderDetailActivity){
            OrderDetailActivity orderDetailActivity=(OrderDetailActivity)activity;
            if(TextUtils.equals(orderDetailActivity.getPresenter().getForm().getId(),orderId)){
                orderDetailActivity.finish();
            }
        }
        return OrderDetailActivity.createIntent(context,new Order(orderId));

    }

    /**
     * Compares the public id field of the top SingleMonthBillActivity with billId, then builds an
     * intent with the bill id under BILLID and no month value under BILLMONTH.
     */
    private Intent giveBillActivityIntent(Context context,String billId){
        Activity activity= ActManager.getLastActivity();
        if(activity!=null&&activity instanceof SingleMonthBillActivity){
            SingleMonthBillActivity orderDetailActivity=(SingleMonthBillActivity)activity;
            if(TextUtils.equals(orderDetailActivity.id,billId)){
                orderDetailActivity.finish();
            }
        }

        Intent intent=new Intent(context,SingleMonthBillActivity.class);
        intent.putExtra("BILLID",billId);
        intent.putExtra("BILLMONTH","");
        return intent;
    }

    private Intent giveSpActivityIntent(Context context){
        Intent intent=new Intent(context,ServicePointsActivity.class);
        return intent;
    }
}
