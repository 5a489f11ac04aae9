/*
 * Answers the "scan" method by opening ScanQCodeActivity2 for a result, but only once the camera
 * permission is held. If the permission is missing, it asks for it through PermissionsUtil with a
 * tip dialog and starts the scanner from the granted callback. Both paths use request code 97, so
 * the activity's result handling must check that same code. The method is treated as handled even
 * when the user refuses.
 */
package com.uc.uwt.interceptor;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.uc.uwt.activity.ScanQCodeActivity2;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class ScanInterceptor implements WebInterceptor {

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri uri, String method) {
        if (TextUtils.equals("scan", method)) {

            // The permission check comes first, so the scanner never starts without camera access.
            if (!PermissionsUtil.hasPermission(activity, new String[]{Manifest.permission.CAMERA})) {
                //构造TipInfo参数
                PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("权限申请",
                        "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开相机权限。", "取消", "设置");

                // The request runs asynchronously: this method returns true before the user
                // answers, and the scanner starts later inside permissionGranted.
                PermissionsUtil.requestPermission(activity, new PermissionListener() {

                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        Intent intent = new Intent(activity, ScanQCodeActivity2.class);
                        // Request code 97 must match the code the activity checks when the scan
                        // result comes back.
                        activity.startActivityForResult(intent, 97);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {

                    }
                }, new String[]{Manifest.permission.CAMERA}, true, tipInfo);
            } else {
                Intent intent = new Intent(activity, ScanQCodeActivity2.class);
                activity.startActivityForResult(intent, 97);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String method, String extra, JSONObject obj) {
        return false;
    }


}
