// Stand-in for the DingTalk share SDK: an image share (not served by the registry).
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public byte[] mImageData;

    public DDImageMessage(Bitmap image) {
        if (image == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 85, out);
        mImageData = out.toByteArray();
    }
}
