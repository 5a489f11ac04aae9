/*
 * Caches one video banner list for the whole process and lets only one fetch run at a time. The
 * success handler stores the result and notifies the callback that was registered most recently.
 * clear drops the cache so that the next call fetches again.
 */
package com.sydenex.store.common;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.service.Api;
import com.sydenex.video.bean.VideoInfo;

import java.util.List;

/**
 * 预加载数据
 */
public class PreloadData2 {
    /**
     * Set when a request starts and reset by its success or error handler; while it is set,
     * further calls only replace the callback.
     */
    private static boolean loading;

    private static VideoBannerCallBack videoBannerCallBack;

    public interface VideoBannerCallBack {
        void onBannerLoaded(DataInfo<List<VideoInfo>> videoBanner);
    }

    private static DataInfo<List<VideoInfo>> videoBanner;

    private static final Object lock = new Object();

    public static void loadVideoBanner(VideoBannerCallBack callBack) {
        // Stored before the loading check, so a caller arriving during an in-flight request still
        // receives that request's result.
        videoBannerCallBack = callBack;

        if (loading) return;

        // With a null callback the cache is bypassed and a new request is made.
        if (videoBanner != null && callBack != null) {
            callBack.onBannerLoaded(videoBanner);
            return;
        }

        loading = true;

        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody body = build.toBody();
        ApiBuild.of(lock)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getVideoBanner(body),
                        dataInfo -> {
                            // The error handler below also resets the flag, but it notifies no
                            // one.
                            loading = false;
                            videoBanner = dataInfo;
                            if (videoBannerCallBack != null) {
                                videoBannerCallBack.onBannerLoaded(dataInfo);
                            }
                        }, throwable -> loading = false);
    }

    public static void clear() {
        loading = false;
        videoBanner = null;
    }
}
