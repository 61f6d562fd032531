/*
 * The screen is built in code: an action bar, a search box and a result list below them. Pressing
 * search hides the keyboard and starts an asynchronous AMap POI keyword search in the city of the
 * location passed in. The callback then refills the shared data list in place and refreshes the
 * adapter. The query field records the latest search so that an older callback is ignored. Tapping
 * a row ends the screen with that address.
 */
package com.torlarex.app.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.DoSearch;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.base_lib.model.main.LocationAddress;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;

/**
 * 按关键字搜索地址(当前定位所在城市)，点选后把 LocationAddress 以 "Address" 返回给 LocationActivity。
 */
public class SearchLocationActivity extends ParentActivity {

    /**
     * Read from the "locationInfo" extra. It is null when the extra is absent, and search then
     * sends an empty city.
     */
    private LocationAddress locationInfo;
    /**
     * The adapter holds this same list object, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<LocationAddress> data = new ArrayList<>();
    private AddressAdapter adapter;
    private DoSearch doSearch;
    /**
     * The latest query sent. It is overwritten by each search and compared in the callback.
     */
    private PoiSearch.Query query;

    /**
     * @param locationInfo 当前定位得到的地址，决定搜索的城市
     */
    public static Intent createIntent(Context context, LocationAddress locationInfo) {
        // The extra key must match the one read in onCreate, which reads it back with
        // getSerializableExtra.
        Intent intent = new Intent(context, SearchLocationActivity.class);
        intent.putExtra("locationInfo", locationInfo);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast yields null rather than failing when the extra is missing.
        locationInfo = (LocationAddress) getIntent().getSerializableExtra("locationInfo");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        KefuActionBar actionBar = new KefuActionBar(this);
        actionBar.setTitle("搜索地址").setDefaultBack();
        root.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Assigned before the click listener runs, since the listener reads the search key from
        // this field.
        doSearch = new DoSearch(this);
        doSearch.setConfig("请输入地址", "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                search(doSearch.getSearchKey());
            }
        });
        root.addView(doSearch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        adapter = new AddressAdapter(this, data);
        adapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocationAddress addressBean) {
                Intent intent = new Intent();
                intent.putExtra("Address", addressBean);
                finish(RESULT_OK, intent);
            }
        });
        listView.setAdapter(adapter);
        // Zero height with weight 1 lets the list take all height left under the action bar and
        // search box.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void search(String keyword) {
        // For a blank keyword the user sees a toast, and no loading indicator or request is
        // started.
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.show(this, "请输入地址");
            return;
        }
        // Paired with stopLoading, which runs first in the callback whatever the result code.
        showLoading("");
        // The second argument is an empty category, so only the keyword and the city narrow the
        // search.
        query = new PoiSearch.Query(keyword, "", locationInfo != null ? locationInfo.getCity() : "");
        // Only the first page of up to 20 results is requested; no later page is ever fetched.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * A field initializer, so it exists before onCreate and before any search uses it.
     */
    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int code) {
            stopLoading();
            // Any code other than 1000 goes to ToastUtil.showerror, and the current list stays as
            // it was.
            if (code != 1000) {
                ToastUtil.showerror(SearchLocationActivity.this, code);
                return;
            }
            // 只处理最近一次搜索的结果
            if (poiResult == null || poiResult.getQuery() == null || !poiResult.getQuery().equals(query)) {
                return;
            }
            // The old rows and the selection are reset before refilling, so no stale selection
            // points into the new list.
            data.clear();
            adapter.resetSelect();
            for (PoiItem item : poiResult.getPois()) {
                LatLonPoint point = item.getLatLonPoint();
                // Longitude is passed before latitude, following the LocationAddress constructor's
                // order.
                data.add(new LocationAddress(point.getLongitude(), point.getLatitude(), item.getTitle(),
                        item.getSnippet(), item.getAdCode(), item.getProvinceName(), item.getCityName(),
                        item.getAdName()));
            }
            adapter.notifyDataSetChanged();
            // After an empty result the list is already empty, and a no-result toast is also
            // shown.
            if (data.size() == 0) {
                ToastUtil.show(SearchLocationActivity.this, getString(R.string.no_result));
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    };
}
