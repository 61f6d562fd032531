/*
 * Builds the list requests for messages, orders in each state, catalog data (categories, stock,
 * spus, issues, parts, repair projects), providers, fettlers, reasons, admins, contacts, receipt
 * labels, third-party companies, announcements and fettler appointment. Most methods page the same
 * way: ints begin and das are turned into the strings "begin" and "count". Some paths take an id
 * through String.format, and the repair-provider paths read the company id from the current user
 * in AccountManager. Some optional values are skipped when blank, while others are passed to add
 * as given. Every method returns a GET request except assignAppoint, which uses PUT.
 */
package com.torlarex.base_lib.network.requst;

import android.support.annotation.Nullable;

import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;
import com.torlarex.base_lib.utils.StringUtil;

public class ReqFac2List extends RequestFactory {

    private static final String GET_MESSAGE_LIST = "/message";
    private static final String GET_WAITING_ORDER_LIST = "/waiting-order";
    private static final String GET_SOLVING_ORDER_LIST = "/solving-order";
    private static final String GET_HISTORY_ORDER_LIST = "/history-order";

    /**
     * A separate endpoint that returns only the count of history orders and sends no paging
     * values.
     */
    private static final String GET_HISTORY_ORDER_LIST_count = "/history-order-count";

    private static final String GET_CATEGORY_LIST = "/category";
    private static final String GET_STOCK_LIST = "/stock";
    private static final String GET_SPU_LIST = "/common-spu";
    private static final String GET_ISSUE_LIST = "/issue";
    private static final String GET_PART_LIST = "/part";
    private static final String GET_RPROJECT_LIST = "/rproject";
    /**
     * Filled with the current user's company id in both getRepairProviderList overloads, so "c1"
     * gives "/company/c1/provider/", keeping the trailing slash.
     */
    private static final String GET_REPAIR_PROVIDER_LIST = "/company/%s/provider/";
    private static final String GET_FETTLER_LIST = "/fettler";
    private static final String GET_RASON_LIST = "/customer-reason";//获取反馈理由
    private static final String GET_ADMIN_LIST = "/company/%s/admin";
    /**
     * Used only by assignAppoint, the one PUT request in this class.
     */
    private static final String ASSIGNAPPOINT = "/order/%s/admin-appoint";
    private static final String GET_COMPANT_CONCACT_LIST = "/company/%s/incharge";
    private static final String RECEIPT_LABEL = "/receipt-label";
    private static final String THIRD_COMPANY = "/third-party-company";
    private static final String THIRD_COMPANY_FETTLER = "/company/%s/fettler";

    private static final String ANNOUNCEMENT = "/announcement";
    private static final String GET_APPOINTFETTLER="/order/%s/appoint-fettler";

    /**
     * @param begin
     * @param das
     * @return  新消息列表。
     */
    public static DoRequest getMessageList(int begin, int das) {

        // Shows the paging pattern used across the class: begin 0 and das 20 are sent as "0" and
        // "20" by appending to the empty string.
        DoRequest req = RequestFactory.createRequest(GET_MESSAGE_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "");

        return req;
    }

