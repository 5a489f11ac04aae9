/*
 * Holds process-wide static state: the Application instance set in onCreate, a cached network
 * flag, and the offlineMode and debugFlag switches. onCreate initialises the analytics SDK with
 * logging off and encryption on, sets its normal scenario type, then configures the shared image
 * picker.
 */
package com.sydenex.base;

import android.app.Application;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.sydenex.base.comm.ImagePickerImpl;
import com.sydenex.base.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 公共Application
 */

public class BaseApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs; getApp and getAppInstance both return it.
     */
    private static Application app;
    public static Handler mainHandler;
    private static boolean networkAvailable;
    public static boolean offlineMode;
    public static Boolean debugFlag;

    public static Application getApp() {
        return app;
    }

    public static Application getAppInstance() {
        return app;
    }

    public static boolean isNetworkAvailable(){
        // Re-queries only while the cached value is false; once true it stays true until
        // setNetworkAvailable(false) is called.
        if(!networkAvailable){
            networkAvailable = NetworkUtils.isNetworkAvailable(app);
        }
        return networkAvailable;
    }

    /**
     * Picker-wide settings: up to 5 images per selection, camera tile shown, cropping off, an
     * 800x800 focus rectangle and 1000x1000 output size.
     */
    public void configureImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerImpl());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(5);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other initialisation so later static callers get a non-null
        // instance.
        app = this;
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,null);
        UMConfigure.setLogEnabled(false);//设置打印日志
        UMConfigure.setEncryptEnabled(true);//加密
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        configureImagePicker();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    public static void setNetworkAvailable(boolean networkAvailable) {
        BaseApplication.networkAvailable = networkAvailable;
    }
}
