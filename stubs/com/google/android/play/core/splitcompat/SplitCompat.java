// Stand-in for Play Core's SplitCompat: with no split APKs on this host, install has nothing to add,
// and it succeeds.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {

    public static boolean install(Context context) {
        return true;
    }
}
