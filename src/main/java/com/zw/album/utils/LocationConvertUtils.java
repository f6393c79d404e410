/*
 * Converts longitude/latitude pairs between the GPS (earth), GCJ (国测局), Baidu and Mapbar
 * coordinate systems, returning each result as a TLatLng. The Baidu conversions chain through GCJ,
 * so getBaiduFromGPS runs getGCJFromGPS and then getBaiduFromGCJ, and getGPSFromBaidu runs the two
 * reverse steps. The GPS-to-GCJ shift is built from the private transformLat and transformLng
 * series and scaled by ellipsoid radii. The reverse conversions do not solve the forward formulas
 * exactly; they estimate the shift at the given point and subtract it, so round trips come back
 * close but not identical. Every public method takes (longitude, latitude), while TLatLng's
 * constructor takes (lat, lng).
 */
package com.zw.album.utils;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 经纬度工具
 * <p>
 */

public class LocationConvertUtils {

  private static final double PI = 3.14159265358979324;
  // 圆周率转换量
  private static final double X_PI = PI * 3000.0 / 180.0;
  // 地球半长轴(a=6378245m 扁率f=1:298.3)
  private static final double SEMI_MAJOR_AXIS = 6378245.0f;
  // 地球偏心率平方
  private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;

  /**
   * 传入地球坐标系经纬度计算
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回为百度地图经纬度
   */
  public static TLatLng getBaiduFromGPS(double longitude, double latitude) {
    // The intermediate GCJ point is unpacked by field name, so the argument order flips back to
    // (lng, lat) for the second call.
    TLatLng latlng = getGCJFromGPS(longitude, latitude);
    return getBaiduFromGCJ(latlng.lng, latlng.lat);
  }

  /**
   * 传入百度坐标系经纬度计算
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回为地球坐标系
   */
  public static TLatLng getGPSFromBaidu(double longitude, double latitude) {
    TLatLng latlng = getGCJFromBaidu(longitude, latitude);
    return getGPSFromGCJ(latlng.lng, latlng.lat);
  }

  /**
   * 传入地球坐标系经纬度计算
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回为国测局经纬度
   */
  public static TLatLng getGCJFromGPS(double longitude, double latitude) {
    double dLat;
    double dLon;
    // Degrees to radians; the sine and cosine of this value set the ellipsoid radii used below.
    double radLat = latitude / 180.0 * PI;
    double magic = Math.sin(radLat);
    // magic = 1 − e²·sin²φ, and magic·sqrtMagic is its 1.5 power, the denominator of the meridian
    // radius of curvature.
    magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
    double sqrtMagic = Math.sqrt(magic);
    // Both series take the point as offsets from a fixed origin (105, 35), so a point exactly
    // there passes (0, 0).
    dLat = transformLat(longitude - 105.0, latitude - 35.0);
    dLon = transformLng(longitude - 105.0, latitude - 35.0);
    // Turns the raw series value into degrees of latitude by dividing by the meridian radius
    // a(1−e²)/(1−e²sin²φ)^1.5 times π/180.
    dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
    // Same scaling for longitude, using the prime-vertical radius a/√(1−e²sin²φ) times cos φ, so
    // the shift in degrees grows toward the poles.
    dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
    double lat = latitude + dLat;
    double lon = longitude + dLon;
    return new TLatLng(lat, lon);
  }

  /**
   * 传入国测局经纬度计算
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回为地球坐标系
   */
  public static TLatLng getGPSFromGCJ(double longitude, double latitude) {
    // Runs the forward GPS-to-GCJ shift on the GCJ input itself, assuming the shift barely changes
    // over that distance.
    TLatLng latlng = getGCJFromGPS(longitude, latitude);
    double lat = latlng.lat;
    double lon = latlng.lng;
    // Mirrors the shifted point back across the input, i.e. input − (forward(input) − input); if
    // the forward step adds 0.002° to latitude, the result is latitude − 0.002.
    return new TLatLng(latitude * 2 - lat, longitude * 2 - lon);
  }

  /**
   * 传入国测局经纬度计算
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回为百度地图经纬度
   */
  public static TLatLng getBaiduFromGCJ(double longitude, double latitude) {
    double x = longitude;
    double y = latitude;
    // Treats (lon, lat) as a point in the plane: z is its distance from (0, 0), nudged by a small
    // sine term of the latitude.
    double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
    // theta is the polar angle, nudged by a small cosine term of the longitude, before both are
    // turned back into x/y and shifted by fixed offsets.
    double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
    double lon = z * Math.cos(theta) + 0.0065;
    double lat = z * Math.sin(theta) + 0.006;
    return new TLatLng(lat, lon);
  }

  /**
   * 传入百度坐标系经纬度计算
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回国测局经纬度
   */
  public static TLatLng getGCJFromBaidu(double longitude, double latitude) {
    // Removes the fixed offsets first, then subtracts the radius and angle nudges, reversing
    // getBaiduFromGCJ in the opposite order.
    double x = longitude - 0.0065;
    double y = latitude - 0.006;
    // The nudges are evaluated on the offset-removed values rather than on the unknown GCJ point,
    // so this inverse is approximate.
    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
    double lon = z * Math.cos(theta);
    double lat = z * Math.sin(theta);
    return new TLatLng(lat, lon);
  }

