package com.privolor.keyboard.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Each card kind supplies one helper: initView makes the view under its parent, then mapView fills
 * it from the card's data.
 */
public class GenericAdapter {

    /**
     * Builds and binds the view of one kind of card.
     */
    public interface GenericViewHelper {

        enum ViewType {
            ThemeCardCarousel, ThemeCard
        }

        ViewType getViewHolderType();

        int getLayoutResourceId();

        View initView(ViewGroup parent, CardData data);

        void mapView(View view, CardData data);
    }
}
