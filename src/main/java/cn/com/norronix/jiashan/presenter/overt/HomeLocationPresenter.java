/*
 * Finds nearby places for the home screen. Once the location permissions are granted, it gets the
 * device position, queries a geo search API around it and sorts the returned entries into three
 * groups by their tags. The groups go to the view as one HospitalTypes object. A refused
 * permission or any failure in the chain reaches the view as success false with null data.
 */
package cn.com.norronix.jiashan.presenter.overt;

import android.Manifest;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.multitype.model.HospitalTypes;
import cn.com.norronix.jiashan.widget.util.LocationObservable;
import cn.dalnedex.android.library.BaseActivity;

import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据当前定位检索附近的定点医院、定点药店和服务网点
 */

public class HomeLocationPresenter {

    private View mView;
    /**
     * Must be an Activity, since it backs both the permission request and the lifecycle binding of
     * the location chain.
     */
    private BaseActivity mContext;
    private BDLocation bdLocation;

    public HomeLocationPresenter(View view, BaseActivity context) {
        this.mView = view;
        this.mContext = context;
    }

    public void load() {
        RxPermissions rxPermissions = new RxPermissions(mContext); // where this is an Activity instance
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    // On refusal the view gets a fixed prompt asking the user to enable location
                    // by hand.
                    if (granted) {
                        loadData();
                    } else
                        mView.onLoadResult(false, "您拒绝了定位权限，请手动开启", null);
                });
    }

    private void loadData() {

        String ak = "YOUR_BAIDU_AK", geotable_id = "184490",
                mcode = "YOUR_BAIDU_MCODE";
        int radius = 10000000;

        // Each location fix is mapped into one search request; the centre is sent as
        // "longitude,latitude", longitude first, with the radius above.
        new LocationObservable(mContext).builder().compose(mContext.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).flatMap(locationResult ->
                Rs.baiduApi().getLocalHospictals(ak, geotable_id, mcode,
                        locationResult.getLongitude() + "," + locationResult.getLatitude(), radius)
        ).compose(mContext.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Throwing here hands the error consumer a throwable whose message, 加载失败,
                    // becomes the view's message.
                    if (response == null)
                        throw new NullPointerException("加载失败");

                    List<AddressInfo> hospitals = new ArrayList<>(),
                            pharmacies = new ArrayList<>(),
                            servicePoints = new ArrayList<>();
                    // Each group is filled by its own full pass over the contents. Because the
                    // test is size <= 3, a pass stops only after a fourth match, so with ten
                    // matching entries a group holds four.
                    for (int i = 0; i < response.getContents().size() &&
                            hospitals.size() <= 3; i++) {
                        AddressInfo bean = response.getContents().get(i);
                        if (bean.tags.equals("1001") || bean.tags.equals("1002"))
                            hospitals.add(bean);
                    }
                    for (int i = 0; i < response.getContents().size() &&
                            pharmacies.size() <= 3; i++) {
                        AddressInfo bean = response.getContents().get(i);
                        if (bean.tags.equals("1005"))
                            pharmacies.add(bean);
                    }
                    for (int i = 0; i < response.getContents().size() &&
                            servicePoints.size() <= 3; i++) {
                        AddressInfo bean = response.getContents().get(i);
                        if (bean.tags.equals("1007"))
                            servicePoints.add(bean);
                    }
                    // The groups are added in this order even when empty, so the view always
                    // receives three.
                    List<HospitalTypes.HospitalType> hospitalTypeList = new ArrayList<>();
                    hospitalTypeList.add(new HospitalTypes.HospitalType("定点医院", hospitals));
                    hospitalTypeList.add(new HospitalTypes.HospitalType("定点药店", pharmacies));
                    hospitalTypeList.add(new HospitalTypes.HospitalType("服务网点", servicePoints));
                    mView.onLoadResult(true, "", new HospitalTypes(hospitalTypeList));
                }, throwable -> mView.onLoadResult(false, throwable.getMessage(), null));
    }

    public interface View {
        void onLoadResult(boolean success, String message, HospitalTypes data);
    }

}
