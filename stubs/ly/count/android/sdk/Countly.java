// Stand-in for the Countly SDK's Countly, with no backend: isInitialized() is false, since
// nothing in the code initialises Countly; recordEvent goes to the Android log under the tag
// "Countly".
package ly.count.android.sdk;

import android.util.Log;

import java.util.Map;

public class Countly {

    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return false;
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
        Log.i("Countly", "recordEvent " + key + " " + segmentation + " x" + count);
    }
}
