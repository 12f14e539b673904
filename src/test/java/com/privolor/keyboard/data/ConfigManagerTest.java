/*
 * Robolectric test of the config URL that ConfigManager builds from the packages installed on the
 * device.
 */
package com.privolor.keyboard.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.privolor.keyboard.theme.utils.PackageNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /** The URL names this app and the other installed themes, sorted and comma-joined, without getjar ones. */
    @Test
    public void urlNamesAppAndInstalledThemes() {
        Context context = RuntimeEnvironment.getApplication();
        // Installs two themes out of name order, one whose name contains getjar and one unrelated
        // package, so the expected list shows both the sorting and what is left out.
        for (String name : new String[] {"com.privolor.keyboard.theme.zebra", "com.privolor.keyboard.theme.alpha",
                "com.privolor.keyboard.theme.getjarpack", "com.other.app"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // apiBaseUrl is a static field shared with other tests, so it is swapped for this run and
        // restored in finally even when the assertion fails.
        String oldBase = PackageNames.apiBaseUrl;
        PackageNames.apiBaseUrl = "http://127.0.0.1:1/";
        try {
            // Expected local list: alpha and zebra in sorted order, with the getjar package and
            // com.other.app dropped and only the part after the last dot kept.
            assertEquals("http://127.0.0.1:1/getconfig.php?app=nightraceanimatedkeyboard&local=alpha,zebra",
                    ConfigManager.get().getUrl(context));
        } finally {
            PackageNames.apiBaseUrl = oldBase;
        }
    }
}
