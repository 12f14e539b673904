package com.privolor.keyboard.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    /** LiveWallpaper.isEmpty rests on isBlank, ConfigResponse's checks on isEmpty. */
    @Test
    public void blankAndEmpty() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" a"));
        assertTrue(StringUtils.isEmpty(null));
        assertFalse(StringUtils.isEmpty(" "));
    }

    /** AppDiskManager removes a downloaded theme's folder with all it holds. */
    @Test
    public void deleteRemovesFolderTree() throws Exception {
        File root = Files.createTempDirectory("theme").toFile();
        new File(root, "a/b").mkdirs();
        new File(root, "a/b/c.png").createNewFile();
        new File(root, "d.json").createNewFile();
        FileUtils.delete(root);
        assertFalse(root.exists());
    }

    /** From a context that is no activity the policy opens as a new task. */
    @Test
    public void policyOpensAsNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        PolicyLauncher.launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.themeapp.example/privacy-policy", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The policy and CCPA flags live in MultiprocessPreferences, a store apart from the default one. */
    @Test
    public void multiprocessFlagsRoundTripInTheirOwnStore() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AdUtils.isPolicyAccepted(app));
        AdUtils.setPolicyAccepted(app, true);
        AdUtils.setCcpaUser(app, true);
        assertTrue(AdUtils.isPolicyAccepted(app));
        assertTrue(AdUtils.isCcpaUser(app));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("policy_status"));
        AdUtils.setPolicyAccepted(app, false);
        assertFalse(AdUtils.isPolicyAccepted(app));
    }
}
