/*
 * Keeps a queue of preloaded native ads in front of a NativeAdLoader, so a screen can get an ad
 * without waiting for a request. Loaded non-video results are appended to freshAds. An IMPRESSION
 * status moves the head fresh ad into a one-entry seenAds history and calls requestFreshAd. That
 * method starts a load only when the queue is empty and no load is in flight. getNativeAd serves
 * the head fresh ad, optionally the last seen ad, or else waits on an IO thread for the next fresh
 * ad, delivering on the main thread. destroy() ends both subscriptions.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BufferedNativeAdLoader {

    private final Consumer<LoadedAdResult> freshAdConsumer;
    private final Consumer<AdStatus> statusConsumer;

    /**
     * Ads ready to show. It is a blocking deque so takeFreshAdWhenAvailable can wait on an IO
     * thread for the next ad.
     */
    private BlockingDeque<LoadedAdResult> freshAds;
    /**
     * The most recently shown ad, capped at one entry by rememberSeenAd. It is the fallback source
     * when getNativeAd is called with useCache set.
     */
    private Deque<LoadedAdResult> seenAds;
    /**
     * True while a load started by requestFreshAd is outstanding. It keeps a second caller from
     * starting another load.
     */
    private AtomicBoolean loading;
    private CompositeDisposable disposables;
    private NativeAdLoader nativeLoader;

    private AtomicInteger requestCount = new AtomicInteger(0);

    private Observable<LoadedAdResult> takeFreshAdWhenAvailable() {
        // Waits until a fresh ad exists, then puts it straight back at the head, so waiting does
        // not consume it. The ad leaves the queue only on an impression. An interrupt while
        // waiting completes the stream with no value.
        return Observable.create(emitter -> {
            try {
                LoadedAdResult result = freshAds.takeFirst();
                freshAds.offerFirst(result);
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            } catch (InterruptedException ex) {
                Log.v("AdmobNativeBuffered", "getFreshNativeWhenAvailable", ex);
                if (!emitter.isDisposed())
                    emitter.onComplete();
            }
        });
    }

    private io.reactivex.functions.Consumer<AdResult> servedLogger(String source) {
        return res -> {
        };
    }

    private io.reactivex.functions.Consumer<Throwable> errorLogger(String source) {
        return e -> Log.e("AdmobNativeBuffered", source, e);
    }

    private boolean hasFreshAd() {
        // For example, a single queued ad is already enough to stop requestFreshAd from loading
        // another.
        return freshAds.size() >= 1;
    }

    private Observable<LoadedAdResult> peekFreshAd() {
        // Non-blocking: emits the head ad without removing it, or completes empty so concat moves
        // on to the next source.
        if (freshAds.isEmpty())
            return Observable.empty();
        return Observable.just(freshAds.peekFirst());
    }

    private Observable<LoadedAdResult> peekSeenAd() {
        if (seenAds.isEmpty())
            return Observable.empty();
        return Observable.just(seenAds.peekFirst());
    }

    private void rememberSeenAd(LoadedAdResult adResult) {
        // Pushes the ad to the front and trims from the tail, so after each call seenAds holds
        // only the latest shown ad.
        seenAds.offerFirst(adResult);
        while (seenAds.size() > 1) {
            seenAds.pollLast();
        }
    }

    private BufferedNativeAdLoader(BufferedNativeAdLoaderBuilder b) {

        this.disposables = new CompositeDisposable();
        this.freshAds = new LinkedBlockingDeque<>();
        this.seenAds = new ArrayDeque<>();
        this.loading = new AtomicBoolean(false);

        // Every load result clears the loading flag, a failed one in the subscription below, which
        // passes only loaded ads on. Video ads are dropped, so they never end up in the buffer.
        freshAdConsumer = loadedResult -> {
            loading.set(false);
            // video ads are not buffered
            if (loadedResult.videoEnabled) {
                return;
            }
            freshAds.offerLast(loadedResult);
        };

        statusConsumer = adStatus -> {
            if (AdStatus.IMPRESSION.equals(adStatus)) // dequeue and remember the seen ad
            {
                // An impression moves the head fresh ad into the seen list; with none queued, the
                // seen list stays as it is.
                LoadedAdResult seenAd = freshAds.pollFirst();
                if (seenAd != null) rememberSeenAd(seenAd);
                // Refills after the head ad was consumed; if another ad is still queued, this call
                // does nothing.
                requestFreshAd();
            } else if (AdStatus.ERROR.equals(adStatus)) {
                // An ERROR status also clears the flag, so the next requestFreshAd can start a new
                // load.
                loading.set(false);
            }
        };

        // NativeAdLoader's constructor starts its first load before the subscriptions below exist.
        // Its ad stream replays the latest result, so that first result still reaches
        // freshAdConsumer.
        nativeLoader = new NativeAdLoader(b.context, b.adUnitId, b.screenName, b.bufferSize, b.nonPersonalized, b.restricted, b.adConfig);

        disposables.add(nativeLoader.getNativeAds()
                .doOnNext(adResult -> loading.set(false))
                .ofType(LoadedAdResult.class)
                .subscribe(freshAdConsumer, errorLogger("Native Ad observer")));

        disposables.add(nativeLoader.getStatusSubject()
                .subscribe(statusConsumer, errorLogger("Native Ad Status observer")));
    }

    public static BufferedNativeAdLoaderBuilder builder(Context context) {
        BufferedNativeAdLoaderBuilder builder = new BufferedNativeAdLoaderBuilder();
        builder.setContext(context);
        return builder;
    }

    public void destroy() {
        disposables.clear();
    }

    /**
     * useCache=false: the head fresh ad, or else wait for the next one. useCache=true: the head
     * fresh ad, else the last seen ad, else wait. Both peeks read the queues when this method is
     * called, not when the result is subscribed. concat starts the blocking wait only after the
     * earlier sources complete empty, and firstElement stops after the first ad. This method never
     * starts a load itself.
     */
    public Observable<LoadedAdResult> getNativeAd(boolean useCache) {
        return (!useCache ?
                Observable.concat(
                        peekFreshAd().doOnNext(servedLogger("getFreshNative() - Served FRESH ad!")),

                        takeFreshAdWhenAvailable().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ) :
                Observable.concat(
                        peekFreshAd().doOnNext(servedLogger("getFreshNative() - Served FRESH ad!")),

                        peekSeenAd().doOnNext(servedLogger("getSeenNative() - Served USED ad!")),

                        takeFreshAdWhenAvailable().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                )).firstElement().toObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void requestFreshAd() {
        if (hasFreshAd()) {
            return;
        }

        // compareAndSet lets only one caller start a load until a result or an ERROR status clears
        // the flag.
        if (loading.compareAndSet(false, true)) {
            requestCount.incrementAndGet();
            nativeLoader.loadAd();
        }
    }

    /**
     * bufferSize becomes NativeAdLoader's ad count and screenName becomes its adName, while
     * adConfig supplies the placement. Unset booleans stay false, which means personalized
     * requests.
     */
    public static final class BufferedNativeAdLoaderBuilder {

        private int bufferSize;
        private boolean nonPersonalized;
        private boolean restricted;
        private AdPlacement adConfig = AdPlacement.DEFAULT;
        private String adUnitId;
        private Context context;
        private String screenName;

        private BufferedNativeAdLoaderBuilder() {
        }


        public BufferedNativeAdLoaderBuilder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public BufferedNativeAdLoaderBuilder setNonPersonalized(boolean nonPersonalized) {
            this.nonPersonalized = nonPersonalized;
            return this;
        }

        public BufferedNativeAdLoaderBuilder setConfig(AdPlacement config) {
            this.adConfig = config;
            return this;
        }

        public BufferedNativeAdLoader build() {
            return new BufferedNativeAdLoader(this);
        }

        public BufferedNativeAdLoaderBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public BufferedNativeAdLoaderBuilder setRestricted(boolean restricted) {
            this.restricted = restricted;
            return this;
        }

        public BufferedNativeAdLoaderBuilder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public BufferedNativeAdLoaderBuilder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }
    }
}
