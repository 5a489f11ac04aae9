/*
 * Thin wrapper over the grantor PermissionsUtil: it copies the app's own TipInfo into the
 * library's TipInfo and forwards the request unchanged, so callers need not use the library's tip
 * type.
 */
package com.uc.uwt.common;

import android.content.Context;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

/**
 * 权限申请，拒绝后按 tipInfo 提示去设置页
 */
public class UPermissionsUtil {

    public static class TipInfo {
        public final String title, content, cancel, ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    public static void requestPermission(Context context, PermissionListener listener, String[] permissions, boolean showTip, TipInfo tip) {
        // A null tip stays null rather than becoming an empty tip.
        PermissionsUtil.TipInfo info = tip == null ? null : new PermissionsUtil.TipInfo(tip.title, tip.content, tip.cancel, tip.ensure);
        PermissionsUtil.requestPermission(context, listener, permissions, showTip, info);
    }
}
