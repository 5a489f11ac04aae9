// Stand-in for lzy ImagePicker's ImageBaseActivity (not served by the registry).
package com.lzy.imagepicker.ui;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * No onCreate here, so the library's status-bar tint setup is absent.
 */
public class ImageBaseActivity extends AppCompatActivity {

    public boolean checkPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void showToast(String toastText) {
        Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
    }
}
