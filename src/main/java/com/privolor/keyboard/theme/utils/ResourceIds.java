/*
 * Exposes a single array of twelve fixed int values, listed in a set order that is not sorted; the
 * field is final but its elements are not.
 */
package com.privolor.keyboard.theme.utils;

public class ResourceIds {
    public static final int[] ids = new int[]{
            2131886333,
            2131886337,
            2131886338,
            2131886339,
            2131886340,
            2131886341,
            2131886342,
            2131886343,
            2131886344,
            2131886334,
            2131886335,
            2131886336,

    };
}
