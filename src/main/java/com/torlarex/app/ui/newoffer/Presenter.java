/*
 * Backs a screen where the user picks either parts or labour items for an order. The view's isPart
 * flag decides which, and the order arrives in the intent's "form" extra. The constructor copies
 * the order's existing picks into choosedPartList and indexes them by id in lastPartList.
 * runGetSPUList then loads the categories, builds one PageData per category and a sectioned list
 * for the bottom sheet, and hands them to the view. getPart, getRProject and getDataWithSearchKey
 * fill pages, reusing already-chosen instances. Picks go back into the order only when an exit
 * method writes choosedPartList into it.
 */
package com.torlarex.app.ui.newoffer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.ui.offerprice.OfferPriceActivity1;
import com.torlarex.app.ui.widget.addpart.AddPartActivity;
import com.torlarex.app.ui.widget.addpart.AddRprojectActivity;
import com.torlarex.base_lib.model.main.Data;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.Spu;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends NewBasePresenter<IView> {

    /**
     * The order's own category. runGetSPUList places this instance, not the server's copy, into
     * spuList and pageData.
     */
    Spu currentSpu;

    /**
     * The order being edited. After the constructor runs it is never null, because the finally
     * block substitutes a new Order.
     */
    Order form;
    /**
     * Index into pageData for the page that getPart and getRProject load. It is set by
     * runGetSPUList, caculateTabIndex and setCurrentSpuIndex.
     */
    private int currentSpuIndex;
    /**
     * Once setSearched makes this true, nothing here resets it. From then on getPart and
     * getRProject send requests even for a page marked complete.
     */
    private boolean searched = false;
    private PageData searchData;
    private ViewPagerData viewPagerData;
    /**
     * The order's list of the opposite kind: labour when picking parts, parts when picking labour.
     */
    private List<OrderBill> other;
    List<OrderBill> partList = new ArrayList<>();
    /**
     * Current picks. This starts as a copy of the order's list of this kind and is changed by
     * addChoosePat and deleteChoosePart.
     */
    List<OrderBill> choosedPartList = new ArrayList<>();
    List<OrderBill> searchList = new ArrayList<>();
    List<Spu> spuList = new ArrayList<>();
    /**
     * Flattened list for SpuBottomSheet, mixing header Spu items of type 1 with category entries.
     */
    List<Spu> bottomSpuList = new ArrayList<>();
    boolean isPart;
    /**
     * Incoming picks keyed by id. Fetched bills with a matching id are swapped for these
     * instances.
     */
    ArrayMap<String , OrderBill> lastPartList = new ArrayMap<>();

    private List<OrderBill> list;
    /**
     * One page for each entry of spuList, kept at the same positions.
     */
    private final List<PageData> pageData = new ArrayList<>();


    public Presenter(IView view, Intent intent) {
        super(view);
        try {
            // Any exception while reading the intent is caught. The finally block then closes the
            // screen with RESULT_CANCELED if no order was read.
            form = (Order) intent.getSerializableExtra("form");
            isPart = getView().isPart();
            if (!getView().isPart()) {
                // other takes the list of the kind not being edited, so when isPart is true it
                // holds the labour list.
                other = form.getPartBillList();
            } else {
                other = form.getRprojectBillList();
            }
            currentSpu = form.getSpu();
            if (getView().isPart()) {
                // Picks of the kind being edited seed both the id lookup and the selection list.
                // An empty list leaves both empty.
                list = form.getPartBillList();
                if (list.size() > 0) {
                    for (OrderBill part : list) {
                        lastPartList.put(part.getId(), part);
                    }
                    choosedPartList.addAll(list);
                }
            } else {
                list = form.getRprojectBillList();
                if (list.size() > 0) {
                    for (OrderBill part : list) {
                        lastPartList.put(part.getId(), part);
                    }
                    choosedPartList.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or failure. A null form is replaced so later calls on it still
            // work while the screen finishes.
            if (form == null) {
                form = new Order();
                getView().finish(Activity.RESULT_CANCELED);
            }
        }
    }

    @Override
    public void updateUI() {

    }

    public void runGetSPUList() {
        getView().showLoading("");

        // Requests all categories for this order in one page, with offset 0 and limit
        // Integer.MAX_VALUE.
        DoRequest request = ReqFac2List.getSpuList(0, Integer.MAX_VALUE, null, null, form.getId());

        Network.excute(request, new Callback() {
            @Override
            public void onError(DoResponse response, String errMessage) {
                getView().showToast(errMessage);
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String info) {
                Data<List<Spu>> spuData = JsonUtil.parseList(response.getDataString(), Spu.class);

                List<Spu> spus = spuData.getList();
                // Counts the categories after index 0 whose getFettlerExpert is positive. The
                // bottom-sheet loop uses it to decide where the second section ends.
                int size = 0;
                if (spus != null && spus.size() > 0) {

                    for (int i = 0; i < spus.size(); i++) {
                        Spu spu = spus.get(i);
                        if(i>0 && spu.getFettlerExpert()>0)
                            size++;
                        // The order's own category goes in at position 1 in both spuList and
                        // pageData, so the two lists stay in step. If the match is at index 0 the
                        // lists are still empty, so it goes in at position 0 instead.
                        // currentSpuIndex keeps the server index, which
                        // can differ from the list position.
                        if (spu.getId().equals(currentSpu.getId())) {
                            currentSpuIndex = i;
                            spuList.add(Math.min(1, spuList.size()), currentSpu);
                            pageData.add(Math.min(1, pageData.size()), new PageData(currentSpu));
                            continue;
                        }
                        spuList.add(spu);
                        pageData.add(new PageData(spu));
                    }
                }

                // Group the categories under section headers for the bottom sheet
                for(int i=0;i<spuList.size();i++){

                    // Example: the server returns A, B, C, D, where B and C are positive and C is
                    // the order's category. size is 2 and spuList becomes A, C, B, D. Then i=0
                    // adds a header, A and C; i=1 adds a header and C; i=2 is below size+1 and
                    // adds B; i=3 equals size+1 and adds a header and D.
                    if(i==0){
                        Spu spu = new Spu();
                        spu.setName("您可能想找的");
                        spu.setItemType(1);
                        bottomSpuList.add(spu);
                        bottomSpuList.add(spuList.get(i));
                        // currentSpu is added right after the first entry, so it appears in both
                        // of the first two sections.
                        bottomSpuList.add(currentSpu);
                        continue;
                    }

                    if(i==1){
                        Spu spu = new Spu();
                        spu.setName("您擅长的");
                        spu.setItemType(1);
                        bottomSpuList.add(spu);
                        bottomSpuList.add(spuList.get(i));
                        continue;
                    }

                    if(i<size+1){
                        bottomSpuList.add(spuList.get(i));
                        continue;
                    }

                    if(i == size+1){
                        Spu spu = new Spu();
                        spu.setName("其他品类");
                        spu.setItemType(1);
                        bottomSpuList.add(spu);
                        bottomSpuList.add(spuList.get(i));
                        continue;
                    }

                    bottomSpuList.add(spuList.get(i));
                }

                // The wrapper is built only on the first successful load; later loads reuse it.
                if (viewPagerData == null) {
                    viewPagerData = new ViewPagerData(spuList, pageData, currentSpu);
                }
                // The view opens on tab 1, which is where the order's own category sits whenever
                // another category came before it in the response.
                getView().initData(viewPagerData, 1);
            }

            @Override
            public void onAfter(DoResponse response, String info) {
                getView().stopLoading();
            }
        });
    }

    /**
     * Loads the next page of parts for the current category. The offset is the number of bills
     * already held, so repeated calls append rather than reload.
     */
    public void getPart() {
        // A page marked complete is only redrawn, unless a search has happened.
        boolean hasDataAndLoadComplete = pageData.get(currentSpuIndex).isNoMoreData();

        if (hasDataAndLoadComplete && !searched) {
            getView().refreshData();
            return;
        }

        // The index is captured so the response lands in the page that asked for it, even if the
        // tab changes before the response arrives.
        final int spuIndex = currentSpuIndex;
        DoRequest request = ReqFac2List.getPartList(
                pageData.get(currentSpuIndex).getBills().size(),
                Integer.MAX_VALUE,
                "",
                pageData.get(currentSpuIndex).getCurrentSpu().getId(),
                form.getId()
        );

        Network.excute(request, new Callback() {
            @Override
            public void onError(DoResponse response, String errMessage) {
                getView().showToast(errMessage);
            }

            @Override
            public void onSucc(DoResponse response, String info) {
                Data<List<OrderBill>> listData =
                        JsonUtil.parseList(response.getDataString(), OrderBill.class);

                List<OrderBill> list = listData.getList();

                List<OrderBill> bills = pageData.get(spuIndex).getBills();

                // Bills that are already chosen are replaced with the chosen instance, so their
                // edited state is kept.
                for (OrderBill bill : list) {
                    if (lastPartList.containsKey(bill.getId())) {
                        bills.add(lastPartList.get(bill.getId()));
                    }else{
                        bills.add(bill);
                    }
                }

                // The page is marked complete once the held count equals the server total, for
                // example 20 held of a total of 20. Any other count leaves the page open.
                if (bills.size() == listData.getTotal()) {
                    pageData.get(spuIndex).setNoMoreData(true);
                }
                getView().refreshData();
            }

            @Override
            public void onAfter(DoResponse response, String info) {
                getView().stopLoading();
            }
        });
    }

    /**
     * Same flow as getPart, but for labour items. The response is written into the page at
     * currentSpuIndex as it stands when the response arrives.
     */
    public void getRProject() {

        boolean hasDataAndLoadComplete = pageData.get(currentSpuIndex).isNoMoreData();

        if (hasDataAndLoadComplete && !searched) {
            getView().refreshData();
            return;
        }

        DoRequest request = ReqFac2List.getRprojectList(
                pageData.get(currentSpuIndex).getBills().size(),
                Integer.MAX_VALUE,
                "",
                pageData.get(currentSpuIndex).getCurrentSpu().getId(),
                form.getId()
        );

        Network.excute(request, new Callback() {
            @Override
            public void onError(DoResponse response, String errMessage) {
                getView().showToast(errMessage);
            }

            @Override
            public void onSucc(DoResponse response, String info) {
                Data<List<OrderBill>> listData =
                        JsonUtil.parseList(response.getDataString(), OrderBill.class);

                List<OrderBill> list = listData.getList();

                List<OrderBill> bills = pageData.get(currentSpuIndex).getBills();

                for (OrderBill bill : list) {
                    if (lastPartList.containsKey(bill.getId())) {
                        bills.add(lastPartList.get(bill.getId()));
                    }else{
                        bills.add(bill);
                    }
                }

                if (bills.size() == listData.getTotal()) {
                    pageData.get(currentSpuIndex).setNoMoreData(true);
                }
                getView().refreshData();
            }

            @Override
            public void onAfter(DoResponse response, String info) {
                getView().stopLoading();
            }
        });
    }

    /**
     * Searches across all categories, passing an empty category id, from offset 0. isPart chooses
     * between parts and labour.
     */
    public void getDataWithSearchKey(String searchKey) {
        getView().showLoading("");

        DoRequest request;

        if (isPart) {

            request =
                    ReqFac2List.getPartList(
                            0,
                            Integer.MAX_VALUE,
                            searchKey,
                            "",
                            form.getId()
                    );

        } else {
            request =
                    ReqFac2List.getRprojectList(
                            0,
                            Integer.MAX_VALUE,
                            searchKey,
                            "",
                            form.getId()
                    );
        }

        Network.excute(request, new Callback() {
            @Override
            public void onError(DoResponse response, String errMessage) {
                getView().showToast(errMessage);
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String info) {
                Data<List<OrderBill>> listData =
                        JsonUtil.parseList(response.getDataString(), OrderBill.class);

                List<OrderBill> list = listData.getList();

                // Each search replaces the previous results held in searchList.
                searchList.clear();
                for (OrderBill bill : list) {
                    if (lastPartList.containsKey(bill.getId())) {
                        searchList.add(lastPartList.get(bill.getId()));
                    }else{
                        searchList.add(bill);
                    }
                }
                // The search page has no category. A non-empty result is marked complete because
                // all matches come in one request; an empty result stays open.
                searchData = new PageData(null, searchList);
                if (searchList.size() != 0) {
                    searchData.setNoMoreData(true);
                }
                getView().updateSearchData(searchData);
            }

            @Override
            public void onAfter(DoResponse response, String info) {
                getView().stopLoading();
            }
        });
    }

    public PageData getSearchData() {
        return searchData;
    }

    public List<Spu> getSpus() {
        return spuList;
    }

    /**
     * Makes the position of spu in spuList current and returns it. List.indexOf gives -1 when spu
     * is absent, and that value is stored as is.
     */
    public int caculateTabIndex(Spu spu) {
        currentSpuIndex = spuList.indexOf(spu);
        return currentSpuIndex;
    }

    public void setCurrentSpuIndex(int index){
        currentSpuIndex = index;
    }

    /**
     * Adds without checking for duplicates. deleteChoosePart removes the first equal entry on each
     * call.
     */
    public void addChoosePat(OrderBill part) {
        if (choosedPartList != null)
            choosedPartList.add(part);
    }

    public void deleteChoosePart(OrderBill part) {
        if (choosedPartList != null)
            choosedPartList.remove(part);
    }

    /**
     * Returns two label strings: the cost of the current picks, and a grand total. The total adds
     * the picks, the order's other-kind list, its addition list and its system list. Example:
     * picks 30, other 20, addition 5 and system 10 give 65 before omitZero formats it.
     */
    public String[] caculatePrice() {
        double partPrice = InvalidateUtils.foramtNum(
                InvalidateUtils.calculateNoRatio(choosedPartList)
        );
        // Reads the opposite kind's list straight from form rather than from the other field.
        double otherPrice = InvalidateUtils.foramtNum(
                !isPart ? InvalidateUtils.calculateNoRatio(form.getPartBillList()) : InvalidateUtils.calculateNoRatio(form.getRprojectBillList())
        );

        double additionPrice = InvalidateUtils.foramtNum(
                InvalidateUtils.calculateNoRatio(form.getAdditionBillList())
        );

        // The system list is priced with calculatePriceWithSelector and, unlike the other three,
        // is not passed through foramtNum here.
        double systemPrice = InvalidateUtils.calculatePriceWithSelector(form.getSystemBillList());

        return new String[]{
            (getView().isPart() ? "材料费:" : "工费:") + InvalidateUtils.omitZero(
                    partPrice

            ) + "元",
            "共计:" + InvalidateUtils.omitZero(
                    partPrice
                    +
                    systemPrice
                    +
                    otherPrice
                    +
                    additionPrice
            ) + "元"
        };
    }

    /**
     * Writes the picks into the list of the kind being edited, then returns the order under "form"
     * with RESULT_OK.
     */
    public void backOfferPrice() {
        Intent intent = new Intent();
        if(getView().isPart())
            form.setPartBillList(choosedPartList);
        else
            form.setRprojectBillList(choosedPartList);
        intent.putExtra("form",form);
        getView().finish(Activity.RESULT_OK,intent);
    }

    public boolean isTakeRpro() {
        return InvalidateUtils.isTakeRpro(form);
    }

    /**
     * Opens a screen for a custom part in the order's category. The request code must be matched
     * in the host's onActivityResult.
     */
    void enterCustomPart(Activity context) {
        Intent intent = AddPartActivity.createIntent(context, form.getSpu().getId(), form.getId());
        context.startActivityForResult(intent, 1013);
    }

    void enterCostomRpro(Activity context) {
        Intent intent = AddRprojectActivity.createIntent(context, form.getSpu().getId(), form.getId());
        context.startActivityForResult(intent, 1024);
    }

    /**
     * Stores the picks as the labour list, then opens the part picker for the updated order with
     * false as the last argument.
     */
    void enterPart(Activity context) {
        form.setRprojectBillList(choosedPartList);
        Intent intent = NewAddPartActivity.createIntent(context, form, false);
        context.startActivityForResult(intent, 1047);

    }

    /**
     * Saves the picks, starts the price screen for a result, then finishes this screen with
     * RESULT_OK without passing the order back.
     */
    public void enterOfferPrice(Activity context) {
        if (getView().isPart()) {
            form.setPartBillList(choosedPartList);
        } else {
            form.setRprojectBillList(choosedPartList);
        }

        Intent intent = OfferPriceActivity1.createIntent(context,form);
        context.startActivityForResult(intent,1022);
        getView().finish(Activity.RESULT_OK);
    }

    /**
     * Clears the current page's bills and completion flag, then reloads the page from offset 0
     * through getPart or getRProject.
     */
    public void resetCurrentPageData() {
        if (pageData == null ||  pageData.size() > 0) {
            PageData pageData1 = pageData.get(currentSpuIndex);
            pageData1.setNoMoreData(false);
            pageData1.getBills().clear();
            if (isPart) {
                getPart();
            } else {
                getRProject();
            }
        }
    }

    public void setSearched() {
        searched = true;
    }

    /**
     * Same write-back as backOfferPrice, but the result uses the keys "order" and "isPart" and
     * RESULT_CANCELED.
     */
    public void setFinishData(){

        if (getView().isPart()) {
            form.setPartBillList(choosedPartList);
        } else {
            form.setRprojectBillList(choosedPartList);
        }

        Intent intent = new Intent();
        intent.putExtra("order",form);
        intent.putExtra("isPart",isPart);
        getView().finish(Activity.RESULT_CANCELED,intent);
    }
}
