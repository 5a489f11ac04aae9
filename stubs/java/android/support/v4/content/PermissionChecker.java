// Stand-in for the support library's PermissionChecker, which the served grantor library links against (the app uses androidx).
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
