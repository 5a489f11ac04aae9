// Stand-in for the Xiaomi push SDK: a pushed message (not served by the registry).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Keeps four fields only; the SDK's message also has id, title, description and extras.
 */
public class MiPushMessage implements Serializable {
    private String content;
    private String topic;
    private String alias;
    private boolean notified;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public boolean isNotified() { return notified; }
    public void setNotified(boolean notified) { this.notified = notified; }

    @Override
    public String toString() {
        return "content={" + content + "},topic={" + topic + "},alias={" + alias + "},isNotified={" + notified + "}";
    }
}
