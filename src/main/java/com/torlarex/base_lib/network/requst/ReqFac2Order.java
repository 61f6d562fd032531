/*
 * Builds DoRequest objects for the order endpoints of the HTTP API without sending them. Each
 * static method fills a path template with an id through String.format and picks the HTTP method.
 * It passes both to RequestFactory.createRequest, which prefixes the API base URL and attaches the
 * token header. It then chains add calls to attach parameters, turning numbers into text with +
 * "". No state is kept between calls, so each returned request reflects only its arguments plus
 * the token read when it was built.
 */
package com.torlarex.base_lib.network.requst;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;

import java.util.List;

/**
 * Each %s in the path constants below takes one argument; for example ORDER_DEPARTURE with order
 * id "8812" becomes "/order/8812/departure". A null id is formatted as the text "null", so a path
 * is still produced.
 */
public class ReqFac2Order extends RequestFactory {
    //订单详情
    private static final String ORDER_GET = "/order/%s";
    //提交订单
    private static final String ORDER_ADD = "/order";
    //查询微信支付结果
    private static final String ORDER_PAY_CHECK = "/wx-order-query-android";
    //工程师出发接口
    private static final String ORDER_DEPARTURE = "/order/%s/departure";
    //工程师开始修理接口
    private static final String ORDER_START_FIX = "/order/%s/start-fix";
    //工程师完成修理接口
    private static final String ORDER_FINISH_FIX = "/order/%s/finish-fix";
    //定单预支付
    private static final String ORDER_PREPAY = "/order/%s/prepay-android";
    //保存报价
    private static final String ORDER_QUOTE = "/order/%s/quote";
    //接受报价
    private static final String ORDER_ACCEPT_QUOTE = "/order/%s/accept-quotation";
    //订单评价
    private static final String ORDER_JUDGE = "/order/%s/judge";
    //待接单状态-抢单
    private static final String ORDER_GRAP = "/order/%s/grap";
    //待接单放弃接单
    private static final String ORDER_ABANDON = "/order/%s/abandon";
    //待接单接受转单
    private static final String ORDER_ACCEPT = "/order/%s/accept";
    //个人拒绝待服务订单
    private static final String ORDER_PERSONAL_REFUSE = "/order/%s/personal-refuse";
    //公司拒绝待服务订单
    private static final String ORDER_COMPANY_REFUSE = "/order/%s/company-refuse";
    //拒绝取消订单
    private static final String ORDER_REFUSE_CANCLE = "/order/%s/refuse-cancel";
    //确认取消订单
    private static final String ORDER_COMFIRM_CANCLE = "/order/%s/confirm-cancel";
    //企业内转单接口
    private static final String ORDER_TRANSMIT_COLLEAGUE = "/order/%s/admin-appoint";
    //转单至其他企业订单
    private static final String ORDER_TRANSMIT_COMPANY = "/order/%s/transmit-company";
    //转单至飞修
    private static final String ORDER_TRANSMIT_FEIXIU = "/order/%s/transmit-feixiu";
    //订单取消
    private static final String ORDER_CANCEL = "/order/%s/cancel";
    //申请取消
    private static final String ORDER_APPLAY_CANCEL = "/order/%s/apply-cancel";
    //提交退款反馈回执
    private static final String ORDER_FEEDBACK = "/order/%s/receipt";

    //根据消息ID更新消息状态
    private static final String GET_MESSAGE_LOG = "/order-message/%s";


    /**
     * Creates an order by POST to the fixed /order path, so no id is formatted in. refType is
     * turned into text, e.g. 3 becomes "3". refId, description, voiceName, imgNameList and
     * providerId are always added as given, while issueId and voiceLength are added only under the
     * conditions below.
     */
    public static DoRequest orderAdd(
                                      int refType,
                                      @NonNull String refId,
                                      String issueId,
                                      String desc,
                                      String voiceName,
                                      long voiceLength,
                                      String imgNameList,
                                      String providerId
    ) {
        DoRequest req = RequestFactory.createRequest(ORDER_ADD, HttpMethod.POST)
                .add("refType", refType + "")
                .add("refId", refId)
                .add("description", desc)
                .add("voiceName", voiceName)
                .add("imgNameList", imgNameList)
                .add("providerId", providerId);
        // TextUtils.isEmpty is true for both null and "", so in either case issueId is left out
        // entirely rather than sent blank.
        if (!TextUtils.isEmpty(issueId)) {
            req.add("issueId", issueId);
        }
        // A length of zero or less means the parameter is omitted; a length of 15 would be sent as
        // "15".
        if (voiceLength > 0) {
            req.add("voiceLength", voiceLength + "");
        }
        return req;
    }

    /**
     * Fetches one order with GET; the id in the path is the only input.
     */
    public static DoRequest orderGet(@NonNull String orderId) {
        return RequestFactory.createRequest(String.format(ORDER_GET, orderId), HttpMethod.GET);
    }

