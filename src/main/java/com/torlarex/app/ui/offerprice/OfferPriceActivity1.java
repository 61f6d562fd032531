/*
 * Android screen where a technician builds a price quote for an order. It shows a list of
 * repair-fee rows, part rows and, except for personal orders, other-cost rows, under a header of
 * system bills and checkboxes, with a total-price bar above. The Presenter owns the bill lists and
 * adjustment ratios. This activity forwards user actions to it, and it rebuilds the list through
 * the IView callbacks updateBillList and updataPrice. Adding items opens other screens by request
 * code, and onActivityResult merges what they return into the presenter's lists before calling
 * updateUI. onCreate must set up the views and adapter before it creates the presenter and calls
 * updateUI, because the callbacks it implements use the adapter, the list and the section rows.
 */
package com.torlarex.app.ui.offerprice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.feedback.FeedbackActivity;
import com.torlarex.app.ui.newoffer.AddReduceLayout;
import com.torlarex.app.ui.newoffer.NewAddPartActivity;
import com.torlarex.app.ui.newoffer.NewAddRproActivity;
import com.torlarex.app.ui.newoffer.NewPriceLayout;
import com.torlarex.app.ui.widget.BottomComfirmButton;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.MyDivider;
import com.torlarex.app.ui.widget.addpart.AddCostActivity;
import com.torlarex.app.ui.widget.addpart.AddPartActivity;
import com.torlarex.app.ui.widget.addpart.AddRprojectActivity;
import com.torlarex.app.ui.widget.listener.CheckBoxListener;
import com.torlarex.app.umeng.UmengEventManager;
import com.torlarex.base_lib.model.enumtype.OrderOriginType;
import com.torlarex.base_lib.model.main.ItemOfferPriceTip;
import com.torlarex.base_lib.model.main.ItemOfferPriceTitle;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.SessionData;
import com.torlarex.base_lib.model.main.Spu;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.widget_lib.dialog.BottomSheetDialog;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OfferPriceActivity1 extends ParentActivity implements IView{

    /**
     * Created at the end of onCreate, after the listeners that read it are attached. Those
     * listeners only use it when the user acts.
     */
    private Presenter presenter;
    private NewPriceLayout priceLayout;
    private BottomComfirmButton mBtnComfirmPrice;
    private RecyclerView listview;

    private AdapterOfferPrice adapter;

    /**
     * Null until the first updatePersonOrderUi call creates it, which is why the checkbox
     * callbacks check it before use.
     */
    private OfferPricePersonListHead personListHead;//列表头部的选择框

    /**
     * Backing list of the adapter. updateBillList clears and refills it on every refresh, in the
     * order repair fees, parts, other costs.
     */
    private ArrayList<MultiItemEntity> list;

    @Override
    public void onResume() {
        // Starts the analytics page timer under the same page name that onPause ends, so each
        // visible period is paired.
        MobclickAgent.onPageStart("OfferPriceActivity1");
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OfferPriceActivity1");
    }

    /**
     * Puts the order under the "form" key. onCreate passes this Intent to the Presenter.
     */
    public static Intent createIntent(Context context,Order form){
        Intent intent = new Intent(context,OfferPriceActivity1.class);
        intent.putExtra("form",form);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offerprice1);
        initView();
        initData();
        priceLayout.setOnInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explanation dialog only appears when adjustment ratios apply. Otherwise
                // tapping the info view does nothing.
                if(presenter.hasRatio()){
                    new NormalDialog(OfferPriceActivity1.this).builder()
                            .setTitle("总价计算方法")
                            .setMsg("总价由零件费与维修费乘以各自的调价系数后，与其他费用相加而得。维修师傅自定义的零件与维修点不受调价系数影响")
                            .setNegativeButton("我知道了", null).show();
                }
            }
        });
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap submits the quote once. The subscription goes into the inherited subscription
        // collection.
        Subscription s = RxView.clicks(mBtnComfirmPrice).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        presenter.runOfferPrice();
                    }
                });
        subscription.add(s);
        presenter = new Presenter(this,getIntent());
        // A status equal to 8 labels the button as a first submission. Any other status labels it
        // as a change to an existing quote.
        mBtnComfirmPrice.setButtonText(presenter.order.getStatus()== 8 ? "提交报价":"修改报价");
        presenter.updateUI();
    }

    private void getRecentlyCheckList(){
        presenter.updateUI();
    }

    /**
     * Builds the action bar, the two fixed section rows and the adapter listeners. Views from
     * initView must already be bound, because this method sets up listview.
     */
    private void initData(){
        KefuActionBar actionbar = (KefuActionBar) findViewById(R.id.actionbar);
        actionbar.backButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle("报价单").kefuDefaultButton();

        // The part and rproject rows are made once and reused on every rebuild. Their types 1 and
        // 2 are what the click switch below routes on.
        part = new ItemOfferPriceTitle();
        part.setTitle("材料费");
        part.setType(1);
        part.setPrice("0元");
        partTip = new ItemOfferPriceTip("您尚未添加材料费",1);

        rproject = new ItemOfferPriceTitle();
        rproject.setTitle("工费");
        rproject.setType(2);
        rproject.setPrice("0元");
        rproTip = new ItemOfferPriceTip("您尚未添加工费",1);

        // Until the first updateBillList call, the list holds only the two title rows, with repair
        // fees first.
        list = new ArrayList<>();
        list.add(rproject);
        list.add(part);
        adapter= new AdapterOfferPrice(list, new AdapterOfferPrice.OnOfferItemClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag must be a title row. Type 3 only comes from the
                // other-costs row that addItem makes, and any other type falls through the switch
                // with no action.
                ItemOfferPriceTitle item = (ItemOfferPriceTitle) view.getTag();
                switch (item.getType()){
                    case 1:
                        //添加材料费
                        presenter.gotoAddPart(true);
                        break;
                    case 2:
                        //添加工费
                        presenter.gotoAddPart(false);
                        break;
                    case 3:
                        //添加其他费用
                        presenter.gotoAddCost();
                        break;
                }
            }

            @Override
            public void onOtherRemove(OrderBill bill) {
                if(adapter!=null){
                    // Only other-cost bills, order type 2, are handled here. Part and repair-fee
                    // rows are removed through onRemove below.
                    if(bill.getOrderType()== 2){
                        //移除其他费用
                        presenter.otherBillList.remove(bill);
                        presenter.updateUI();
                    }
                }
            }
        });
        adapter.setOnAddReduceClickListener(new AddReduceLayout.OnAddReduceClickListener() {
            @Override
            public void onAddClick() {
                // Add and reduce change a quantity on an existing row, so only a price
                // recalculation is asked for and the rows are kept.
                presenter.reCaculatePrice();
            }

            @Override
            public void onReduceClick() {
                presenter.reCaculatePrice();
            }

            @Override
            public void onCountClick() {
            }

            @Override
            public void onRemove(OrderBill bill) {
                if(adapter!=null){
                    //移除材料费或工费
                    if(bill.getOrderType()==0){
                        presenter.partBillList.remove(bill);
                    }else if(bill.getOrderType()==1){
                        //删除修理项目，记录删除事件
                        UmengEventManager.getInstance().removePartEvent(bill.getId());
                        presenter.rprBillList.remove(bill);
                    }
                    presenter.updateUI();
                }
            }
        });

        listview.setLayoutManager(new LinearLayoutManager(OfferPriceActivity1.this));
        listview.setAdapter(adapter);

        listview.addItemDecoration(new MyDivider(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes pair with the startActivityForResult calls below: 1047 and 1048 are
        // official parts and fees, 1013 and 1024 are custom parts and fees, 1044 is other costs,
        // 1039 is feedback. Official results replace the whole list with the returned order's
        // list, while custom results append a single bill.
        if (resultCode == RESULT_OK && requestCode == 1047) {
            //添加官方材料费返回
            Order o = (Order) data.getSerializableExtra("form");
            presenter.partBillList.clear();
            List<OrderBill> list = o.getPartBillList();
            // Passes the same code 0 that onRemove uses for parts, before the list replaces the
            // presenter's.
            ConvertUtils.addFlag(list,0);
            presenter.partBillList.addAll(list);
            presenter.updateUI();
        } else if (resultCode == RESULT_OK && requestCode == 1048) {
            //添加维修项目归来
            Order o = (Order) data.getSerializableExtra("form");
            presenter.rprBillList.clear();
            List<OrderBill> list = o.getRprojectBillList();
            // Code 1 here matches the repair-fee type used in onRemove.
            ConvertUtils.addFlag(list,1);
            presenter.rprBillList.addAll(list);
            presenter.updateUI();
        }else if(requestCode==1024 && resultCode==RESULT_OK){
            //自定义添加维修项目
            OrderBill rpro = (OrderBill)data.getSerializableExtra("rproject");
            // A custom repair fee is typed as 1 by hand and logged as a custom addition, with
            // false marking it as not a part.
            rpro.setOrderType(1);
            presenter.rprBillList.add(rpro);

            UmengEventManager.getInstance().addDiyEvent(rpro.getId(),false);

            presenter.updateUI();
        }else if(requestCode==1013 && resultCode==RESULT_OK){
            //自定义添加材料费
            OrderBill part = (OrderBill)data.getSerializableExtra("part");
            part.setOrderType(0);
            presenter.partBillList.add(part);
            UmengEventManager.getInstance().addDiyEvent(part.getId(),true);
            presenter.updateUI();
        }else if(requestCode == 1039 && resultCode == RESULT_OK){
            //首次报价的反馈页返回
            finish(RESULT_OK);
        } else if (requestCode == 1044 && resultCode == RESULT_OK) {
            //添加其他费用
            OrderBill bill = SessionData.popOrderBill();
            bill.setOrderType(2);
            presenter.otherBillList.add(bill);
            presenter.updateUI();
        }
    }

    /**
     * Binds the views that initData and the price callbacks use, so it runs first in onCreate.
     */
    private void initView() {
        priceLayout = (NewPriceLayout) this.findViewById(R.id.priceLayout);
        mBtnComfirmPrice = (BottomComfirmButton) this.findViewById(R.id.btnComfirmPrice);
        mBtnComfirmPrice.setButtonGreenState();
        listview = (RecyclerView) this.findViewById(R.id.listView);
    }

    /**
     * Rebuilds the screen in a fixed order: header first, then the rows, then prices. updataPrice
     * ends with notifyDataSetChanged, so the adapter redraws only after the list is fully rebuilt.
     */
    @Override
    public void updateBillList(int status, List<OrderBill> partBillList, List<OrderBill> rprBillList, List<OrderBill> otherBillList,
                               List<OrderBill> systemBillList ,int proposalWarrantyType ,String preProviderPhone,
                               boolean completRepaired,boolean isTakeRpro,boolean isThrid,int type) {
        // Runs before list.clear(), so the header is attached to the adapter before the rows are
        // refilled.
        updatePersonOrderUi(systemBillList,completRepaired);
        list.clear();
        addItem(2,rprBillList,completRepaired,isTakeRpro);
        addItem(1,partBillList,completRepaired,isTakeRpro);
        if(type!=OrderOriginType.PERSONAL_ORDER){
            addItem(3,otherBillList,completRepaired,isTakeRpro);
        }
        updataPrice(completRepaired,type==OrderOriginType.PERSONAL_ORDER,isTakeRpro);
    }

    /**
     * Receives checkbox changes from the list header. Several changes first show a confirmation
     * dialog and only update the presenter when the user confirms.
     */
    private CheckBoxListener checkBoxListener = new CheckBoxListener() {
        @Override
        public void onWarratyChecked(boolean isCheck) {
            presenter.setProposalWarrantyType(isCheck ? 1:0);
        }

        @Override
        public void onRepairChecked(boolean isCheck,boolean isSelectDoorBill) {
            // Marking the order repaired while the door-visit bill is selected shows a
            // non-cancelable dialog with one button. Confirming deselects that bill in the header
            // and then sets repaired, so both end up consistent.
            if (isCheck) {
                if (isSelectDoorBill) {
                    new NormalDialog(OfferPriceActivity1.this).builder().setTitle("提示")
                            .setMsg("您如果修好了该订单，则无法收取“上门检修费”。")
                            .setCancelable(false)
                            .setPositiveButton("我知道了", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(personListHead!=null)
                                        personListHead.switchDoorBillSelect();
                                    presenter.setCompleteRepaired(true);
                                }
                            }).show();
                } else {
                    presenter.setCompleteRepaired(true);
                }
            }else {
                // Switching to not repaired while repair fees exist asks first. Cancel re-checks
                // the repaired box so the header matches the unchanged state, and Switch sets not
                // repaired. With no repair fees, the switch happens at once.
                if(presenter.rprBillList.size()>0){
                    new NormalDialog(OfferPriceActivity1.this).builder().setTitle("切换为没修好？")
                            .setMsg("如果切换为没修好，则已添加的工费会被清空。")
                            .setCancelable(false)
                            .setNegativeButtonGray()
                            .setNegativeButton("取消", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(personListHead!=null)
                                        personListHead.setRepaired(true);
                                }
                            }).setPositiveButton("切换", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.setCompleteRepaired(false);
                        }
                    }).show();
                }else{
                    presenter.setCompleteRepaired(false);
                }
            }
        }

        @Override
        public void onCheck() {
            //监听选择框改变都要回调
            presenter.updateUI();
        }

        @Override
        public void onGatherChecked(boolean isCheck) {
            // Checking the door-visit fee needs an acknowledgment. The dialog is non-cancelable
            // and has only a confirm button, so the check always ends as true once the user
            // responds.
            if (isCheck) {
                new NormalDialog(OfferPriceActivity1.this).builder().setTitle("提示")
                        .setMsg("您如果选择收取“上门检修费”，则不能再收取“维修费”。")
                        .setCancelable(false)
                        .setPositiveButton("确认", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.setGatherChecked(true);
                            }
                        }).show();

            } else {
                presenter.setGatherChecked(false);
            }
        }

        @Override
        public void onThridOrderCompleteRepaired(boolean isCheck) {
            // For a third-party order marked repaired, the gather flag is cleared only after the
            // user acknowledges the warning.
            new NormalDialog(OfferPriceActivity1.this).builder().setTitle("提示")
                    .setMsg("您如果修好了该订单，则无法收取“上门检修费”。")
                    .setCancelable(false)
                    .setPositiveButton("我知道了", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.setGatherChecked(false);
                        }
                    }).show();
        }

        @Override
        public void onThridOrderNoCompleteRepaired() {
            // For a third-party order marked not repaired, the gather flag is set directly, with
            // no dialog.
            presenter.setGatherChecked(true);
        }
    };

    /**
     * Creates the header once, the first time the adapter has no header view, and attaches the
     * checkbox listener. Later calls only pass new data to the same header.
     */
    private void updatePersonOrderUi(List<OrderBill> systemBillList, boolean completRepaired) {
        if (adapter.getHeaderLayoutCount() == 0) {
            personListHead = new OfferPricePersonListHead(this);
            personListHead.setOnCheckBoxListener(checkBoxListener);
            adapter.addHeaderView(personListHead);
        }
        personListHead.update(systemBillList, completRepaired);
    }

    /**
     * Created in initData. addItem and updataPrice change these shared objects in place rather
     * than replacing them.
     */
    private ItemOfferPriceTitle part,rproject;
    private ItemOfferPriceTip partTip,rproTip;
    /**
     * The type codes match the title items: 1 is parts, 2 is repair fees, 3 is other costs. The
     * part and rproject section rows are shared objects, so their price text set later shows up in
     * the list; the other-costs row is made with its sum each time.
     */
    private void addItem(int type, List<OrderBill> list, boolean completRepaired,boolean isTakeRpro) {
        // For parts, a non-empty list adds its bills after the title row, and an empty list adds
        // the single tip row instead.
        switch (type){
            case 1: //零件费
                this.list.add(part);
                if(list.size()==0){
                    this.list.add(partTip);
                }else{
                    this.list.addAll(list);
                }
                break;
            case 2://工费
                this.list.add(rproject);

                // The repair-fee title is clickable only when the order is marked repaired, and
                // the tip text explains why adding is blocked otherwise.
                rproject.setEnableClick(completRepaired);
                if(completRepaired){
                    rproTip.setTip("您尚未添加工费");
                }else{
                    rproTip.setTip("未修好该订单不能添加");
                }

                // When isTakeRpro is false, the tip row is shown even if repair bills exist, so
                // those bills are not listed. For example, with isTakeRpro true, completRepaired
                // true and an empty list, the section is the title row plus the not-yet-added tip.
                if(isTakeRpro ){
                    if(list.size()==0){
                        this.list.add(rproTip);
                    }else{
                        this.list.addAll(list);
                    }
                }else{
                    this.list.add(rproTip);
                }
                break;
            case 3://其他费用
                ItemOfferPriceTitle other = new ItemOfferPriceTitle();
                other.setTitle("其他费用");
                other.setType(3);
                // The other-cost total is worked out from this list on each rebuild, since this
                // title row is new every time.
                other.setPrice(InvalidateUtils.omitZero(InvalidateUtils.foramtNum(InvalidateUtils.calculatePrice(list)))+"元");
                this.list.add(other);
                this.list.addAll(list);
                break;
        }
    }

    @Override
    public void gotoAddPart(final Order form, final boolean isPart,final Spu spu) {
        // Offers the official or custom route, with labels chosen by isPart. Each route opens the
        // matching screen under its own request code.
        new BottomSheetDialog(this).builder().addSheetItem(isPart ? "添加官方材料费" : "添加官方工费"
                , BottomSheetDialog.SheetItemColor.GREEN, new BottomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoEnterAddActivity(form, isPart);
                    }
                }).addSheetItem(isPart ? "添加自定义材料费" : "添加自定义工费"
                , BottomSheetDialog.SheetItemColor.GREEN, new BottomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoEnterCustomAddActivity(form, isPart,spu);
                    }
                }).show();

    }

    private void autoEnterAddActivity(Order  form, boolean isPart){
        Intent intent;
        if(isPart){
            intent = NewAddPartActivity.createIntent(OfferPriceActivity1.this,form,true);
        }else{
            intent = NewAddRproActivity.createIntent(OfferPriceActivity1.this,form,true);
        }
        // Parts use 1047 and repair fees use 1048, the codes onActivityResult checks to replace
        // the lists.
        startActivityForResult(intent,isPart?1047:1048);
    }

    private void autoEnterCustomAddActivity(Order form,boolean isPart,Spu spu){
        Intent intent;
        if(isPart){
            // Both custom screens need the spu id and the order id, so spu must be non-null on
            // this route.
            intent = AddPartActivity.createIntent(OfferPriceActivity1.this,spu.getId(),form.getId());
        }else{
            intent = AddRprojectActivity.createIntent(OfferPriceActivity1.this,spu.getId(),form.getId());
        }
        // 1013 for a custom part and 1024 for a custom repair fee, each appended to its list on
        // return.
        startActivityForResult(intent,isPart?1013:1024);
    }

    @Override
    public void gotoAddCost(Order form) {
        Intent intent = AddCostActivity.createIntent(OfferPriceActivity1.this,form);
        startActivityForResult(intent,1044);
    }

    @Override
    public void firstOfferPrice(boolean isFirstOfferPrice,boolean isOverDeadline,String orderId, long orderTime, int isOfflineOrder) {
        // If a quote was already given, or the deadline has passed, the screen closes at once with
        // OK. Otherwise the feedback screen opens, and its OK result closes this screen later.
        if (!isFirstOfferPrice || isOverDeadline) {
            //已经报过价或者超过报价期限
            finish(RESULT_OK);
        } else {
            startActivityForResult(FeedbackActivity.createIntent(this, orderId, orderTime, isOfflineOrder), 1039);
        }
    }

    /**
     * Works out ratio-adjusted sums and plain sums. The section titles show plain sums, and the
     * repair title shows 0 when the order is not repaired, whatever its list holds. Other and
     * system costs are the same in both totals. Example: plain parts 100, plain repair fees 50,
     * other 20, system 30 and isTakeRpro true give a pre-adjustment total of 200. With isTakeRpro
     * false, the repair fees are dropped and the total is 150.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void updataPrice(boolean completRepaired,boolean isPersonOrder,boolean isTakeRpro) {

        //调价价格
        double partCost = InvalidateUtils.foramtNum(InvalidateUtils.calculateWithRatio(presenter.partBillList,presenter.partRatio));

        double rproCost = InvalidateUtils.foramtNum(InvalidateUtils.calculateWithRatio(presenter.rprBillList,presenter.rprojectRatio));

        double otherCost = InvalidateUtils.foramtNum(InvalidateUtils.calculatePrice(presenter.otherBillList));

        // Unlike the other sums, the system total is not passed through foramtNum.
        double systemCost = InvalidateUtils.calculatePriceWithSelector(presenter.systemBillList);

        //没有调价价格
        double partCostNormal =  InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(presenter.partBillList));
        double rproCostNormal =  InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(presenter.rprBillList));

        part.setPrice(InvalidateUtils.omitZero(partCostNormal)+"元");

        if(completRepaired) {
            rproject.setPrice(InvalidateUtils.omitZero(rproCostNormal)+"元");
        }else{
            rproject.setPrice("0元");
        }
        double totalCost;
        double totalCostWithSale;
        if(isTakeRpro){
            totalCost = partCostNormal + rproCostNormal + otherCost + systemCost;
            totalCostWithSale = partCost + rproCost + otherCost + systemCost;
        }else{
            totalCost =  partCostNormal  + otherCost + systemCost;
            totalCostWithSale = partCost + otherCost + systemCost;
        }

        priceLayout.showLayoutWithRatio(presenter.hasRatio());
        // When the plain total is exactly 0, both labels show fixed zero text, and the adjusted
        // total is not displayed.
        if(totalCost==0){
            priceLayout.updatePrice("总价:0元", "调价前：0元");
        }else{
            priceLayout.updatePrice("总价:"+InvalidateUtils.omitZero(InvalidateUtils.foramtNum(totalCostWithSale))+"元","调价前："+InvalidateUtils.omitZero(InvalidateUtils.foramtNum(totalCost))+"元");
        }
        // The only adapter refresh in a rebuild, so it redraws the rows from updateBillList and
        // the title prices set above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendUment() {
        // Hands the analytics events collected on this screen to the event manager for sending.
        UmengEventManager.getInstance().sendUmeng(this);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Give up finishes with RESULT_CANCELED and clears
        // the cached analytics events, and Cancel only dismisses the dialog.
        new NormalDialog(OfferPriceActivity1.this).builder().setTitle("放弃报价？")
                .setNegativeButton("放弃", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish(RESULT_CANCELED);
                        UmengEventManager.getInstance().clearCache();
                    }
                }).setPositiveButton("取消", null).show();
    }
}
