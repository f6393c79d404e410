/*
 * Process-wide singleton wrapping the AMap location client. The first start call builds the client
 * in high-accuracy mode with a 2000 ms interval and attaches the listener; later calls reuse it
 * and only restart updates. Each successful fix is written to DeviceLocationProvider as the device
 * location and to FamilyLocationProvider as the user's own location, while failures are only
 * logged. stop works only after start, since the client is created there.
 */
package com.zw.album.views.map;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zw.album.app.ZWApplication;
import com.zw.album.app.provider.DeviceLocationProvider;
import com.zw.album.app.provider.FamilyLocationProvider;
import com.zw.album.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationHelper {


    private static final String TAG = "LocationHelper";
    /**
     * Created eagerly with the class, so every caller shares the same client and options.
     */
    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }

    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            // An error code of 0 marks a successful fix; any other value goes to the error log
            // branch.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                double accuracy = aMapLocation.getAccuracy();
                boolean isMock = aMapLocation.isMock();
                Log.e("123","lat="+latitude+", lng="+longitude+", acc="+accuracy+", isMock="+isMock);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String date = df.format(new Date(aMapLocation.getTime()));
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getRoad();//街道信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码

                // Both providers receive the same coordinates: the device copy serves the
                // logged-out view and the family copy is keyed to the user.
                DeviceLocationProvider.getInst().putDeviceLocation(latitude, longitude);
                FamilyLocationProvider.getInst().putMyLocation(latitude, longitude);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                LogUtils.e(TAG, "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    };

    public void start() {
        // The null check makes setup run once, so calling start again neither adds a second
        // listener nor builds a second client.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(ZWApplication.getInstance());

            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(aMapLocationListener);

            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a new fix every 2000 ms while started.
            locationOption.setInterval(2000);
            locationClient.setLocationOption(locationOption);
        }

        locationClient.startLocation();
    }

    public void stop() {
        // Pauses updates but keeps the client, so a later start resumes with the same settings.
        locationClient.stopLocation();
    }
}
