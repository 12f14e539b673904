// Stand-in for Play Core's SplitInstallManager (shortened name splitinstall.a): a() is
// getInstalledModules.
package com.google.android.play.core.splitinstall;

import java.util.Set;

public interface a {

    Set<String> a();
}
