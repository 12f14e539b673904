package com.privolor.keyboard.theme.supercolor.helper;

import com.privolor.keyboard.data.ConfigManager;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

public class DeviceHelper {

    /**
     * This app's short name: its package less the com.privolor.keyboard.theme. prefix.
     */
    public static String getAppId() {
        // R's package is this app's own package name, which is the name being shortened.
        return ConfigManager.get().getShortName(R.class.getPackage().getName());
    }

    /**
     * The source named in store referrals: this app's short name.
     */
    public static String getInstallSource() {
        return getAppId();
    }
}
