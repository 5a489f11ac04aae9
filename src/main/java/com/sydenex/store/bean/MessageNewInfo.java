/*
 * A message from the new message centre. It has a read flag and a selection flag that the screen
 * can set, plus a nested map of properties describing where the message leads when opened.
 */
package com.sydenex.store.bean;

/**
 * 新消息中心的消息
 */
public class MessageNewInfo {
    private int id;
    private String messageCd;
    private String content;
    private long dateTime;
    private boolean read;
    private PropertiesMapBean propertiesMap;
    /**
     * Transient, so it is not serialized; it only records whether the row is selected on screen.
     */
    private transient boolean checked;

    public int getId() {
        return id;
    }

    public String getMessageCd() {
        return messageCd;
    }

    public String getContent() {
        return content;
    }

    public long getDateTime() {
        return dateTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public PropertiesMapBean getPropertiesMap() {
        return propertiesMap;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 消息的跳转属性
     */
    public static class PropertiesMapBean {
        private String title;
        private String androidAction;
        private String h5Url;
        private String data;
        /**
         * Every property, including showBar, is a plain string and stays null when nothing assigns
         * it.
         */
        private String showBar;

        public String getTitle() {
            return title;
        }

        public String getAndroidAction() {
            return androidAction;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getData() {
            return data;
        }

        public String getShowBar() {
            return showBar;
        }
    }
}
