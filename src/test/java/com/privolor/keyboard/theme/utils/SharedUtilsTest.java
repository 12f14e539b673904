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

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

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
