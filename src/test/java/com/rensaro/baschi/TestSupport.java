package com.rensaro.baschi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensaro.baschi.net.NetworkConnectListener;

import java.util.function.BooleanSupplier;

/** Waiting for the app's background work, and a listener that records a request's outcome. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock time, not looper time, because background threads run in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round sleeps and then idles, so replies posted to the main looper run between
            // checks.
            settle(20);
        }
    }

    /** Gives background threads some time, running what they post to the main looper. */
    public static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // idle runs only tasks already posted; work still running on other threads needs the sleep
        // above.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Outcome implements NetworkConnectListener {
        /**
         * Polled by waitFor; volatile makes a write from any thread visible to that loop.
         */
        public volatile boolean done;
        /**
         * These are written before done, so once done reads true they are visible as well.
         */
        public Object data;
        public int errorCode;
        public String errDesc;

        @Override
        public void onRequestSucceed(Object data, String requestAction, Integer requestMark) {
            this.data = data;
            done = true;
        }

        @Override
        public void onRequestFailure(int errorCode, String errDesc, String requestAction, Integer requestMark) {
            this.errorCode = errorCode;
            this.errDesc = errDesc;
            done = true;
        }

        public Outcome await() {
            waitFor(() -> done);
            return this;
        }
    }
}
