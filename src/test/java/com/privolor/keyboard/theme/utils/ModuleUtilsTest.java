/*
 * With no feature modules present, a resource lookup by name is expected to return 0 and to log
 * the module class it searched. ModuleHelper is expected to report libgdx as not installed.
 */
package com.privolor.keyboard.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModuleUtilsTest {

    @Test
    public void withoutModulesNothingIsFoundOrInstalled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // 0 is the result for a name that cannot be resolved; the log check below shows which
        // module class was searched.
        assertEquals(0, ModuleUtils.getDrawableId(activity, "night_race_animation"));
        assertTrue(ShadowLog.getLogsForTag("ModuleUtils").stream().anyMatch(log -> log.msg.equals(
                "Resource night_race_animation not found in module com.privolor.keyboard.theme.nightraceanimatedkeyboard.ResourcesModule")));
        assertFalse(new ModuleHelper(activity, activity.getLifecycle()).isLibgdxInstalled());
    }
}
