/*
 * Pauses Picasso requests tagged with the given context while a list flings and resumes them once
 * it is idle or dragged by touch. Only requests tagged with that same context are affected.
 */
package com.obdelor.etools.helper;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public class GridViewScrollListener implements AbsListView.OnScrollListener
{
    private final Context context;

    public GridViewScrollListener(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        Picasso picasso = Picasso.get();
        // Fling is the only other scroll state, so images load during slow drags but wait during
        // fast flings.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL)
        {
            picasso.resumeTag(this.context);
        } else
        {
            picasso.pauseTag(this.context);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
