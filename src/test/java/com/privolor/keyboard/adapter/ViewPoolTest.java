/*
 * Robolectric test of a ViewPool whose subclass builds plain Views, checking that a released view
 * is handed out once more and that the next acquire creates another.
 */
package com.privolor.keyboard.adapter;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPoolTest {

    /** A released view is handed out again; an empty pool creates a new one. */
    @Test
    public void releasedViewIsReusedAndEmptyPoolCreates() {
        ViewPool pool = new ViewPool(View.class) {
            @Override public View createView(ViewGroup container) {
                return new View(container.getContext());
            }

            // Routes create to createView, so both creation paths build the same plain View.
            @Override public View create(ViewGroup container) {
                return createView(container);
            }
        };
        ViewGroup container = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = pool.acquire(container);
        pool.release(view);
        assertSame(view, pool.acquire(container));
        // The single released view was taken by the previous acquire, so this call must return a
        // different one.
        assertNotSame(view, pool.acquire(container));
    }
}
