/*
 * Stand-in for the Baidu Location SDK, which no registry here serves: receives location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
