/*
 * Builds OkHttp request bodies from a string or a byte slice. String input is encoded with the
 * media type's charset, or UTF-8 by default. The slice is written out unchanged each time the body
 * is written.
 */
package com.sydenex.base.comm;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;

public abstract class CommonRequestBody extends RequestBody {

    public static CommonRequestBody createFromBytes(final MediaType contentType, final byte[] content, final String json) {

        return createFromRange(contentType, content, 0, content.length, json);
    }

    public static CommonRequestBody create(MediaType contentType, String content) {
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                // Appends the charset so the header matches the bytes, e.g. application/json
                // becomes application/json; charset=utf-8.
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        return createFromBytes(contentType, bytes, content);
    }

    public static CommonRequestBody createFromRange(final MediaType contentType,
                                                            final byte[] content, final int offset, final int byteCount, String json) {
        if (content == null) throw new NullPointerException("content == null");
        // Throws when offset or byteCount falls outside the array, so a bad range fails here
        // instead of at write time.
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new CommonRequestBody() {
            @Override public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() {
                // The reported length is the size of the slice, not of the whole array.
                return byteCount;
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, offset, byteCount);
            }
        };
    }
}
