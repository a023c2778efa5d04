/*
 * Address picker screen. A location client finds the device position, the map is centred there,
 * and a list shows nearby places. Those places come either from reverse geocoding the map centre
 * (tab 0) or from a keyword nearby search (tabs 1 to 3). Each time the user finishes moving the
 * map, while changeState is true, the active tab's query is sent again at the new centre. Both
 * result callbacks refill the shared datas list and then call refreshAdapter. Picking a list row
 * or a search suggestion sets isFinish and reverse-geocodes that point; that callback writes
 * coordinates and address parts into the launching intent, sets RESULT_OK and finishes.
 */
package com.branetra.marsmerchant.bdaddress;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.TitleBar;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;

/**
 * Most work happens in asynchronous SDK callbacks whose behaviour depends on the flags
 * changeState, isFinish and nowType, so a change to one flag affects several listeners.
 */
public class BaiduMapActivity extends BaseActivty1 implements View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private ListView listView;
    private BaiduMapAdatper adatper;
    private ImageView original;//定位具体位置
    private MapStatusUpdate myselfU;//地图动画轨迹
    private RelativeLayout refreshLayout;//加载刷新
    private ImageView centerIcon;//中心点
    private TabLayout tabLayout;
    private TitleBar titleBar;

    private String cityName = "";//当前城市名称
    private String addressName = "";//自定义的名称

    private LocationClient mLocClient;
    private GeoCoder mSearch = null;//地址逆编码

    private Context mContext;
    private Handler handler;

    private BaiduSDKReceiver mBaiduReceiver;
    public MyLocationListenner myListener = new MyLocationListenner();
    private ProgressDialog progressDialog;

    /**
     * Null until the first location fix; the location listener only acts while this is null, so
     * the repeated fixes from the 10-second scan span are ignored. A list row click overwrites it
     * with the chosen place.
     */
    private PoiInfo lastInfo = null;
    /**
     * Backing list of the adapter, shared by the POI search callback and the reverse geocode
     * callback; each clears it before adding new results.
     */
    private List<PoiInfo> datas;

    private PoiSearch mPoiSearch;//搜索周边建筑关键字

    private SearchPoiSelector searchPoiSelector;

    /**
     * Set by the POI callback and consumed, then reset, by refreshAdapter.
     */
    private boolean isSearchFinished;
    /**
     * Set by the reverse geocode callback in list mode and reset by refreshAdapter.
     */
    private boolean isGeoCoderFinished;

    //当前位置
    private LatLng currentLL;

    /***
     * 是否要执行MapStatusChangeListener,符合连续操作
     */
    private boolean changeState = true;

    /**
     * Ensures originalLL is taken only from the first map movement that finishes.
     */
    private boolean isFirstLoad = true;

    /**
     * Map centre after the first finished movement; onMapStatusChangeStart compares currentLL
     * against it.
     */
    private LatLng originalLL;

    /**
     * Extra keys used on the result intent; the latitude and longitude values are put as strings,
     * not doubles.
     */
    public static final String LATITUDE = "latitude";

    public static final String LONGITUDE = "longitude";

    public static final String PROVINCE = "province";

    public static final String CITY = "city";

    public static final String DISTRICT = "district";

    public static final String ADDRESS = "address";

    public static final String NAME = "name";

    /**
     * Index of the selected tab: 0 runs a reverse geocode, 1 to 3 run a nearby search for the
     * tab's keyword.
     */
    private int nowType = 0;

    /**
     * 逆编码完成后是否返回结果并关闭页面
     */
    private boolean isFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap);
        SDKInitializer.initialize(getApplicationContext());
        // initData must run first because initView builds the adapter from mContext and datas.
        // initListener must come last because it attaches to views and to the objects those two
        // create.
        initData();
        initView();
        initListener();
    }

    protected void initData() {
        mContext = this;
        handler = new Handler();
        // Both searchers live for the whole activity and are destroyed in onDestroy.
        mSearch = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        datas = new ArrayList<>();
    }


    protected void initView() {
        searchPoiSelector = (SearchPoiSelector) findViewById(R.id.bmap_searchPoiSelector);
        // Stays hidden until the title bar menu opens it with the current city.
        searchPoiSelector.hide();
        original = (ImageView) findViewById(R.id.bmap_local_myself);
        listView = (ListView) findViewById(R.id.bmap_listview);
        mMapView = (MapView) findViewById(R.id.bmap_View);
        refreshLayout = (RelativeLayout) findViewById(R.id.bmap_refresh);
        centerIcon = (ImageView) findViewById(R.id.bmap_center_icon);
        tabLayout = (TabLayout) findViewById(R.id.bmap_tableLayout);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("小区"));
        tabLayout.addTab(tabLayout.newTab().setText("写字楼"));
        tabLayout.addTab(tabLayout.newTab().setText("学校"));

        // Loading view is shown and the list hidden until refreshAdapter receives the first
        // results.
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listView.setAdapter(adatper =
                new BaiduMapAdatper(mContext,
                        datas,
                        R.layout.adapter_baidumap_item));

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // Zoom 19 is also used for myselfU, so recentring keeps the same scale.
        MapStatus mapStatus = new MapStatus.Builder()
                .zoom(19)
                .build();
        MapStatusUpdate mapStatusUpdate =
                MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        //不显示百度地图Logo以及地图右下方缩放按钮
        int count = mMapView.getChildCount();
        // Hides every ImageView and ZoomControls child of the MapView.
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        //不显示地图右下方比例尺
        mMapView.showScaleControl(false);

