/*
 * Lets the user pick billable items into a bottom bar (carLayout): parts when the subclass's
 * isPart() is true, repair work otherwise. The Presenter loads the SPU list, builds the ViewPager
 * through initData, and reloads page data whenever the selected page changes. Item lists, search
 * results and carLayout report back through callbacks such as onAdd, onReduce, onRemove and
 * requestNotityData, and each ends in updatePrice so the totals follow presenter.choosedPartList.
 * A search mode hides the action bar behind a search box, and isSearchMode makes back and next
 * return to the normal view first. Search history is read from SpUtil on create and written back
 * on destroy, with a separate key for each kind.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.DoSearch;
import com.torlarex.app.ui.widget.NXHooldeView;
import com.torlarex.app.umeng.UmengEventManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.Spu;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.torlarex.widget_lib.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class NewAddActivity extends ParentActivity implements IView , View.OnClickListener
        , SpuBottomSheet.OnSpuSelectListener,BottomCarLayout.OnBoxListener,OnPageListener
        , ChangeNumKeyBoardLayoutControl.OnInputNumListener{


    private LinearLayout llTab;
    private ViewPager vpPages;
    private SlidingTabLayout tl6;

    private SearchLayout searchLayout;//搜索布局
    private LinearLayout searchContainer;//搜索容器
    private ImageView ivAllSpu;
    private BottomCarLayout carLayout;
    private ImageView searchView;

    private ChangeNumKeyBoardLayoutControl boardLayoutControl;

    private SpuBottomSheet spuBottomSheet;

    private AddViewPagerAdapter adapter;

    private ActionBarLayout actionBar;


    private BottomSheetDialog bottomSheetDialog;

    private TextView tvState;

    private Presenter presenter;
    private List<String> searchLable;

    private String searchKey;
    private DoSearch dosearch;

    /**
     * True between transformSearch and transformNormal; back, next and the cart callbacks check it
     * before acting.
     */
    private boolean isSearchMode=false;
    /**
     * When true, the bottom button confirms and goes straight back to pricing; when false, it
     * moves to the next step of the flow.
     */
    private boolean direct;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_add);

        searchContainer= (LinearLayout) findViewById(R.id.searchContainer);
        tvState= (TextView) findViewById(R.id.tvState);
        dosearch= (DoSearch) findViewById(R.id.dosearch);
        vpPages= (ViewPager) findViewById(R.id.vpPages);
        tl6= (SlidingTabLayout) findViewById(R.id.tl_6);
        ImageView ivSearchBack=(ImageView)findViewById(R.id.ivBack);
        ChangeNumKeyBoardLayout changeNumKeyBoardLayout= (ChangeNumKeyBoardLayout) findViewById(R.id.changeNumKeyBoardLayout);
        // The number keyboard controller reports typed counts back through onInputNumListener,
        // which this activity implements.
        boardLayoutControl=new ChangeNumKeyBoardLayoutControl(this,changeNumKeyBoardLayout);
        boardLayoutControl.setOnInputNumListener(this);
        // A missing "direct" extra counts as true.
        direct=getIntent().getBooleanExtra("direct",true);
        carLayout=(BottomCarLayout)findViewById(R.id.carLayout);
        // The same layout serves both kinds; isPart() chooses which labels it shows.
        carLayout.setCarText(isPart());
        TextView ivAllSpu = (TextView)findViewById(R.id.ivAllSpu);
        actionBar=(ActionBarLayout)findViewById(R.id.actionBar);
        actionBar.addOperateButton(R.mipmap.new_order_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, true);
        if(isPart())actionBar.setTittle("添加材料费");
        else actionBar.setTittle("添加工费");
        searchView = new ImageView(this);
        searchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        searchView.setImageResource(R.mipmap.new_icon_search);
        searchView.setPadding(dp2px(12), dp2px(12), dp2px(12), dp2px(12));
        // The search icon is added as an action bar button, and tapping it enters search mode.
        actionBar.addOperateButton(searchView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transformSearch();
            }
        }, false);
        initSearch();

        searchLayout=(SearchLayout)findViewById(R.id.searchLayout);
        updateSearchHistory();

        searchLayout.setOnPageListener(this);
        // History and tip labels carry their text in the view tag, so tapping one fills the box
        // and searches at once; a blank tag is ignored.
        searchLayout.setOnTipSelectorListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tip=(String)v.getTag();
                if(!StringUtil.isBlank(tip)){
                    dosearch.getEditText().setText(tip);
                    searchgData();
                }
            }
        });


        if(direct)carLayout.setBottonText("确定");
        else carLayout.setBottonText("下一步");

        carLayout.setOnBoxListener(this);
        carLayout.setOnPageListener(this);
        ivAllSpu.setOnClickListener(this);
        ivSearchBack.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // Each page change moves the presenter to that SPU index and reloads its list. The null
        // check covers page events that fire before the presenter is created further down.
        vpPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(presenter!=null){
                    presenter.setCurrentSpuIndex(position);
                    if(isPart())presenter.getPart();
                    else presenter.getRProject();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The presenter is created only after all listeners are set up, and runGetSPUList starts
        // the load that fills the pages.
        if(presenter==null)presenter=new Presenter(this,getIntent());
        presenter.runGetSPUList();
    }

    private void updateSearchHistory() {
        if(searchLable==null)searchLable=new ArrayList<>();
        // History is one string joined with ";". String.split drops trailing empty entries, so a
        // saved "a;b;" becomes the two labels a and b.
        String s=  SpUtil.loadString(isPart()?"PartSearchKey":"RproSearchKey","");
        if(StringUtil.isNotBlank(s)){
            String[] split = s.split(";");
            searchLable.addAll(Arrays.asList(split));
        }
        // Shows the label list, or the empty-history state when nothing was saved.
        if(searchLable.size()>0)searchLayout.updateLabel(searchLable);
        else searchLayout.setNoSearchHistory();
    }

    private void initSearch() {

        // The Cancel button inside the search box clears the text and switches the layout back to
        // the tip view, without leaving search mode.
        dosearch.setConfig(true,"搜索全部"+(isPart()?"材料费":"工费"),"", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btSearch:
                        searchgData();break;
                    case R.id.cancelSearch:
                        dosearch.getEditText().setText("");
                        searchLayout.swithMode(SearchLayout.COMMOM_TIP_MODE);
                        break;
                }
            }
        });
        // Hidden at first; the text watcher shows it only while the trimmed text is non-empty.
        dosearch.getCancelSearch().setVisibility(View.GONE);
        dosearch.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tvState doubles as a button: it reads "搜索" while there is text and "取消" when the
                // box is blank. onClick tells the two actions apart by this text.
                if (s.toString().trim().length()>0){
                    tvState.setText("搜索");
                    dosearch.getCancelSearch().setVisibility(View.VISIBLE);
                }else{
                    tvState.setText("取消");
                    dosearch.getCancelSearch().setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text is stored, so clearing the box keeps the last key: type
                // "abc", delete it, and searchKey is still "abc".
                if(s.toString().trim().length()>0)
                    searchKey = s.toString();
            }
        });

        tvState.setOnClickListener(this);
    }

    private void searchgData() {
        presenter.getDataWithSearchKey(searchKey);
    }

    public void transformSearch(){
        isSearchMode=true;
        // The search icon stays disabled while search mode is active, so tapping it again does
        // nothing until transformNormal.
        searchView.setClickable(false);
        actionBar.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);

        dosearch.getEditText().setText("");
    }

    public void transformNormal(){
        isSearchMode=false;
        searchView.setClickable(true);
        searchLayout.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);
        actionBar.setVisibility(View.VISIBLE);


        dosearch.getEditText().setText("");
        searchLayout.swithMode(SearchLayout.COMMOM_TIP_MODE);
        // Leaving search mode asks the presenter to restore the data of the current page.
        presenter.resetCurrentPageData();
    }


    @Override
    public void updateSearchData(PageData pageData) {
        if(searchLayout!=null)
            searchLayout.setData(pageData);
    }


    @Override
    public abstract boolean isPart();

    @Override
    public void initData(ViewPagerData viewPagerData,int currentIndex) {
        // The adapter and tabs are built only on the first call. Later calls only recompute
        // prices, so a new viewPagerData passed in after that is not applied.
        if(adapter==null) {
            adapter = new AddViewPagerAdapter(viewPagerData,isPart(),this);// 创建适配器
            adapter.setOnPageListener(this);
            vpPages.setAdapter(adapter);
            vpPages.setCurrentItem(currentIndex);
            tl6.setViewPager(vpPages);
        }
        updatePrice();
    }


    @Override
    public void refreshData() {
        if(vpPages!=null){
            // Every ViewPager child is cast to BaseListView, so every page view the adapter
            // creates must be one.
            for (int i = 0; i < vpPages.getChildCount(); i++) {
                ((BaseListView)vpPages.getChildAt(i)).notifyData();
            }
        }
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivAllSpu://显示SPU全部
                // The SPU sheet opens only when there are SPUs. It is created once, and setData
                // runs only on that first creation.
                if (presenter.bottomSpuList.size() == 0) {
                    return;
                }
                if (spuBottomSheet == null) {
                    spuBottomSheet = new SpuBottomSheet(this);
                    spuBottomSheet.setData(presenter.bottomSpuList);
                    spuBottomSheet.setOnSpuSelectListener(this);
                }
                spuBottomSheet.show();
                break;
            case R.id.ivBack:
                if(isSearchMode)transformNormal();
                break;
            case R.id.searchContainer:
            case R.id.tvState:

                // A "取消" label means the box is empty, so the tap leaves search mode. Otherwise
                // the key moves to the front of the history unless it is already there, the labels
                // are refreshed, and the search runs.
                if("取消".equals(tvState.getText()))transformNormal();
                else{
                    if(!searchLable.contains(searchKey))searchLable.add(0,searchKey);
                    if(searchLable!=null&&searchLable.size()>0)searchLayout.updateLabel(searchLable);
                    else searchLayout.setNoSearchHistory();
                    searchgData();
                }
                break;
        }

    }

    @Override
    public void onSelect(Spu spu) {
        // The presenter maps the chosen SPU to its tab index.
        vpPages.setCurrentItem(presenter.caculateTabIndex(spu));
    }



    @Override
    public void onNormalEmptyClick() {
        // The empty state on a page jumps to page index 1.
        vpPages.setCurrentItem(1);
    }

    @Override
    public void onNextClick() {
        // Search mode is closed first, so returning to this screen shows the normal pages.
        if(isSearchMode)transformNormal();
        if(direct){
            presenter.backOfferPrice();
        }else{
            // Without direct, the parts screen moves to pricing and the labour screen moves on to
            // parts.
            if(isPart()){
                presenter.enterOfferPrice(this);
            }else{
                presenter.enterPart(this);
            }
        }
    }

    @Override
    public void onEnterPart() {
        if(isSearchMode)transformNormal();
        // The bar's box is closed before opening the screen for a custom item; the result comes
        // back through onActivityResult.
        if(carLayout.isOpen()){
            carLayout.switchBoxState();
        }
        presenter.enterCustomPart(this);
    }

    @Override
    public void onEnterRProject() {
        if(isSearchMode)transformNormal();
        if(carLayout.isOpen()){
            carLayout.switchBoxState();
        }
        presenter.enterCostomRpro(this);
    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {

    }

    @Override
    public void onAdd(OrderBill part,int formType) {
        // The bill is registered only when its count is exactly 1: it is added to the chosen list
        // and lastPartList, and an analytics event is logged with the current tab. Higher counts
        // only refresh the views.
        if(part!=null&&part.getCount()==1){
            presenter.addChoosePat(part);
            presenter.lastPartList.put(part.getId(),part);
            UmengEventManager.getInstance().addEvent(part.getId(),formType,vpPages.getCurrentItem(),isPart());
        }
        if(carLayout.isOpen()){
            refreshData();
        }
        // In search mode any non-blank bill is also kept in lastPartList, and a count of 1 marks
        // the presenter as searched.
        if(isSearchMode&& part !=null&& StringUtil.isNotBlank(part.getId())){
            presenter.lastPartList.put(part.getId(),part);
            if(part.getCount()==1)presenter.setSearched();
        }
        updatePrice();
    }


    @Override
    public void onAddPosition(int[] position) {
        // A flying view is added to the window's decor view and animated from the tapped point to
        // 22dp right of the box's location.
        NXHooldeView nxHooldeView=new NXHooldeView(this);
        nxHooldeView.setStartPosition(new Point(position[0],position[1]));
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        rootView.addView(nxHooldeView);
        nxHooldeView.setEndPosition(new Point(carLayout.getBoxLocation()[0]+DensityUtil.dip2px(22),carLayout.getBoxLocation()[1]));
        nxHooldeView.startBeizerAnimation();
        // The box then grows from half size to full size, pivoting at its horizontal centre and a
        // quarter of its height, over 300 ms with overshoot.
        Animation anim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        carLayout.getBoxLayout().startAnimation(anim);
    }


    @Override
    public void onReduce(OrderBill orderBill) {
        if (carLayout.isOpen()) {
            refreshData();
        }
        if(isSearchMode && orderBill !=null){
            searchLayout.notity();
        }
        updatePrice();
    }

    @Override
    public void onRemove(OrderBill orderBill,int fromtype) {
        // The analytics record, the chosen list and lastPartList are all cleared by the bill's id,
        // so orderBill must not be null here.
        UmengEventManager.getInstance().remove(orderBill.getId(),isPart());
        presenter.deleteChoosePart(orderBill);
        presenter.lastPartList.remove(orderBill.getId());
        if (carLayout.isOpen()) {
            refreshData();
            carLayout.notifyData();
        }
        if(isSearchMode)searchLayout.notity();
        updatePrice();
    }

    @Override
    public void onCountClick(OrderBill part) {
        if (carLayout.isOpen()) {
            // The bar's box is closed before the number keyboard opens for this bill.
            carLayout.closeBox();
        }
        boardLayoutControl.open(part);
    }

    @Override
    public void requestNotityData(OrderBill part) {

        // A bill that was edited through the keyboard is added to the chosen list if it is not
        // already there, according to the list's contains check.
        if(!presenter.choosedPartList.contains(part))presenter.choosedPartList.add(part);
        if(isSearchMode){
            searchLayout.notity();
        }
        carLayout.notifyData();
        refreshData();
        updatePrice();
    }

    private void updatePrice() {
        if(presenter!=null&&carLayout!=null) {
            // caculatePrice returns an array, and its first two entries are passed to carLayout as
            // the two displayed prices.
            String prices[]=presenter.caculatePrice();
            carLayout.updataPrice(presenter.choosedPartList, prices[0], prices[1]);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, each custom-item result holds the new bill under "part" or "rproject";
        // it is added to the chosen list, logged, and the price is updated.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1013:
                    OrderBill costomPart = (OrderBill) data.getSerializableExtra("part");
                    presenter.addChoosePat(costomPart);

                    if (carLayout.isOpen()) {
                        refreshData();
                    }

                    UmengEventManager.getInstance().addDiyEvent(costomPart.getId(),isPart());
                    updatePrice();
                    break;
                case 1024:
                    OrderBill costomRPro = (OrderBill) data.getSerializableExtra("rproject");
                    presenter.addChoosePat(costomRPro);
                    if (carLayout.isOpen()) {
                        refreshData();
                    }

                    UmengEventManager.getInstance().addDiyEvent(costomRPro.getId(),isPart());
                    updatePrice();
                    break;

                case 1047:

                    // A successful result from the next screen finishes this one and passes
                    // RESULT_OK on.
                    finish(RESULT_OK);

                    break;
            }
        }else if(resultCode==RESULT_CANCELED){
            switch (requestCode) {
                case 1047:
                    // When the next screen is cancelled, its returned order supplies the part
                    // bills for presenter.form if "isPart" is true (true when the extra is
                    // missing); otherwise only the price is recomputed.
                    boolean ispart=data.getBooleanExtra("isPart",true);
                    Order order=(Order)data.getSerializableExtra("order");
                    if(ispart){
                        presenter.form.setPartBillList(order.getPartBillList());
                    }
                    updatePrice();
                    break;

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first leaves search mode. With direct it then asks before leaving; without it the
        // presenter handles finishing.
        if(isSearchMode)transformNormal();
        else{
            if(direct){
                tipAbandonModify();
            }else{
                presenter.setFinishData();
            }
        }

    }


    /**
     * 提醒用户是否放弃此次修改
     */
    private void tipAbandonModify() {
        NormalDialog dialog = new NormalDialog(this);
        // Only "退出" closes the screen; "取消" has no listener attached.
        dialog.builder()
                .setMsg("退出此次修改?")
                .setNegativeButton("退出", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setPositiveButton("取消", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // saveSearchHostory reads only isPart() and searchLable, so clearing these fields first
        // does not affect it.
        searchView=null;
        boardLayoutControl=null;
        spuBottomSheet=null;
        bottomSheetDialog=null;
        presenter=null;
        saveSearchHostory();
        super.onDestroy();
    }

    private void saveSearchHostory() {
        StringBuilder sb=new StringBuilder();
        if(this.searchLable!=null&&searchLable.size()>0) {
            // At most the first five labels are saved. Since new keys go to the front, with seven
            // labels the five most recent are stored, each followed by ";".
            for (int i = 0; i < (searchLable.size()>5?5:searchLable.size()); i++) {
                sb.append(searchLable.get(i)).append(";");
            }
        }
        SpUtil.saveString(isPart()?"PartSearchKey":"RproSearchKey", sb.toString());

    }
}
