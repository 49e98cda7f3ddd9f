package com.tonicartos.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for SuperSLiM's LayoutManager, which no registry here serves: a vertical
 * GridLayoutManager. A row whose GridSLM.LayoutParams ask for the grid layout shares a line with
 * the grid rows around it, as many as there are columns; every other row takes the full width, so
 * lists without grid params lay out as plain vertical lists.
 *
 * The params are set by the adapter when it binds a row, so the span of a position is read from
 * its row, bound ahead of time while laying out, and remembered until the adapter reports a change
 * at that position.
 */
public class LayoutManager extends GridLayoutManager {

    /** Divisible by every column count from 1 to 6. */
    private static final int SPANS = 60;

    private final int screenWidth;
    /** Span size by adapter position, for the rows read so far. */
    private final SparseIntArray spanSizes = new SparseIntArray();
    /** Set only during a layout pass (not a pre-layout) or a scroll, when rows may be bound. */
    private RecyclerView.Recycler recycler;

    public LayoutManager(Context context) {
        super(context, SPANS);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeAt(position);
            }
        });
    }

    private int spanSizeAt(int position) {
        int spanSize = spanSizes.get(position);
        if (spanSize == 0) {
            if (recycler == null) {
                // Not known yet and no row can be bound now: count it as a full-width row.
                return SPANS;
            }
            // Binds the row; recycling it puts it in the recycler's cache, from which the layout
            // takes it again without binding it a second time.
            View view = recycler.getViewForPosition(position);
            spanSize = spanSizeFor(view.getLayoutParams());
            recycler.recycleView(view);
            spanSizes.put(position, spanSize);
        }
        return spanSize;
    }

    /**
     * The column width is the width divided by the column count, so the count is the width
     * divided by the column width.
     */
    private int spanSizeFor(ViewGroup.LayoutParams params) {
        if (params instanceof GridSLM.LayoutParams) {
            GridSLM.LayoutParams gridParams = (GridSLM.LayoutParams) params;
            if (gridParams.getSlm() == GridSLM.ID && gridParams.getColumnWidth() > 0) {
                int columns = Math.max(1, Math.round((float) screenWidth / gridParams.getColumnWidth()));
                return Math.max(1, SPANS / columns);
            }
        }
        return SPANS;
    }

    /** Forgets the span sizes from this position on, whose rows may have changed or moved. */
    private void forgetFrom(int position) {
        for (int i = spanSizes.size() - 1; i >= 0 && spanSizes.keyAt(i) >= position; i--) {
            spanSizes.removeAt(i);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.recycler = state.isPreLayout() ? null : recycler;
        try {
            super.onLayoutChildren(recycler, state);
        } finally {
            this.recycler = null;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.recycler = recycler;
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } finally {
            this.recycler = null;
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        spanSizes.clear();
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        spanSizes.clear();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        forgetFrom(positionStart);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        forgetFrom(positionStart);
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        forgetFrom(Math.min(from, to));
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            spanSizes.delete(i);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    /**
     * Row params: which section layout the row belongs to (LinearSLM.ID unless set) and the
     * position of its section's first row.
     */
    public static class LayoutParams extends GridLayoutManager.LayoutParams {

        private int slm = LinearSLM.ID;
        private int firstPosition;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) source : new ViewGroup.MarginLayoutParams(source));
        }

        public int getSlm() {
            return slm;
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
