// Stand-in for AMap's CustomMapStyleOptions: the AMap map SDK's renderer is native and can't run on
// the JVM.
package com.amap.api.maps.model;

/**
 * Custom map style switch; there is no style to draw.
 */
public class CustomMapStyleOptions {

    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }
}
