/*
 * Loads a preview into an ImageView and reports success or failure through a callback.
 */
package com.privolor.livewallpaper.data;

import android.widget.ImageView;

import common.utils.callback.ResultCallback;

public interface IPreviewLoader {

    void loadPreviewInto(ImageView imageView, ResultCallback<Boolean> onFinishedLoading);

}
