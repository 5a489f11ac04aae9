/*
 * Groups EventBus payload classes; subscribers match on the nested class type, so empty classes
 * such as SalesRefresh and AuthEvent signal by their type alone.
 */
package com.uc.uwt.common;

/**
 * EventBus 事件
 */
public class MessageEvent {

    public static class ResumeDownload {
        public boolean networkAvailable;
    }

    public static class DownloadProgress {
        public int progress;
    }

    public static class SalesRefresh {
    }

    public static class AuthEvent {
    }

    public static class AnnounceSelect {
        public int index;
    }
}
