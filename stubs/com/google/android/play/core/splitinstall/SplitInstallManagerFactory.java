// Stand-in for Play Core's SplitInstallManagerFactory. Its manager reports as installed the split
// APKs the app was installed with (none on this host).
package com.google.android.play.core.splitinstall;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SplitInstallManagerFactory {

    public static SplitInstallManager create(Context context) {
        String[] splitNames = context.getApplicationInfo().splitNames;
        Set<String> installed = splitNames == null ? new HashSet<>() : new HashSet<>(Arrays.asList(splitNames));
        return () -> installed;
    }
}
