/*
 * Wraps a Play Core SplitInstallManager to tell whether the dynamic feature module named
 * LibgdxModule is installed. The constructor registers the instance as an observer on the given
 * lifecycle and then creates the manager, which isLibgdxInstalled needs to be non-null.
 */
package com.privolor.keyboard.theme.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

public class ModuleHelper implements androidx.lifecycle.LifecycleObserver {

    private SplitInstallManager splitInstallManager;

    public ModuleHelper(Context context, Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        initSplitInstallManager(context);
    }

    private void initSplitInstallManager(Context context) {
        splitInstallManager = SplitInstallManagerFactory.create(context);
    }

    public boolean isLibgdxInstalled() {
        return splitInstallManager.getInstalledModules().contains("LibgdxModule");
    }
}
