/*
 * Shows a Baidu map with the device's position drawn as stacked dots and a set of place markers,
 * each iconed by its tag prefix. startLocation gets a fix through LocationObservable, reports
 * "longitude,latitude" to the listener, clears the map, stores latLng and draws the position dots.
 * addOverlays then adds markers that carry their AddressInfo in a Bundle. Tapping a marker fills
 * the bottom card and swaps its icon for the selected variant, restoring the previous one. The
 * card's buttons open a detail route or an external map app for the tapped place, and the host
 * must forward onResume, onPause and onDestroy to the map view.
 */
package cn.com.norronix.jiashan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.widget.util.LocationObservable;
import cn.com.norronix.jiashan.widget.util.MapUtil;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import static com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource;

/**
 * Registers itself as the map's marker-click listener, so every marker tap comes back to
 * onMarkerClick.
 */
public class RsMapView extends FrameLayout implements BaiduMap.OnMarkerClickListener {
    @BindView(R.id.textureMapView)
    TextureMapView mapView;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;
    @BindView(R.id.navigationIv)
    ImageView navigationIv;
    @BindView(R.id.bottomFl)
    FrameLayout bottomFl;

    private BaiduMap baiduMap;
    /**
     * Device position from the last successful fix, null until then; addSelfMarker draws nothing
     * while it is null, and navigation uses it as the start point.
     */
    private LatLng latLng;
    /**
     * Kept together with selectedAddressInfo so the next selection can put the old marker's normal
     * icon back.
     */
    private Marker selectedMarker;
    private AddressInfo selectedAddressInfo;
    /**
     * Place from the last marker tap; the detail and navigation buttons both read it and it stays
     * set after the card is hidden.
     */
    private AddressInfo addressInfo;
    /**
     * Parallel to iconResSelected: the same index means the same tag prefix in both arrays.
     */
    private BitmapDescriptor[] iconRes;
    private BitmapDescriptor[] iconResSelected;
    /**
     * Built on the first location error and then reused, so it keeps showing that first error's
     * message.
     */
    private AlertDialog alertDialog;
    private OnLocationFinishListener locationFinishListener;

    public RsMapView(@NonNull Context context) {
        this(context, null);
    }

    public RsMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's children directly to this FrameLayout; the bind call
        // must run before any bound field such as nameTv is touched below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_map, this, true);
        ButterKnife.bind(this, view);
        ViewCompat.setElevation(nameTv, getResources().getDimensionPixelSize(R.dimen.common_elevation));
        ViewCompat.setElevation(bottomFl, getResources().getDimensionPixelSize(R.dimen.common_elevation));
        ViewCompat.setElevation(navigationIv, getResources().getDimensionPixelSize(R.dimen.common_elevation));

