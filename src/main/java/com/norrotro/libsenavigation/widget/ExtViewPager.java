/*
 * A ViewPager whose swiping and page-change animation can each be turned off by a flag. With
 * noScroll set, both touch hooks return false, so the pager neither intercepts nor handles drags
 * and pages change only through code.
 */
package com.norrotro.libsenavigation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ExtViewPager extends ViewPager {
    public boolean noScroll = false;
    public boolean noAnimation = false;

    public ExtViewPager(Context context) {
        super(context);
    }

    public ExtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
    }

    /**
     * Passes !noAnimation as smoothScroll; for example, after setNoAnimation(true),
     * setCurrentItem(2) jumps to page 2 without sliding.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !noAnimation);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The smoothScroll argument is dropped, and the call goes to the base one-argument form,
        // not this class's override.
        super.setCurrentItem(item);
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
