/*
 * Lets the user pick an address on a Google map and hands it back either as a saved selection or
 * as an address to add. Typing in the search box sends throttled search requests and shows the
 * first result in tvAddress. Tapping that result pins it on the map, and the current-location
 * button reverse-geocodes the device fix into the search box. The shared fields lat, lng, address
 * and candidatesBean hold the latest choice, and selectLocation stops a programmatic text change
 * from starting another search. Confirming packs the choice into a SiteBean, acts on the type
 * extra and finishes.
 */
package com.eltalin.o2o.activity.common;

import android.graphics.Bitmap;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.utils.LocationUtils;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.GMAddressBean;
import com.eltalin.o2o.bean.GeocodeAddressBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class GMSearchAddressActivity extends EgglaBaseActivity implements OnMapReadyCallback, View.OnClickListener {


    private ShadowLayout slOk;
    private LinearLayout llCurrentlocation;
    private MapView mMap;
    private TextView tvAddress;
    private EditText etSearch;
    private GoogleMap googleMap;
    /**
     * Rebuilt on every new pin; each pin clears the map first, so at most one marker of this kind
     * is shown at a time.
     */
    private MarkerOptions marker_in_sydney;

    private Bitmap markIcon;
    private Bundle savedInstanceState;
    /**
     * Set true by getAddress just before it writes into etSearch, so that text change starts no
     * search; onTextChanged sets it back to false after every change.
     */
    private boolean selectLocation = false;
    private String address = "";
    /**
     * Boxed so null can mean "no position yet"; while either is null, searches send an empty
     * latLng.
     */
    private Double lat;
    private Double lng;
    /**
     * First result of the latest successful search; tapping tvAddress adopts it as the chosen
     * place.
     */
    private GMAddressBean.ResultsBean candidatesBean;
    private String city = "";
    private String type = "2";
    /**
     * Time in milliseconds of the last search request actually sent, used by the 500 ms throttle.
     */
    private long lastSearchTime = 0;
    /**
     * Inflated once in initView and re-rendered to a bitmap for each marker icon.
     */
    private View markView;

    /**
     * Values of the type extra: "1" saves the choice to preferences and posts
     * SEARCH_ADDRESS_SELECT, "2" posts ADD_ADDRESS.
     */
    public class TYPE_CODE {

        /**
         * 选择
         */
        public static final String TYPE_SELECT = "1";
        /**
         * 添加
         */
        public static final String TYPE_ADD = "2";

    }

    public class Extras {
        /**
         * 类型 1 选择 2 添加
         */
        public static final String TYPE = "type";
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gmsearchaddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reads this field to give the MapView a bundle, so it is stored before the base
        // class runs.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMap is only assigned in initView, so the lifecycle forwards check it for null.
        if (mMap != null) {
            mMap.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mMap != null) {
            mMap.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMap != null) {
            mMap.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setCurrentTitle(com.eltalin.common.R.string.Select_Address);
        isShowBack(true);
        mMap = findViewById(R.id.map);
        etSearch = findViewById(R.id.et_search);
        tvAddress = findViewById(R.id.tv_address);
        llCurrentlocation = findViewById(R.id.ll_currentlocation);
        slOk = findViewById(R.id.sl_ok);

        markView = LayoutInflater.from(this).inflate(R.layout.view_gmsearch_location, null);

        // MapView.onCreate gets an empty bundle when there is no saved state.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }

        mMap.onCreate(savedInstanceState);
        // The map view is resumed here at once instead of waiting for the activity's onResume.
        mMap.onResume();


        try {
            // Exceptions from initialisation are printed and ignored, and setup goes on.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 检查 Google Play 服务是否可用
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // A code of 0 means Play services are usable; otherwise an error dialog is shown and the
        // map is never requested, so googleMap stays null.
        if (errorCode != 0) {
            GooglePlayServicesUtil.getErrorDialog(errorCode, this, 0)
                    .show();
        } else {
            // 最后调用
            mMap.getMapAsync(this);
        }


        llCurrentlocation.setOnClickListener(this);
        slOk.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            // Searches the text as it stands once the 500 ms after a held-back change have passed.
            private final Runnable searchLater = new Runnable() {
                @Override
                public void run() {
                    // Re-enters the normal path with the whole current text; the start and before
                    // arguments are ignored by it.
                    onTextChanged(etSearch.getText(), 0, 0, etSearch.length());
                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops any pending delayed search, so only the newest text is ever searched
                // later.
                etSearch.removeCallbacks(searchLater);
                if (!selectLocation) {
                    // Any edit by the user hides the confirm button until a place is chosen again.
                    slOk.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(s)) {
                        long currentTime = System.currentTimeMillis();
                        // Throttle: a change within 500 ms of the last request sends nothing at
                        // once; the text is searched 500 ms later, unless it changes again first.
                        // With changes at 1000 and 1300 ms, requests go out at 1000 and 1800.
                        if (currentTime - lastSearchTime > 500) {
                            lastSearchTime = currentTime;
                            // Once a fix or a chosen place exists, it is sent as "lat,lng"
                            // alongside the query.
                            String latLng = "";
                            if (lat != null && lng != null) {
                                latLng = String.valueOf(lat) + "," + String.valueOf(lng);
                            }

                            com.eltalin.baidushenghuo.api.ApiMineActions.getOrderShopVerify(s.toString(), latLng, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    Gson gson = new Gson();
                                    GMAddressBean searchAddressBean = gson.fromJson(responseInfo.result, GMAddressBean.class);
                                    if (searchAddressBean != null && ValidateUtil.isAbsList(searchAddressBean.getResults())) {
                                        candidatesBean = searchAddressBean.getResults().get(0);
                                        tvAddress.setText(candidatesBean.getFormatted_address());
                                        // s is checked again when the reply arrives; an empty
                                        // value hides the suggestion instead of showing it.
                                        if (!TextUtils.isEmpty(s)) {
                                            tvAddress.setVisibility(View.VISIBLE);
                                        } else {
                                            tvAddress.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tvAddress.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    tvAddress.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            etSearch.postDelayed(searchLater, 500);
                        }
                    } else {
                        // Clearing the box hides the suggestion without sending a request.
                        tvAddress.setVisibility(View.GONE);
                    }
                }
                // Reset after every change, so only the one change made by getAddress is skipped.
                selectLocation = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reverse-geocodes a point sent as "lat,lng" (for example 22.5 and 114.1 give "22.5,114.1")
     * and, on success, writes the first formatted address into both the address field and the
     * search box.
     */
    private void getAddress(double lat, double lng) {
        String latlng = lat + "," + lng;
        com.eltalin.baidushenghuo.api.ApiMineActions.getAddress(latlng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GeocodeAddressBean addressBean = gson.fromJson(responseInfo.result, GeocodeAddressBean.class);
                if (addressBean != null && addressBean.getResults() != null && addressBean.getResults().size() > 0) {
                    String address = addressBean.getResults().get(0).getFormatted_address();
                    addressBean.getResults().get(0).getAddress_components();
                    // Set before setText so the text watcher skips the search it would otherwise
                    // start.
                    selectLocation = true;
                    GMSearchAddressActivity.this.address = address;
                    etSearch.setText(address);
                    slOk.setVisibility(View.VISIBLE);
                } else {
                    // On an empty reply or a failure the address field and search box keep their
                    // old values and the confirm button is not shown.
                    tvAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvAddress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Overwrites the default "2"; when the extra is absent type becomes null and confirming
        // posts no event.
        type = getIntent().getStringExtra(Extras.TYPE);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Centres the camera on the device fix without a marker or reverse geocoding.
        this.googleMap = googleMap;
        getLocation(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                // With no search result yet, tapping the suggestion does nothing.
                if (candidatesBean != null) {
                    KeyboardUtils.hideSoftInput(GMSearchAddressActivity.this);
                    address = candidatesBean.getFormatted_address();
                    // The chosen result replaces any earlier fix, so later searches are biased
                    // toward it.
                    lat = candidatesBean.getGeometry().getLocation().getLat();
                    lng = candidatesBean.getGeometry().getLocation().getLng();
                    LatLng sydney = new LatLng(candidatesBean.getGeometry().getLocation().getLat(), candidatesBean.getGeometry().getLocation().getLng());

                    // googleMap is null when Play services were unavailable or the map is not
                    // ready; position and confirm button are still updated.
                    if (googleMap != null) {
                        // 删除其他标记
                        googleMap.clear();
                        marker_in_sydney = new MarkerOptions();
                        markIcon = convertViewToBitmap(markView);
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markIcon);
                        marker_in_sydney.icon(bitmapDescriptor);
                        marker_in_sydney.position(sydney);
                        googleMap.addMarker(marker_in_sydney);
                        // Zoom level 16 is used for every recentre in this screen.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));
                    }
                    slOk.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_currentlocation:
                getLocation(true);
                break;
            case R.id.sl_ok:
                SiteBean siteBean = new SiteBean();
                siteBean.setAdress(address);
                // City falls back to the address text when ValidateUtil.isNotNull rejects city.
                siteBean.setCity(ValidateUtil.isNotNull(city) ? city : address);
                siteBean.setLat(lat);
                siteBean.setLng(lng);
                if (TYPE_CODE.TYPE_SELECT.equals(type)) {
                    // Preferences store the coordinates as strings built by concatenation.
                    SharePreferenceMethodUtils.putUserSelectedLat(lat + "");
                    SharePreferenceMethodUtils.putUserSelectedLng(lng + "");
                    SharePreferenceMethodUtils.putUserSelectedAddress(address);
                    SharePreferenceMethodUtils.putUserSelectCity(ValidateUtil.isNotNull(city) ? city : address);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
                } else if (TYPE_CODE.TYPE_ADD.equals(type)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
                }
                // Finishes whichever branch ran, including when type matched neither code.
                finish();
                break;
        }
    }

    /**
     * needAddMark is true only when the user taps current location: then the fix is
     * reverse-geocoded and pinned. The camera moves to the fix once the map is ready, and the fix always replaces
     * lat and lng.
     */
    private void getLocation(boolean needAddMark) {
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {

            @Override
            public void onGetAddress(Address address) {
            }

            @Override
            public void onGetLocation(double lat, double lng) {
                // Every fix is logged at error level with its coordinates.
                Log.e("Android定位", lat + "," + lng);
                LatLng sydney = new LatLng(lat, lng);
                // Every fix overwrites lat and lng, even when only the camera moves.
                GMSearchAddressActivity.this.lat = lat;
                GMSearchAddressActivity.this.lng = lng;
                if (needAddMark) {
                    // Reverse geocoding runs before the map check, so the search box fills even
                    // without a map.
                    getAddress(lat, lng);
                }
                if (googleMap == null) {
                    return;
                }
                if (needAddMark) {
                    // 删除其他标记
                    googleMap.clear();
                    marker_in_sydney = new MarkerOptions();
                    markIcon = convertViewToBitmap(markView);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markIcon);
                    marker_in_sydney.icon(bitmapDescriptor);
                    marker_in_sydney.position(sydney);
                    googleMap.addMarker(marker_in_sydney);
                }
                // The camera moves on every fix, with or without a new marker.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));
            }
        });
    }

    /**
     * 获取bitmap
     */
    private static Bitmap convertViewToBitmap(View v) {
        // UNSPECIFIED specs let the view take its natural size, which then becomes its layout
        // bounds at the origin.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // The drawing cache must be built before getDrawingCache returns the rendered bitmap.
        v.buildDrawingCache();
        return v.getDrawingCache();
    }
}