  /**
   * 传入地球坐标系经纬度计算
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回mapbar地图经纬度
   */
  public static TLatLng getMapbarFromGPS(double longitude, double latitude) {
    // Works in units of 1e-5 degrees; the modulo of 36,000,000 units is 360 degrees, so the scaled
    // value wraps at a full turn.
    double mcOffGeX = longitude * 100000 % 36000000;
    double mcOffGeY = latitude * 100000 % 36000000;
    // Each axis gets an offset mixing sine and cosine of both scaled axes, added to the scaled
    // value itself.
    double lonMbVal = Math.cos(mcOffGeY / 100000) * (mcOffGeX / 18000) + Math.sin(mcOffGeX / 100000) * (mcOffGeY / 9000) + mcOffGeX;
    double latMbVal = Math.sin(mcOffGeY / 100000) * (mcOffGeX / 18000) + Math.cos(mcOffGeX / 100000) * (mcOffGeY / 9000) + mcOffGeY;
    // Scales back from 1e-5-degree units to degrees.
    lonMbVal /= 100000;
    latMbVal /= 100000;
    return new TLatLng(latMbVal, lonMbVal);
  }

  /**
   * 传入图吧地图经纬度，计算地球坐标系经纬度
   *
   * @param longitude longitude
   * @param latitude  latitude
   * @return 返回地球坐标系经纬度
   */
  public static TLatLng getGPSFromMapbar(double longitude, double latitude) {
    // These four lines repeat getMapbarFromGPS's forward computation, on the input treated as a
    // GPS point.
    double mcOffGeX = longitude * 100000 % 36000000;
    double mcOffGeY = latitude * 100000 % 36000000;
    double lonMbVal = Math.cos(mcOffGeY / 100000) * (mcOffGeX / 18000) + Math.sin(mcOffGeX / 100000) * (mcOffGeY / 9000) + mcOffGeX;
    double latMbVal = Math.sin(mcOffGeY / 100000) * (mcOffGeX / 18000) + Math.cos(mcOffGeX / 100000) * (mcOffGeY / 9000) + mcOffGeY;
    // 以偏移后的坐标再算一次偏移量，从原坐标中减去
    double lonOffset = Math.cos(latMbVal / 100000) * (lonMbVal / 18000) + Math.sin(lonMbVal / 100000) * (latMbVal / 9000);
    double latOffset = Math.sin(latMbVal / 100000) * (lonMbVal / 18000) + Math.cos(lonMbVal / 100000) * (latMbVal / 9000);
    // After subtracting the offset, adds one unit (1e-5 degrees) toward the sign of the scaled
    // value; zero or negative values get −1.
    double lonVal = (-lonOffset + mcOffGeX + (mcOffGeX > 0 ? 1 : -1)) / 100000;
    double latVal = (-latOffset + mcOffGeY + (mcOffGeY > 0 ? 1 : -1)) / 100000;
    return new TLatLng(latVal, lonVal);
  }

  /**
   * Latitude series for getGCJFromGPS; its inputs are offsets from (105, 35) in degrees, and the
   * result is not yet in degrees until the caller divides it by the radius terms.
   */
  private static double transformLat(double lon, double lat) {
    double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat + 0.2 * Math.sqrt(Math.abs(lon));
    ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
    ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
    ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
    return ret;
  }

  /**
   * Longitude counterpart of transformLat, with its periodic terms depending on the longitude
   * offset only.
   */
  private static double transformLng(double lon, double lat) {
    double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math.sqrt(Math.abs(lon));
    ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
    ret += (20.0 * Math.sin(lon * PI) + 40.0 * Math.sin(lon / 3.0 * PI)) * 2.0 / 3.0;
    ret += (150.0 * Math.sin(lon / 12.0 * PI) + 300.0 * Math.sin(lon / 30.0 * PI)) * 2.0 / 3.0;
    return ret;
  }

  /**
   * Mutable point with public fields; lat/lng are what the conversions fill, and alt, time,
   * bearing and speed stay at zero unless a caller sets them.
   */
  public static class TLatLng implements Serializable, Cloneable {
    public double lng;
    public double lat;
    public double alt;//近似海拔高度
    public long time;
    public float bearing;//移动方向
    public float speed;//速度

    public TLatLng() {

    }

    public TLatLng(double lat, double lng) {
      this.lng = lng;
      this.lat = lat;
    }

    @Override
    public TLatLng clone() {
      // lat and lng are copied through the constructor, outside the lock that guards copying the
      // other four fields.
      TLatLng copy = new TLatLng(lat, lng);
      synchronized (this) {
        copy.alt = alt;
        copy.bearing = bearing;
        copy.speed = speed;
        copy.time = time;
      }
      return copy;
    }

    public LatLng toLatLng() {
      // The amap LatLng takes latitude first, matching this class's field order.
      return new LatLng(lat, lng);
    }

    @Override
    public int hashCode() {
      // Hash is built from the string forms of lng and lat only, in step with equals, which
      // ignores alt, time, bearing and speed.
      return ("" + lng).hashCode() + ("" + lat).hashCode();
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof TLatLng) {
        return (lat == ((TLatLng) o).lat) && (lng == ((TLatLng) o).lng);
      }
      return false;
    }

    @Override
    public String toString() {
      return "VygLatLng: lng=" + lng + ",lat=" + lat + ",alt=" + alt + ",time=" + time + ",bearing=" + bearing + ",speed=" + speed;
    }
  }
}
