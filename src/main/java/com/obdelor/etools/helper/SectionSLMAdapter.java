/*
 * Flattens sections of items, each with an optional header, into the single position list a
 * RecyclerView uses, delegating counts, view types, view creation and binding to a
 * SectionSLMBaseAdapter. getIndexPath turns a flat position into (section, item), with -1 for a
 * header. getPositionForPair goes the other way, and onBindViewHolder uses both to fill SuperSLiM
 * layout params for each view. With no base adapter set, the item count is zero and binding does
 * nothing.
 */
package com.obdelor.etools.helper;

import android.app.Activity;
import android.graphics.Point;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

public class SectionSLMAdapter extends RecyclerView.Adapter
{
    /**
     * Static and overwritten by each constructor, so every instance divides the width of the most
     * recently built one; 288 applies only before any is built.
     */
    private static int SCREEN_WIDTH = 288;
    /**
     * Matches the -1 item marker from getIndexPath, so base adapter view types must not use -1.
     */
    private static final int VIEW_TYPE_HEADER = -1;

    private SectionSLMBaseAdapter baseAdapter;

    // ===========================================================
    // Public Enum
    // ===========================================================

    public enum LayoutType
    {
        LINEAR, GRID
    }

    // ===========================================================
    // Public Interface
    // ===========================================================

    public interface SectionSLMBaseAdapter
    {
        int getNumberOfSections();

        int getNumberOfColumnsForGridInSection(int section);

        int getNumberOfItems(int section);

        int getViewType(int section, int position);

        LayoutType getLayoutTypeForSection(int section);

        boolean showHeaderForSection(int section);

        RecyclerView.ViewHolder getHeaderView(ViewGroup parent);

        void setupHeader(RecyclerView.ViewHolder holder, int section);

        RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

        void setupView(RecyclerView.ViewHolder holder, int section, int position);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void setSectionSLMBaseAdapter(SectionSLMBaseAdapter baseAdapter)
    {
        this.baseAdapter = baseAdapter;
    }

    public SectionSLMAdapter(Activity activity)
    {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Display.getSize reports pixels, so column widths below are in pixels too.
        SCREEN_WIDTH = size.x;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;

        if (this.baseAdapter != null)
        {
            if (viewType == VIEW_TYPE_HEADER)
            {
                viewHolder = this.baseAdapter.getHeaderView(parent);
            } else
            {
                viewHolder = this.baseAdapter.getViewHolder(parent, viewType);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (this.baseAdapter != null)
        {
            // position must be below getItemCount, since getIndexPath returns null past the last
            // item.
            Pair<Integer, Integer> indexPath = getIndexPath(position);

            if (indexPath.second == -1)
            {
                this.baseAdapter.setupHeader(holder, indexPath.first);
            } else
            {
                this.baseAdapter.setupView(holder, indexPath.first, indexPath.second);
            }

            View view = holder.itemView;
            // from wraps the view's existing params, keeping its size settings while adding
            // section fields.
            GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(view.getLayoutParams());
            // (section, 0) maps to the header when the section shows one, else to its first item.
            // E.g. a section 0 with a header and 3 items puts section 1 at position 4.
            lp.setFirstPosition(getPositionForPair(new Pair<>(indexPath.first, 0)));
            LayoutType layoutType = this.baseAdapter.getLayoutTypeForSection(indexPath.first);
            lp.setSlm(getIdForLayoutType(layoutType));
            if (layoutType == LayoutType.GRID)
            {
                // Integer division, e.g. 1080 pixels over 4 columns gives 270; a column count of 0
                // throws ArithmeticException.
                lp.setColumnWidth(SCREEN_WIDTH / this.baseAdapter.getNumberOfColumnsForGridInSection(indexPath.first));
            }

            // Reassigning is needed because from may return a new params object rather than the
            // one already on the view.
            view.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Stays 0 for items when no base adapter is set.
        int itemViewType = 0;

        Pair<Integer, Integer> indexPath = getIndexPath(position);
        if (indexPath.second == -1)
        {
            itemViewType = VIEW_TYPE_HEADER;
        } else if (this.baseAdapter != null)
        {
            itemViewType = this.baseAdapter.getViewType(indexPath.first, indexPath.second);
        }

        return itemViewType;
    }

    @Override
    public int getItemCount()
    {
        // Each section adds its item count plus 1 when its header is shown.
        int itemCount = 0;

        if (this.baseAdapter != null)
        {
            int numberOfSections = this.baseAdapter.getNumberOfSections();
            for (int i = 0; i < numberOfSections; i++)
            {
                if (this.baseAdapter.showHeaderForSection(i))
                {
                    itemCount = itemCount + 1;
                }
                itemCount = itemCount + this.baseAdapter.getNumberOfItems(i);
            }
        }

        return itemCount;
    }

    /**
     * Walks sections, consuming one position per shown header and then each section's items. E.g.
     * section 0 with header and 2 items, section 1 without header and 3 items: 0 gives (0,-1), 2
     * gives (0,1), 3 gives (1,0), 5 gives (1,2), and 6 gives null.
     */
    public Pair<Integer, Integer> getIndexPath(int position)
    {
        Pair<Integer, Integer> indexPath = null;
        int currentPosition = position;

        if (this.baseAdapter != null)
        {
            int numberOfSections = this.baseAdapter.getNumberOfSections();
            for (int i = 0; i < numberOfSections; i++)
            {
                boolean showHeader = this.baseAdapter.showHeaderForSection(i);
                if (showHeader)
                {
                    if (currentPosition == 0)
                    {
                        indexPath = Pair.create(i, -1);
                        break;
                    } else
                    {
                        currentPosition = currentPosition - 1;
                    }
                }

                int numberOfItems = this.baseAdapter.getNumberOfItems(i);
                // A section with 0 items never matches here, so the walk moves straight on to the
                // next section.
                if (currentPosition < numberOfItems)
                {
                    indexPath = Pair.create(i, currentPosition);
                    break;
                } else
                {
                    currentPosition = currentPosition - numberOfItems;
                }
            }
        }
        return indexPath;
    }

    private int getPositionForPair(Pair<Integer, Integer> indexPath)
    {
        int position = 0;

        if (this.baseAdapter != null)
        {
            // Counts every position before the target section, each earlier header included.
            for (int i = 0; i < indexPath.first; i++)
            {
                position += this.baseAdapter.getNumberOfItems(i);
                if (this.baseAdapter.showHeaderForSection(i))
                {
                    position++;
                }
            }
            // The target section's own header is not added, so item indexes above 0 land one short
            // when that section shows a header; bind uses only index 0.
            position += indexPath.second;
        }
        return position;
    }

    private int getIdForLayoutType(LayoutType layoutType)
    {
        int id;

        switch (layoutType)
        {
            case GRID:
                id = GridSLM.ID;
                break;
            case LINEAR:
            // LINEAR and any unlisted value both use LinearSLM, and a null layoutType throws at
            // the switch.
            default:
                id = LinearSLM.ID;
        }

        return id;
    }
}
