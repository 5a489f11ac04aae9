package com.sydenex.base.comm;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    /**
     * 返回上传的文件的大小
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 返回上传的文件的MIME类型
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 通过sink实现对写入的监听
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(wrapWithProgressSink(sink));
        requestBody.writeTo(bufferedSink);
        // 调用flush方法，将缓冲数据写出
        bufferedSink.flush();
    }

    /**
     * 对sink进行包装，并监听写入的byte数据大小
     */
    private Sink wrapWithProgressSink(Sink sink) {
        return new ForwardingSink(sink) {
            // 当前写入字节数
            long bytesWritten = 0L;
            // 总字节长度，避免多次调用contentLength()方法
            long totalLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (totalLength == 0) {
                    // 获得contentLength的值，后续不再调用
                    totalLength = contentLength();
                }
                // 增加当前写入的字节
                bytesWritten += byteCount;
                // 回调上传接口
                if (progressListener != null) {
                    progressListener.onProgress(bytesWritten, totalLength,
                            bytesWritten == totalLength);
                }
            }
        };
    }
}
