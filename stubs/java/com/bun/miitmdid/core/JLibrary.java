// Stand-in for the MSA OAID SDK: native library entry, nothing to load here (not served by the registry).
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
