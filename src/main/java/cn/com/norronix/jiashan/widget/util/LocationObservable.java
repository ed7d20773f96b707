/*
 * Wraps one Baidu location fix in an RxJava Observable, gated on the runtime location permissions.
 * The constructor sets up high-accuracy, one-shot requests in bd09ll coordinates, with address,
 * description and POI data. coorType can change the coordinate type before builder applies the
 * options. On each subscription the permissions are requested again; once granted, a listener is
 * registered and the client started. The listener either emits one location and completes, or
 * signals an error for network failures or codes in the key-check range.
 */
package cn.com.norronix.jiashan.widget.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LocationObservable extends AbstractPermissionsObservable {
    /**
     * This option is mutable and shared; changes made through coorType take effect only when
     * builder passes it to the client.
     */
    LocationClientOption option = new LocationClientOption();
    LocationClient mLocationClient;

    public LocationObservable(Activity activity) {
        super(activity);
        // Uses the application context, so the client holds no reference to the activity itself.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A span of 0 asks for a single location instead of repeated updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);    //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果
        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位服务进程
        option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
    }

    public LocationObservable coorType(String coorType) {
        option.setCoorType(coorType);
        return this;
    }

    @Override
    public Observable<BDLocation> builder() {
        // The options are applied here, so coorType must be called before builder.
        mLocationClient.setLocOption(option);
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        // The result of this first request is ignored; the grant that counts is requested again
        // inside subscribe.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean granted) throws Exception {

            }
        });
        return Observable.create(new ObservableOnSubscribe<BDLocation>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(ObservableEmitter<BDLocation> e) throws Exception {
                Log.i("ObservableEmitter", "" + e.isDisposed());
                // RxPermissions emits true only when both permissions are granted.
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            // Each granted subscription registers another listener on the shared
                            // client.
                            mLocationClient.registerLocationListener(new BDLocationListener() {
                                @Override
                                public void onReceiveLocation(BDLocation location) {
                                    // 63：网络异常；62：无法获取有效定位依据
                                    if (location.getLocType() == 63 || location.getLocType() == 62) {
                                        e.onError(new IllegalAccessException("请确认当前测试手机网络是否通畅，尝试重新请求定位。"));
                                    } else if (location.getLocType() > 500 && location.getLocType() <= 700) {
                                        e.onError(new IllegalAccessException("AK验证失败，请按照说明文档重新申请AK"));
                                    } else {
                                        // The client is stopped before the emit, so the stream
                                        // delivers exactly one location and then completes.
                                        mLocationClient.stop();
                                        e.onNext(location);
                                        e.onComplete();
                                    }
                                }
                            });
                            mLocationClient.start();
                        } else {
                            e.onError(new IllegalAccessException("您拒绝了应用对定位权限的开启，请到系统设置中开启后再使用此功能！"));
                        }
                    }

                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

}
