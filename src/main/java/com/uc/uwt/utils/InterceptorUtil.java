/*
 * Static lookup tables filled once when the class loads: web interceptors keyed by numeric id and
 * display titles keyed by call name.
 */
package com.uc.uwt.utils;

import android.util.SparseArray;

import com.uc.uwt.interceptor.AttachmentInterceptor;
import com.uc.uwt.interceptor.BackInterceptor;
import com.uc.uwt.interceptor.ImagePreviewInterceptor;
import com.uc.uwt.interceptor.LocationAssistantInterceptor;
import com.uc.uwt.interceptor.MapNavigatorInterceptor;
import com.uc.uwt.interceptor.PhotosPreviewInterceptor;
import com.uc.uwt.interceptor.ScanInterceptor;
import com.uc.uwt.interceptor.SetStatusBarInterceptor;
import com.uc.uwt.interceptor.UserInfoInterceptor;
import com.uc.uwt.interceptor.WatermarkInterceptor;
import com.uc.uwt.interceptor.WebInterceptor;

import java.util.HashMap;
import java.util.Map;

public class InterceptorUtil {

    /**
     * One shared instance per id, so every lookup of an id returns the same object.
     */
    private static final SparseArray<WebInterceptor> interceptors = new SparseArray<>();
    /**
     * Keys are call names, not ids; nothing in this class links a title to an interceptor, and
     * several names share one title.
     */
    private static final Map<String, String> titles = new HashMap<>();

    static {
        interceptors.put(1001, new UserInfoInterceptor());
        interceptors.put(1002, new SetStatusBarInterceptor());
        interceptors.put(1003, new BackInterceptor());
        interceptors.put(1004, new LocationAssistantInterceptor());
        interceptors.put(1005, new AttachmentInterceptor());
        interceptors.put(1006, new ImagePreviewInterceptor());
        interceptors.put(1007, new PhotosPreviewInterceptor());
        interceptors.put(1008, new ScanInterceptor());
        interceptors.put(1009, new MapNavigatorInterceptor());
        interceptors.put(1010, new WatermarkInterceptor());

        titles.put("Hybrid.userInfo", "用户信息");
        titles.put("setStatusBarColor", "状态栏");
        titles.put("closeWebview", "返回键");
        titles.put("startAssistantLocation", "手机定位");
        titles.put("attachment", "附件查看");
        titles.put("photoBrowser", "图片预览");
        titles.put("Hybrid.getPhotos", "图片上传");
        titles.put("scan", "二维码扫描");
        titles.put("getNavigationToDotAction", "导航");
        titles.put("Hybrid.cleanPhotos", "图片上传");
        titles.put("Hybrid.delPhoto", "图片上传");
        titles.put("Hybrid.watermark", "显示水印");
    }

    public static WebInterceptor getInterceptor(int id) {
        // An id that is not registered returns null.
        return interceptors.get(id);
    }

    public static String getTitle(String interceptName) {
        // An unknown name returns null.
        return titles.get(interceptName);
    }
}
