/*
 * Fetches the first page (10 rows) of the apply-visible list and caches the response in a static
 * field, so later calls answer from memory until clear() is called. The loading flag keeps a
 * second request from starting while one is in flight. After each load the row count is compared
 * with the count saved in preferences by the previous load; a larger count resets "apply" to "0",
 * then the new count is saved.
 */
package com.uc.uwt.common;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.SPUtil;
import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.service.ContactApi;

import java.util.List;

/**
 * 预加载数据：应用可见申请列表，有新申请时点亮"应用申请"红点
 */
public class PreloadData {
    private static boolean loading;
    private static CallBack callBack;
    private static ContactDataInfo<List<DeptInfo>> applies;
    private static final Object lock = new Object();

    public interface CallBack {
        void onLoaded();
    }

    public static void preload(CallBack cb) {
        load(cb);
    }

    public static void load(CallBack cb) {
        // The callback is stored before any check, so a call made during a request replaces the
        // earlier callback and only the latest one fires.
        callBack = cb;
        if (loading) return;
        if (applies != null) {
            if (cb != null) cb.onLoaded();
            return;
        }
        if (UserManager.getInstance().getUserInfo() == null) return;
        loading = true;
        RequestBuild build = RequestBuild.create();
        build.put("queryCriteria", "");
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("currentPage", 1);
        build.put("pageSize", 10);
        // On failure only loading is cleared: applies stays null, so the next load retries, and no
        // callback fires.
        ApiBuild.of(lock).subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).getApplyVisibleList(build.build()), info -> {
            loading = false;
            applies = info;
            // Rows are preferred and datas is the fallback; if both are null the count is 0.
            List<DeptInfo> rows = info.getRows() != null ? info.getRows() : info.getDatas();
            int count = rows == null ? 0 : rows.size();
            int seen = Integer.parseInt(SPUtil.getInstance().getStringOrDefault("apply_count", "0"));
            // Example: saved 3 and received 5 sets "apply" to "0" and saves 5; receiving 2
            // afterwards leaves "apply" alone but saves 2, so the next rise is measured from 2.
            if (count > seen) {
                SPUtil.getInstance().putString("apply", "0");
            }
            SPUtil.getInstance().putString("apply_count", String.valueOf(count));
            if (callBack != null) callBack.onLoaded();
        }, throwable -> loading = false);
    }

    public static void clear() {
        loading = false;
        applies = null;
        callBack = null;
    }
}
