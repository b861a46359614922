// Stand-in for the ShadowLayout widget library (not served): a FrameLayout that paints its
// background colour with rounded corners.
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes are not read here and no shadow is drawn, unlike the library.
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutBackground(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
        setBackground(background);
    }
}
