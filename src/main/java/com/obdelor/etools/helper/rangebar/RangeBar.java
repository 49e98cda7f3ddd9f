package com.obdelor.etools.helper.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;

/**
 * Discrete slider with ticks 0..tickEnd, step 1. It draws the bar, the ticks and the right pin;
 * the user drags or taps to move the right pin while the left pin stays where the code put it
 * (always 0 in this app). Only moves made by the user's touch reach the listener, and only when
 * the right pin lands on another tick. Setting the tick end or the pins from code never reports,
 * so a recycled row cannot send its new value to the previous row's listener.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private static final float BAR_WIDTH_DP = 2f;
    private static final float TICK_RADIUS_DP = 3f;
    private static final float PIN_RADIUS_DP = 10f;
    private static final float HEIGHT_DP = 48f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int tickEnd = 1;
    private int leftIndex = 0;
    private int rightIndex = 0;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;

        barPaint.setColor(ContextCompat.getColor(context, R.color.colorGrayLight));
        barPaint.setStrokeWidth(BAR_WIDTH_DP * density);
        activePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        activePaint.setStrokeWidth(BAR_WIDTH_DP * density);
    }

    /**
     * Last tick index; the pins are pulled back inside the new range without reporting.
     */
    public void setTickEnd(int end) {
        tickEnd = end;
        leftIndex = clamp(leftIndex, 0);
        rightIndex = clamp(rightIndex, leftIndex);
        invalidate();
    }

    /**
     * Places both pins, clamped to 0..tickEnd with the right pin not before the left one. Does not
     * call the listener.
     */
    public void setRangePinsByIndices(int left, int right) {
        leftIndex = clamp(left, 0);
        rightIndex = clamp(right, leftIndex);
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int index, int min) {
        return Math.max(min, Math.min(index, Math.max(tickEnd, 0)));
    }

    private float barLeft() {
        return getPaddingLeft() + PIN_RADIUS_DP * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - PIN_RADIUS_DP * density;
    }

    private float tickX(int index) {
        if (tickEnd <= 0) return barLeft();
        return barLeft() + (barRight() - barLeft()) * index / tickEnd;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float tickRadius = TICK_RADIUS_DP * density;

        canvas.drawLine(barLeft(), cy, barRight(), cy, barPaint);
        canvas.drawLine(tickX(leftIndex), cy, tickX(rightIndex), cy, activePaint);
        for (int i = 0; i <= tickEnd; i++) {
            canvas.drawCircle(tickX(i), cy, tickRadius, i >= leftIndex && i <= rightIndex ? activePaint : barPaint);
        }
        canvas.drawCircle(tickX(rightIndex), cy, PIN_RADIUS_DP * density, activePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || tickEnd < 0) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling list or pager from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                moveRightPin(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveRightPin(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveRightPin(event.getX());
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return false;
    }

    /**
     * Snaps the right pin to the tick nearest to x and reports the change if the index moved.
     */
    private void moveRightPin(float x) {
        float length = barRight() - barLeft();
        int index = length <= 0 || tickEnd <= 0 ? 0 : Math.round((x - barLeft()) / length * tickEnd);
        index = clamp(index, leftIndex);
        if (index == rightIndex) return;

        rightIndex = index;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, String.valueOf(leftIndex), String.valueOf(rightIndex));
        }
    }
}
