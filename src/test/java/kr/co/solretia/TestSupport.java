package kr.co.solretia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, with its clock, while the app's background requests answer. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper for about three seconds of app time. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            step();
        }
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        // Up to 200 steps is 20 s of looper clock; the ten seconds in the comment above is the
        // real time of the 50 ms sleeps.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            step();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
