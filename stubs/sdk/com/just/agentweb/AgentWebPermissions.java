/*
 * Stand-in for the AgentWeb library, which no registry here serves: the permission groups a page
 * can ask for. AgentWeb passes this same array to the PermissionInterceptor.
 */
package com.just.agentweb;

import android.Manifest;

public class AgentWebPermissions {
    public static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String ACTION_LOCATION = "Location";
}
