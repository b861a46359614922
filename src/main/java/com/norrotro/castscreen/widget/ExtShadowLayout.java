/*
 * A ShadowLayout that will not take any touch gesture for itself, while its three constructors
 * pass straight through to the parent class.
 */
package com.norrotro.castscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lihang.ShadowLayout;

public class ExtShadowLayout extends ShadowLayout {

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means no later events of that gesture come here, so
        // the press falls through to the parent's handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public ExtShadowLayout(Context context) {
        super(context);
    }

    public ExtShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
