/*
 * Permission interceptor for AgentWeb that, when a page asks for location, requests fine and
 * coarse location through RxPermissions bound to the activity.
 */
package cn.com.norronix.jiashan.widget.util.web;

import android.Manifest;

import cn.dalnedex.android.library.BaseActivity;

import com.just.agentweb.AgentWebPermissions;
import com.just.agentweb.PermissionInterceptor;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class AppPermissionInterceptor implements PermissionInterceptor {
    BaseActivity mActivity;
    RxPermissions rxPermissions;

    public AppPermissionInterceptor(BaseActivity activity) {
        this.mActivity = activity;
        rxPermissions=new RxPermissions(mActivity);
    }

    @Override
    public boolean intercept(String url, String[] permissions, String action) {
         // The comparison is by reference, so it matches only the AgentWebPermissions.LOCATION
         // array object itself. The request is fired without waiting for the user's answer, and
         // false is returned in every case.
         if (permissions == AgentWebPermissions.LOCATION) {
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe();
         }

        return false;
    }
}
