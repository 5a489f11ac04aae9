package com.sydenex.base.comm;

public interface ProgressRequestListener {
    /**
     * 上传进度回调
     *
     * @param currentBytes 当前上传字节数
     * @param contentBytes 总字节数
     * @param done         上传是否完成
     */
    void onProgress(long currentBytes, long contentBytes, boolean done);
}
