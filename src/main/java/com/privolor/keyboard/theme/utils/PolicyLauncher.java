package com.privolor.keyboard.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PolicyLauncher {

    /**
     * Opens the privacy policy page. A failure to open it, such as having no browser, is
     * swallowed, as in GdprAndPolicyDialog's own links.
     */
    public static void launch(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.themeapp.example/privacy-policy"));
            // Without FLAG_ACTIVITY_NEW_TASK this needs an activity context. From another context,
            // the throw lands in the catch.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
