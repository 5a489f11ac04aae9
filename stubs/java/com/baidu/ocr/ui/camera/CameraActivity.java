// Stand-in for the Baidu OCR camera screen: "takes" the photo a test or run set, writes it to outputFilePath and returns RESULT_OK, else RESULT_CANCELED (not served by the registry).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";

    private static File testPhoto;

    /** The picture the camera sees; null means the user backs out without a shot. */
    public static void setTestPhoto(File photo) {
        testPhoto = photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String out = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        int result = RESULT_CANCELED;
        if (testPhoto != null && out != null) {
            try (InputStream in = new FileInputStream(testPhoto); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
