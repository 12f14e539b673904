/*
 * Robolectric tests of how ConfigResponse parses JSON, saves and loads through the test
 * application's context, and looks up wallpaper attributes by short name.
 */
package com.privolor.keyboard.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.privolor.livewallpaper.data.AppAttrib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigResponseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Only premium app, cdn or recommended make a response non-empty; empty ones are never cached. */
    @Test
    public void onlyNonEmptyResponsesAreCached() {
        // Unparseable text yields an empty response rather than null or an exception.
        assertTrue(ConfigResponse.fromJsonString("not json").isEmpty());
        ConfigResponse carouselOnly = ConfigResponse.fromJsonString("{\"kb_carousel\":[{\"name\":\"A\"}]}");
        assertTrue(carouselOnly.isEmpty());
        // Saving an empty response leaves nothing to load, so load still reports empty.
        carouselOnly.save(context);
        assertTrue(ConfigResponse.load(context).isEmpty());

        // Adding only cdn makes the same carousel response non-empty, so it is saved and its
        // carousel entries come back from load.
        ConfigResponse withCdn = ConfigResponse.fromJsonString("{\"cdn\":\"c/\",\"kb_carousel\":[{\"name\":\"A\"}]}");
        assertFalse(withCdn.isEmpty());
        withCdn.save(context);
        assertEquals("A", ConfigResponse.load(context).kb_carousel.get(0).name);
    }

    /** Paired wallpaper first, then the last match in more_lw; a missing package name is made from a found shortname. */
    @Test
    public void findWallpaperWithShortname() {
        // Saves one response for the lookups below to read back: city is both the paired wallpaper
        // and an entry in more_lw, rain appears twice, and snow has no packageName.
        ConfigResponse.fromJsonString("{\"cdn\":\"c/\",\"pairedLW\":{\"shortname\":\"city\",\"packageName\":\"p.city\"},"
                + "\"more_lw\":[{\"shortname\":\"city\",\"packageName\":\"p.other\"},{\"shortname\":\"rain\",\"packageName\":\"p.rain1\"},"
                + "{\"shortname\":\"rain\",\"packageName\":\"p.rain2\"},{\"shortname\":\"snow\"}]}").save(context);
        assertEquals("p.city", ConfigResponse.findWallpaperWithShortname(context, "city").packageName);
        // Of the two rain entries, the later one, p.rain2, wins.
        assertEquals("p.rain2", ConfigResponse.findWallpaperWithShortname(context, "rain").packageName);
        // snow has no packageName, so one is built by appending the short name to
        // com.privolor.livewallpaper.
        assertEquals("com.privolor.livewallpaper.snow", ConfigResponse.findWallpaperWithShortname(context, "snow").packageName);
        // An empty short name returns the shared EMPTY instance.
        assertSame(AppAttrib.EMPTY, ConfigResponse.findWallpaperWithShortname(context, ""));
        // An unknown shortname gets the empty attributes, left without a package name.
        assertSame(AppAttrib.EMPTY, ConfigResponse.findWallpaperWithShortname(context, "fog"));
        assertNull(AppAttrib.EMPTY.packageName);
    }
}
