// Stand-in for Google Mobile Ads' ad request as the native AdLoader takes it (shortened name r.d_2,
// builder r.d_2.a): carries network extras (a(adapter class, bundle)); b() builds.
package com.google.android.gms.ads.r;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class d_2 {

    public final Map<Class<?>, Bundle> networkExtras;

    private d_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class a {

        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public a a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public d_2 b() {
            return new d_2(networkExtras);
        }
    }
}
