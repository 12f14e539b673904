/*
 * Describes one home-page row: an optional category header with a more button, and a nested
 * ViewPager of theme cards. setThemes wraps each ThemeAttrib in a ThemeCardData, while init and
 * setCategory supply the header's click handler and text. The shared ViewHelper inflates a row
 * through ViewHolder and sizes the pager from the parent width. mapView then binds a row, new or
 * recycled, to a carousel by giving its pager a fresh ThemeCardPagerAdapter and showing or hiding
 * the header parts.
 */
package com.privolor.keyboard.data;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privolor.keyboard.adapter.GenericAdapter.GenericViewHelper;
import com.privolor.keyboard.adapter.CardData;
import com.privolor.keyboard.adapter.ThemeCardPagerAdapter;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import java.util.ArrayList;
import java.util.List;

public class CarouselThemeCardData implements CardData {

    protected String categoryName;     // shown as header when set
    protected List<ThemeCardData> mThemeList;
    /**
     * Static and created lazily by getViewHelper, so every carousel shares one helper instance.
     */
    private static ViewHelper sViewHelper = null;
    private ThemeCardData.OnClickCategory onClickCategory;        // click event for header and more button
    private ThemeCardData.OnClickCategory onClickNewCategory;


    public GenericViewHelper getViewHelper() {
        if (sViewHelper == null) {
            sViewHelper = new ViewHelper();
        }
        return sViewHelper;
    }

    public CarouselThemeCardData init(ThemeCardData.OnClickCategory clickCategory) {
        onClickCategory = clickCategory;
        return this;
    }

    public void setCategory(String text) {
        this.categoryName = text;
    }

    /**
     * Replaces any earlier list, so a second call keeps only the second set; returns this for
     * chaining.
     */
    public CarouselThemeCardData setThemes(List<ThemeAttrib> themes) {
        mThemeList = new ArrayList<>();
        for (ThemeAttrib theme : themes) {
            mThemeList.add(new ThemeCardData(theme));
        }
        return this;
    }

    public void setOnClickNewCategory(ThemeCardData.OnClickCategory onClickNewCategory) {
        this.onClickNewCategory = onClickNewCategory;
    }

    public class ViewHelper implements GenericViewHelper {

        private static final String TAG = "ViewHelperCarousel";

        @Override
        public ViewType getViewHolderType() {
            return ViewType.ThemeCardCarousel;
        }

        // inflates and returns the layout to show
        public View initView(ViewGroup parent, CardData data) {
            ViewHolder viewHolder = new ViewHolder(parent);
            // The holder is stored as the root view's tag; mapView reads it back instead of
            // looking the child views up again.
            viewHolder.rootView.setTag(viewHolder);

            int parentWidth = parent.getWidth();
            Log.d(TAG, "parentWidth " + parentWidth);
            // Before layout the parent can report a width of 0, so the display width is used
            // instead.
            if (parentWidth == 0) parentWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
            Log.d(TAG, "parentWidth now " + parentWidth);
            int minus = parent.getContext().getResources().getDimensionPixelSize(R.dimen.plus_width);
            // A throwaway adapter only supplies the card page width, which ignores both the
            // position and the null list.
            int totalWidth = (int)(parentWidth  * new ThemeCardPagerAdapter(null).getPageWidth(0));
            int adjustedWidth = totalWidth - minus;
            // Height keeps a 175:240 ratio to the card width less plus_width; for example, a 1080
            // px parent gives 899 after the 0.8333333 factor, 859 if plus_width is 40 px, and 859
            // * 175 / 240 = 626 px.
            int viewPagerHeight = (int)(adjustedWidth * 175/240f);
            viewHolder.viewPager.getLayoutParams().height = viewPagerHeight;
            return viewHolder.rootView;
        }


        // maps the data to the view ( from initView() or recycled )
        public void mapView(View view, CardData data) {
            final ViewHolder viewHolder = (ViewHolder) view.getTag();
            final CarouselThemeCardData carouselData = (CarouselThemeCardData) data;
            // Each mapping builds a new adapter from this carousel's themes, so a recycled row
            // never keeps the pages of its previous carousel.
            ThemeCardPagerAdapter pagerAdapter = new ThemeCardPagerAdapter(carouselData.mThemeList);
            viewHolder.viewPager.setAdapter(pagerAdapter);
            // Only one page on each side of the current card is kept alive.
            viewHolder.viewPager.setOffscreenPageLimit(1);

            if (carouselData.categoryName != null) {
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.txtCategoryName.setText(carouselData.categoryName);
                if (carouselData.onClickCategory != null) {
                    viewHolder.btnMore.setVisibility(View.VISIBLE);
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener uses the carousel captured at bind time and passes its
                            // category name.
                            carouselData.onClickCategory.onClickCategory(carouselData.categoryName);
                        }
                    };
                    viewHolder.header.setOnClickListener(clickListener);
                    viewHolder.btnMore.setOnClickListener(clickListener);
                } else {
                    // A recycled view drops the click handler of a previous card.
                    viewHolder.header.setOnClickListener(null);
                    viewHolder.btnMore.setVisibility(View.GONE);
                }

            } else {
                // With no category name the whole header is hidden, and the more button with it.
                viewHolder.header.setVisibility(View.GONE);
            }
        }


        @Override
        public int getLayoutResourceId() {
            return R.layout.home_page_carousel_container;
        }

        public class ViewHolder {

            View rootView;
            ViewPager viewPager;
            RelativeLayout header;
            TextView txtCategoryName;
            Button btnMore;

            /**
             * Inflated without attaching to the parent, so the pool or pager adds the root later.
             */
            public ViewHolder(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                rootView = inflater.inflate(getLayoutResourceId(), parent, false);
                viewPager = rootView.findViewById(R.id.viewPager);
                header = rootView.findViewById(R.id.categoryHeader);
                txtCategoryName = rootView.findViewById(R.id.txtCategoryName);
                btnMore = rootView.findViewById(R.id.btnMore);
            }
        }

    }
}
