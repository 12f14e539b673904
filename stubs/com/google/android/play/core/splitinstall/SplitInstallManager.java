// Stand-in for Play Core's SplitInstallManager: the modules installed.
package com.google.android.play.core.splitinstall;

import java.util.Set;

public interface SplitInstallManager {

    Set<String> getInstalledModules();
}
