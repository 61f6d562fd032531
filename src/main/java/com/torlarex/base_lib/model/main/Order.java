/*
 * Holds one repair order as the app receives and shows it: the people involved, the issue, media,
 * bill lists, deadlines and integer status codes. Many object-valued getters return an empty
 * default instead of null; some store that default, while others return a new object on every
 * call. getStatusDes, showDistance and orderType combine the order's status, canAccept and
 * fettlerId with the signed-in account from AccountManager to decide labels and visibility.
 * Distance is computed lazily from the creator's coordinates and the device position held
 * statically in LocationUtil, with 0 meaning not yet computed. setRprForm copies another order's
 * state into this one.
 */
package com.torlarex.base_lib.model.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.torlarex.base_lib.R;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.enumtype.OrderOriginType;
import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.Image;
import com.torlarex.base_lib.model.general.Voice;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.gaode_lib.GaodeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Order extends DoObject {

    /**
     * Its location feeds setDistance; getCreator creates and stores an empty User when this is
     * null.
     */
    private User creator;

    /**
     * getStatusDes reads this object's id for non-fettler accounts, while fettler accounts are
     * compared against fettlerId instead.
     */
    private User fettler;

    private int warrantyType;

    private String supplierId;

    private int refType;

    private int stageType;

    private int appointType;

    /**
     * Value 1 lets a non-owning account accept the order: it yields the "awaiting acceptance"
     * label for status 2, shows the distance and makes orderType return 101.
     */
    private int canAccept;

    private int contactUserType;

    public int getStatusChanged() {
        return statusChanged;
    }

    public void setStatusChanged(int statusChanged) {
        this.statusChanged = statusChanged;
    }

    private long remainSecond;

    private String issueName;

    private String description;

    private Voice voice;

    private List<Image> imageList;

    private OrderJudge judge;

    private String quoteVersion;

    private List<OrderStream> streamList;

    private List<OrderBill> partBillList;

    private List<OrderBill> rprojectBillList;

    private List<OrderBill> additionBillList;

    private List<OrderBill> systemBillList;

    private Spu spu;

    private long extendedWarrantyDeadline;

    private payBean prepay;

    private String otherBillInfo;

    /**
     * Stored as received; getPartRatio reads 0 as 1.
     */
    private float partRatio;

    private float rprojectRatio;

    private int receipted;

    private ReceiptDO receipt;

    private long receiptDeadLine;

    private long autoQuotetime;

    private int appointment;
    private String appointmentDate;

    /**
     * Value 1 marks a cancellation request from the store: iSStoreApplyCancle tests it, and
     * getStatusDes uses it to label status 6.
     */
    private int lockType;

    /**
     * Compared with the current account's id to tell whether this order belongs to the signed-in
     * fettler.
     */
    private String fettlerId;

    private int freeCancelTime;

    private long freeCancelDeadline;

    private String cancelCost;

    private int proposalWarrantyType;

    private String preProviderPhone;

    private int completeRepaired;

    private String title,tips;

    /**
     * showDistance treats this as metres; 0 doubles as "not computed", so a real zero distance is
     * recomputed on each read.
     */
    private double distance=0;//订单距离

    public Order() {
    }

    public Order(String id) {
        super(id);
    }

    public double getDistance() {
        // Lazy computation from the device position held statically in LocationUtil; if the result
        // stays 0, the next call tries again.
        if(distance==0){
            setDistance(new LatLng(LocationUtil.currentLatitude,LocationUtil.currentLongitude));
        }
        // The returned value is never negative, whatever sign the stored value has.
        return Math.abs(distance);
    }

    public void setDistance(LatLng selfLatLng) {
        // Only computes when latitude plus longitude is positive; an unset position of (0, 0)
        // resets distance to 0, which keeps getDistance retrying.
        if((selfLatLng.longitude+selfLatLng.latitude)>0){
            // The creator's Y is used as latitude and X as longitude; getCreator never returns
            // null, so an order with no creator measures against an empty User's coordinates.
            this.distance = GaodeUtils.calculateLineDistance(
                    selfLatLng,
                    new LatLng(
                        getCreator().getLocationY(),
                        getCreator().getLocationX()
                    )
            );
        }else {
            distance = 0;
        }
    }

    public int getContactUserType() {
        return contactUserType;
    }

    public void setContactUserType(int contactUserType) {
        this.contactUserType = contactUserType;
    }

    private ContactUser contactUser;

    private int statusChanged;

    public ContactUser getContactUser() {
        // The default is not stored, so changes made to it are lost when the field is null.
        return contactUser==null?new ContactUser():contactUser;
    }

    public void setContactUser(ContactUser contactUser) {
        this.contactUser = contactUser;
    }

    /**
     * Copies field by field, mostly through the source's getters. References are shared rather
     * than deep-copied, so both orders hold the same lists and users. The null-safe getters also
     * create defaults in the source (creator, lists) or hand this order new empty objects (spu,
     * receipt, contactUser). prepay, cost, hasBargain and distance are not copied.
     */
    public void setRprForm(Order order) {
        this.creator = order.getCreator();
        this.fettler = order.getFettler();
        this.warrantyType = order.getWarrantyType();
        this.supplierId = order.getSupplierId();
        this.refType = order.getRefType();
        this.stageType = order.getStageType();
        this.appointType = order.getAppointType();
        this.canAccept = order.getCanAccept();
        this.remainSecond = order.getRemainSecond();
        this.issueName = order.getIssueName();
        this.description = order.getDescription();
        this.voice = order.getVoice();
        this.imageList = order.getImageList();
        this.judge = order.getJudge();
        this.quoteVersion = order.getQuoteVersion();
        this.streamList = order.getStreamList();
        this.partBillList = order.getPartBillList();
        this.rprojectBillList = order.getRprojectBillList();
        this.additionBillList = order.getAdditionBillList();
        this.systemBillList = order.getSystemBillList();

        // These three fields are inherited from DoObject.
        this.status = order.getStatus();
        this.createtime = order.getCreatetime();
        this.updatetime = order.getUpdatetime();

        this.partRatio = order.getPartRatio();
        this.rprojectRatio = order.getRprojectRatio();
        this.receipted = order.getReceipted();
        this.receipt = order.getReceipt();
        this.receiptDeadLine = order.getReceiptDeadLine();
        this.autoQuotetime = order.getAutoQuotetime();

        this.lockType = order.getLockType();
        this.freeCancelTime = order.getFreeCancelTime();
        this.freeCancelDeadline = order.getFreeCancelDeadline();
        this.cancelCost = order.getCancelCost();
        this.fettlerId = order.getFettlerId();
        this.spu = order.getSpu();

        this.completeRepaired = order.getCompleteRepaired();
        this.preProviderPhone = order.getPreProviderPhone();
        this.proposalWarrantyType = order.getProposalWarrantyType();

        this.otherBillInfo = order.getOtherBillInfo();

        this.type = order.getType();
        this.totalCost = order.getTotalCost();
        // Read directly from the field, since both objects are Orders.
        this.stockId=order.stockId;

        this.extendedWarrantyDeadline = order.getExtendedWarrantyDeadline();

        this.appointment = order.getAppointment();
        this.appointmentDate=order.getAppointmentDate();
        this.title=order.getTitle();
        this.tips=order.getTips();

        this.statusChanged=order.getStatusChanged();

        this.contactUserType=order.getContactUserType();
        this.contactUser=order.getContactUser();
    }

    public payBean getPrepay() {
        return prepay;
    }

    public void setPrepay(payBean prepay) {
        this.prepay = prepay;
    }

    private int hasBargain;

    public int getHasBargain() {
        return hasBargain;
    }

    public void setHasBargain(int hasBargain) {
        this.hasBargain = hasBargain;
    }

    public PayBill getCost() {
        return cost;
    }

    public void setCost(PayBill cost) {
        this.cost = cost;
    }

    private PayBill cost;

    public int getWarrantyType() {
        return warrantyType;
    }

    public void setWarrantyType(int warrantyType) {
        this.warrantyType = warrantyType;
    }

    public int getRefType() {
        return refType;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public long getRemainSecond() {
        return remainSecond;
    }

    public void setRemainSecond(long remainSecond) {
        this.remainSecond = remainSecond;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public int getStageType() {
        return stageType;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public int getCanAccept() {
        return canAccept;
    }

    public void setCanAccept(int canAccept) {
        this.canAccept = canAccept;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @NonNull
    public Voice getVoice() {
        // The created Voice is stored, so later calls and callers share the same instance.
        if (voice == null) {
            voice = new Voice();
        }
        return voice;
    }

    public void setVoice(Voice voice) {
        this.voice = voice;
    }

    @NonNull
    public List<Image> getImageList() {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    @NonNull
    public User getCreator() {
        if (creator == null) {
            creator = new User();
        }
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    @NonNull
    public User getFettler() {
        if (fettler == null) {
            fettler = new User();
        }
        return fettler;
    }

    public void setFettler(User fettler) {
        this.fettler = fettler;
    }

    @NonNull
    public OrderJudge getJudge() {
        if (judge == null) {
            judge = new OrderJudge();
        }
        return judge;
    }

    public void setJudge(OrderJudge judge) {
        this.judge = judge;
    }

    @Nullable
    public String getQuoteVersion() {
        return quoteVersion;
    }

    public void setQuoteVersion(String quoteVersion) {
        this.quoteVersion = quoteVersion;
    }

    @NonNull
    public List<OrderStream> getStreamList() {
        if (streamList == null) {
            streamList = new ArrayList<>();
        }
        return streamList;
    }

    public void setStreamList(List<OrderStream> orderStreamList) {
        this.streamList = orderStreamList;
    }

    @NonNull
    public List<OrderBill> getPartBillList() {
        if (partBillList == null) {
            partBillList = new ArrayList<>();
        }
        return partBillList;
    }

    public void setPartBillList(List<OrderBill> partBillList) {
        this.partBillList = partBillList;
    }

    @NonNull
    public List<OrderBill> getRprojectBillList() {
        if (rprojectBillList == null) {
            rprojectBillList = new ArrayList<>();
        }
        return rprojectBillList;
    }

    public void setRprojectBillList(List<OrderBill> rprojectBillList) {
        this.rprojectBillList = rprojectBillList;
    }

    @NonNull
    public List<OrderBill> getAdditionBillList() {
        if (additionBillList == null) {
            additionBillList = new ArrayList<>();
        }
        return additionBillList;
    }

    public void setAdditionBillList(List<OrderBill> additionBillList) {
        this.additionBillList = additionBillList;
    }

    public List<OrderBill> getSystemBillList() {
        if (systemBillList == null) {
            systemBillList = new ArrayList<>();
        }
        return systemBillList;
    }

    public void setSystemBillList(List<OrderBill> systemBillList) {
        this.systemBillList = systemBillList;
    }

    @Nullable
    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getAppointTypeDes() {
        // Code 0 gives the grab-order label; any other value gives the assigned-order label.
        return appointType == 0 ? "抢单" : "指派单";
    }

    public Spu getSpu() {
        // Returns a new Spu on each call when unset without storing it, so edits to the default
        // are lost.
        return spu == null ? new Spu() : spu;
    }

    public void setSpu(Spu spu) {
        this.spu = spu;
    }

    public long getExtendedWarrantyDeadline() {
        return extendedWarrantyDeadline;
    }

    public void setExtendedWarrantyDeadline(long extendedWarrantyDeadline) {
        this.extendedWarrantyDeadline = extendedWarrantyDeadline;
    }

    /**
     * Turns the status code into a display label, adjusted for who is viewing. For fettler
     * accounts, most codes show "another master is handling" whenever fettlerId differs from the
     * current user's id. Codes 3, 7, 12, 13 and anything unlisted fall to the abnormal-order
     * label.
     */
    public String getStatusDes() {
        // This local shadows the status field; the switch reads this.status explicitly.
        String status;
        switch (this.status) {
            case 0:
                status = "其他师傅正在处理";
                break;
            case 1:
                status = "已提交";
                break;
            case 2:
                // For a fettler, status 2 means "transferring" if the order is theirs, "awaiting
                // acceptance" if canAccept is 1, and otherwise being handled elsewhere.
                if (AccountManager.getUser().isFetter()) {
                    if (TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                        status = "转交中";
                    } else {
                        if (canAccept == 1) {
                            status = "待接单";
                        } else {
                            status = "其他师傅正在处理";
                        }
                    }
                } else {
                    // For non-fettler accounts, an empty fettler id means the order is still
                    // awaiting acceptance; any id means it is being transferred.
                    if (TextUtils.isEmpty(getFettler().getId())) {
                        status = "待接单";
                    } else {
                        status = "转交中";
                    }
                }
                break;
            case 4:
                // Statuses 4, 5, 6, 8, 9 and 11 share this guard: only a fettler viewing someone
                // else's order gets the "other master" label, and customers always see the stage
                // label.
                if (AccountManager.getUser().isFetter() && !TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                    status = "其他师傅正在处理";
                } else {
                    status = "已接单";
                }
                break;
            case 5:
                if (AccountManager.getUser().isFetter() && !TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                    status = "其他师傅正在处理";
                } else {
                    status = "已出发";
                }
                break;
            case 6:
                if (AccountManager.getUser().isFetter() && !TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                    status = "其他师傅正在处理";
                } else {
                    // While repairing, lockType 1 replaces the label with "cancellation awaiting
                    // confirmation".
                    if (lockType == 1) {
                        status = "取消待确认";
                    } else {
                        status = "正在维修";
                    }
                }
                break;
            case 8:
                if (AccountManager.getUser().isFetter() && !TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                    status = "其他师傅正在处理";
                } else {
                    status = "待报价";
                }
                break;
            case 9:
                if (AccountManager.getUser().isFetter() && !TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                    status = "其他师傅正在处理";
                } else {
                    status = "已报价";
                }
                break;
            case 10:
                // Status 10 depends on origin: personal orders show "awaiting payment" to both
                // sides; other orders read "completed" for the owning fettler and "awaiting
                // review" for customers.
                if (AccountManager.getUser().isFetter()) {
                    if (!TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                        status = "其他师傅正在处理";
                    } else {
                        if (this.getType() == OrderOriginType.PERSONAL_ORDER) {
                            status = "待支付";
                        } else {
                            status = "订单完成";
                        }
                    }
                } else {
                    if (this.getType() == OrderOriginType.PERSONAL_ORDER) {
                        status = "待支付";
                    } else {
                        status = "待评价";
                    }
                }
                break;
            case 11:
                if (AccountManager.getUser().isFetter() && !TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
                    status = "其他师傅正在处理";
                } else {
                    status = "订单完成";
                }
                break;
            // Status 14 shows as completed for every viewer, with no ownership check.
            case 14:
                status = "订单完成";
                break;
            default:
                status = "异常单";
                break;
        }
        return status;
    }

    @Nullable
    public String getOtherBillInfo() {
        return otherBillInfo;
    }

    public void setOtherBillInfo(String otherBillInfo) {
        this.otherBillInfo = otherBillInfo;
    }

    public float getPartRatio() {
        // An unset (0) ratio reads as 1, so callers never multiply by 0; for example, a stored 0
        // returns 1.0 and a stored 0.8 returns 0.8.
        return partRatio == 0 ? 1 : partRatio;
    }

    public void setPartRatio(float partRatio) {
        this.partRatio = partRatio;
    }

    public float getRprojectRatio() {
        return rprojectRatio == 0 ? 1 : rprojectRatio;
    }

    public void setRprojectRatio(float rprojectRatio) {
        this.rprojectRatio = rprojectRatio;
    }

    public int getReceipted() {
        return receipted;
    }

    public void setReceipted(int receipted) {
        this.receipted = receipted;
    }

    @NonNull
    public ReceiptDO getReceipt() {
        // The new ReceiptDO is not stored, so each call on an unset receipt returns a different
        // instance.
        return receipt == null ? new ReceiptDO() : receipt;
    }

    public void setReceipt(ReceiptDO receipt) {
        this.receipt = receipt;
    }

    public long getReceiptDeadLine() {
        return receiptDeadLine;
    }

    public void setReceiptDeadLine(long receiptDeadLine) {
        this.receiptDeadLine = receiptDeadLine;
    }

    public boolean overDeadline() {
        // The deadline is compared with System.currentTimeMillis, so it is in epoch milliseconds;
        // an unset value of 0 always counts as passed.
        return System.currentTimeMillis() > receiptDeadLine;
    }

    public long getAutoQuotetime() {
        return autoQuotetime;
    }

    public void setAutoQuotetime(long autoQuotetime) {
        this.autoQuotetime = autoQuotetime;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public int getFreeCancelTime() {
        return freeCancelTime;
    }

    public void setFreeCancelTime(int freeCancelTime) {
        this.freeCancelTime = freeCancelTime;
    }

    public long getFreeCancelDeadline() {
        return freeCancelDeadline;
    }

    public void setFreeCancelDeadline(long freeCancelDeadline) {
        this.freeCancelDeadline = freeCancelDeadline;
    }

    public String getCancelCost() {
        return cancelCost;
    }

    public void setCancelCost(String cancelCost) {
        this.cancelCost = cancelCost;
    }

    public boolean overCancelDealLine() {
        // Same millisecond comparison; a 0 deadline means free cancellation has already ended.
        return this.freeCancelDeadline < System.currentTimeMillis();
    }

    public boolean iSStoreApplyCancle() {
        // Same lockType test that getStatusDes applies to status 6.
        return lockType == 1;
    }

    public boolean isThirdOrder() {
        // Stage type 3 is the only value that marks this.
        return this.getStageType() == 3;
    }

    public String getFettlerId() {
        return fettlerId;
    }

    public void setFettlerId(String fettlerId) {
        this.fettlerId = fettlerId;
    }

    public int getProposalWarrantyType() {
        return proposalWarrantyType;
    }

    public void setProposalWarrantyType(int proposalWarrantyType) {
        this.proposalWarrantyType = proposalWarrantyType;
    }

    public String getPreProviderPhone() {
        return preProviderPhone;
    }

    public void setPreProviderPhone(String preProviderPhone) {
        this.preProviderPhone = preProviderPhone;
    }

    public int getCompleteRepaired() {
        return completeRepaired;
    }

    public void setCompleteRepaired(int completeRepaired) {
        this.completeRepaired = completeRepaired;
    }

    private int type;

    private String totalCost;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    private String stockId;

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public boolean enableExtendedWarranty() {
        // True only while the millisecond deadline is in the future, so an unset value of 0 gives
        // false.
        return extendedWarrantyDeadline > System.currentTimeMillis();
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }


    /**
     * 向控件填充距离
     *
     * @param tv_distance
     */
    public void showDistance(Context context,TextView tv_distance) {
        // A null view is ignored.
        if (tv_distance != null) {
            boolean isDistanceShow = false;
            // Ownership here uses AccountManager.getInstance().getUserId(), while getStatusDes and
            // orderType use AccountManager.getUser().getId().
            if (TextUtils.equals(getFettlerId(), AccountManager.getInstance().getUserId())) {
                // The owner sees the distance only in statuses 2, 4, 5, 16 and 17; every other
                // status hides it.
                switch (getStatus()) {
                    case 2://转交中
                    case 4://已接单
                    case 5://已出发
                    case 16:
                    case 17:
                        isDistanceShow = true;
                        break;
                    default:
                        isDistanceShow = false;
                        break;
                }
            } else {
                // A non-owner sees the distance only when canAccept is 1.
                if (canAccept == 1) {
                    isDistanceShow = true;
                }
            }

            if (isDistanceShow) {
                tv_distance.setVisibility(View.VISIBLE);
                String strDistance = context.getResources().getString(R.string.distance);
                // May trigger the lazy location computation in getDistance.
                double dis = getDistance();
                String strShowDis = "";
                if (dis > 0D) {
                    DecimalFormat decimalFormatUtil = new DecimalFormat("##0.0");
                    // Above 10 km, whole kilometres are shown in orange using long division, which
                    // truncates: 12345.6 m rounds to 12346, and 12346 / 1000 gives "12" km.
                    if (dis > 10000) {
                        strShowDis = "" + Math.round(dis) / 1000;
                        tv_distance.setText(String.format(strDistance, strShowDis) + "km");
                        tv_distance.setTextColor(context.getResources().getColor(R.color.orange));
                    } else if (dis < 1000 && dis > 0) {
                        strShowDis = "" + Math.round(dis);
                        tv_distance.setText(String.format(strDistance, strShowDis) + "m");
                        tv_distance.setTextColor(context.getResources().getColor(R.color.card_view_title_text_color));
                    } else {
                        strShowDis = decimalFormatUtil.format(dis / 1000D);
                        tv_distance.setText(String.format(strDistance, strShowDis) + "km");
                        tv_distance.setTextColor(context.getResources().getColor(R.color.card_view_title_text_color));
                    }
                }else {
                    // A distance of 0 (not yet computed) shows a "calculating" placeholder in the
                    // same format string.
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(String.format(strDistance, "计算中.."));
                    tv_distance.setTextColor(context.getResources().getColor(R.color.card_view_title_text_color));
                }
            } else {
                // Hidden entirely when the rules above do not allow showing it.
                tv_distance.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 返回当前订单的类型
     *
     * @return 101、102 或 103
     */
    public int orderType() {
        // Classifies the order as 103 (finished or outside this user's reach), 102 (held by the
        // current user) or 101 (open to others).
        int orderType = 103;

        // These checks come first, so finished or foreign states win over ownership: an enterprise
        // order in status 10, any status of 11 or more, status 0, or status 2 with canAccept 0.
        // For example, status 12 gives 103 even for the owner.
        if ((getStatus() == 10 && getType() == OrderOriginType.ENTERPRISE_ORDER)
                || getStatus() >= 11
                || getStatus() == 0 || (getStatus() == 2 && getCanAccept() == 0)) {
            orderType = 103;
        } else if (TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
            orderType = 102;
        } else if (getCanAccept() == 1 || !TextUtils.equals(getFettlerId(), AccountManager.getUser().getId())) {
            orderType = 101;
        }

        return orderType;
    }
}