//在地图上覆盖特定的显示内容并与地图同步移动
        mBaiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mBaiduMap.setMyLocationEnabled(true);
        // Location layer is enabled before the client starts, so the first fix can be drawn.
        showMapWithLocationClient();


        // Receiver for SDK key check errors and network errors; it is unregistered in onDestroy.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR);
        mBaiduReceiver = new BaiduSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
    }

    protected void initListener() {
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch turns map status callbacks back on, so dragging after a list click
                // sends a new query again.
                changeState = true;
            }
        });
        original.setOnClickListener(this);

        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());

        mBaiduMap.setOnMapStatusChangeListener(new MyMapStatusChangeListener());

        mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                // Stops map status callbacks from clearing datas or
                                                // sending new queries while the chosen row's geocode
                                                // is pending.
                                                changeState = false;
                                                lastInfo = datas.get(position);
                                                addressName = lastInfo.name;
                                                // Makes the geocode callback return the result and
                                                // close the screen instead of refilling the list.
                                                isFinish = true;
                                                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                                        .location(lastInfo.location));
                                            }
                                        }
        );
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab that is already selected changes nothing; reselection is also ignored
                // below.
                if (nowType != tab.getPosition()) {
                    nowType = tab.getPosition();
                    // Tab queries only refresh the list, so any pending return-and-close is
                    // cancelled.
                    isFinish = false;
                    switch (nowType) {
                        case 0:

                            // currentLL holds the latest position, set by the first location fix
                            // or by the last finished map movement.
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                    .location(currentLL));

                            break;
                        case 1:

                            // Nearby keyword search around currentLL with radius 1000; the result
                            // arrives in MyGetPoiSearchResult.
                            mPoiSearch.searchNearby(
                                    new PoiNearbySearchOption()
                                            .keyword("小区")
                                            .location(currentLL)
                                            .radius(1000)
                            );
                            break;
                        case 2:

                            mPoiSearch.searchNearby(
                                    new PoiNearbySearchOption()
                                            .keyword("写字楼")
                                            .location(currentLL)
                                            .radius(1000)
                            );
                            break;
                        case 3:

                            mPoiSearch.searchNearby(
                                    new PoiNearbySearchOption()
                                            .keyword("学校")
                                            .location(currentLL)
                                            .radius(1000)
                            );
                            break;
                    }

                    // The list stays hidden behind the loading view until refreshAdapter runs for
                    // this query.
                    listView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        searchPoiSelector.setOnhandleListener(new SearchPoiSelector.OnhandleListener() {
            @Override
            public void onChoice(SuggestionResult.SuggestionInfo info) {
                // This key is appended after the street name in the NAME extra.
                addressName = info.key;
                isFinish = true;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(info.pt));
            }
        });
        titleBar.setOnMenuListener(new TitleBar.OnMenuListener() {
            @Override
            public void onMenuClick() {
                // cityName stays empty until the first location fix sets it, and the suggestion
                // panel is opened with it.
                if (TextUtils.isEmpty(cityName)) {
                    Toast.makeText(mContext, "正在获取位置信息，请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    searchPoiSelector.show(cityName);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bmap_local_myself:
                // Keeps status callbacks active so that, when the animation ends, a query runs for
                // the new centre.
                changeState = true;
                mBaiduMap.animateMapStatus(myselfU);
                break;
        }
    }

    /***
     * 信息获取完成，刷新ListView
     */
    private void refreshAdapter() {
        // The loading view is hidden on every call, but the list is shown only when a callback set
        // one of the flags. Both flags are then cleared, so the next call needs a fresh result.
        refreshLayout.setVisibility(View.GONE);
        if (isSearchFinished || isGeoCoderFinished) {
            adatper.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            isSearchFinished = false;
            isGeoCoderFinished = false;
        }
    }

    /**
     * 显示地图定位结果
     */
    private void showMapWithLocationClient() {
        String refreshMessage = "正在刷新";
        // The spinner blocks the screen until the first location callback dismisses it; cancelling
        // it, for example with the back key, closes the activity.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(refreshMessage);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
        progressDialog.show();
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // gcj02 coordinates are requested, and with address data so getCity and getAddrStr are
        // filled. A scan span of 10000 ms makes the client report a fix about every 10 seconds.
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Shows a toast when the SDK broadcasts a key validation failure or a network error; any other
     * action is ignored.
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String networkErrorText = "Network error";
            if (action
                    .equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
                String keyErrorText = "key validation error!Please on AndroidManifest.xml file check the key set";
                Toast.makeText(mContext, keyErrorText, Toast.LENGTH_SHORT).show();
            } else if (action
                    .equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR)) {
                Toast.makeText(mContext, networkErrorText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // The location client is stopped here and started again in onResume.
        mMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mLocClient != null) {
            mLocClient.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener before stopping the client, then releases the searchers, the
        // map view and the receiver registered in initView.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        mSearch.destroy();
        mPoiSearch.destroy();
        mMapView.onDestroy();
        unregisterReceiver(mBaiduReceiver);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen recentres the map on the saved own-position update.
        mBaiduMap.animateMapStatus(myselfU);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open suggestion panel and keeps the activity; otherwise it
            // follows the default behaviour.
            if (searchPoiSelector.showing()) {
                searchPoiSelector.hide();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // --------------------------------------------------------地图监听------------------------------------------------------

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only the first fix is processed, because lastInfo is set here and never set back to
            // null.
            if (lastInfo == null) {
                cityName = location.getCity();
                lastInfo = new PoiInfo();
                // Removes earlier overlays before the own-position marker is added.
                mBaiduMap.clear();

                LatLng locationLatLng = new LatLng(
                        location.getLatitude(), location.getLongitude());
                lastInfo.location = locationLatLng;
                lastInfo.address = location.getAddrStr();
                lastInfo.name = "[位置]";

                // The marker point is moved 0.0002 degrees south and then converted from COMMON to
                // the map's coordinate type. For example, latitude 30.0000 becomes 29.9998 before
                // conversion.
                LatLng latLng = new LatLng(location.getLatitude() - 0.0002, location.getLongitude());//当前位置

                CoordinateConverter converter = new CoordinateConverter();
                converter.coord(latLng);
                converter.from(CoordinateConverter.CoordType.COMMON);
                LatLng convertLatLng = converter.convert();

                OverlayOptions myselfOverlay = new MarkerOptions()
                        .position(convertLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_yourself_lication))
                        .zIndex(4)
                        .draggable(true);
                // The marker is drawn above other overlays at zIndex 4 and is draggable.
                mBaiduMap.addOverlay(myselfOverlay);
                // Saved for the recentre button and onRestart; it targets the shifted, converted
                // point.
                myselfU = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 19);

                mBaiduMap.animateMapStatus(myselfU);

                // currentLL and lastInfo keep the raw fix, not the converted point. isFinish is
                // false, so the geocode result fills the list.
                currentLL = locationLatLng;
                isFinish = false;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(locationLatLng));
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    private class MyGetPoiSearchResult implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // isSearchFinished is set even when there are no results, so an empty list replaces
            // the loading view.
            datas.clear();
            // 周边无结果时列表为空
            if (poiResult.getAllPoi() != null) {
                datas.addAll(poiResult.getAllPoi());
            }
            isSearchFinished = true;
            refreshAdapter();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    }

    private class MyGetGeoCoderResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            Log.e("bdmap", "onGetReverseGeoCodeResult:************************");
            // On a null or failed result only a toast is shown; refreshAdapter is not called, so
            // the list and loading view stay as they were.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(mContext, "当前网络状况不佳，请重试", Toast.LENGTH_SHORT).show();
            } else {
                // True only after a list row click or a suggestion choice.
                if (isFinish) {
                    // Results go into the launching intent. NAME is the street followed directly
                    // by addressName, so street "A Road" and name "B" give "A RoadB".
                    Intent intent = getIntent();
                    intent.putExtra(LATITUDE, "" + reverseGeoCodeResult.getLocation().latitude);
                    intent.putExtra(LONGITUDE, "" + reverseGeoCodeResult.getLocation().longitude);
                    intent.putExtra(PROVINCE, reverseGeoCodeResult.getAddressDetail().province);
                    intent.putExtra(CITY, reverseGeoCodeResult.getAddressDetail().city);
                    intent.putExtra(DISTRICT, reverseGeoCodeResult.getAddressDetail().district);
                    intent.putExtra(ADDRESS, reverseGeoCodeResult.getAddress());
                    intent.putExtra(NAME, reverseGeoCodeResult.getAddressDetail().street + addressName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // List mode: the reverse geocode result's POI list becomes the rows shown for
                    // tab 0.
                    datas.clear();
                    isGeoCoderFinished = true;
                    if (reverseGeoCodeResult.getPoiList() != null) {
                        datas.addAll(reverseGeoCodeResult.getPoiList());
                    }
                    refreshAdapter();
                }
            }
        }
    }

    private class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Skipped while a row pick is pending, so the list is left as it is.
            if (changeState) {
                refreshLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // If the current centre matches the first recorded centre after
                // HUtil.decimalFormat3 formatting of both coordinates, the list is shown again at
                // once instead of the loading view.
                if (currentLL != null && originalLL != null
                        && TextUtils.equals(HUtil.decimalFormat3(currentLL.latitude), HUtil.decimalFormat3(originalLL.latitude))
                        && TextUtils.equals(HUtil.decimalFormat3(currentLL.longitude), HUtil.decimalFormat3(originalLL.longitude))) {
                    refreshLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Each finished movement records the new centre, clears the list and sends the active
            // tab's query again; the first one also stores originalLL.
            if (changeState) {
                if (isFirstLoad) {
                    originalLL = mapStatus.target;
                    isFirstLoad = false;
                }

                currentLL = mapStatus.target;
                // The list data is cleared and the adapter notified before the new request.
                datas.clear();
                adatper.notifyDataSetChanged();
                // A map movement always switches back to list mode, even after an earlier pick.
                isFinish = false;
                // Same keyword and radius choices as the tab listener, so either path gives the
                // same results for a position.
                switch (nowType) {
                    case 0:
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(currentLL));
                        break;
                    case 1:
                        mPoiSearch.searchNearby(
                                new PoiNearbySearchOption()
                                        .keyword("小区")
                                        .location(currentLL)
                                        .radius(1000)
                        );
                        break;
                    case 2:

                        mPoiSearch.searchNearby(
                                new PoiNearbySearchOption()
                                        .keyword("写字楼")
                                        .location(currentLL)
                                        .radius(1000)
                        );
                        break;
                    case 3:

                        mPoiSearch.searchNearby(
                                new PoiNearbySearchOption()
                                        .keyword("学校")
                                        .location(currentLL)
                                        .radius(1000)
                        );
                        break;
                }
            }
        }
    }
}
