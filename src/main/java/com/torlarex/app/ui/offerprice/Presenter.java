/*
 * Holds the state of the offer-price screen. The constructor reads an Order from the intent extra
 * "form" and copies its bill lists, ratios, warranty type and repaired flag into fields. If no
 * order with an id is found, it falls back to an empty Order and finishes the view. Setters change
 * the state and push all of it to the IView through updateUI(). isTakeRpro() decides whether
 * repair-project bills count; gotoAddPart, runOfferPrice and updateUI all use it. runOfferPrice
 * submits the quote, caches the returned order in OrderChangeSession, then either starts the
 * first-offer flow or finishes with RESULT_OK.
 */
package com.torlarex.app.ui.offerprice;

import android.app.Activity;
import android.content.Intent;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.model.enumtype.OrderOriginType;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.Spu;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Order;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class Presenter extends NewBasePresenter<IView> {


    float partRatio;
    float rprojectRatio;
    List<OrderBill> otherBillList;
    /**
     * Starts equal to warrantyType, is changed by setProposalWarrantyType, and is sent with the
     * quote.
     */
    int proposalWarrantyType;
    List<OrderBill> systemBillList;
    List<OrderBill> partBillList;
    List<OrderBill> rprBillList;
    int warrantyType;
    Order order;
    private String preProviderPhone;
    private int completeRepaired;
    private boolean isThrid;
    private int type;
    /**
     * True when any system bill has type 1 and settledOn 1. A repaired toggle on third-party
     * orders resets it.
     */
    private boolean gatherChecked;
    private int status;
    private final Spu spu;
    private boolean charge;

    public Presenter(IView iView, Intent intent) {
        super(iView);

        // An exception here leaves the remaining fields at their defaults; the finally block still
        // runs.
        try {
            order=((Order) intent.getSerializableExtra("form"));
            partRatio = order.getPartRatio();
            rprojectRatio = order.getRprojectRatio();
            otherBillList=order.getAdditionBillList();
            partBillList= order.getPartBillList();
            rprBillList=order.getRprojectBillList();
            warrantyType=order.getWarrantyType();
            proposalWarrantyType=warrantyType;
            systemBillList=order.getSystemBillList();
            preProviderPhone=order.getPreProviderPhone();
            completeRepaired=order.getCompleteRepaired();
            isThrid=order.isThirdOrder();
            type=order.getType();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // An empty Order stands in so later calls on order do not hit null. Execution
            // continues after finish().
            if(order==null|| StringUtil.isBlank(order.getId())){
                 order = new Order();
                //没获取到订单
                getView().finish();
            }
            // Category numbers 0, 1 and 2 are passed to ConvertUtils.addFlag for the parts,
            // repair-project and addition lists.
            ConvertUtils.addFlag(partBillList,0);
            ConvertUtils.addFlag(rprBillList,1);
            ConvertUtils.addFlag(otherBillList,2);
            if(systemBillList!=null&&systemBillList.size()>0){
                for (OrderBill billSystem : systemBillList) {
                    if(billSystem.getType()==1&&billSystem.getSettledOn()==1){
                        gatherChecked=true;
                    }
                }
            }
            status = order.getStatus();
            // spu is final, and assigning it in finally gives it a value on every path, including
            // after an exception.
            spu = order.getSpu();
            charge=true;
        }

    }

    @Override
    public void updateUI() {
        getView().updateBillList(status, partBillList, rprBillList, otherBillList, systemBillList,proposalWarrantyType, preProviderPhone, completeRepaired==1, isTakeRpro(),isThrid,type);
    }

    public void gotoAddPart(boolean isPart) {
        // Mutates the shared order. When repair projects don't count, it gets an empty list, so
        // the add-part screen sees none.
        if(isTakeRpro()){
            order.setRprojectBillList(rprBillList);
        }else {
            order.setRprojectBillList(new ArrayList<>());
        }
        order.setPartBillList(partBillList);
        order.setSystemBillList(systemBillList);
        order.setAdditionBillList(otherBillList);
        getView().gotoAddPart(order, isPart, spu);
    }

    public void gotoAddCost() {
        getView().gotoAddCost(order);
    }

    public void runOfferPrice() {

        getView().showLoading("");

        int type;
        // Status 9 sends quote type 2; any other status, for example 8, sends type 1.
        if (order.getStatus() == 9) {
            type = 2;
        } else {
            type = 1;
        }

        // The repair-project bills are swapped for an empty list when isTakeRpro() is false, as in
        // gotoAddPart.
        Network.excute(ReqFac2Order.orderQuote(order.getId(), type, partBillList, isTakeRpro() ? rprBillList : new ArrayList<>(), otherBillList, systemBillList,order.getQuoteVersion(),proposalWarrantyType,completeRepaired)
                , new Callback() {
                    @Override
                    public void onError(DoResponse response, String tip) {
                        getView().showToast(tip, "出错");
                        getView().stopLoading();
                    }

                    @Override
                    public void onSucc(DoResponse response, String tip) {
                        getView().showToast(tip, "成功");
                        // This local order is the server's reply and shadows the field; the
                        // deadline check below reads the original through Presenter.this.
                        Order order = JsonUtil.string2T(response.getData(), Order.class, new Order());
                        OrderChangeSession.put(order.getId(), order);
                        // A reply with receipted 0 starts the first-offer flow, flagged true when
                        // the original status was 8. Otherwise the screen closes with RESULT_OK.
                        // sendUment runs in both cases.
                        if(order.getReceipted()==0) {
                            getView().firstOfferPrice(status == 8, Presenter.this.order.overDeadline(), order.getId(),order.getReceiptDeadLine(),order.getType());
                        }else {
                            getView().finish(Activity.RESULT_OK);
                        }
                        getView().sendUment();
                    }

                    @Override
                    public void onAfter(DoResponse response, String tip) {
                        getView().stopLoading();
                    }
                });
    }

    public void setProposalWarrantyType(int proposalWarrantyType) {
        this.proposalWarrantyType = proposalWarrantyType;
        updateUI();
    }

    public void setSystemBillList(List<OrderBill> systemBillList) {
        // Copies into the existing list, so other holders of that reference see the change. The
        // field must be non-null, and passing the field's own list would empty it, because clear()
        // runs first.
        this.systemBillList.clear();
        this.systemBillList.addAll(systemBillList);
    }

    public void setCompleteRepaired(boolean completeRepaired) {
        this.completeRepaired=completeRepaired?1:0;
        if(order.isThirdOrder()){
            gatherChecked=false;
        }
        updateUI();
    }

    /**
     * 是否计入维修项目费用
     */
    public boolean isTakeRpro(){
        // Example: on a personal order with completeRepaired 1, the result is true if
        // gatherChecked is false and false if it is true. Other order types need only
        // completeRepaired 1. With completeRepaired 0 it is always false.
        if((completeRepaired==1&&!gatherChecked&&order.getType()== OrderOriginType.PERSONAL_ORDER)||(order.getType()!=OrderOriginType.PERSONAL_ORDER&&completeRepaired==1)){
            return true;
        }else {
            return false;
        }
    }


    public void setGatherChecked(boolean gatherChecked) {
        this.gatherChecked = gatherChecked;
        updateUI();
    }

    public void reCaculatePrice(){
        getView().updataPrice(completeRepaired==1,isThrid,isTakeRpro());
    }

    public boolean hasRatio() {

       // Exact float comparison, so any ratio other than exactly 1f, for example 0.999f, counts as
       // having a ratio.
       if(partRatio!=1f||rprojectRatio!=1f){
           return true;
       }else {
           return  false;
       }
    }
}
