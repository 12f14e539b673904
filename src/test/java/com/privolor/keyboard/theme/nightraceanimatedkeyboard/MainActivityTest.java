/*
 * Robolectric tests of MainActivity against the local ThemeServer: the first-launch policy and
 * GDPR dialog flow, and the home carousel built from the server's config and then from cache. Each
 * test starts the server from stubs/themeserver-data, points the static PackageNames.apiBaseUrl at
 * it, and restores the old value afterwards.
 */
package com.privolor.keyboard.theme.nightraceanimatedkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.privolor.keyboard.adapter.ThemeCardPagerAdapter;
import com.privolor.keyboard.theme.utils.AdUtils;
import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.livewallpaper.util.AppState;
import com.privolor.themeserver.ThemeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ThemeServer server;
    private String oldBase;

    /**
     * Runs before each test, so the app's requests reach this server instead of the configured
     * base.
     */
    @Before
    public void startServer() {
        server = ThemeServer.start(new File("stubs/themeserver-data"));
        oldBase = PackageNames.apiBaseUrl;
        PackageNames.apiBaseUrl = server.baseUrl();
    }

    /**
     * Restores the static base URL for later tests, then stops the server.
     */
    @After
    public void stopServer() {
        PackageNames.apiBaseUrl = oldBase;
        server.stop();
    }

    /** First launch: the policy, then the GDPR text; the choice is stored and the dialog not asked again. */
    @Test
    public void firstLaunchAsksPolicyThenGdprAndStoresTheChoice() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup drives the activity to resumed, and AppState must follow it there.
        assertEquals(AppState.ActivityState.RESUMED, AppState.getInstance().activityState);
        // The dialog is found by its fragment tag. Its view holds one text field whose content
        // changes as the steps advance.
        View dialog = first.getSupportFragmentManager().findFragmentByTag("GdprAndPolicyDialog").getView();
        TextView text = dialog.findViewById(R.id.all_text);
        assertEquals(context.getString(R.string.policy_text), text.getText().toString());

        // The first positive click accepts the policy and swaps the text to the GDPR text within
        // the same dialog.
        dialog.findViewById(R.id.pozitive_button).performClick();
        assertEquals(context.getString(R.string.gdpr_text), text.getText().toString());
        assertTrue(AdUtils.isPolicyAccepted(context));

        dialog.findViewById(R.id.pozitive_button).performClick();
        // Idles the main looper so that work posted by the second click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdUtils.isConsentGiven(context));
        assertTrue(AdUtils.isConsentFinished(context));
        assertNull(first.getSupportFragmentManager().findFragmentByTag("GdprAndPolicyDialog"));

        // A second activity reading the same stored choices must not show the dialog again.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("GdprAndPolicyDialog"));
    }

    /** The server's carousel themes, less this app and the installed ones; the next launch shows them from cache. */
    @Test
    public void homeShowsServerCarouselLessInstalledThemesThenFromCache() throws Exception {
        // Installs cyberdrift, so the config request names it as local and the carousel leaves it
        // out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.privolor.keyboard.theme.cyberdrift";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(context.getPackageManager()).installPackage(installed);

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup holder = first.findViewById(R.id.carouselHolder);
        // Polls up to 500 times at 20 ms, idling the looper, until the carousel holder gains
        // children from the server response.
        for (int i = 0; i < 500 && holder.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one config request, naming this app and the installed cyberdrift theme.
        assertEquals("[app=nightraceanimatedkeyboard&local=cyberdrift]", server.requests("getconfig.php").toString());
        assertEquals("[Neon Racer, Sunset Lane]", themeNames(first));

        // With the server stopped, the second activity can only fill its pager from the cached
        // config.
        server.stop();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("[Neon Racer, Sunset Lane]", themeNames(next));
        // The cards are built for the new screen, not taken from the first one.
        assertSame(next, ((ViewPager) next.findViewById(R.id.viewPager)).getChildAt(0).getContext());
    }

    /**
     * Collects each card's theme name from the pager adapter in order, formatted by List.toString
     * as [a, b].
     */
    private static String themeNames(MainActivity activity) {
        ThemeCardPagerAdapter adapter = (ThemeCardPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getCard(i).getThemeName());
        }
        return names.toString();
    }
}
