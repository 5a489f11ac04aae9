/*
 * Countdown keyed by a string. start records an end time on the elapsed-realtime clock unless one
 * is still running for that key, then ticks once a second on the main thread, reporting whole
 * seconds left and calling onComplete at zero. Because end times live in a static map, starting
 * again with the same key resumes the remaining time rather than restarting it, and subscribe
 * behaves exactly like start.
 */
package com.uc.uwt.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码倒计时：按 key 记住结束时间，页面重开时可接着倒计时
 */
public class ShortMessageTimer {
    /**
     * Entries are removed only when a tick finds no time left.
     */
    private static final Map<String, Long> endTimes = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static class TimerSubscription {
        private CountDownCallBack callBack;
        private String key;
        private int seconds;

        public void setCallBack(CountDownCallBack callBack) {
            this.callBack = callBack;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }
    }

    public static boolean isCounting(String key) {
        Long end = endTimes.get(key);
        return end != null && end > SystemClock.elapsedRealtime();
    }

    public static void start(TimerSubscription subscription) {
        // A running key keeps its old end time, so a new seconds value is ignored until the
        // countdown ends.
        if (!isCounting(subscription.key)) {
            endTimes.put(subscription.key, SystemClock.elapsedRealtime() + subscription.seconds * 1000L);
        }
        tick(subscription);
    }

    public static void subscribe(TimerSubscription subscription) {
        start(subscription);
    }

    private static void tick(TimerSubscription s) {
        Long end = endTimes.get(s.key);
        // Rounds up: 1500 ms left gives 2, 1 ms gives 1, and 0 or less ends the countdown.
        long left = end == null ? 0 : (end - SystemClock.elapsedRealtime() + 999) / 1000;
        if (left <= 0) {
            endTimes.remove(s.key);
            if (s.callBack != null) s.callBack.onComplete();
            return;
        }
        if (s.callBack != null) s.callBack.onTick(left);
        handler.postDelayed(() -> tick(s), 1000);
    }
}
