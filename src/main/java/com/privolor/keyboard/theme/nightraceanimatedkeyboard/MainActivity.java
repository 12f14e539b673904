/*
 * Does the launcher screen's setup in onCreate. It registers on the default EventBus and opens the
 * consent dialog while AdUtils reports consent unfinished. When the intent carries notification
 * data, it opens a WaveNotificationDialog. It also asks ConfigManager for the config, whose
 * kb_carousel fills the carousel holder. The consent answer comes back to onConsentEvent as an
 * AdUtils.ConsentEvent, which records it so later launches skip the dialog.
 */
package com.privolor.keyboard.theme.nightraceanimatedkeyboard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.privolor.keyboard.adapter.GenericAdapter.GenericViewHelper;
import com.privolor.keyboard.data.CarouselThemeCardData;
import com.privolor.keyboard.data.ConfigManager;
import com.privolor.keyboard.data.ConfigResponse;
import com.privolor.keyboard.theme.supercolor.wavenotifications.WaveNotificationDialog;
import com.privolor.keyboard.theme.utils.AdUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import common.utils.callback.ResultCallback;

/**
 * The launcher screen: asks for consent until it is given or refused, shows the server's theme
 * carousel and a wave notification it was started with.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration has to happen before any ConsentEvent is posted, or onConsentEvent misses
        // it; onDestroy undoes it.
        EventBus.getDefault().register(this);
        if (!AdUtils.isConsentFinished(this)) {
            new AdUtils(this).showConsentDialog(getSupportFragmentManager());
        }
        if (getIntent().hasExtra("extra_notification_data")) {
            Bundle args = new Bundle();
            // Passes the notification on under the same key as fragment arguments. The extra is
            // the one that WaveNotificationsHelper.postNotification puts in its PendingIntent.
            args.putSerializable("extra_notification_data", getIntent().getSerializableExtra("extra_notification_data"));
            WaveNotificationDialog dialog = new WaveNotificationDialog();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "WaveNotificationDialog");
        }
        ConfigManager.get().onAvailableRequest(this, new ResultCallback<ConfigResponse>() {
            @Override
            public void finish(ConfigResponse response) {
                // The isDestroyed check skips the view work if the activity is gone when the
                // callback runs. A config without kb_carousel leaves the holder as it is.
                if (response.kb_carousel != null && !isDestroyed()) {
                    showCarousel(new CarouselThemeCardData().setThemes(response.kb_carousel));
                }
            }
        });
    }

    private void showCarousel(CarouselThemeCardData carousel) {
        ViewGroup holder = findViewById(R.id.carouselHolder);
        GenericViewHelper viewHelper = carousel.getViewHelper();
        View view = viewHelper.initView(holder, carousel);
        viewHelper.mapView(view, carousel);
        // The new view is built and bound first and then replaces all of the holder's children, so
        // a second call still leaves a single carousel.
        holder.removeAllViews();
        holder.addView(view);
    }

    @Subscribe
    public void onConsentEvent(AdUtils.ConsentEvent event) {
        if (event.consented) {
            AdUtils.enablePersonalizedAds(this);
        } else {
            AdUtils.disablePersonalizedAds(this);
        }
        // Either answer ends the consent flow, so onCreate stops opening the dialog.
        AdUtils.setConsentFinished(this, true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
