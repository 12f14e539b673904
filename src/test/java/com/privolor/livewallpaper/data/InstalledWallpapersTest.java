/*
 * Works on wallpaper folders written under the app's files dir in downloadedThemes. It covers
 * listing and the query strings built from installed and shared names, and removal with the
 * service it starts. It also covers reading type and minimum version from config.json, selection
 * through the favorite preference, and picking a preview image. The InstalledAppRepository
 * singleton gets the application as its context before each test. The write helper returns the
 * folder it wrote into, which is what LiveWallpaper.init takes.
 */
package com.privolor.livewallpaper.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;


import common.utils.selection.SelectionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstalledWallpapersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File themes;

    @Before
    public void setUp() {
        themes = new File(app.getFilesDir(), "downloadedThemes");
        InstalledAppRepository.get().context = app;
    }

    /**
     * Creates missing parent folders and writes the text. It returns the folder that holds the
     * file, so for "package/config.json" it returns that package's folder.
     */
    private File write(String path, String text) throws IOException {
        File file = new File(themes, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file.getParentFile();
    }

    private static AppAttrib attrib(String packageName, String shortname) {
        AppAttrib attrib = new AppAttrib();
        attrib.packageName = packageName;
        attrib.shortname = shortname;
        return attrib;
    }

    @Test
    public void listsInstalledWallpapersAndAnswersForThem() throws Exception {
        String own = app.getPackageName();
        // Three folders are made: a package with a config, a "city" entry under the app's own
        // package, and an empty entry there. The listing below expects only the first two.
        write("com.privolor.livewallpaper.sea/config.json", "{}");
        write(own + "/city/movie.mp4", "m");
        new File(themes, own + "/empty").mkdirs();
        InstalledAppRepository.get().fetchInstalledApps("test");
        AppManager manager = new AppManager(app);

        // Entries under the app's own package are listed by their short name, other folders by
        // package name, and the empty folder is left out.
        assertEquals(Arrays.asList("city", "com.privolor.livewallpaper.sea"), AppManager.installedApps(app));
        // The query string drops the package prefix, so com.privolor.livewallpaper.sea appears as
        // sea.
        assertEquals("&local=city,sea", manager.installedAppsString(false));
        assertTrue(AppDiskManager.callerThemeExists(app, "city"));
        assertTrue(AppDiskManager.appResourcesExist(app, own, "city"));
        assertFalse(AppDiskManager.appResourcesExist(app, own, "empty"));
        AppAttrib seaAttrib = attrib("com.privolor.livewallpaper.sea", null);
        AppAttrib cityAttrib = attrib(null, "city");
        // Only candidates that match an installed folder, by package name or by short name, come
        // back; "other" has no folder.
        assertEquals(new HashSet<>(Arrays.asList(seaAttrib, cityAttrib)), new HashSet<>(InstalledAppRepository.get()
                .getAppsToRemove(Arrays.asList(seaAttrib, attrib(null, "other"), cityAttrib))));

        // Of the three names added, only city and seaside appear in the expected string, in that
        // order.
        manager.addSharedWallpaper("seaside");
        manager.addSharedWallpaper("sea");
        manager.addSharedWallpaper("city");
        assertEquals("?shared_ct=city,seaside", manager.getSharedWallpapersString());

        LiveWallpaper sea = manager.getAppByPackageName("com.privolor.livewallpaper.sea");
        // Removal is expected to succeed and drop the package from the installed set; deleting its
        // folder is the separate call below.
        assertTrue(manager.removeApp(sea, "test"));
        assertFalse(manager.isAppInstalled("com.privolor.livewallpaper.sea"));
        AppDiskManager.get().delete(app, sea);
        assertFalse(new File(themes, "com.privolor.livewallpaper.sea").exists());
        // These removal steps are expected to start a service whose intent carries the package
        // under the package_name extra.
        assertEquals("com.privolor.livewallpaper.sea", shadowOf(app).getNextStartedService().getStringExtra("package_name"));
    }

    @Test
    public void wallpaperReadsConfigAndSelection() throws Exception {
        LiveWallpaper wallpaper = new LiveWallpaper();
        // Both type checks are expected to be true for a config whose type is unity; the minimum
        // version is read back as the string 42.
        wallpaper.init(write("com.privolor.livewallpaper.night3dscene/config.json", "{\"type\":\"unity\",\"minAppVersion\":\"42\"}"));

        assertTrue(wallpaper.isTypeUnity());
        assertTrue(wallpaper.isTypeLibGdx3D());
        assertEquals("42", wallpaper.readMinAppVersion());
        assertFalse(wallpaper.isSelected(app));
        // commit() writes synchronously, so the next isSelected call already sees night3dscene as
        // the favorite short name.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SelectionUtils.KEY_FAVORITE, "night3dscene").commit();
        assertTrue(wallpaper.isSelected(app));

        // A truncated config gives no type or version: the short name decides the type.
        LiveWallpaper truncated = new LiveWallpaper();
        truncated.init(write("com.privolor.livewallpaper.cityunity/config.json", "{\"type\":\"3ds"));
        assertFalse(truncated.isTypeLibGdx3D());
        assertTrue(truncated.isTypeUnity());
        assertEquals("", truncated.readMinAppVersion());
    }

    @Test
    public void previewIsPngBeforeJpgElsePlaceholderLoadedByPicasso() throws Exception {
        // At first only a JPG exists. Adding a PNG to the same folder changes the answer, so the
        // file is looked up on each call rather than fixed at init.
        File folder = write("com.privolor.livewallpaper.a/previewLW.jpg", "j");
        LiveWallpaper wallpaper = new LiveWallpaper();
        wallpaper.init(folder);
        assertEquals("previewLW.jpg", wallpaper.getPreviewImageFile().getName());
        write("com.privolor.livewallpaper.a/previewLW.png", "p");
        assertEquals("previewLW.png", wallpaper.getPreviewImageFile().getName());

        LiveWallpaper bare = new LiveWallpaper();
        // init is given a folder that was never created.
        bare.init(new File(themes, "com.privolor.livewallpaper.b"));
        assertNull(bare.getPreviewImageFile());
        // With no preview file, the URI points at a drawable named image_loading_placeholder.
        assertTrue(bare.previewImageUri().toString().endsWith("/drawable/image_loading_placeholder"));
        List<Boolean> loaded = new ArrayList<>();
        // The loop sleeps 20 ms and advances the main looper by 250 ms per round, for up to 100
        // rounds, until the callback has run. It must run exactly once, with true.
        bare.loadPreviewInto(new ImageView(app), loaded::add);
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals("[true]", loaded.toString());
    }
}
