/*
 * Runs onDispose at most once, on the main thread: the compare-and-set lets only the first dispose
 * through, calling onDispose directly when already on the main thread and otherwise scheduling it
 * there, so isDisposed can report true before onDispose has run.
 */
package com.uber.autodispose.android.internal;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

/** Provides a base for disposing a resource once. */
public abstract class MainThreadDisposable implements Disposable {
  private final AtomicBoolean unsubscribed = new AtomicBoolean();

  @Override
  public final void dispose() {
    if (unsubscribed.compareAndSet(false, true)) {
      if (AutoDisposeAndroidUtil.isMainThread()) {
        onDispose();
      } else {
        AndroidSchedulers.mainThread().scheduleDirect(this::onDispose);
      }
    }
  }

  @Override
  public final boolean isDisposed() {
    return unsubscribed.get();
  }

  /** Do/call the resource's dispose logic here. */
  protected abstract void onDispose();
}
