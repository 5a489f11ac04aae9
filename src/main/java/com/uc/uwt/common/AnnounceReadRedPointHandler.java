/*
 * Reads the announceRedPoint config value, defaulting to "0", and passes processTargetView a flag
 * that is true only for "0".
 */
package com.uc.uwt.common;

import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.manager.redpoint.RedPointHandler;

public class AnnounceReadRedPointHandler extends RedPointHandler {
    @Override
    public boolean process() {
        String sign = AppConfig.getInstance().getStringOrDefault("announceRedPoint", "0");
        boolean hasAnnouncement = "0".equals(sign);
        processTargetView(hasAnnouncement);
        // Returns the same flag that was handed to processTargetView.
        return hasAnnouncement;
    }
}
