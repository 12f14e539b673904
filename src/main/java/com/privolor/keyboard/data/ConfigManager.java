/*
 * Fetches the remote theme configuration and caches it. onAvailableRequest hands a cached
 * non-empty ConfigResponse to the callback at once, then always calls doConfigRequest, which
 * requests the URL from getUrl and saves any non-empty reply. getUrl names this app and the other
 * installed theme packages by their short names. fetchInstalledThemes collects these names into
 * the shared installedShortNames list, and installedThemesString joins them in sorted order.
 */
package com.privolor.keyboard.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import common.utils.callback.ResultCallback;
import core.net.util.request.RequestHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.privolor.keyboard.theme.supercolor.config.AppUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfigManager {

    private static final String TAG = "ConfigManager";

    public static String THEME_WAVE_PACKAGE_PREFIX = "com.privolor.keyboard.theme";

    /**
     * Reused across calls: fetchInstalledThemes clears and refills it, then returns this same
     * list.
     */
    List<String> installedShortNames = new ArrayList<String>();
    private static ConfigManager _instance;

    private ConfigManager() {

    }

    /**
     * Lazily created on the first call; later calls return the same instance.
     */
    public static ConfigManager get() {
        if (_instance == null) {
            _instance = new ConfigManager();
        }
        return _instance;
    }

    public void onAvailableRequest(final Context context, final ResultCallback<ConfigResponse> onResponse) {

        // check if have saved response
        boolean invoked = false;
        ConfigResponse response = ConfigResponse.load(context);
        if (!response.isEmpty()) {
            if (onResponse != null) {
                onResponse.finish(response);
            }
            invoked = true;
        }

        // fetch latest response
        doConfigRequest(context, invoked ? null : onResponse);
    }

    private void doConfigRequest(final Context context, final ResultCallback<ConfigResponse> onResponse) {
        String url = getUrl(context);
        RequestHelper.sendRequest(url, context, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                Log.d(TAG, "onResponse " + json);
                ConfigResponse configResponse = ConfigResponse.fromJsonString(json);
                if (!configResponse.isEmpty()) {
                    // Empty replies are not saved, so a blank reply never replaces a good cached
                    // one.
                    configResponse.save(context);
                }
                if (onResponse != null) {
                    onResponse.finish(configResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onResponse != null) {
                    // On a network error the caller gets a blank response, whose isEmpty is true.
                    onResponse.finish(new ConfigResponse());
                }
            }
        }, "getconfig.php");
    }

    public String getUrl(Context context) {
        // Example: with this app as com.privolor.keyboard.theme.foo and
        // com.privolor.keyboard.theme.bar and com.privolor.keyboard.theme.alpha installed, the
        // query becomes "getconfig.php?app=foo&local=alpha,bar".
        StringBuilder url = new StringBuilder(AppUrls.getBaseUrl() + "getconfig.php?");
        String localThemes = installedThemesString(context);
        String localPackage = context.getPackageName();
        String localShortname = getShortName(localPackage);

        url.append("app=").append(localShortname);
        url.append("&local=").append(localThemes);
        String finalUrl = url.toString();
        Log.d(TAG, "getUrl " + finalUrl);

        return finalUrl;
    }

    public String installedThemesString(Context context) {
        StringBuilder sbInstalled = new StringBuilder();
        List<String> installedSorted = new ArrayList<String>();
        installedSorted.addAll(fetchInstalledThemes(context));
        // With no other themes installed the result is "", so the URL ends with "local=".
        if (installedSorted.size() == 0) {
            return "";
        }

        // sort using default sorting method
        Collections.sort(installedSorted, new Comparator<String>(){
            public int compare(String a, String b){
                return a.compareTo(b);
            }
        });
        for (int i = 0; i < installedSorted.size(); i++) {
            String item = installedSorted.get(i);
            sbInstalled.append(item);
            // Commas go only between items, never after the last one.
            if (i < installedSorted.size()-1) {
                sbInstalled.append(",");
            }
        }
        return sbInstalled.toString();
    }


    private List<String> fetchInstalledThemes(Context context) {
        installedShortNames.clear();

        final PackageManager pm = context.getPackageManager();
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            // contains matches the prefix anywhere in the package name, not only at its start.
            if (packageInfo.packageName.contains(THEME_WAVE_PACKAGE_PREFIX)) {
                String shortname = getShortName(packageInfo.packageName);
                String localShortname = getShortName(context.getPackageName());
                if (shortname.equals(localShortname)) {
                    continue;       // skip this app's own package
                }
                if (shortname.contains("getjar")) {
                    continue;     // skip packages tagged 'getjar'
                }
                installedShortNames.add(shortname);
            }
        }

        return installedShortNames;
    }

    public String getShortName(String packageName) {
        // Strips the prefix and its dot; for example "com.privolor.keyboard.theme.foo" becomes "foo",
        // and names without it return unchanged.
        return packageName.replace(THEME_WAVE_PACKAGE_PREFIX + ".", "");
    }

}
