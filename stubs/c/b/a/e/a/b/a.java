// Stand-in for Play Core's SplitCompat (shortened name c.b.a.e.a.b.a): i(context) is install; with
// no split APKs on this host there is nothing to add, and it succeeds.
package c.b.a.e.a.b;

import android.content.Context;

public class a {

    public static boolean i(Context context) {
        return true;
    }
}
