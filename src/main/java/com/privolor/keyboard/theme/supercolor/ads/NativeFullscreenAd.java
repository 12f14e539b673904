/*
 * Drives one ad unit through load, show and close. load builds a NativeAdLoader and attaches it as
 * a source of resultLiveData, whose observer posts READY or ERROR and calls the optional
 * AdCallback. show requires a finished load, stores the result in a static map keyed by ad unit
 * id, registers a receiver for event_interstitial and starts NativeFullscreenActivity with this
 * object as a parcel. The first event received unregisters that receiver, drops the cache entry,
 * reports CLOSED and, for a close or destroy action with reloadOnClose set, starts a new load 100
 * ms later.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.lifecycle.LiveData;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privolor.keyboard.theme.supercolor.settings.AppSettings;
import com.privolor.keyboard.theme.utils.AdUtils;
import com.privolor.keyboard.theme.utils.StringUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Native Fullscreen ad. Loads a native ad and presents it as a fullscreen interstitial
 * in a separate activity. Events are communicated with the original activity
 * via local broadcasts.
 *
 */
public class NativeFullscreenAd
    implements Parcelable {

  /**
   * Has no context, so show returns false at its first check.
   */
  public static final NativeFullscreenAd EMPTY = new NativeFullscreenAd();
  public static final Parcelable.Creator<NativeFullscreenAd> CREATOR = new Parcelable.Creator<NativeFullscreenAd>() {
    public NativeFullscreenAd createFromParcel(Parcel source) {
      return new NativeFullscreenAd(source);
    }

    public NativeFullscreenAd[] newArray(int size) {
      return new NativeFullscreenAd[size];
    }
  };
  /**
   * Static and created lazily, so every instance shares it; two instances with the same ad unit id
   * overwrite each other's entry.
   */
  private static HashMap<String, AdResult> adCache;
  /**
   * Bound to the main looper, so the delayed reload runs on the main thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  private String adUnitId;
  private String placement;
  private WeakReference<Context> contextRef;
  private boolean reloadOnClose;
  private NativeAdLoader loader;
  private AdCallback listener;
  private AdPlacement config = AdPlacement.DEFAULT;
  private Disposable eventDisposable;

  private androidx.lifecycle.MediatorLiveData<AdResult> resultLiveData;
  private androidx.lifecycle.MutableLiveData<AdStatus> statusLiveData;

  private void cacheResult(AdResult result) {
    if (result == null) {
      return;
    }
    if (adCache == null) {
      adCache = new HashMap<>();
    }

    // Replaces any earlier result stored under the same ad unit id.
    adCache.put(adUnitId, result);
  }

  private void unregisterEventReceiver() {
    Context context = contextRef.get();
    LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
  }

  private void removeCachedResult() {
    if (StringUtils.isEmpty(adUnitId)) {
      return;
    }

    if (adCache == null) {
      return;
    }

    adCache.remove(adUnitId);
  }

  /**
   * Synchronous local broadcast to NativeFullscreenActivity's closeReceiver, which flags the
   * screen to dismiss itself at its next onStart.
   */
  private void sendCloseOnResume() {
    Context context = contextRef.get();
    if (context != null) {
      Intent localIntent = new Intent("action_close_on_resume");
      LocalBroadcastManager.getInstance(context).sendBroadcastSync(localIntent);
    }
  }

  /**
   * Only OPEN events act, and only when the closeFullscreenOnAdOpen setting is on; errors are
   * logged and end the subscription.
   */
  private void listenNativeAdEvents() {
    eventDisposable = loader.getEventSubject()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(event -> {
          if (AdEvent.OPEN.equals(event)) {
            if (AppSettings.getInstance().closeFullscreenOnAdOpen) {
              sendCloseOnResume();
            }
          }
        }, (e) -> {
          Log.e("NativeFullscreenAd", "listenNativeAdEvents", e);
        });
  }

  private void onAdClosed() {
    if (listener != null) {
      listener.onAdDismissed();
    }
    // Set with a different call from the postValue calls used for the other states.
    statusLiveData.setValue(AdStatus.CLOSED);
  }

  /**
   * postValue may be called from any thread; several posts before the main thread runs keep only
   * the last value.
   */
  private void onAdFailed() {
    if (listener != null) {
      listener.onAdFailed();
    }
    statusLiveData.postValue(AdStatus.ERROR);
  }

  private void onAdLoaded() {
    if (listener != null) {
      listener.onAdLoaded();
    }
    statusLiveData.postValue(AdStatus.READY);
  }

  /**
   * Handles the first event_interstitial after show; unregistering first means a later
   * action_destroy that follows action_close is not handled again.
   */
  private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d("NativeFullscreenAd", "onReceive - intent " + intent);

      unregisterEventReceiver();
      removeCachedResult();

      onAdClosed();

      // The action decides only the reload; a missing action still closes but never reloads.
      String action = intent.getStringExtra("extra_interstitial_action");
      boolean closeAction = "action_close".equals(action)
          || "action_destroy".equals(action);
      if (closeAction && reloadOnClose) {
        // Delayed by 100 ms on the main handler; load itself skips if another load is running.
        mainHandler.postDelayed(NativeFullscreenAd.this::load, 100);
      }
    }
  };
  /**
   * A null or empty result counts as a failure, anything else as loaded.
   */
  private final androidx.lifecycle.Observer<AdResult> loaderObserver =
      new androidx.lifecycle.Observer<AdResult>() {
        @Override
        public void onChanged(AdResult result) {
          if (result == null || result.isEmpty()) {
            onAdFailed();
          } else {
            onAdLoaded();
          }
        }
      };
  /**
   * Kept on resultLiveData with observeForever so the mediator stays active and forwards loader
   * values to loaderObserver; it removes itself if resultLiveData ever emits a value.
   */
  private final androidx.lifecycle.Observer<AdResult> cleanupObserver =
      new androidx.lifecycle.Observer<AdResult>() {
        @Override
        public void onChanged(AdResult result) {
          resultLiveData.removeObserver(cleanupObserver);
        }
      };

  private void registerEventReceiver() {
    Context context = contextRef.get();
    IntentFilter intentFilter = new IntentFilter("event_interstitial");
    LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, intentFilter);
  }

  /**
   * Fails without a live context or a finished load, so load must be called first and complete.
   */
  public boolean show() {
    if (contextRef == null || contextRef.get() == null) {
      Log.d("NativeFullscreenAd", "show - null context. Skipping.");
      return false;
    }

    if (isLoading() || !isLoaded()) {
      Log.d("NativeFullscreenAd", "show - ad not loaded. Skipping.");
      return false;
    }

    AdResult result = loader.getValue();
    cacheResult(result);

    Context context = contextRef.get();
    Intent intent = new Intent(context, NativeFullscreenActivity.class);
    intent.putExtra("arg_interstitial", this);
    // An application context has no task of its own, so starting an activity from it needs
    // FLAG_ACTIVITY_NEW_TASK.
    if (context.getApplicationContext().equals(context)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // Registered before the activity starts so its close events cannot arrive unheard.
    registerEventReceiver();
    context.startActivity(intent);

    return true;
  }

  public LiveData<AdStatus> getStatus() {
    return statusLiveData;
  }

  public boolean isLoaded() {
    if (loader == null) {
      return false;
    }

    return loader.isAdReady();
  }

  public boolean isLoading() {
    if (loader == null) {
      return false;
    }

    return loader.isLoading();
  }

  public void load() {
    Context context = contextRef.get();

    if (context == null) {
      Log.d("NativeFullscreenAd", "load - context is null. Skipping.");
      return;
    }

    if (isLoading()) {
      Log.d("NativeFullscreenAd", "load - loading in progress. Skipping.");
      return;
    }
    statusLiveData.postValue(AdStatus.LOADING);

    // Detaching the old loader stops its late results from changing status for the new load.
    if (loader != null) {
      resultLiveData.removeSource(this.loader);
      resultLiveData.removeObserver(cleanupObserver);
    }

    if (eventDisposable != null && !eventDisposable.isDisposed()) {
      eventDisposable.dispose();
    }

    loader = new NativeAdLoader(context,
        adUnitId,
        placement,
        3,
        AdUtils.isNonPersonalizedAds(context),
        AdUtils.isRestrictedDataProcessing(context),
        config);
    // Observer first, then source, so the mediator is active when the loader is attached.
    resultLiveData.observeForever(cleanupObserver);
    resultLiveData.addSource(loader, loaderObserver);
    listenNativeAdEvents();
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Only the ad unit id is written, so the copy the activity receives has no context, loader or
   * LiveData and supports only getResult.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(adUnitId);
  }

  /**
   * Any missing piece yields EmptyAdResult.EMPTY; cacheResult never stores null, so a cache hit is
   * non-null.
   */
  public AdResult getResult() {
    if (StringUtils.isEmpty(adUnitId)) {
      return EmptyAdResult.EMPTY;
    }
    if (adCache == null) {
      return EmptyAdResult.EMPTY;
    }
    if (!adCache.containsKey(adUnitId)) {
      return EmptyAdResult.EMPTY;
    }

    return adCache.get(adUnitId);
  }

  public void setListener(AdCallback listener) {
    this.listener = listener;
  }

  public NativeFullscreenAd(Context context,
      String adUnitId,
      String placement,
      boolean reloadOnClose,
      AdPlacement config) {
    contextRef = new WeakReference<>(context);
    this.adUnitId = adUnitId;
    this.placement = placement;
    this.reloadOnClose = reloadOnClose;
    if (config != null) {
      this.config = config;
    }

    resultLiveData = new androidx.lifecycle.MediatorLiveData<>();
    statusLiveData = new androidx.lifecycle.MediatorLiveData<>();
  }

  private NativeFullscreenAd() {
    adUnitId = "";
    placement = "";
    resultLiveData = new androidx.lifecycle.MediatorLiveData<>();
    statusLiveData = new androidx.lifecycle.MediatorLiveData<>();
  }

  /**
   * Reads the single string writeToParcel wrote; fields without initializers stay null.
   */
  private NativeFullscreenAd(Parcel in) {
    this.adUnitId = in.readString();
  }
}
