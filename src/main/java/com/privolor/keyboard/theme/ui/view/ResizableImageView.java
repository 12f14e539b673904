/*
 * Image view whose height follows its width. It takes the width from the parent's measure spec and
 * derives the height from a set aspect ratio, or else from the drawable's intrinsic ratio. After
 * each measure pass it reports the final size to an optional listener.
 */
package com.privolor.keyboard.theme.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
    private int aspectHeight;
    private int aspectWidth;
    private OnSizeChangedListener sizeListener;

    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default ratio is 240:175, so a 480-pixel width yields 480 * 175 / 240 = 350 pixels
        // of height.
        this.aspectWidth = 240;
        this.aspectHeight = 175;
        this.sizeListener = null;
    }

    /**
     * New values apply on the next measure pass; zero or a negative value for either side switches
     * to the drawable's own ratio.
     */
    public void setAspectRatio(int width, int height) {
        this.aspectWidth = width;
        this.aspectHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (aspectWidth > 0 && aspectHeight > 0) {
            // The height spec is ignored in this branch, and the int cast truncates any fractional
            // height.
            int aspHeight = (int) (size * ((float) aspectHeight / aspectWidth));
            Log.d("ResizableImage", "expected height = " + aspHeight + " width " + size + " mH " + getMeasuredHeight() + " mW " + getMeasuredWidth());
            setMeasuredDimension(size, aspHeight);
        } else if (getDrawable() != null) {
            int h = (getDrawable().getIntrinsicHeight() * size) / getDrawable().getIntrinsicWidth();
            Log.d("ResizableImage", "drawable intrinsic height = " + h + " width " + size + " mH " + getMeasuredHeight() + " mW " + getMeasuredWidth());
            setMeasuredDimension(size, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (sizeListener != null) {
            sizeListener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeListener = listener;
    }
}
