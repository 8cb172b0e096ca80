/*
 * A TextView that sets the system "sans-serif-light" family when created, so layouts get the light
 * face without a typeface attribute.
 */
package com.lorsalin.luckytime.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView set in Roboto Light.
 */
public class TvRobotoLight extends TextView {

    /**
     * Only the constructor that layout inflation uses is defined.
     */
    public TvRobotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
