/*
 * Keeps a process-wide static HashMap from string keys to DATA entries. Calling putSchedules again
 * with the same key replaces the earlier entry.
 */
package com.sydenex.schedule.commom;

import com.sydenex.schedule.bean.ScheduleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCache {

    private static final Map<String, DATA> cache = new HashMap<>();

    public static void putSchedules(String key, List<ScheduleInfo> list) {


        cache.put(key, new DATA(list));
    }


    private static class DATA {


        DATA(List<ScheduleInfo> list) {
            System.currentTimeMillis();
        }

    }

}
