// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (shortened name g_2): e() is
// getInstance; g(key) is getString, the value stored under that key in this stand-in's own
// SharedPreferences file "firebase_remote_config" (standing for the fetched values), "" when absent.
// The code gives it no Context, so it reads the application's, from ActivityThread.currentApplication().
package com.google.firebase.remoteconfig;

import android.content.Context;

public class g_2 {

    private static final g_2 INSTANCE = new g_2();

    public static g_2 e() {
        return INSTANCE;
    }

    public String g(String key) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to read remote config values from", e);
        }
        return app.getSharedPreferences("firebase_remote_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
