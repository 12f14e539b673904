/*
 * Feeds a ViewPager one card view per ThemeCardData and recycles those views through a static
 * ViewPool instead of inflating each page. instantiateItem makes sure the pool exists through
 * initViewCache, acquires a view, lets the card's ViewHelper fill it and tags it with cardPageId.
 * destroyItem releases only views carrying that tag back to the pool. Because the pool and its
 * context are static, every adapter instance, including those built inside carousel rows, draws
 * from the same views until a container with a different context arrives.
 */
package com.privolor.keyboard.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.privolor.keyboard.data.ThemeCardData;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import java.util.List;

public class ThemeCardPagerAdapter extends PagerAdapter {

    List<ThemeCardData> cardList;
    /**
     * Static, so every adapter instance shares one pool, created by whichever card reaches
     * initViewCache first with a container of viewCacheContext; another context gets a new pool.
     */
    static ViewPool viewCache;
    static Context viewCacheContext;

    public ThemeCardPagerAdapter(List<ThemeCardData> cards) {
        cardList = cards;
    }

    @Override public int getCount() {
        return cardList == null ? 0 : cardList.size();
    }

    /**
     * Position is ignored, so every page takes 0.8333333 of the pager width, leaving about a sixth
     * of it for the neighbouring card.
     */
    @Override public float getPageWidth(int position) {
        return 0.8333333F;      // card width = 83.3%
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, as returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        ThemeCardData data = getCard(position);
        Log.d("ThemeCardPagerAdapter", "instantiateItem " + data.getThemeName() + " " +position + " ");
        ThemeCardData.ViewHelper viewHelper = (ThemeCardData.ViewHelper)data.getViewHelper();
        initViewCache(data, container);
        View itemView = viewCache.acquire(container);
        viewHelper.mapView(itemView, data);
        itemView.setId(R.id.cardPageId);        // mark as card page
        // The returned view is the key the pager later passes back to isViewFromObject and
        // destroyItem.
        container.addView(itemView, 0);
        return itemView;
    }

    public ThemeCardData getCard(int position) {
        return cardList.get(position);
    }


    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        View view  = (View)object;               // viewHolder's root view
        if (view.getId() == R.id.cardPageId)  {
            viewCache.release(view);
        }
        container.removeView(view);
    }


    public void initViewCache(ThemeCardData data, ViewGroup container) {
        final long since = System.currentTimeMillis();

        final ThemeCardData.ViewHelper viewHelper = (ThemeCardData.ViewHelper)data.getViewHelper();
        // The context is compared by reference, so any other context instance builds a fresh pool
        // and drops the old one.
        if (viewCache == null || viewCacheContext != container.getContext()) {
            viewCacheContext = container.getContext();
            viewCache = new ViewPool(View.class) {
                @Override public View createView(ViewGroup parent) {
                    Log.d("ThemeCardPagerAdapter", "runWhenCacheEmpty()  count " + size());
                    return viewHelper.initView(parent, data);
                }

                @Override
                public void release(View view) {
                    super.release(view);
                    Log.d("ThemeCardPagerAdapter", "put view " + view + " count " + size());
                }

                @Override public View create(ViewGroup container) {
                    return createView(container);
                }
            };
            // pre-create the first 10 views
            for (int i=0;i<10;i++) {
                // Ten views are inflated and released up front, so the first ten acquire calls pop
                // them instead of inflating; every one is built from the card that triggered
                // initialization.
                viewCache.release(viewCache.createView(container));
            }
        }

        Log.d("ThemeCardPagerAdapter", "initViewCache took " + (System.currentTimeMillis() - since));
    }
}
