/*
 * Shows a number counting from start to end as text, by animating a float with ValueAnimator and
 * formatting each frame with DecimalFormat. Start, end, duration and decimal places come from XML
 * attributes, with integer resource defaults. They can be changed through the setters and take
 * effect at the next run.
 */
package com.briveto.antilag.netoptimizer.speedtestwifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.briveto.antilag.netoptimizer.R;

import java.text.DecimalFormat;

/**
 * A TextView that counts from a start number to an end number over its duration, showing up to
 * its number of decimal places (trailing zeros dropped).
 */
public class RiserNumb extends TextView {

    private float numStart;
    private float numEnd;
    private long duration;
    private int decimalPlace;
    /**
     * The count currently running, kept so the next run can cancel it.
     */
    private ValueAnimator animator;

    public RiserNumb(Context context) {
        this(context, null);
    }

    public RiserNumb(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RiserNumb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RiseNumberTextView, defStyleAttr, 0);
        try {
            duration = a.getInt(R.styleable.RiseNumberTextView_rntv_anim_duration,
                    res.getInteger(R.integer.rntv_default_anim_duration));
            // Goes through setDecimalPlace so values from XML are clamped too.
            setDecimalPlace(a.getInt(R.styleable.RiseNumberTextView_rntv_decimal_place,
                    res.getInteger(R.integer.rntv_default_decimal_place)));
            numStart = a.getFloat(R.styleable.RiseNumberTextView_rntv_num_start,
                    res.getInteger(R.integer.rntv_default_num_start));
            numEnd = a.getFloat(R.styleable.RiseNumberTextView_rntv_num_end,
                    res.getInteger(R.integer.rntv_default_num_end));
        } finally {
            // Recycling in finally returns the TypedArray even when a lookup throws.
            a.recycle();
        }
    }

    /**
     * Does not restart a running count; the new range is used by the next run.
     */
    public void setNum(float numStart, float numEnd) {
        this.numStart = numStart;
        this.numEnd = numEnd;
    }

    /**
     * Kept between rntv_default_decimal_place_min and rntv_default_decimal_place_max.
     */
    public void setDecimalPlace(int decimalPlace) {
        Resources res = getResources();
        int min = res.getInteger(R.integer.rntv_default_decimal_place_min);
        int max = res.getInteger(R.integer.rntv_default_decimal_place_max);
        // A value above max becomes max, and one below min becomes min.
        this.decimalPlace = Math.max(min, Math.min(max, decimalPlace));
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Counts from the start number to the end number; a count still running is replaced.
     * Call on the main thread.
     */
    public void run() {
        if (animator != null) {
            // Cancelling first stops the old animator from writing text alongside the new one.
            animator.cancel();
        }
        final DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        // With two places and no grouping, 3.14159 shows as "3.14", 2.50 as "2.5" and 1234.5 as
        // "1234.5" without a thousands separator.
        format.setMaximumFractionDigits(decimalPlace);
        animator = ValueAnimator.ofFloat(numStart, numEnd);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue is a Float here, which DecimalFormat formats as a number.
                setText(format.format(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
