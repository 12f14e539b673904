/*
 * Wraps one server theme entry as a list card and hands out the one helper that inflates and fills
 * the theme card layout. A caller takes the helper from getViewHelper, calls initView to inflate
 * R.layout.theme_card, then calls mapView with the same card to set its name and start the preview
 * image load.
 */
package com.privolor.keyboard.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolor.keyboard.adapter.CardData;
import com.privolor.keyboard.adapter.GenericAdapter.GenericViewHelper;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.squareup.picasso.Picasso;

public class ThemeCardData implements CardData {

    /**
     * Made on the first getViewHelper call and reused after that; the helper keeps no fields,
     * because mapView receives the card it binds.
     */
    private static ViewHelper sViewHelper = null;      // shared by all cards
    private final ThemeAttrib themeAttrib;

    public ThemeCardData(ThemeAttrib themeAttrib) {
        this.themeAttrib = themeAttrib;
    }

    public String getThemeName() {
        return themeAttrib.name;
    }

    public GenericViewHelper getViewHelper() {
        if (sViewHelper == null) {
            sViewHelper = new ViewHelper();
        }
        return sViewHelper;
    }

    public interface OnClickCategory {
        void onClickCategory(String category);
    }

    public static class ViewHelper implements GenericViewHelper {

        @Override
        public ViewType getViewHolderType() {
            return ViewType.ThemeCard;
        }

        @Override
        public int getLayoutResourceId() {
            return R.layout.theme_card;
        }

        @Override
        public View initView(ViewGroup parent, CardData data) {
            // attachToRoot false returns the view unattached, so the caller adds it; the parent
            // still supplies the layout params.
            return LayoutInflater.from(parent.getContext()).inflate(getLayoutResourceId(), parent, false);
        }

        // shows the name and loads the preview from the server's images/
        @Override
        public void mapView(View view, CardData data) {
            // mapView expects a ThemeCardData; any other CardData fails this cast with a
            // ClassCastException.
            ThemeCardData card = (ThemeCardData) data;
            ((TextView) view.findViewById(R.id.themeName)).setText(card.getThemeName());
            // The address is the base URL, then "images/", then the preview name: preview
            // "neon.png" loads from the base URL followed by images/neon.png. The placeholder
            // shows until Picasso delivers the image.
            Picasso.get().load(AppUrls.getBaseUrl() + "images/" + card.themeAttrib.preview)
                    .placeholder(R.drawable.image_loading_placeholder)
                    .into((ImageView) view.findViewById(R.id.themePreview));
        }
    }
}
