/*
 * Polling helpers for tests. until idles the main looper and sleeps 10 ms per turn until a
 * condition holds or thirty seconds pass; pastGuard sleeps past a given span.
 */
package com.sydenex.base;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds: server replies arrive on other threads. */
public final class Waits {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // The condition is read on every turn, so a condition with side effects, such as a click,
        // repeats until it succeeds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle after the loop, so even until(() -> true) drains the main looper once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets an app's click guard of the given span run out on the wall clock that it reads, however fast the machine is. */
    public static void pastGuard(long millis) {
        try {
            Thread.sleep(millis + 100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
