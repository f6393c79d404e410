// Stand-in for AMap's LocationSource: the AMap map SDK's renderer is native and can't run on the JVM.
// The app only ever passes null to AMap.setLocationSource, so no member is needed.
package com.amap.api.maps;

/**
 * Supplies the map's own "my location" dot.
 */
public interface LocationSource {
}
