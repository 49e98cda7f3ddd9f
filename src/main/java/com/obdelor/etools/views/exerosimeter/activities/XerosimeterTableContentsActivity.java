/*
 * Shows the xerosimeter table of contents as a list of six headings and opens the reader at the
 * one the user taps. onCreate sets up the toolbar and heading font, builds the entries with
 * loadData, and hands them to the inner adapter. The adapter binds each row from the shared tree
 * field and makes this activity the listener of every TreeCell. Taps come back through the two
 * itemSelected overloads: an entry opens XerosimeterActivity with its title, and a section index
 * toggles that group in the view. onResume logs a screen view on each return to the screen.
 */
package com.obdelor.etools.views.exerosimeter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.MultiLevelAdapter;
import com.multilevelview.MultiLevelRecyclerView;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eekzem.cells.TreeCell;
import com.obdelor.etools.views.eekzem.objects.TableObject;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class XerosimeterTableContentsActivity extends BaseActivity implements TreeCell.TreeCellListener {

    private MultiLevelRecyclerView recyclerView;
    /**
     * Holds the same list that is passed to the adapter's constructor; onBindViewHolder reads rows
     * from this field by position, so the two must stay the same list.
     */
    private List<TableObject> tree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xerosimeter_table_contents);

        initToolbar(ToolType.XEROSIMETER, R.string.exerosimeter, ContextCompat.getColor(this, R.color.colorText), true);
        hideHomeButton();
        hideInfoButton();

        TextView tocTextView = (TextView) findViewById(R.id.tocTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, tocTextView);

        recyclerView = (MultiLevelRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The unchecked cast holds because loadData builds an ArrayList of TableObject and returns
        // it as List<?>.
        tree = (List<TableObject>) loadData();
        XerosiTableContentAdapter adapter = new XerosiTableContentAdapter(tree);
        recyclerView.setAdapter(adapter);
        // Turns off the view's own click and accordion handling, so expanding or collapsing a
        // group happens only when a cell calls itemSelected(int).
        recyclerView.removeItemClickListeners();
        recyclerView.setToggleItemOnClick(false);
        recyclerView.setAccordion(false);

    }

    // --------------------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_Xerosimeter_tableOfContent").with(getTracker());

    }

    // --------------------------------------------------------------------------------------------
    // TreeCell.TreeCellListener
    // --------------------------------------------------------------------------------------------

    @Override
    public void itemSelected(TableObject object) {
        // The event is tracked before the reader is started.
        TrackHelper.track().event("mobile_Xerosimeter_category", "content_action_toc").with(getTracker());

        Intent intent = new Intent(this, XerosimeterActivity.class);
        // XerosimeterActivity receives the heading title, not an index, under the key
        // "ARG_TABLE_OBJECT_TITLE".
        intent.putExtra("ARG_TABLE_OBJECT_TITLE", object.getTitle());
        startActivity(intent);
    }

    @Override
    public void itemSelected(int sectionIndex) {
        // Expands or collapses the group at the index the cell reported, because toggling on click
        // was turned off in onCreate.
        recyclerView.toggleItemsGroup(sectionIndex);
    }

    // --------------------------------------------------------------------------------------------
    // Private methods
    // --------------------------------------------------------------------------------------------

    private List<?> loadData() {

        // Each entry is built from a string resource, and the order of the add calls is the order
        // shown on screen.
        List<TableObject> tree = new ArrayList<>();

        tree.add(new TableObject(getString(R.string.xerosimeter_toc_header_1)));

        tree.add(new TableObject(getString(R.string.xerosimeter_toc_header_2)));

        tree.add(new TableObject(getString(R.string.xerosimeter_toc_header_3)));

        tree.add(new TableObject(getString(R.string.xerosimeter_toc_header_4)));

        tree.add(new TableObject(getString(R.string.xerosimeter_toc_header_5)));

        tree.add(new TableObject(getString(R.string.xerosimeter_toc_header_6)));

        return tree;
    }

    // --------------------------------------------------------------------------------------------
    // Table Content
    // --------------------------------------------------------------------------------------------

    private class XerosiTableContentAdapter extends MultiLevelAdapter {

        XerosiTableContentAdapter(List<?> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tree, parent, false);
            // The cell is given this activity as its listener when it is created.
            return new TreeCell(view, XerosimeterTableContentsActivity.this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TreeCell cell = (TreeCell) holder;
            // The listener is set again on every bind, so a recycled cell still reports to this
            // activity.
            cell.setListener(XerosimeterTableContentsActivity.this);
            // The position is used directly as an index into the shared tree list.
            cell.setCell((TableObject) tree.get(position), TreeCell.ToolType.XEROSIMETER);
        }
    }

}
