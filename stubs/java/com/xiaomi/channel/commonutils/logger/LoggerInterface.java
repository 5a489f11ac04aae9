// Stand-in for the Xiaomi push SDK: log sink (not served by the registry).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content, Throwable t);

    void log(String content);
}
