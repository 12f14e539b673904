/*
 * Shows a loaded native ad full screen in portrait, taking it from the NativeFullscreenAd parcel
 * under arg_interstitial and binding it with the admob_native_fullscreen_v1 layout inside a frame
 * with skip controls. Skip taps, back navigation and destruction broadcast event_interstitial so
 * the ad object can report dismissal. A local action_close_on_resume broadcast sets a flag that
 * makes onStart dismiss the screen. Any exception while building the screen is logged, reported
 * and ends the activity.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.utils.ErrorReporter;
import com.privolor.keyboard.theme.utils.StringUtils;

public class NativeFullscreenActivity extends Activity {

  /**
   * Written by closeReceiver and read in onStart; once true it stays true for this activity
   * instance.
   */
  private boolean closeOnResume = false;
  private boolean receiverRegistered;

  private final View.OnClickListener closeClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      dismiss();
    }
  };
  private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      if ("action_close_on_resume".equals(intent.getAction())) {
        closeOnResume = true;
      }
    }
  };

  /**
   * Null-safe wrapper, so a layout without the call_to_action id is skipped.
   */
  private void recycleView(@Nullable View view) {
    if (view != null) {
      AdViews.recycle(view);
    }
  }

  /**
   * The close event goes out before finish, and the broadcast is synchronous, so listeners handle
   * it while this screen still exists.
   */
  private void dismiss() {
    sendInterstitialEvent("action_close");
    finish();
  }

  /**
   * Listens for a request to close this screen when it is started again.
   */
  private void registerCloseReceiver() {
    IntentFilter intentFilter = new IntentFilter("action_close_on_resume");
    LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    receiverRegistered = true;
  }

  private void sendInterstitialEvent(String interstitialAction) {
    Intent intent = new Intent("event_interstitial");
    // An empty action leaves the extra off, so receivers then read a null action.
    if (StringUtils.isNotEmpty(interstitialAction)) {
      intent.putExtra("extra_interstitial_action", interstitialAction);
    }
    LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
  }

  @NonNull
  private View setupAdView() {
    Intent intent = getIntent();
    Parcelable interstitial = intent.getParcelableExtra("arg_interstitial");
    // finish only schedules closing, so execution goes on; a null extra then throws at getResult
    // below and is handled by the catch in onCreate.
    if (interstitial == null) {
      Log.w("WaveInterstitialAct", "setupAdView - missing interstitial. Skipping.");
      finish();
    }

    // The parcel carries only the ad unit id, so this reads the static cache that
    // NativeFullscreenAd.show filled.
    AdResult result = ((NativeFullscreenAd) interstitial).getResult();
    if (result == null || result.isEmpty()) {
      finish();
    }

    NativeAdPresenter presenter = new NativeAdPresenter(this);
    View adView = null;
    if (result.isNative()) {
      adView = presenter.createAdView(((NativeAdResult) result).nativeAd, R.layout.admob_native_fullscreen_v1);
    } else if (result.isUnified()) {
      LoadedAdResult loadedAdResult = (LoadedAdResult) result;
      adView = presenter.createUnifiedAdView(loadedAdResult.nativeAd, R.layout.admob_native_fullscreen_v1);
    }
    // A result that is neither native nor unified leaves adView null, and this call then throws
    // into the catch in onCreate.
    View callToActionView = adView.findViewById(R.id.call_to_action);
    recycleView(callToActionView);
    return adView;
  }

  private void unregisterCloseReceiver() {
    if (!receiverRegistered) {
      return;
    }
    // Cleared first, so a second call returns early instead of unregistering twice.
    receiverRegistered = false;
    LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
  }

  /*****************
   * Lifecycle
   ***********************/
  @Override
  public void onBackPressed() {
    // super finishes the activity; onDestroy will later send action_destroy as well.
    super.onBackPressed();
    // Ensure close action is sent on back nav
    sendInterstitialEvent("action_close");
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    try {
      View adView = setupAdView();
      LayoutInflater inflater = getLayoutInflater();
      View containerView = inflater.inflate(R.layout.native_fullscreen_with_footer, null);
      ViewGroup adFrame = containerView.findViewById(R.id.native_fullscreen_ad_frame);
      adFrame.addView(adView);
      setContentView(containerView);

      View btnSkip = containerView.findViewById(R.id.native_fullscreen_btn_skip);
      if (btnSkip != null) {
        btnSkip.setOnClickListener(closeClickListener);
        // The top skip button is shown, while the footer skip below is wired to the same listener
        // but hidden.
        btnSkip.setVisibility(View.VISIBLE);
      }

      View footerSkip = containerView.findViewById(R.id.native_footer_skip);
      if (footerSkip != null) {
        footerSkip.setOnClickListener(closeClickListener);
        footerSkip.setVisibility(View.GONE);
      }

      // Registered only after the screen is built; if an exception comes first, the flag stays
      // false and unregisterCloseReceiver does nothing.
      registerCloseReceiver();
    } catch (Exception e) {
      Log.e("WaveInterstitialAct", "onCreate", e);
      ErrorReporter.logException(e);
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Sent on every destroy, including after dismiss already sent action_close.
    sendInterstitialEvent("action_destroy");
    unregisterCloseReceiver();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (closeOnResume) {
      dismiss();
    }
  }
}
