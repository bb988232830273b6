/*
 * Gets a one-shot device position from the Baidu location SDK and measures great-circle distances
 * between coordinates. Constructing an instance starts locating at once: it arms a 30-second Timer
 * and starts a LocationClient. Whichever comes first, a usable fix or the timeout, delivers the
 * result to the callback and stops the client. A static flag shared by all instances lets only one
 * lookup run at a time.
 */
package com.fenbetor.palmhospital.common;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoctionUtils {

    private CallBackInterface<double[]> callBack;
    private Timer timer;
    //定位服务的客户端
    private LocationClient mLocationClient;
    /**
     * Shared across instances, it is true from construction until a fix arrives or the timeout
     * fires. While it is true, a new instance only shows a toast and never calls its callback.
     */
    private static boolean localing;
    /**
     * In metres, so GetDistance works in metres before converting to kilometres.
     */
    private static final double EARTH_RADIUS = 6378137.0;  //地球半径

    public LoctionUtils(final Activity mActivity, CallBackInterface<double[]> callBack) {
        if (localing) {
            ToastUtil.showToast(mActivity, "正在定位中...");
            return;
        }
        localing = true;
        this.callBack = callBack;
        timer = new Timer();
        // 30秒内未定位成功则超时回调null
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                if (LoctionUtils.this.callBack != null) {
                    LoctionUtils.this.callBack.callBack(null);
                }
                timer.cancel();
                timer = null;
                localing = false;

                mLocationClient.stop();
            }
        }, 30000);
        getCurrentPosition(mActivity);
    }

    /**
     * 获取当前地理位置
     */
    public void getCurrentPosition(Activity mActivity) {
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式

        option.setCoorType("gcj02");//设置坐标类型为gcj02
        // With a 1000 ms scan span the client keeps requesting positions every second until a
        // usable fix or the timeout stops it.
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(false);//返回的定位结果不包含地址信息

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int locType = bdLocation.getLocType();
            // Results of any other type are ignored, leaving the client running and the timeout
            // armed so that a later result can still succeed.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            localing = false;
            double latitude = bdLocation.getLatitude(); //获取纬度信息
            double lontitude = bdLocation.getLongitude(); //获取经度信息
            LoggorUtil.v("百度定位", "latitude=" + latitude + ",lontitude=" + lontitude + "  " + bdLocation.getAddrStr());
            // The array is ordered longitude first, then latitude.
            callBack.callBack(new double[]{lontitude, latitude});
            mLocationClient.stop();
        }
    }

    /**
     * 转化为弧度(rad)
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }



    /**
     * 基于经纬度的距离计算
     *
     * @param lng1 第一点经度
     * @param lat1 第一点纬度
     * @param lng2 第二点经度
     * @param lat2 第二点纬度
     * @return 返回的距离，单位km
     */
    public static double GetDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        // Haversine formula: s is the central angle in radians between the two points, scaled by
        // the radius on the next line.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round returns a long, so dividing by 10000 drops the fraction and leaves whole
        // metres. For example, 1234.5678 m becomes 12345678, then 1234, and the method returns
        // 1.234 km.
        s = Math.round(s * 10000) / 10000;
        return s / 1000;
    }



}
