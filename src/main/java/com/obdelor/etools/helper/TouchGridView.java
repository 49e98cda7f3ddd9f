/*
 * A GridView that tells a listener when a touch goes down on a spot holding no item, such as empty
 * space after the last cell, and then dispatches the event as usual.
 */
package com.obdelor.etools.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class TouchGridView extends GridView
{
    private OnNoItemClickListener listener;

    public interface OnNoItemClickListener
    {
        void onNoItemClick();
    }

    public TouchGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnNoItemClickListener(OnNoItemClickListener l)
    {
        listener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        // Only ACTION_DOWN counts, so each gesture fires at most once; the event is never consumed
        // here, so scrolling and item clicks still work.
        if (position == GridView.INVALID_POSITION && ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (listener != null)
            {
                listener.onNoItemClick();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