        baiduMap = mapView.getMap();
        baiduMap.setOnMarkerClickListener(this);
        // Index order here must match the branches of getIconResource and getSelectIconResource.
        iconRes = new BitmapDescriptor[]{
                fromResource(R.drawable.icon_inner_hospital),//医院
                fromResource(R.drawable.icon_out_city_hospital),//异地就医
                fromResource(R.drawable.icon_bank),//金融为民
                fromResource(R.drawable.icon_institution),//城镇社会保险机构
                fromResource(R.drawable.icon_drug_store),//大药房
                fromResource(R.drawable.icon_work_insurance),//工伤认定和评残定残
                fromResource(R.drawable.icon_common_service)//帮办代办
        };
        iconResSelected = new BitmapDescriptor[]{
                fromResource(R.drawable.icon_inner_hospital_select),//医院
                fromResource(R.drawable.icon_out_city_hospital_select),//异地就医
                fromResource(R.drawable.icon_bank_select),//金融为民
                fromResource(R.drawable.icon_institution_select),//城镇社会保险机构
                fromResource(R.drawable.icon_drug_store_select),//大药房
                fromResource(R.drawable.icon_work_insurance_select),//工伤认定和评残定残
                fromResource(R.drawable.icon_common_service_select)//帮办代办
        };
    }

    /**
     * Tapping outside the card only hides the card and the navigation button; the selected marker
     * keeps its selected icon.
     */
    @OnClick(R.id.emptyView)
    void onEmptyViewClick() {
        navigationIv.setVisibility(GONE);
        bottomFl.setVisibility(GONE);
    }

    @OnClick(R.id.seeDetailTv)
    void onSeeDetailClick() {
        // Sends addressInfo as the Parcelable "data"; before any marker tap it is still null.
        ARouter.getInstance()
                .build(RouteUtil.builderWithFragment("/public/institution/detail"))
                .withParcelable("data", addressInfo)
                .navigation();
    }

    @OnClick(R.id.navigationIv)
    void onNavigationClick() {
        toMap(addressInfo);
    }

    /**
     * Returns quietly on null; any exception from launching the external map app is printed and
     * swallowed.
     */
    private void toMap(AddressInfo addressInfo) {
        if (addressInfo == null)
            return;
        try {
            MapUtil.toMapApplication(getContext(), latLng, addressInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLocation(Activity activity) {
        new LocationObservable(activity)
                .builder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bdLocation) -> {
                    if (locationFinishListener != null) {
                        locationFinishListener.locationFinish(bdLocation.getLongitude() + "," + bdLocation.getLatitude());
                    }
                    // init clears every overlay, so the dots are redrawn on an empty map; latLng
                    // has to be assigned before addSelfMarker, which returns early while it is
                    // null.
                    init(bdLocation);
                    latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    addSelfMarker();
                }, throwable -> {
                    // The dialog is created only once; later errors show the same dialog again.
                    if (alertDialog == null)
                        initAlertDialog(throwable.getMessage());
                    alertDialog.show();
                });
    }

    private void initAlertDialog(String message) {
        alertDialog = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    }
                })
                .create();
    }

    private void init(BDLocation bdLocation) {
        // Also removes place markers, so callers need addOverlays again after a new fix.
        baiduMap.clear();

        MapStatus mapStatus = new MapStatus
                .Builder()
                .zoom(16)
                .target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()))
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Reads the latLng field; before the first fix it is null and nothing is drawn. Adds only dots,
     * never Markers, so taps on them never reach onMarkerClick.
     */
    private void addSelfMarker() {
        if (latLng == null)
            return;
        MapStatus mapStatus = new MapStatus
                .Builder()
                .zoom(13)
                .target(latLng)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(mapStatusUpdate);

        // Drawn in order: the outer disc sized by map_radius, a white dot of radius 20, then a
        // colored dot of radius 16 on top, which leaves a white ring 4 wide around the center.
        DotOptions circleOptions = new DotOptions();
        circleOptions.center(latLng);
        circleOptions.color(Color.parseColor("#603ea3ff"));
        circleOptions.radius(getResources().getDimensionPixelSize(R.dimen.map_radius));
        DotOptions dotOptions = new DotOptions();
        dotOptions.center(latLng);
        dotOptions.radius(16);
        dotOptions.color(Color.parseColor("#3ea3ff"));
        DotOptions whiteDot = new DotOptions();
        whiteDot.center(latLng);
        whiteDot.radius(20);
        whiteDot.color(Color.parseColor("#FFFFFF"));
        baiduMap.addOverlay(circleOptions);
        baiduMap.addOverlay(whiteDot);
        baiduMap.addOverlay(dotOptions);
    }

    /**
     * A null or empty list clears the map and keeps only the position dots. Otherwise markers are
     * appended without clearing, so callers that want to replace them call clearMarker first.
     * isFrist recenters on the first item at zoom 13.
     */
    public void addOverlays(List<AddressInfo> addressInfos, boolean isFrist) {
        if (addressInfos == null || addressInfos.isEmpty()) {
            baiduMap.clear();
            addSelfMarker();
            return;
        }

        if (isFrist && addressInfos.get(0) != null && addressInfos.get(0).location != null) {
            // location holds longitude at index 0 and latitude at index 1, hence the swapped order
            // in the LatLng call.
            double[] location = addressInfos.get(0).location;
            MapStatus mapStatus = new MapStatus
                    .Builder()
                    .zoom(13)
                    .target(new LatLng(location[1], location[0]))
                    .build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.animateMapStatus(mapStatusUpdate);
        }

        List<OverlayOptions> overlayOptionsList = new ArrayList<>();
        for (AddressInfo info : addressInfos) {
            overlayOptionsList.add(createOverlay(info));
        }
        // Adds every marker in one batch call.
        baiduMap.addOverlays(overlayOptionsList);
    }

    public void clearMarker() {
        baiduMap.clear();
        addSelfMarker();
    }

    /**
     * As a side effect it sets info.latLng. info.location must be non-null with at least two
     * entries, or this throws. The Bundle key "data" is what onMarkerClick reads back.
     */
    private MarkerOptions createOverlay(AddressInfo info) {
        Bundle bundle = new Bundle();
        info.latLng = new LatLng(info.location[1], info.location[0]);
        bundle.putSerializable("data", info);
        return new MarkerOptions()
                .position(info.latLng)
                .extraInfo(bundle)
                .icon(getIconResource(info.tags));
    }

    /**
     * The first matching prefix picks the icon: "1003…" gives iconRes[2], any other non-empty tag
     * gives index 6, and a null or empty tag gives index 4.
     */
    private BitmapDescriptor getIconResource(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.startsWith("1001")) {
                return iconRes[0];
            } else if (tag.startsWith("1002")) {
                return iconRes[1];
            } else if (tag.startsWith("1003")) {
                return iconRes[2];
            } else if (tag.startsWith("1004")) {
                return iconRes[3];
            } else if (tag.startsWith("1005")) {
                return iconRes[4];
            } else if (tag.startsWith("1006")) {
                return iconRes[5];
            } else {
                return iconRes[6];
            }
        } else {
            return iconRes[4];
        }
    }

    /**
     * Same mapping as getIconResource, applied to the selected array; change both together.
     */
    private BitmapDescriptor getSelectIconResource(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.startsWith("1001")) {
                return iconResSelected[0];
            } else if (tag.startsWith("1002")) {
                return iconResSelected[1];
            } else if (tag.startsWith("1003")) {
                return iconResSelected[2];
            } else if (tag.startsWith("1004")) {
                return iconResSelected[3];
            } else if (tag.startsWith("1005")) {
                return iconResSelected[4];
            } else if (tag.startsWith("1006")) {
                return iconResSelected[5];
            } else {
                return iconResSelected[6];
            }
        } else {
            return iconResSelected[4];
        }
    }

    /**
     * Map lifecycle calls only happen when the host forwards them; the null check covers use after
     * unbinding.
     */
    public void onResume() {
        if (mapView != null)
            mapView.onResume();
    }

    public void onPause() {
        if (mapView != null)
            mapView.onPause();
    }

    public void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();

    }


    public void setLocationFinishListener(OnLocationFinishListener locationFinishListener) {
        this.locationFinishListener = locationFinishListener;
    }

    /**
     * Returning false leaves the map's default handling in place. A marker whose "data" holds no
     * AddressInfo leaves the card untouched.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        addressInfo = (AddressInfo) marker.getExtraInfo().getSerializable("data");
        if (addressInfo == null) {
            return false;
        }
        nameTv.setText(addressInfo.title);
        addressTv.setText(addressInfo.address);
        bottomFl.setVisibility(VISIBLE);
        navigationIv.setVisibility(VISIBLE);
        onSelectChange(marker, addressInfo);

        return false;
    }

    /**
     * 图标选中变化
     */
    private void onSelectChange(Marker marker, AddressInfo addressInfo) {
        // Restores the previous marker's normal icon and z-index 1, and lifts the new one to 2 so
        // it draws above the rest. Tapping the same marker twice restores it and then selects it
        // again.
        if (selectedMarker != null && selectedAddressInfo != null) {
            selectedMarker.setIcon(getIconResource(selectedAddressInfo.tags));
            selectedMarker.setZIndex(1);
        }
        marker.setZIndex(2);
        marker.setIcon(getSelectIconResource(addressInfo.tags));
        selectedMarker = marker;
        selectedAddressInfo = addressInfo;
    }

    /**
     * Receives the fix as "longitude,latitude".
     */
    public interface OnLocationFinishListener {
        void locationFinish(String location);
    }


}
