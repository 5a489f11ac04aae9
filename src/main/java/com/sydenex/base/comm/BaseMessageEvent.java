/*
 * Groups small message classes that carry data between parts of the app. Each one only stores
 * constructor or setter arguments and exposes them through public fields or getters. Several
 * classes have no fields and serve as pure signals. CallBack lets a video edit message carry code
 * to run on completion.
 */
package com.sydenex.base.comm;

public class BaseMessageEvent {

    /**
     * In milliseconds: 60 * 1000 = 60000. The field is static and mutable, so any change applies
     * to every reader.
     */
    public static int defaultTimeout = 60 * 1000;//1分钟
    public BaseMessageEvent(){

    }

    public static class SocketMessage {

    }

    /**
     * Fields that no constructor takes keep their Java defaults, such as coverPath null and type
     * 0.
     */
    public static class VideoEditCompleteMessage {

        public String path;
        public String coverPath;
        public int type;
        public boolean forceFlag;
        public CallBack callBack;
        public int mode;
        public boolean flag;

        public VideoEditCompleteMessage(String path) {
            this.path = path;
        }

        /**
         * Leaves flag false; only the four-argument constructor sets it.
         */
        public VideoEditCompleteMessage(String path, CallBack callBack, int mode) {
            this.path = path;
            this.forceFlag = forceFlag;
            this.callBack = callBack;
            this.mode = mode;
        }

        public VideoEditCompleteMessage(String path, CallBack callBack,boolean flag, int mode) {
            this.path = path;
            this.forceFlag = forceFlag;
            this.flag = flag;
            this.callBack = callBack;
            this.mode = mode;
        }
    }

    /**
     * Single-method interface, so a lambda can be passed as the completion action of
     * VideoEditCompleteMessage.
     */
    public interface CallBack {
        void onComplete();
    }

    public static class UploadMessage {

        private String content;

        public UploadMessage(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public static class SwitchVideoTabMessage {

        public int tabIndex;

        public SwitchVideoTabMessage(int tabIndex) {
            this.tabIndex = tabIndex;
        }
    }

    public static class UpdateUserInfo {

        public UpdateUserInfo() {
        }
    }

    /**
     * 必读中心刷新
     */
    public static class MustReadRefreshMessage {
        /**
         * Stays 0 when the no-argument constructor is used.
         */
        public int index;

        public MustReadRefreshMessage(){}

        public MustReadRefreshMessage(int index){
            this.index=index;
        }
    }

    /**
     * Carries no data; the type itself is the message.
     */
    public static class LogoutEvent {
    }

    /**
     * 跳转的通知事件
     */
    public static class JumpEvent {
        /**
         * Every constructor sets type; all other fields stay null, 0 or false until assigned
         * directly or through setters, and the private ones are reachable only through their
         * accessors.
         */
        public String url;
        public String title;
        public int type;
        public String message;
        public long delay;
        public String payload;
        public String extraInfo;
        public String extraText;
        public String name;
        public long startTime;
        public long endTime;
        private boolean enabled;
        private String label;
        private String iconUrl;
        private String subtitle;
        private String detail;
        private String info;
        public String msgId;
        public String baseOrgCode;
        public String createTime;
        public String extra;

        public String getLabel() {
            return label;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDetail() {
            return detail;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getDelay() {
            return delay;
        }


        public JumpEvent(int type) {
            this.type = type;
        }

        /**
         * startTime and endTime are stored as given, with no check of their order or range.
         */
        public JumpEvent(int type, long startTime) {
            this.type = type;
            this.startTime = startTime;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public JumpEvent(int type, long startTime, long endTime) {
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public JumpEvent(int type, String message) {
            this.type = type;
            this.message = message;
        }
    }
}
