// Stand-in for the DingTalk share SDK: the shared message (not served by the registry).
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public byte[] mThumbData;

    public void setThumbImage(Bitmap image) {
        if (image == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 85, out);
        mThumbData = out.toByteArray();
    }
}
