/*
 * Lets the user pick an address on a Baidu map and returns it to the caller. onCreate finds the
 * views and, only if GPS is on, runs getView and addListener to set up the map, the location
 * client and the geocoder; otherwise GPS_Presenter calls gpsSwitchState later to run that setup.
 * The first location fix centres the map and turns on map-status events. From then on, each time
 * the map stops moving its centre is reverse-geocoded and the returned POIs fill the list below a
 * leading "无" row. Tapping a row returns result code 4 with the address and coordinates as
 * strings.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.ui.adapter.CollectActionEditContextAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.GPS_Interface;
import com.example.wegoal.utils.GPS_Presenter;
import com.example.wegoal.utils.GpsUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends Activity implements GPS_Interface, View.OnClickListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    /**
     * Static, so the adapter and the row list belong to the class rather than to one screen;
     * onDestroy nulls the adapter but not plist.
     */
    private static CollectActionEditContextAdapter collectActionEditContextAdapter;
    private ListView list;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView img;
    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    /**
     * Only the first location fix moves the map and installs the map-status listener; later fixes
     * are ignored.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private static List<CollectActionEditContextListBean> plist;
    private String address;
    /**
     * locationX holds longitude and locationY latitude, as the LatLng(locationY, locationX) calls
     * show.
     */
    private double locationX;
    private double locationY;
    /**
     * Row n of plist maps to poiInfos[n - 1], because row 0 is always the "无" row.
     */
    List<PoiInfo> poiInfos = new ArrayList<>();
    private GPS_Presenter gps_presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.chooseaddress);
        gps_presenter=new GPS_Presenter(this,this);
        init();
        // With GPS off, no map setup runs here and mBaiduMap stays null until gpsSwitchState(true)
        // arrives.
        if(!GpsUtil.isOPen(this)){
            ToastUtil.showLong("请打开GPS开关");
        }else{
            getView();
            addListener();
        }
    }

    /**
     * Set by getView and cleared when GPS is switched off, so setup runs only once per switch-on.
     * A re-run first stops the old location client and destroys the old geocoder.
     */
    private boolean isG=false;
    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Row 0 ("无") returns empty coordinate strings. Any other row uses the POI one
                // index lower; for example, position 3 reads poiInfos.get(2), latitude going to
                // locationY and longitude to locationX, the same way getView reads them back.
                if (position == 0) {
                    intent.putExtra("address", plist.get(position).getName());
                    intent.putExtra("locationX", "");
                    intent.putExtra("locationY", "");
                } else {
                    intent.putExtra("address", plist.get(position).getName());
                    intent.putExtra("locationY", String.valueOf(poiInfos.get(position - 1).getLocation().latitude));
                    intent.putExtra("locationX", String.valueOf(poiInfos.get(position - 1).getLocation().longitude));
                }
                // The caller has to check for result code 4 to read these extras.
                setResult(4, intent);
                finish();
            }
        });
        mBaiduMap.setOnMapLoadedCallback(this);
    }

    private void init() {
        list = (ListView) findViewById(R.id.list);
        img = (ImageView) findViewById(R.id.img);
        mMapView = findViewById(R.id.mapview);
    }
    private void getView(){
        isG=true;
        // 设置状态栏背景色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        img.setColorFilter(Color.RED);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        address = getIntent().getStringExtra("address");
        try {
            // A missing extra gives null, which Double.parseDouble rejects, and so does
            // non-numeric text. Either way coordinates fall back to 0 and the address to "", so
            // the screen acts as if no address was passed.
            locationX = Double.parseDouble(getIntent().getStringExtra("locationX"));
            locationY = Double.parseDouble(getIntent().getStringExtra("locationY"));
        } catch (Exception e) {
            locationY = locationX = 0;
            address = "";
        }
        // With no preset address only the zoom is set; the centre comes later from the first
        // location fix.
        if (address == null || "".equals(address) || "无".equals(address)) {
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
            mBaiduMap.setMapStatus(msu);
        } else {
            // A preset address centres the map on its stored coordinates at zoom 17.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(locationY, locationX), 17f);
            mBaiduMap.setMapStatus(msu);
        }
        // 定位初始化
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型，默认gcj02
        option.setScanSpan(0);// 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(false);// 可选，默认false,设置是否使用gps
        option.setLocationNotify(false);// 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 反地理编码初始化
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }
    private void getListView() {
        // Each geocode result builds a fresh list and adapter rather than updating the existing
        // ones.
        plist = new ArrayList<>();
        initData();
        collectActionEditContextAdapter = new CollectActionEditContextAdapter(this, plist);
        list.setAdapter(collectActionEditContextAdapter);
    }

    private void initData() {
        plist.clear();
        // The last constructor argument is 0 for the row matching the current address, and for "无"
        // when there is no address, and 1 for every other row.
        if (address == null || "".equals(address) || "无".equals(address)) {
            plist.add(new CollectActionEditContextListBean("无", "0", R.mipmap.baseline_location_on_black_18, View.VISIBLE, 0));
        } else {
            plist.add(new CollectActionEditContextListBean("无", "0", R.mipmap.baseline_location_on_black_18, View.VISIBLE,1));
        }
        // A null POI list leaves only the "无" row. POI row ids are the 1-based strings "1", "2"
        // and so on.
        if (poiInfos != null) {
            for (int i = 1; i <= poiInfos.size(); i++) {
                PoiInfo poiInfo = poiInfos.get(i - 1);
                // A POI whose name equals the passed-in address gets 0, so several POIs with that
                // name would all get it.
                if (address.equals(poiInfo.getName())) {
                    plist.add(new CollectActionEditContextListBean(poiInfo.getName(), String.valueOf(i), R.mipmap.baseline_location_on_black_18, View.GONE, 0));
                }else {
                    plist.add(new CollectActionEditContextListBean(poiInfo.getName(), String.valueOf(i), R.mipmap.baseline_location_on_black_18, View.GONE, 1));
                }
            }
        }
    }

    @Override
    public void gpsSwitchState(boolean gpsSwitch) {
        // Only a switch from off to on triggers setup; isG stops a repeated "on" from rebuilding
        // the clients.
        if (gpsSwitch) {
            if(!isG){
                getView();
                addListener();
            }
        }else {
            isG=false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // The target is the map centre after the move; the answer comes back in
        // onGetReverseGeoCodeResult.
        LatLng ll = status.target;
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Replaces the POIs from the previous map position, so list rows always match the latest
        // centre.
        poiInfos = reverseGeoCodeResult.getPoiList();
        getListView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            if (isFirstLoc) {
                if (address == null || "".equals(address) || "无".equals(address)) {
                    // The status listener is installed only here, so reverse geocoding starts
                    // after the first fix. The map move below then fires onMapStatusChangeFinish
                    // and produces the first POI list.
                    mBaiduMap.setOnMapStatusChangeListener(SelectAddressActivity.this);
                    MyLocationData locData = new MyLocationData.Builder().accuracy(0.0f).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);
                    isFirstLoc = false;
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17f);
                    mBaiduMap.setMapStatus(msu);
                } else {
                    mBaiduMap.setOnMapStatusChangeListener(SelectAddressActivity.this);
                    // With a preset address, the location marker and the map centre use the stored
                    // coordinates, not the device fix, and the move is animated.
                    MyLocationData locData = new MyLocationData.Builder().accuracy(0.0f).direction(100).latitude(locationY).longitude(locationX).build();
                    mBaiduMap.setMyLocationData(locData);
                    isFirstLoc = false;
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(locationY, locationX));
                    mBaiduMap.animateMapStatus(msu);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the MapView, which the Baidu map needs.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Each step has its own try because the location client, geocoder and map are null if GPS
        // was never on. Swallowing each failure lets the later steps still run.
        try {
            mLocClient.stop();
        } catch (Exception e) {

        }
        try {
            mSearch.destroy();
        } catch (Exception e) {

        }
        try {
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
        } catch (Exception e) {

        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        try {
            mMapView.onDestroy();
        } catch (Exception e) {

        }
        // Clearing the view makes MyLocationListenner ignore any late location callbacks.
        mMapView = null;
        collectActionEditContextAdapter = null;
        ActivityManage.removeActivity(this);
        super.onDestroy();
        // The GPS presenter is released last, after super.onDestroy.
        if(gps_presenter!=null){
            gps_presenter.onDestroy();
        }
    }

}