    /**
     * Coordinates are converted with Java's double-to-text rule, so 116.4 becomes "116.4" but
     * 0.0001 becomes "1.0E-4". That is the form that goes out.
     */
    public static DoRequest orderDepart(@NonNull String orderId, double locationX, double locationY) {
        return RequestFactory.createRequest(String.format(ORDER_DEPARTURE, orderId), HttpMethod.PUT)
                .add("locationX", locationX + "")
                .add("locationY", locationY + "");
    }

    /**
     * Same location fields as orderDepart plus force, sent as its decimal text, e.g. 1 becomes
     * "1".
     */
    public static DoRequest orderStart(@NonNull String orderId, double locationX, double locationY, int force) {
        return RequestFactory.createRequest(String.format(ORDER_START_FIX, orderId), HttpMethod.PUT)
                .add("locationX", locationX + "")
                .add("locationY", locationY + "")
                .add("force", force + "");
    }

    /**
     * Same body as orderDepart but sent to the finish-fix path.
     */
    public static DoRequest orderFinish(@NonNull String orderId, double locationX, double locationY) {
        return RequestFactory.createRequest(String.format(ORDER_FINISH_FIX, orderId), HttpMethod.PUT)
                .add("locationX", locationX + "")
                .add("locationY", locationY + "");
    }

    /**
     * PUT to the prepay path with no parameters; the order id in the path is the only input.
     */
    public static DoRequest orderRepay(@NonNull String orderId) {
        return RequestFactory.createRequest(String.format(ORDER_PREPAY, orderId), HttpMethod.PUT);
    }

    /**
     * Saves a quotation. Each of the four bill lists is serialized by fastjson into one JSON array
     * string, so a partBillList of two bills becomes a single parameter holding a two-element
     * array. None of the lists may be null, because size() is called on each.
     */
    public static DoRequest orderQuote(
            @NonNull String orderId,
            int type,
            @NonNull List<OrderBill> partBillList,
            @NonNull List<OrderBill> rprojectBillList,
            @NonNull List<OrderBill> additionBillList,
            @NonNull List<OrderBill> systemBillList,
            @NonNull String quoteVersion,
            int proposalWarrantyType,
            int completeRepaired) {
        // 保存报价
        DoRequest request = RequestFactory.createRequest(String.format(ORDER_QUOTE, orderId), HttpMethod.PUT);
        request.add("type", type + "");
        // An empty list is left out instead of being sent as "[]"; the same rule applies to the
        // three lists that follow.
        if (partBillList.size() > 0) {
            request.add("partBillList", JSON.toJSONString(partBillList));
        }
        if (rprojectBillList.size() > 0) {
            request.add("rprojectBillList", JSON.toJSONString(rprojectBillList));
        }
        if (additionBillList.size() > 0) {
            request.add("additionBillList", JSON.toJSONString(additionBillList));
        }
        if (systemBillList.size() > 0) {
            request.add("systemBillList", JSON.toJSONString(systemBillList));
        }
        // quoteVersion, proposalWarrantyType and completeRepaired are always sent, even when every
        // list was empty.
        request.add("quoteVersion", quoteVersion);
        request.add("proposalWarrantyType", proposalWarrantyType + "");
        request.add("completeRepaired", completeRepaired + "");
        return request;
    }

    /**
     * The version string is sent unchanged as the only parameter.
     */
    public static DoRequest orderAcceptQuote(@NonNull String orderId, @NonNull String version) {
        return RequestFactory.createRequest(String.format(ORDER_ACCEPT_QUOTE, orderId), HttpMethod.PUT)
                .add("version", version);
    }

    /**
     * The three ranks are sent as decimal text. judgeText goes through + "", so a null text is
     * sent as the four letters "null" rather than being omitted.
     */
    public static DoRequest orderJudge(@NonNull String orderId,
                                       int speedRank,
                                       int qualityRank,
                                       int mannerRank,
                                       String judgeText) {
        return RequestFactory.createRequest(String.format(ORDER_JUDGE, orderId), HttpMethod.PUT)
                .add("qualityRank", qualityRank + "")
                .add("speedRank", speedRank + "")
                .add("mannerRank", mannerRank + "")
                .add("judgeText", judgeText + "");
    }

    /**
     * No parameters; the order id in the path is all the server receives.
     */
    public static DoRequest orderGrap(@NonNull String orderId) {
        // 待接单、抢单
        return RequestFactory.createRequest(String.format(ORDER_GRAP, orderId), HttpMethod.PUT);
    }

