package com.uber.autodispose.l.b;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.uber.autodispose.android.internal.AutoDisposeAndroidUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/** Provides a base for disposing a resource once. */
public abstract class d_2 implements Disposable {
  private final AtomicBoolean c = new AtomicBoolean();

  @Override
  public final void dispose() {
    // The compare-and-set lets only the first caller run the dispose logic; later or concurrent
    // calls see true and do nothing.
    if (c.compareAndSet(false, true)) {
      if (AutoDisposeAndroidUtil.isMainThread()) {
        a();
      } else {
        AndroidSchedulers.mainThread().scheduleDirect(this::a);
      }
    }
  }

  @Override
  public final boolean isDisposed() {
    return c.get();
  }

  /** Do/call the resource's dispose logic here. */
  protected abstract void a();
}
