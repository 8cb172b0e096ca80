/*
 * Custom view that paints a wheel of equal slices and spins itself so a chosen slice stops under
 * the arrow. Each slice gets its item's colour, a label along the rim and an icon. rotateWheelTo
 * builds an ObjectAnimator on the view's rotation. AnimationStateListener keeps the spinning flag
 * in step with that animator and calls the WheelListener at the end, while ToneUpdateListener
 * plays ticks. onMeasure must run before drawing, and items must be set and non-empty, because
 * both drawing and spinning divide 360 by its size.
 */
package com.lanlador.mylibrary.wheelview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.application.oneadpro.R;

import java.util.List;

import unnamed.WheelItem;
import unnamed.WheelListener;

public class WheelView extends View {
    private int radius;
    private int padding;
    private int diameter;
    private Paint arcPaint;
    private RectF bounds = new RectF();
    private WheelListener listener;
    /**
     * Set by LuckyWheel.setItems; it must be non-null before the first draw.
     */
    List<WheelItem> items;
    /**
     * True from animation start until its end or cancel; rotateWheelTo ignores calls while it is
     * set.
     */
    public boolean spinning = false;
    public ObjectAnimator spinAnimator;
    private int backgroundColor;
    /**
     * One generator per view, on the ring stream at full volume, released when the view is
     * detached.
     */
    public final ToneGenerator toneGenerator =
            new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
    private static String fontPath = "fonts/Lobster.otf";
    /**
     * Slice i shows labels[i], so the wheel can hold at most eight items before onDraw runs past
     * this array.
     */
    private String[] labels = { "0","1","2","5" ,"10","20","50","100"};

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelBackgoundWheel(int colorPrimary) {
        backgroundColor = colorPrimary;
        invalidate();
    }

    public void setWheelListener(WheelListener listener) {
        this.listener = listener;
    }

    /**
     * Spins the wheel a few full turns clockwise and stops it with the middle of slice position
     * under the arrow at the top. Does nothing while a spin is running.
     */
    public void rotateWheelTo(int position) {
        if (spinning) {
            return;
        }
        // The division is on ints: 8 items give 45 degrees, but 7 give 51 rather than 51.43.
        float sweepAngle = 360 / items.size();
        // Slice position's middle sits at canvas angle position * sweep + sweep / 2; the arrow is
        // at 270 degrees, and a rotation R moves an angle a to a + R.
        float remainder = ((270 - position * sweepAngle - sweepAngle / 2) % 360 + 360) % 360;
        // getRotation returns the total from earlier spins, such as 1597.5, without reducing it
        // modulo 360.
        float start = getRotation();
        // Rounding start up to a whole turn and adding four turns spins at least four full circles
        // and lands on remainder mod 360. With 8 items and position 2, remainder is 270 - 90 -
        // 22.5 = 157.5 and start 0 gives end 1597.5, so slice 2's middle moves from 112.5 to 1710,
        // which is 270 mod 360. For position 7, -67.5 keeps its sign under Java's %, so the added
        // 360 turns it into 292.5.
        float end = (float) Math.ceil(start / 360) * 360 + 4 * 360 + remainder;
        spinAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, start, end);
        // Four seconds on a decelerating curve, so the wheel starts fast and slows to a stop on
        // the target.
        spinAnimator.setDuration(4000);
        spinAnimator.setInterpolator(new DecelerateInterpolator());
        // Each spin gets a new animator with new listeners.
        spinAnimator.addListener(new AnimationStateListener());
        spinAnimator.addUpdateListener(new ToneUpdateListener());
        spinAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background disc is centred at (radius, radius), the view's centre once onMeasure has
        // made it square.
        Paint circle = new Paint();
        circle.setAntiAlias(true);
        circle.setDither(true);
        circle.setColor(backgroundColor);

        canvas.drawCircle(this.radius, this.radius, this.radius, circle);


        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        // Slices sit in a square inset by padding on each side. Canvas angles start at three
        // o'clock and grow clockwise, so slice i spans i*sweep to (i+1)*sweep.
        bounds = new RectF(this.padding, this.padding, this.padding + diameter,
                this.padding + diameter);
        float startAngle = 0;
        float sweepAngle = 360 / items.size();
        for (int i = 0; i < items.size(); i++) {

            arcPaint.setColor(items.get(i).color);
            canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint);

            String text = labels[i];

