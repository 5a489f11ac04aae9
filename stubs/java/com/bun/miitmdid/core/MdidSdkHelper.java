// Stand-in for the MSA OAID SDK: hands over the ids a test or run set; with none the device is reported unsupported (not served by the registry).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static IdSupplier testSupplier;

    /** The ids this device's OAID service would give; a null oaid means the device has none. */
    public static void setTestIds(final String oaid, final String vaid, final String aaid) {
        testSupplier = oaid == null ? null : new IdSupplier() {
            @Override public String getOAID() { return oaid; }
            @Override public String getVAID() { return vaid; }
            @Override public String getAAID() { return aaid; }
        };
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (testSupplier == null) return INIT_ERROR_DEVICE_NOSUPPORT;
        listener.OnSupport(true, testSupplier);
        return 0;
    }
}
