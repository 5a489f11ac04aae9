/*
 * Starts the MdidSdkHelper identifier SDK with this object as its listener and relays the OAID it
 * reports to an AppIdsUpdater. After cn_oa_id_utils calls InitSdk, each listed return code makes
 * it call DeviceInfo.setDebugModeWithLevel(false, code), and every return value is logged. When
 * the SDK later calls OnSupport with a supplier, the support flag goes to DeviceInfo.setDebugMode
 * and the OAID goes to the updater.
 */
package com.sydenex.base.comm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater _Listener;

    public MiitHelper(AppIdsUpdater callback) {

        _Listener = callback;
    }

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void cn_oa_id_utils(Context context) {
        long timeCost = System.currentTimeMillis();
        int _Ret = CallFromReflect(context);
        timeCost = System.currentTimeMillis() - timeCost;

        // 初始化失败的错误码
        if (_Ret == 1008612) {
            // All five listed codes trigger the same call. Any other return value leaves
            // DeviceInfo untouched here.
            DeviceInfo.setDebugModeWithLevel(false, _Ret);
        } else if (_Ret == 1008613) {
            DeviceInfo.setDebugModeWithLevel(false, _Ret);
        } else if (_Ret == 1008611) {
            DeviceInfo.setDebugModeWithLevel(false, _Ret);
        } else if (_Ret == 1008614) {
            DeviceInfo.setDebugModeWithLevel(false, _Ret);
        } else if (_Ret == 1008615) {
            DeviceInfo.setDebugModeWithLevel(false, _Ret);
        }
        Log.d(MiitHelper.class.getSimpleName(), "return value: " + _Ret);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier, neither DeviceInfo nor the updater is told anything.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getVAID();
        oaid = _supplier.getAAID();
        DeviceInfo.setDebugMode(isSupport);
        // Only this OAID value reaches the updater, because the earlier reads are overwritten.
        oaid = _supplier.getOAID();
        if (_Listener != null) {
            _Listener.onOaidResult(oaid);
        }
    }

    public interface AppIdsUpdater {
        void onOaidResult(@NonNull String oaid);
    }
}