            Path arcPath = new Path();
            // The text path is the slice's outer arc, running clockwise from its start angle, so
            // the label follows the rim.
            arcPath.addArc(bounds, startAngle, sweepAngle);
            Rect textBounds = new Rect();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);



            paint.setColor(Color.WHITE);




            // Approximate length of the slice's outer arc, 2πr·sweep/360; with diameter 600 and 8
            // items this is 1884 × 45/360 = 235.5 pixels.
            float width = (float) (6.28 * (diameter / 2)) * (sweepAngle / 360);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
            paint.setTextSize(50);

            // Alternate slices push their labels 5 or 30 pixels further in from the rim, so
            // neighbouring labels sit at different depths.
            int offset = i % 2 == 0 ? 5 : 30;

            paint.getTextBounds(text, 0, text.length(), textBounds);

            int x = Math.round(paint.measureText(text.toString()));

            canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint);
            // A horizontal offset of half the arc length minus half the text width centres the
            // label along the arc. A vertical offset of text height plus offset moves it inward
            // from the rim.
            canvas.drawTextOnPath(text, arcPath, (width / 2) - x / 2.0F, textBounds.height() + offset, paint);




            // startAngle advances before the icon is placed, so the icon angle below is measured
            // from the next slice's start.
            startAngle += sweepAngle;
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.sad);
            // Icons are square, with a side of diameter divided by item count, for example 600 / 8
            // = 75 pixels.
            int size = diameter/items.size();

            int iconWidth = size;
            int iconHeight = size;

            // For slice 0 with 8 items, this is 360/8/2 = 22 (integer division) plus 45, or 67
            // degrees.
            float iconAngle =  (360/items.size()/2 + startAngle);

            float angle = (float) (iconAngle * Math.PI / 180.0);
            // The icon centre lies along iconAngle at a quarter of the diameter from the centre,
            // for example 295 / 2 = 147 pixels when the diameter is 590.
            int px =  (int) (radius + (diameter/2)/2*Math.cos(angle));
            int py =  (int) (radius + (diameter/2)/2*Math.sin(angle));
            Rect buttonBound=new Rect(px-iconWidth/2,py-iconHeight/2,px+iconWidth/2,py+iconHeight/2);
            Matrix matrix = new Matrix();
            // Every icon bitmap is rotated by a fixed 45 degrees, whatever the slice angle.
            matrix.postRotate(45);

            Bitmap rotatedBitmap = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true);
            canvas.drawBitmap(rotatedBitmap,null, buttonBound, null);



        }

    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The view is made square on its smaller side; 700 by 600 with no left padding gives size
        // 600, padding 5, diameter 590 and radius 300.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Only left padding is read, and it is applied on every side of the wheel; zero falls back
        // to 5 pixels.
        padding = getPaddingLeft() == 0 ? 5 : getPaddingLeft();
        diameter = size - (padding << 1);
        radius = size / 2;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view taken off the screen is not shown again, so its tone generator is freed.
        toneGenerator.release();
    }


    final class AnimationStateListener implements Animator.AnimatorListener {
        private WheelView outer;

        AnimationStateListener() {
            this.outer = WheelView.this;
        }

        /**
         * Animator.cancel also calls onAnimationEnd after this, so the WheelListener still hears
         * onTargetReached after a cancelled spin.
         */
        @Override
        public final void onAnimationCancel(Animator animation) {
            outer.spinning = false;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            // The listener runs while spinning is still true, so a rotateWheelTo call made from
            // onTargetReached returns without spinning.
            if (outer.listener != null) {
                outer.listener.onTargetReached();
            }
            outer.spinning = false;
            outer.clearAnimation();
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
            outer.spinning = true;
        }
    }

    final class ToneUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private WheelView outer;

        ToneUpdateListener() {
            this.outer = WheelView.this;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            int angleUpdate =
                    Math.round(((Float) animation.getAnimatedValue()).floatValue());
            // Tick every 15 degrees of rotation
            if (angleUpdate % 15 == 0) {
                // A tick plays only when a frame's rounded angle lands exactly on a multiple of
                // 15: 30.4 rounds to 30 and ticks, but 31 does not, so fast early frames can skip
                // ticks. Each tick is a 100 ms tone, and any exception from startTone is dropped
                // so the animation keeps running.
                try {
                    outer.toneGenerator.startTone(ToneGenerator.TONE_DTMF_C, 100);
                } catch (Exception e) {
                }
            }
        }
    }
}
