// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: getString(key) is the value stored
// under that key in this stand-in's own SharedPreferences file "firebase_remote_config" (standing for
// the fetched values), "" when absent. The code gives it no Context, so it reads the application's,
// from ActivityThread.currentApplication().
package com.google.firebase.remoteconfig;

import android.content.Context;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Firebase's getString never fails like this; it returns a default.
            throw new IllegalStateException("No application to read remote config values from", e);
        }
        return app.getSharedPreferences("firebase_remote_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
