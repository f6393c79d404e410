// Stand-in for AMap's CustomMapStyleOptions: the AMap map SDK's renderer is native and can't run on
// the JVM.
package com.amap.api.maps.model;

/**
 * Custom map style switch; only the on/off flag is kept, there is no style to draw.
 */
public class CustomMapStyleOptions {

    private boolean enable;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }
}
