/*
 * Fixes the pool's item type to View and adds createView for subclasses to implement.
 */
package com.privolor.keyboard.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPool extends ObjectPool<View> {

    public ViewPool(Class<View> clazz) {
        super(clazz);
    }

    public abstract View createView(ViewGroup container);
}
