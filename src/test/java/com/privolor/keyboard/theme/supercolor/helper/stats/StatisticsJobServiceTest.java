/*
 * Tests the statistics job from end to end. It schedules the job twice and checks that only one
 * more job is pending. It then raises each counter through AppInfo and StatsHelper, runs
 * onStartJob against a local stub server and waits for the job to report finished. Last, it
 * compares the body that reached log_v2.php.
 */
package com.privolor.keyboard.theme.supercolor.helper.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;


import com.privolor.keyboard.theme.supercolor.helper.StatsHelper;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;
import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.themeserver.ThemeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StatisticsJobServiceTest {

    /** A second schedule replaces the pending job; the job sends the counters to log_v2.php, then finishes. */
    @Test
    public void scheduledJobSendsCountersToServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The count is taken first so the check is about the change the two schedule calls make,
        // not about jobs already pending.
        int pending = scheduler.getAllPendingJobs().size();
        StatisticsJobService.schedule(context);
        StatisticsJobService.schedule(context);
        assertEquals(pending + 1, scheduler.getAllPendingJobs().size());

        AppInfo.incrementAdOpens(context);
        AppInfo.incrementAdLoads(context);
        new StatsHelper(context).nativeClicked();
        new StatsHelper(context).interstitialShown();
        new StatsHelper(context).nativeShown();
        ThemeServer server = ThemeServer.start(new File("stubs/themeserver-data"));
        String oldBase = PackageNames.apiBaseUrl;
        try {
            PackageNames.apiBaseUrl = server.baseUrl();
            StatisticsJobService service = Robolectric.setupService(StatisticsJobService.class);
            // Returning true means the work goes on in the background; the shadow service records
            // when the job calls finished.
            assertTrue(service.onStartJob(null));
            // Polls up to about 5 seconds, 250 times 20 ms, for the background send to end.
            for (int i = 0; i < 250 && !shadowOf(service).getIsJobFinished(); i++) {
                Thread.sleep(20);
            }
            assertTrue(shadowOf(service).getIsJobFinished());
            // The expected counts are: ad_opens and ad_loads 1 each from AppInfo, ad_clicks 1 from
            // nativeClicked, and ad_impressions 2 from interstitialShown plus nativeShown.
            assertEquals("ad_opens=1&ad_loads=1&ad_clicks=1&ad_impressions=2&last_ad_event=0",
                    server.requests("log_v2.php").get(0));
        } finally {
            PackageNames.apiBaseUrl = oldBase;
            server.stop();
        }
    }
}