    /**
     * reason and reasonId are both sent as strings.
     */
    public static DoRequest orderAbandon(@NonNull String orderId, @NonNull String reason, @NonNull String reasonId) {
        // 待接单放弃接单
        return RequestFactory.createRequest(String.format(ORDER_ABANDON, orderId), HttpMethod.PUT)
                .add("reason", reason)
                .add("reasonId", reasonId);
    }

    /**
     * No parameters; only the order id in the path.
     */
    public static DoRequest orderAccept(@NonNull String orderId) {
        // 待接单接受转单
        return RequestFactory.createRequest(String.format(ORDER_ACCEPT, orderId), HttpMethod.PUT);
    }

    /**
     * Only the path differs from orderCompanyRefuse; both send a single reason parameter.
     */
    public static DoRequest orderPersonalRefuse(@NonNull String orderId, @NonNull String reason) {
        // 个人拒绝待服务订单
        return RequestFactory.createRequest(String.format(ORDER_PERSONAL_REFUSE, orderId), HttpMethod.PUT)
                .add("reason", reason);
    }

    public static DoRequest orderCompanyRefuse(@NonNull String orderId, @NonNull String reason) {
        // 公司拒绝待服务订单
        return RequestFactory.createRequest(String.format(ORDER_COMPANY_REFUSE, orderId), HttpMethod.PUT)
                .add("reason", reason);
    }

    /**
     * No parameters; only the order id in the path.
     */
    public static DoRequest orderRefuseCancle(@NonNull String orderId) {
        // 拒绝取消订单
        return RequestFactory.createRequest(String.format(ORDER_REFUSE_CANCLE, orderId), HttpMethod.PUT);
    }

    /**
     * No parameters; only the order id in the path.
     */
    public static DoRequest orderComfirmCancle(@NonNull String orderId) {
        // 确认取消订单
        return RequestFactory.createRequest(String.format(ORDER_COMFIRM_CANCLE, orderId), HttpMethod.PUT);
    }

    /**
     * fettlerId and reason are both sent under those names, with the order id in the path.
     */
    public static DoRequest orderTransmitColleague(@NonNull String orderId,
                                                   @NonNull String reason,
                                                   @NonNull String fettlerId) {
        return RequestFactory.createRequest(String.format(ORDER_TRANSMIT_COLLEAGUE, orderId), HttpMethod.PUT)
                .add("reason", reason)
                .add("fettlerId", fettlerId);
    }

    /**
     * warrantyType is a byte and becomes its decimal text, e.g. 2 becomes "2". Unlike the other
     * transfer methods, no reason is sent.
     */
    public static DoRequest orderTransmitCompany(@NonNull String orderId,
                                                 byte warrantyType,
                                                 @NonNull String companyId) {
        return RequestFactory.createRequest(String.format(ORDER_TRANSMIT_COMPANY, orderId), HttpMethod.PUT)
                .add("warrantyType", warrantyType + "")
                .add("companyId", companyId);
    }

    /**
     * Only a reason is sent; no target id is attached for this transfer.
     */
    public static DoRequest orderTransmit_Feixiu(@NonNull String orderId,
                                                 @NonNull String reason) {
        return RequestFactory.createRequest(String.format(ORDER_TRANSMIT_FEIXIU, orderId), HttpMethod.PUT)
                .add("reason", reason);
    }

    public static DoRequest orderCancel(String orderId, String reason) {
        //订单取消
        return RequestFactory.createRequest(String.format(ORDER_CANCEL, orderId), HttpMethod.PUT).add("reason", reason);
    }

    /**
     * cancelCost uses double-to-text, so 20 is sent as "20.0" and 12.5 as "12.5".
     */
    public static DoRequest orderApplyCancle(String orderId, String reason, double cancelCost) {
        //申请取消
        return RequestFactory.createRequest(String.format(ORDER_APPLAY_CANCEL, orderId), HttpMethod.PUT).add("reason", reason).add("cancelCost", cancelCost + "");
    }

    /**
     * desc is sent under the name content and pics under imgNameList, the same image field name
     * orderAdd uses.
     */
    public static DoRequest orderFeedback(String orderId, String desc, String pics) {
        //提交退款反馈回执
        return RequestFactory.createRequest(String.format(ORDER_FEEDBACK, orderId), HttpMethod.PUT).add("content", desc).add("imgNameList", pics);
    }

    /**
     * This path has no placeholder, so the order id travels as the orderId parameter instead of in
     * the path.
     */
    public static DoRequest checkPay(String id) {
        return RequestFactory.createRequest(ORDER_PAY_CHECK, HttpMethod.GET).add("orderId", id);
    }

    /**
     * The message id fills the path placeholder and the order id is sent as a parameter, using
     * PUT.
     */
    public static DoRequest checkOrderStuts(String msgId, String orderId) {
        return RequestFactory.createRequest(String.format(GET_MESSAGE_LOG, msgId), HttpMethod.PUT).add("orderId", orderId);
    }

}
