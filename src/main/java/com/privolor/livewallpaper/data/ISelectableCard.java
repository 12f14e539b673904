/*
 * Lets a card report, given a Context, whether it is selected.
 */
package com.privolor.livewallpaper.data;

import android.content.Context;

public interface ISelectableCard {

    boolean isSelected(Context context);
}
