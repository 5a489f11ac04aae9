/*
 * Service that only stays running: binding is refused by returning null, and START_STICKY asks the
 * system to recreate it after the process is killed.
 */
package com.uc.uwt.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 退到后台时启动的保活服务，回到前台时由 MainActivity 停止
 */
public class PlayerMusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
