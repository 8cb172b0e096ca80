package com.lorsalin.luckytime.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView set in Roboto Light.
 */
public class TvRobotoLight extends TextView {

    public TvRobotoLight(Context context) {
        super(context);
        init();
    }

    public TvRobotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvRobotoLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
