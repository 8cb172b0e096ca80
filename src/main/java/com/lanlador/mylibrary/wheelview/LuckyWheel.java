/*
 * Compound widget that inflates a spinning wheel and a fixed arrow into itself, then styles both
 * from XML attributes. It passes items, spin requests and the stop callback straight to the inner
 * WheelView. Both constructors inflate first and apply attributes second, because the attributes
 * are written onto views found during inflation.
 */
package com.lanlador.mylibrary.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.application.oneadpro.R;

import java.util.List;

import unnamed.WheelItem;
import unnamed.WheelListener;

public class LuckyWheel extends FrameLayout {

    private ImageView arrowView;
    public WheelView wheelView;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        // Inflating with this view as root adds the layout's children here, so the findViewById
        // calls below can reach them.
        inflate(getContext(), R.layout.lucky_wheel_layout, this);
        wheelView = findViewById(R.id.wv_main_wheel);
        arrowView = findViewById(R.id.iv_arrow);
    }

    public LuckyWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(attrs);
    }

    /**
     * The list is stored on the wheel and drawn on the next redraw; the wheel reads it in onDraw,
     * so it should be set before the wheel is first drawn.
     */
    public final void setItems(List<WheelItem> items) {
        wheelView.items = items;
        wheelView.invalidate();
    }



    private void applyAttributes(AttributeSet attrs) {
        TypedArray styleAttrs = getContext().obtainStyledAttributes(attrs,
                R.styleable.LuckyWheel, 0, 0);
        try {
            // The wheel colour defaults to green.
            int colorPrimary = styleAttrs.getColor(R.styleable.LuckyWheel_background_color, Color.GREEN);
            // Without an arrow_image attribute, the bundled arrow drawable is used.
            int arrowDrawable = styleAttrs.getResourceId(R.styleable.LuckyWheel_arrow_image, R.drawable.arrow);
            wheelView.setWheelBackgoundWheel(colorPrimary);
            arrowView.setImageResource(arrowDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because recycle sits after the try/catch, the TypedArray is returned even when applying
        // the values throws an Exception.
        styleAttrs.recycle();
    }

    public void rotateWheelTo(int position) {
        wheelView.rotateWheelTo(position);
    }

    /**
     * The listener is called when a spin's animation ends.
     */
    public void setLuckyWheelReachTheTarget(WheelListener wheelListener) {
        wheelView.setWheelListener(wheelListener);
    }
}
