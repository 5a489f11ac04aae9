// Stand-in for the Baidu OCR SDK: general text recognition request (not served by the registry).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private File imageFile;
    private boolean detectDirection;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * The flag is stored but never read, so it has no effect on the preset answer; the real SDK
     * sends it with the recognition request.
     */
    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }
}