    /**
     * @param begin
     * @param das
     * @param flushOrder ( false=默认,正常请求 true=一段时间请求 )
     * @return 等待派单
     */
    public static DoRequest getWaitingOrderList(int begin, int das,int flushOrder) {

        // flushOrder is an int even though its doc speaks of false and true, and it is sent as its
        // decimal text, so 1 becomes "1".
        DoRequest req = RequestFactory.createRequest(GET_WAITING_ORDER_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("flushOrder", flushOrder+"")
                ;

        return req;
    }

    /**
     * @param begin
     * @param das
     * @return 维修中的工单
     */
    public static DoRequest getSolvingOrderList(int begin, int das) {

        DoRequest req = RequestFactory.createRequest(GET_SOLVING_ORDER_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "");

        return req;
    }

    /**
     * @param begin
     * @param das
     * @return 历史工单
     */
    public static DoRequest getHistoryOrderList(int begin, int das) {

        DoRequest req = RequestFactory.createRequest(GET_HISTORY_ORDER_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "");

        return req;
    }

    /**
     * @return 历史工单数量
     */
    public static DoRequest getHistoryOrderListCount() {

        DoRequest req = RequestFactory.createRequest(GET_HISTORY_ORDER_LIST_count, HttpMethod.GET);
        return req;
    }

    /**
     * @return 维修商品分类列表
     */
    public static DoRequest getCategoryList(int begin, int das,int type) {
        // The caller's type is sent along with the paging values, as decimal text.
        DoRequest req = RequestFactory.createRequest(GET_CATEGORY_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("type", type + "");

        return req;
    }

    /**
     * @param begin
     * @param das
     * @param sk
     * @param spuId
     * @return 库存商品列表
     */
    public static DoRequest getStockList(int begin, int das, @Nullable String sk, @Nullable String spuId) {

        // The search text goes out under "name", and both nullable values are passed to add
        // without a blank check, unlike getPartList.
        DoRequest req = RequestFactory.createRequest(GET_STOCK_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
                .add("spuId", spuId);

        return req;
    }

    /**
     * @param begin
     * @param das
     * @param sk
     * @param categoryId
     * @return 库存商品列表
     */
    public static DoRequest getSpuList(int begin, int das, @Nullable String sk, @Nullable String categoryId,String orderId) {

        // Five-argument overload that also sends "orderId". The four-argument version below builds
        // the same request without it.
        DoRequest req = RequestFactory.createRequest(GET_SPU_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
                .add("categoryId", categoryId)
                .add("orderId", orderId);

        return req;
    }
    /**
     * @param begin
     * @param das
     * @param sk
     * @param categoryId
     * @return 库存商品列表
     */
    public static DoRequest getSpuList(int begin, int das, @Nullable String sk, @Nullable String categoryId) {

        DoRequest req = RequestFactory.createRequest(GET_SPU_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
                .add("categoryId", categoryId);

        return req;
    }
    /**
     * @param begin
     * @param das
     * @param sk
     * @param spuId
     * @return 故障现象列表
     */
    public static DoRequest getIssueList(int begin, int das, @Nullable String sk, @Nullable String spuId) {

        // Same shape as getStockList: the search text under "name" and spuId always added, blank
        // or not.
        DoRequest req = RequestFactory.createRequest(GET_ISSUE_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
                .add("spuId", spuId)
        ;

        return req;
    }

    /**
     * @param begin
     * @param das
     * @param sk
     * @param spuId
     * @return 维修零件列表
     */
    public static DoRequest getPartList(int begin, int das, @Nullable String sk, @Nullable String spuId,String orderId) {

        // The search text and orderId are always added here. spuId is handled separately below.
        DoRequest req = RequestFactory.createRequest(GET_PART_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
                .add("orderId", orderId)
        ;
        // spuId is added only when StringUtil.isNotBlank accepts it, so a null or blank spuId
        // leaves the key out of the request.
        if(StringUtil.isNotBlank(spuId)){
            req.add("spuId", spuId);
        }

        return req;
    }

    /**
     * @param begin
     * @param das
     * @param sk
     * @param spuId
     * @return 维修项目列表
     */
    public static DoRequest getRprojectList(int begin, int das, @Nullable String sk, @Nullable String spuId,String orderId) {

        DoRequest req = RequestFactory.createRequest(GET_RPROJECT_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
                .add("orderId", orderId)
        ;
        // Same conditional spuId rule as getPartList, so the two requests differ only by path.
        if(StringUtil.isNotBlank(spuId)){
            req.add("spuId", spuId);
        }

        return req;
    }

    /**
     * @param begin
     * @param das
     * @param sk
     * @return 返修供应商列表
     */
    public static DoRequest getRepairProviderList(int begin, int das, @Nullable String sk) {
        // The company id is read through getUser().getCompany() at build time, so a current user
        // with a company must exist before this is called.
        String url = String.format(GET_REPAIR_PROVIDER_LIST, AccountManager.getUser().getCompany().getId());
        DoRequest req = RequestFactory.createRequest(url, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
        ;

        return req;
    }

    /**
     * 获取返修供应商列表(带orderId参数)
     * @param begin
     * @param das
     * @param sk
     * @param orderId
     * @return
     */
    public static DoRequest getRepairProviderList(int begin, int das, @Nullable String sk,String orderId) {
        // Same path and paging as the overload above, plus "orderId".
        String url = String.format(GET_REPAIR_PROVIDER_LIST, AccountManager.getUser().getCompany().getId());
        DoRequest req = RequestFactory.createRequest(url, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", sk)
                .add("orderId", orderId)
        ;

        return req;
    }

    /**
     * @param begin
     * @param das
     * @param name
     * @return 维修工列表
     */
    public static DoRequest getFettlerList(int begin, int das, @Nullable String name,String orderId) {

        // The filter value is named name here and sent under the "name" key, like the other
        // searches.
        DoRequest req = RequestFactory.createRequest(GET_FETTLER_LIST, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", name)
                .add("orderId", orderId)
        ;

        return req;
    }

    /**
     * @param type 反馈理由公共类型(1=取消 2=催单 3=挂起 4=退单)
     * @return 获取反馈理由
     */
    public static DoRequest getReasonList(int type,String orderId) {

        // type is one of the reason codes in the doc comment, for example 2 for a reminder, sent
        // as "2" together with orderId.
        DoRequest req = RequestFactory.createRequest(GET_RASON_LIST, HttpMethod.GET)
                .add("type", type + "")
        .add("orderId", orderId)
        ;

        return req;
    }

    /**
     * @param companyId
     * @return 获取管理员列表
     */
    public static DoRequest getAdminList(String companyId) {
       // Only the formatted path is used, with no parameters, and true is passed as the third
       // createRequest argument.
       String url = String.format(GET_ADMIN_LIST,companyId);
        DoRequest req = RequestFactory.createRequest(url, HttpMethod.GET,true);
        return req;
    }
    /**
     * @param companyId
     * @return 获取公司负责人列表
     */
    public static DoRequest getCompantContactList(String orderId,String companyId) {
        // Note the argument order: orderId comes first, then companyId, which only fills the path.
        String url = String.format(GET_COMPANT_CONCACT_LIST,companyId);
        DoRequest req = RequestFactory.createRequest(url, HttpMethod.GET)
                .add("orderId", orderId)
        ;
        return req;
    }


    /**
     * @param printerType 小票打印机型号（1=80mm 2=50mm)
     * @description 获取小票标签列表
     */
    public static DoRequest getReceiptLabel(int printerType) {

        // printerType is sent under the key "type", so the 80mm model (1) becomes type "1".
        DoRequest req = RequestFactory.createRequest(RECEIPT_LABEL, HttpMethod.GET)
                .add("type", printerType + "");

        return req;
    }
    /**
     * @param begin
     * @param das
     * @param searchKey
     * @return 获取第三方公司列表
     */
    public static DoRequest getThirdCompany(int begin, int das, @Nullable String searchKey,String orderId) {

        // Paging plus the search key under "name" and orderId, all added without blank checks.
        DoRequest req = RequestFactory.createRequest(THIRD_COMPANY, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("name", searchKey)
                .add("orderId", orderId);
        return req;
    }
    /**
     * @param begin
     * @param das
     * @param searchkey
     * @return 获取第三方公司员工列表
     */
    public static DoRequest getThirdCompanyFettler(int begin, int das, String orderId, String companyId, String searchkey) {

        // companyId is used twice: once in the path through String.format and again as the
        // "companyId" parameter.
        String url = String.format(THIRD_COMPANY_FETTLER,companyId);
        DoRequest req = RequestFactory.createRequest(url, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", das + "")
                .add("orderId", orderId)
                .add("companyId", companyId)
                .add("name", searchkey);
        return req;
    }

    /**
     * @param begin
     * @param das
     * @return 获取公司公告
     */
    public static DoRequest getAnnouncementList(int begin, int das) {

        // Paged like the other lists, but passes true as the third createRequest argument, as
        // getAdminList does.
        DoRequest req = RequestFactory.createRequest(ANNOUNCEMENT, HttpMethod.GET,true)
                .add("begin", begin + "")
                .add("count", das + "")
                ;
        return req;
    }


    /**
     * @return 获取指派列表
     */
    public static DoRequest getAppointFettler(String orderId,String fettlerName) {
        DoRequest req = RequestFactory.createRequest(String.format(GET_APPOINTFETTLER,orderId),HttpMethod.GET);
        // The name filter is left out entirely when blank, so the request then carries only the
        // order id in its path.
        if(StringUtil.isNotBlank(fettlerName)){
            req.add("fettlerName",fettlerName);
        }
        return req;
    }

    /**
     * @return 指派维修工
     */
    public static DoRequest assignAppoint(String orderId,String fettlerId){
        // The order id fills the path and the chosen fettler is sent as "fettlerId" on a PUT
        // request.
        DoRequest req = RequestFactory.createRequest(String.format(ASSIGNAPPOINT,orderId),HttpMethod.PUT)
                .add("fettlerId",fettlerId)
                ;

        return req;
    }
}
