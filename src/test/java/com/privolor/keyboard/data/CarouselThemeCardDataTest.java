/*
 * Robolectric test that binds a CarouselThemeCardData with an empty theme list into a view and
 * rebinds it as the category and the listener are set.
 */
package com.privolor.keyboard.data;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.privolor.keyboard.adapter.GenericAdapter.GenericViewHelper;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CarouselThemeCardDataTest {

    /** A category shows the header with its name; only a listener adds the more button and clicks. */
    @Test
    public void headerWithAndWithoutCategoryListener() {
        CarouselThemeCardData carousel = new CarouselThemeCardData().setThemes(new ArrayList<>());
        GenericViewHelper helper = carousel.getViewHelper();
        // initView inflates into a detached FrameLayout; mapView is then called again after each
        // change, so one view is rebound each time.
        View view = helper.initView(new FrameLayout(RuntimeEnvironment.getApplication()), carousel);
        helper.mapView(view, carousel);
        // With no category set, the header is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.categoryHeader).getVisibility());

        carousel.setCategory("Racing");
        helper.mapView(view, carousel);
        assertEquals(View.VISIBLE, view.findViewById(R.id.categoryHeader).getVisibility());
        assertEquals("Racing", ((TextView) view.findViewById(R.id.txtCategoryName)).getText().toString());
        // With a category but no listener, the header shows while the more button stays gone.
        assertEquals(View.GONE, view.findViewById(R.id.btnMore).getVisibility());

        // A one-element array lets the lambda record the clicked category, because captured locals
        // must be effectively final.
        String[] clicked = new String[1];
        carousel.init(category -> clicked[0] = category);
        helper.mapView(view, carousel);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnMore).getVisibility());
        view.findViewById(R.id.btnMore).performClick();
        // The click passes the carousel's category to the listener given to init.
        assertEquals("Racing", clicked[0]);
    }
}
