// Stand-in for the WeCom (WeWork) SDK: WeCom counts as installed only when its package is; a sent message is kept in lastSentMessage (not served by the registry).
package com.tencent.wework.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {
    public static final String WW_PACKAGE = "com.tencent.wework";

    /** The last message handed to WeCom, for a test to read. */
    public static BaseMessage lastSentMessage;

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return isWWAppInstalled();
            }

            @Override
            public boolean isWWAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WW_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWWAppSupportAPI() {
                return isWWAppInstalled();
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                if (!isWWAppInstalled()) return false;
                // Kept for a test to read; the WeCom SDK would open the WeCom app instead.
                lastSentMessage = message;
                return true;
            }
        };
    }
}
