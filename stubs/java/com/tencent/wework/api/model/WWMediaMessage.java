// Stand-in for the WeCom (WeWork) SDK: media message with title and thumbnail (not served by the registry).
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class WWMediaMessage extends BaseMessage {
    public String title;
    public String description;
    public byte[] thumbData;

    public void setThumbImage(Bitmap image) {
        if (image == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
