/*
 * Tears down Robolectric activity state. It asks the lifecycle monitor for the activities in each
 * stage, from the most active down, and drives each through only its remaining callbacks, then
 * drops the application's event-bus registration.
 */
package com.sydenex.base;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Ends what a test left running: every screen it started goes through pause, stop and destroy, and its application
 * leaves the event bus, so that a later test's events reach only that test's screens and application.
 */
public final class Screens {
    public static void endAll() {
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Resumed activities get pause, stop and destroy; paused, started and restarted ones get
        // stop and destroy; stopped and created ones get only destroy, so no callback runs twice.
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED}) {
            // Iterates a copy because each callback moves the activity to another stage while the
            // loop runs.
            for (Activity a : new ArrayList<>(monitor.getActivitiesInStage(stage))) {
                if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(a);
                if (stage != Stage.STOPPED && stage != Stage.CREATED) instrumentation.callActivityOnStop(a);
                instrumentation.callActivityOnDestroy(a);
            }
        }
        // Checked first, so a test whose application never registered passes through.
        if (EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        }
    }
}
