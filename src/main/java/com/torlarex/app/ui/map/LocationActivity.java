/*
 * Lets the user pick a resident (常驻) location on a 2D AMap map and uploads it to the server.
 * onCreate reads the previous location from the intent, builds the POI list and map, and registers
 * a LocationSource. The first successful fix draws a 2 km circle, may mark the previous location,
 * stops locating and starts a nearby POI search. Each camera settle not caused by a list tap
 * re-runs the search from page 0 around the new center, and the first item of page 0 becomes the
 * selected address. Confirm sends that address, stores it on the cached user and finishes with
 * RESULT_OK.
 */
package com.torlarex.app.ui.map;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshBase;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Address;
import com.torlarex.base_lib.model.main.LocationAddress;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.PermissionsCheckerUtil;
import com.torlarex.gaode_lib.ToastUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends ParentActivity {

    private static final String TAG = "LocationActivity";
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.myLocation)
    ImageView myLocation;
    @BindView(R.id.markPoint)
    ImageView markPoint;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.tvLongitude)
    TextView tvLongitude;
    @BindView(R.id.tvLatitude)
    TextView tvLatitude;


    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;//定位监听
    /**
     * Set once, on the first successful fix, and never reset. Null means there is no fix yet,
     * which also guards drawing the circle and recentering on the device position.
     */
    private LatLng latLng;//当前定位地点
    /**
     * Built from the longitude and latitude extras. When both are 0 no previous-location marker is
     * drawn, and the 400 m check in comfirmPress then measures from (0,0).
     */
    private LatLng lastLocation;//上一次定位地点
    private String title;//地址标签
    private String lastsnippet;//地址详情
    private Address lastAddress;
    private String storeName;//商圈名称
    /**
     * The address that confirm uploads. It is replaced by the first item of each page-0 POI
     * result, by a tapped list item, or by the address returned from the search page.
     */
    private LocationAddress currentAddress;//当前选中地点
    /**
     * Non-null only after a successful fix. Both the confirm button and the search button wait for
     * it.
     */
    private LocationAddress locationInfo;/** 当前定位得到的地址 */

    private AMapLocationClient mlocationClient;
    private ArrayList<LocationAddress> data;
    private AddressAdapter adapter;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Zero-based POI page number. It is reset to 0 on each camera settle and incremented before
     * each pull-up load; the POI listener reads it to decide whether to clear the list.
     */
    private int page = 0;//页码
    private GeocodeSearch geocoderSearch;
    /**
     * Center of the last camera-triggered search. Pull-up paging searches around this point, not
     * around the device position.
     */
    private LatLonPoint latLonPoint;//当前定位坐标点
    /**
     * Set by a list tap so the camera move it causes does not start a new search that would
     * replace the list and the selection. It is cleared after every camera settle.
     */
    private boolean isClickItem = false;//判断是否点击
    private LatLng moveTarget;//拖动后的定点
    /**
     * Stays false until the first successful fix, so camera settles before then, such as the one
     * after the initial zoomTo(1), do not search.
     */
    private boolean startLocationLoading;//是否已完成定位
    /**
     * Ensures the previous-location marker and the camera jump to it happen on the first
     * successful fix only.
     */
    private boolean isFirstEnter = true;

    /** 是否为首次定位 */
    private boolean isFirstLocation = false;

    private boolean needPermiss = false;

    /**
     * Together with obtainLocation, this carries the search page's choice until the next page-0
     * POI result copies its title and snippet onto the first item.
     */
    private boolean isObtainLocation = false;
    private LocationAddress obtainLocation;/** 搜索页返回的地址 */

    /**
     * 创建打开常驻位置设置页的Intent
     */
    public static Intent createIntent(Context context, double longitude, double latitude, String snippet, boolean isFirstLocation) {
        // These extra keys must match the ones read in saveIntentData.
        Intent In = new Intent(context, LocationActivity.class);
        In.putExtra("longitude", longitude);
        In.putExtra("latitude", latitude);
        In.putExtra("snippet", snippet);
        In.putExtra("isFirstLocation", isFirstLocation);
        return In;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        // MapView needs its lifecycle forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below do the same for the other stages.
        mapView.onCreate(savedInstanceState);

        initView();
        // Must run before any location callback, because that callback reads lastLocation and
        // lastsnippet. init, which follows, is what registers the location source.
        saveIntentData();
        init();

    }

    private void initView() {
        KefuActionBar actionBar = (KefuActionBar) this.findViewById(R.id.actionbar);
        actionBar.setTitle("设置常驻位置").addRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on locationInfo, so confirm is refused until a fix arrives even if
                // an address was already chosen; comfirmPress then checks currentAddress.
                if (locationInfo != null) {
                    LocationAddress address = locationInfo;
                    comfirmPress();
                } else {
                    ToastUtil.show(LocationActivity.this, "请等待定位完成");
                }
            }
        }, ContextCompat.getColor(this, R.color.green_three));

        actionBar.addOperateButton(R.mipmap.new_order_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, true);
    }

    public void saveIntentData() {
        Intent mIntent = getIntent();
        // Missing extras default to 0, which later reads as no previous location.
        float longitude = (float) mIntent.getDoubleExtra("longitude", 0);
        float latitude = (float) mIntent.getDoubleExtra("latitude", 0);
        lastsnippet = mIntent.getStringExtra("snippet");
        // Used as the title of locationInfo when the first fix arrives.
        title = "常驻位置";
        isFirstLocation = mIntent.getBooleanExtra("isFirstLocation", false);

        lastLocation = new LatLng(latitude, longitude);
    }

    private void init() {
        if (data == null) {
            data = new ArrayList<LocationAddress>();
        }


        listview = WidgetFactory.setDefaultPullToRefreshListView(listview);
        listview.setPullRefreshEnabled(false);
        // Only pull-up loading is enabled; the pull-down handler below does nothing.
        listview.setScrollLoadEnabled(true);
        if (adapter == null) {
            adapter = new AddressAdapter(this, data);
        }
        adapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocationAddress addressBean) {
                adapter.setSelect(position);
                isClickItem = true;
                currentAddress = addressBean;
                // CameraPosition takes the target, zoom 17, tilt 30 and bearing 30. The
                // isClickItem flag set above keeps the settle from this animation from
                // re-searching.
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(addressBean.getLatitude(), addressBean.getLongitude()), 17, 30, 30)));
            }
        });
        listview.getRefreshableView().setAdapter(adapter);
        listview.setmLoadMoreHint("没有更多了");
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                showLoading("");
                // The pre-increment means page 1 is requested after the first page 0. For any page
                // other than 0 the listener appends rather than clears.
                startSearchPoi(latLonPoint, ++page);
            }
        });
        // aMap is fetched once. zoomTo(1) gives a world view until the first fix zooms to 14.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
            setUpMap();
        }
    }

    // 设置一些amap的属性
    private void setUpMap() {
        UiSettings setting = aMap.getUiSettings();
        setting.setScrollGesturesEnabled(true);
        setting.setZoomGesturesEnabled(true);
        // 设置定位监听
        setupLocationStyle();
        setUpListener();
    }

    private void setupLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.pic_location_point));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0.0f);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);

    }

    private void setUpListener() {
        aMap.setLocationSource(locationSource);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 是否显示默认的定位按钮
        // Enabling the layer makes the map call activate on locationSource, and activate starts
        // the location client.
        aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        aMap.setOnCameraChangeListener(cameraChangeListener);
        // This loading indicator is stopped by the POI listener after a matching result arrives.
        showLoading("");
    }

    private void startSearchPoi(LatLonPoint latLonPoint, int page) {
        // The query has an empty keyword and type and 20 results per page. It is created once and
        // only its page number changes, and the listener compares each result against this same
        // instance.
        if (query == null) {
            query = new PoiSearch.Query("", "");
            query.setPageSize(20);
        }
        query.setPageNum(page);// 设置查询页码
        if (poiSearch == null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(poiSearchListener);
        }
        // Uses a 5000 m radius around the point, sorted by distance. The bound is replaced on
        // every call, so one PoiSearch serves both new centers and later pages.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));//设置周边搜索的中心点以及其半径
        poiSearch.searchPOIAsyn();
    }

    /**
     * 定位
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener listener) {
            // onLocationChanged checks mListener, so callbacks that arrive after deactivate nulls
            // it are ignored.
            mListener = listener;
            // A client is created only when none exists. deactivate destroys and nulls it, so each
            // activation after a pause gets a fresh client.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(LocationActivity.this);
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(aMapLocationListener);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setOnceLocationLatest(true); //定位之前设置
                mLocationOption.setLocationCacheEnable(true);   //开启定位缓存
                mlocationClient.setLocationOption(mLocationOption);
                mLocationOption.setHttpTimeOut(5000);//5s定位超时
                mlocationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // Called from the fix callback after the first success and from onPause, so locating
            // stops once a fix is in hand.
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }
    };

    @SuppressLint("SetTextI18n")
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (mListener != null && amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    needPermiss = false;
                    startLocationLoading = true;
                    // The zoom is set before mListener receives the fix and draws the location
                    // dot.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    mListener.onLocationChanged(amapLocation);
                    // Only the first fix of the activity fills locationInfo, latLng, the circle
                    // and the coordinate labels; later fixes leave them unchanged.
                    if (latLng == null) {
                        locationInfo = new LocationAddress(
                                amapLocation.getLongitude(),
                                amapLocation.getLatitude(),
                                title,
                                amapLocation.getAddress(),
                                amapLocation.getAdCode(),
                                amapLocation.getProvince(),
                                amapLocation.getCity(),
                                amapLocation.getDistrict());
                        latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                        // 以定位点为中心画半径2000米的圆
                        aMap.addCircle(new CircleOptions().center(latLng)
                                .radius(2000).strokeColor(Color.argb(50, 255, 0, 0))
                                .fillColor(Color.argb(30, 111, 183, 63)).strokeWidth(1));

                        tvLongitude.setText("经度：" + latLng.longitude);
                        tvLatitude.setText("纬度：" + latLng.latitude);

                    }

                    // Runs once, and only when the intent supplied a nonzero previous position.
                    if (isFirstEnter && lastLocation.longitude != 0 && lastLocation.latitude != 0) {
                        //移动到上一次定位地点,并设置上一次定位地点标签
                        String[] address = lastsnippet.split("-");
                        String s = "未设置";
                        if (address.length > 0) {
                            s = address[address.length - 1];
                        }
                        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory
                                .defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).position(lastLocation
                                .clone()).snippet(s).title("常驻位置").draggable(true);
                        Marker marker = aMap.addMarker(markerOption);
                        marker.showInfoWindow();
                        // The animation ends in a camera settle. Because startLocationLoading is
                        // already true, that settle searches around lastLocation.
                        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lastLocation.clone(), 14, 30, 30)));
                        isFirstEnter = false;
                    }
                    // Locating stops after one fix; onRestart re-registers the source so it can
                    // locate again.
                    locationSource.deactivate();//停止定位
                    // Searches around the device position at the current page. When the
                    // previous-location animation above runs, its settle follows with a page-0
                    // search around lastLocation.
                    startSearchPoi(new LatLonPoint(latLng.latitude, latLng.longitude), page);
                } else {
                    // On failure: if GPS is off, the GPS dialog is shown; otherwise the error is
                    // logged, and codes of 12 or above also open showTip.
                    if (!LocationUtil.isOpenGps()) {
                        //GPS未开启，提示用户去开启
                        PermissionsCheckerUtil.showGPSServiceDialog(LocationActivity.this);
                    } else {
                        String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                        Log.e("AmapErr", errText);
                        if (amapLocation.getErrorCode() >= 12) {
                            showTip();
                        }

                    }
                }
            }
        }
    };


    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int code) {
            // Only code 1000 is handled as a result; any other code is passed to
            // ToastUtil.showerror.
            if (code == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    // A result whose query differs from the current one is dropped without
                    // touching the list or the loading state.
                    if (poiResult.getQuery().equals(query)) {// 是否是同一次搜索
                        List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                        if (page == 0) {
                            data.clear();
                            adapter.resetSelect();
                        }
                        if (poiItems.size() > 0) {
                            for (int i = 0; i < poiItems.size(); i++) {
                                PoiItem item = poiItems.get(i);
                                LatLonPoint llp = item.getLatLonPoint();
                                double longitude = llp.getLongitude();
                                double latitude = llp.getLatitude();
                                String adCode = item.getAdCode();
                                String title = item.getTitle();
                                String snippet = item.getSnippet();
                                String province = item.getProvinceName();
                                String city = item.getCityName();
                                String district = item.getAdName();
                                // The first item of page 0 becomes the preselected address, with
                                // its flag set, so confirm has a choice as soon as the list loads.
                                if (i == 0 && page == 0) {
                                    currentAddress = new LocationAddress(
                                            longitude,
                                            latitude,
                                            title,
                                            snippet,
                                            adCode,
                                            province,
                                            city,
                                            district);
                                    currentAddress.setFlag(true);
                                    // A search-page choice keeps this POI's coordinates but takes
                                    // the returned title and snippet. The flag is then cleared so
                                    // later searches use the POI text.
                                    if (isObtainLocation && obtainLocation != null) {
                                        currentAddress.setTitle(obtainLocation.getTitle());
                                        currentAddress.setSnippet(obtainLocation.getSnippet());
                                        isObtainLocation = false;
                                    }
                                    data.add(currentAddress);
                                } else {
                                    data.add(new LocationAddress(
                                            longitude,
                                            latitude,
                                            title,
                                            snippet,
                                            adCode,
                                            province,
                                            city,
                                            district));
                                }
                            }

                        }
                        listview.onPullUpRefreshComplete();
                        // A page shorter than the page size of 20 means there are no more pages.
                        // For example, 13 items stop further pull-up loads.
                        listview.setHasMoreData(poiItems.size() >= 20);
                        adapter.notifyDataSetChanged();
                        stopLoading();
                    }
                } else {
                    // A null result or a null query ends paging and shows the no-result toast.
                    listview.onPullUpRefreshComplete();
                    listview.setHasMoreData(false);
                    stopLoading();
                    ToastUtil.show(LocationActivity.this, getString(R.string.no_result));
                }
            } else {
                listview.onPullUpRefreshComplete();
                stopLoading();
                ToastUtil.showerror(LocationActivity.this, code);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    };

    //高德地图移动回调
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (!isClickItem) {
                // Every settle not caused by a list tap bounces the center pin, makes the new
                // center the search point and restarts the search from page 0.
                moveTarget = cameraPosition.target;

                if (moveTarget != null) {
                    jumpAnimat(markPoint);
                    latLonPoint = new LatLonPoint(moveTarget.latitude, moveTarget.longitude);
                    page = 0;
                    if (startLocationLoading) {
                        startSearchPoi(latLonPoint, page);
                    }
                }
            }
            // Cleared unconditionally, so one list tap suppresses exactly one settle.
            isClickItem = false;
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // setUpListener re-registers the location source after onPause deactivated it, and shows
        // loading. It is skipped while a search-page address is still pending.
        if (!isObtainLocation) {
            setUpListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Locating stops whenever the activity leaves the foreground.
        locationSource.deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.ondestroy()，销毁地图
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();

        }
    }

    /**
     * 上传常驻位置
     */
    public void runUpdateLatLon(final LocationAddress currentAddress) {
        showLoading("正在上传常驻位置信息");
        String cityCode = currentAddress.getAdCode();
        // The code is cut to at most 6 characters and then padded with zeros to 9. For example,
        // "440305" becomes "440305000", "44030512" becomes "440305" and then "440305000", and
        // "4403" becomes "440300000". getAdCode must return non-null.
        if (cityCode.length() >= 6) {
            cityCode = cityCode.substring(0, 6);
        }
        while (cityCode.length() < 9) {
            cityCode += "0";
        }
        currentAddress.setAdCode(cityCode);
        // Builds the description as province-city-district-snippet-title. It is sent to the server
        // and saved as the user's regular address description.
        final String address = currentAddress.getProvince() + "-" +
                currentAddress.getCity() + "-" +
                currentAddress.getDistrict() + "-" +
                currentAddress.getSnippet() + "-" +
                currentAddress.getTitle();
        Network.excute(ReqFac2User.cUpdateAddress(currentAddress.getAdCode(), address,
                currentAddress.getLongitude(), currentAddress.getLatitude()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // On success, the cached user gets the new coordinates and description, is saved,
                // and is returned in the result intent under "user".
                stopLoading();
                User user = AccountManager.getUser();
                user.setRegularLongitude(currentAddress.getLongitude());
                user.setRegularLatitude(currentAddress.getLatitude());
                user.setRegularAddressDesc(address);
                AccountManager.getInstance().setUser(user);
                AccountManager.saveToSP();

                Intent intent = new Intent();
                intent.putExtra("user", user);
                com.torlarex.base_lib.utils.ToastUtil.showToast("常驻位置设置成功");
                finish(RESULT_OK, intent);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                // onAfter stops loading, which also covers the error path where onError only shows
                // a toast.
                stopLoading();
            }
        });
    }


    /**
     * 未被授予定位权限时的提示框
     */
    private void showLocationPermissionTip() {
        PermissionsCheckerUtil.showNoPermissionDialog(this, AppConfig.getInstance().getAppName() + "未被授予定位权限，无法定位");
    }

    /**
     * Shown for location errors of code 12 or above while GPS is on.
     */
    public void showTip() {
        NormalDialog dialog = new NormalDialog(this);

        dialog.builder().setMsg("未被授予定位权限，无法定位").setCancelable(false).
                setNegativeButton("关闭", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In a first-location flow, backPress finishes directly; otherwise the
                        // activity ends with RESULT_CANCELED.
                        if (isFirstLocation) {
                            needPermiss = true;
                            backPress();
                        } else {
                            finish(RESULT_CANCELED);
                        }
                    }
                }).
                setPositiveButton("前往设置", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's details page in system settings, where its permissions
                        // can be changed.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + LocationActivity.this.getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LocationActivity.this.startActivity(intent);
                    }
                }).show();
    }

    /**
     * 坐标点跳动动画
     */
    public void jumpAnimat(View view) {
        //平移动画
        PropertyValuesHolder pvhY =
                PropertyValuesHolder.ofFloat("translationY", -40f, -60f, -65f, 0f);
        // Animates translationY through keyframes -40, -60, -65 and 0 px over 700 ms, so the pin
        // lifts and then drops back to rest.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, pvhY);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(700);
        anim.start();
    }

    @OnClick({R.id.ivBack, R.id.btnSearch, R.id.myLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                backPress();
                break;

            case R.id.btnSearch:
                if (locationInfo != null) {
                    LocationAddress address = locationInfo;
                    // 1036 is the request code that onActivityResult matches. The search page
                    // receives locationInfo.
                    startActivityForResult(SearchLocationActivity.createIntent(LocationActivity.this, locationInfo), 1036);
                } else {
                    ToastUtil.show(LocationActivity.this, "请等待定位完成");
                }
                break;
            case R.id.myLocation:
                // Recenters on the first fix at zoom 14; a null latLng means there is no fix yet.
                if (latLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(latLng, 14, 30, 30)));
                }
                break;
        }
    }

    /**
     * 确定按钮点击
     */
    private void comfirmPress() {
        if (currentAddress != null) {
            // The distance is in meters between the previous location and the selection. For a
            // non-first setup, a selection 650 m away asks for confirmation, while one 300 m away
            // uploads directly.
            float distance = AMapUtils.calculateLineDistance(lastLocation,
                    new LatLng(currentAddress.getLatitude(), currentAddress.getLongitude()));
            if (distance > 400 && !isFirstLocation) {
                new NormalDialog(LocationActivity.this).builder().setTitle(getString(R.string.location_dialog_title))
                        .setMsg(getString(R.string.location_dialog_change)).setNegativeButton("否", null)
                        .setPositiveButton("是", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                runUpdateLatLon(currentAddress);
                            }
                        }).setNegativeButtonGray().show();
            } else {
                runUpdateLatLon(currentAddress);
            }
        } else {
            ToastUtil.show(LocationActivity.this, "请定位后在确定");
        }
    }

    /**
     * 返回按钮点击事件
     */
    private void backPress() {
        // A first-time setup leaves without asking; otherwise the dialog's 放弃 finishes with
        // RESULT_CANCELED and 取消 only closes the dialog.
        if (isFirstLocation) {
            finish();
        } else {
            new NormalDialog(LocationActivity.this).builder().setTitle(getString(R.string.location_dialog_title))
                    .setMsg(getString(R.string.locatio_dialog_bandon))
                    .setNegativeButton("放弃", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish(RESULT_CANCELED);
                        }
                    }).setPositiveButton("取消", null).setNegativeButtonGray().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1036 is handled; data is read without a null check.
        if (resultCode == RESULT_OK && requestCode == 1036) {
            obtainLocation = (LocationAddress) data.getSerializableExtra("Address");
            isObtainLocation = true;
            currentAddress = obtainLocation;

            // The animation ends in a settle that searches page 0 around the chosen point. The
            // first result then takes this address's title and snippet and replaces
            // currentAddress.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(obtainLocation.getLatitude(), obtainLocation.getLongitude()), 14, 30, 30)));
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same confirmation as the on-screen back buttons.
        backPress();
    }

}
