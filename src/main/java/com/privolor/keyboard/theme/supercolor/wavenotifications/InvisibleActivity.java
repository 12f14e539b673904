/*
 * Short-lived activity that shows a WaveNotification passed in its intent, but only once it is
 * sure it is in the foreground. Each onResume sets a flag and posts a check on the main thread 400
 * ms later. onPause clears the flag, so if the activity was paused in that gap the check does
 * nothing; otherwise it shows the notification and finishes.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;

import java.io.Serializable;

public class InvisibleActivity extends Activity {

    boolean resumed;
    private Handler handler;

    /**
     * Returns without finishing when there is no intent or no notification extra. Once the extra
     * exists, the activity finishes whether or not the payload is a WaveNotification.
     */
    public void showPendingNotification() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (!intent.hasExtra("extra_notification_data")) {
            return;
        }

        Serializable data = intent.getSerializableExtra("extra_notification_data");
        if (data instanceof WaveNotification) {
            WaveNotificationsHelper.showNotification(this, ((WaveNotification) data));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onPause() {
        Log.d("InvisibleActivity", "onPause");
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        Log.d("InvisibleActivity", "onResume");
        super.onResume();
        resumed = true;
        handler.postDelayed(() -> {
            if (resumed) {
                Log.d("InvisibleActivity", "Screen on. Setup view.");
                showPendingNotification();
                finish();
            } else {
                Log.d("InvisibleActivity", "Screen off. Skip setup.");
            }
        }, 400);
    }
}
