package com.tonicartos.superslim;

import android.view.ViewGroup;

/**
 * Stand-in for SuperSLiM, which no registry here serves: the id of the grid section layout and its
 * row layout params, which carry the column width.
 */
public class GridSLM {

    public static final int ID = 2;

    public static class LayoutParams extends LayoutManager.LayoutParams {

        private int columnWidth;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Params that already are grid params are used as they are; any others are copied, margins
         * included.
         */
        public static LayoutParams from(ViewGroup.LayoutParams params) {
            return params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
        }

        public int getColumnWidth() {
            return columnWidth;
        }

        public void setColumnWidth(int columnWidth) {
            this.columnWidth = columnWidth;
        }
    }
}
