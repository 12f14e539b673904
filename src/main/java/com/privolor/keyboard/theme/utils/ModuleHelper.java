package com.privolor.keyboard.theme.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.android.play.core.splitinstall.a;

/**
 * Reports whether the split module named LibgdxModule is installed.
 */
public class ModuleHelper implements androidx.lifecycle.LifecycleObserver {

    private a splitInstallManager;

    public ModuleHelper(Context context, Lifecycle lifecycleOwner) {
        lifecycleOwner.addObserver(this);
        initSplitInstallManager(context);
    }

    private void initSplitInstallManager(Context context) {
        splitInstallManager = com.google.android.play.core.splitinstall.b_2.a(context);
    }

    /**
     * The module name must match LibgdxModule exactly, case included.
     */
    public boolean isLibgdxInstalled() {
        return splitInstallManager.a().contains("LibgdxModule");
    }
}
