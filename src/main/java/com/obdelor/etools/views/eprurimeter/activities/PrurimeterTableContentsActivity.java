/*
 * Shows the ePrurimeter table of contents as a two-level tree in a MultiLevelRecyclerView. There
 * is one header with ten child entries and a second header with none. TreeCell reports taps
 * through TreeCellListener. Choosing an entry opens PrurimeterActivity with that entry's title.
 * Choosing a level toggles that group open or closed. The tree is built once in onCreate, and the
 * same list is given to the adapter and read back by position when rows are bound.
 */
package com.obdelor.etools.views.eprurimeter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.MultiLevelAdapter;
import com.multilevelview.MultiLevelRecyclerView;
import com.multilevelview.models.RecyclerViewItem;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eekzem.cells.TreeCell;
import com.obdelor.etools.views.eekzem.objects.TableObject;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class PrurimeterTableContentsActivity extends BaseActivity implements TreeCell.TreeCellListener {

    /**
     * Kept as a field so itemSelected(int) can toggle groups after onCreate.
     */
    private MultiLevelRecyclerView recyclerView;
    private List<TableObject> tree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup View
        setContentView(R.layout.activity_prurimeter_table_contents);
        initToolbar(ToolType.PRURIMETER, R.string.eprurimeter, ContextCompat.getColor(this, R.color.colorText), true);
        hideHomeButton();
        hideInfoButton();
        TextView tocTextView = findViewById(R.id.tocTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, tocTextView);

        // configure recyclerview and load data
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The unchecked cast holds because loadData only ever adds TableObject instances.
        tree = (List<TableObject>) loadData();
        final PrurimeterTableContentAdapter adapter = new PrurimeterTableContentAdapter(tree);
        recyclerView.setAdapter(adapter);
        // With the view's own item clicks and toggle-on-click turned off, groups open and close
        // only through itemSelected(int), which TreeCell triggers.
        recyclerView.removeItemClickListeners();
        recyclerView.setToggleItemOnClick(false);
        recyclerView.setAccordion(false);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // sent hit to Matomo
        TrackHelper.track().screen("/").title("mobile_ePrurimeter_tableOfContent").with(getTracker());
    }

    // ---------------------
    // TreeCellListener
    // ---------------------

    @Override
    public void itemSelected(TableObject tableObject) {
        // sent TOC hit to Matomo
        TrackHelper.track().event("mobile_ePrurimeter_category", "content_action_toc").with(getTracker());

        // launch PrurimeterActivity
        Intent intent = new Intent(this, PrurimeterActivity.class);
        // PrurimeterActivity must read the same "ARG_TABLE_OBJECT_TITLE" key; the title string is
        // the only thing passed.
        intent.putExtra("ARG_TABLE_OBJECT_TITLE", tableObject.getTitle());
        startActivity(intent);
    }

    @Override
    public void itemSelected(int level) {
        // The int TreeCell reports is handed straight to toggleItemsGroup to open or close that
        // group.
        recyclerView.toggleItemsGroup(level);
    }

    // ---------------------------
    // Setup
    // ---------------------------

    private List<?> loadData() {
        // A raw list so it can be returned as List<?> and cast back by the caller.
        List tableObjectList = new ArrayList();

        TableObject child1;
        TableObject object1 = new TableObject(getString(R.string.eprurimeter_toc_header_1));

        String[] array1 = {
                getString(R.string.eprurimeter_toc_1_1),
                getString(R.string.eprurimeter_toc_1_2),
                getString(R.string.eprurimeter_toc_1_3),
                getString(R.string.eprurimeter_toc_1_4),
                getString(R.string.eprurimeter_toc_1_5),
                getString(R.string.eprurimeter_toc_1_6),
                getString(R.string.eprurimeter_toc_1_7),
                getString(R.string.eprurimeter_toc_1_8),
                getString(R.string.eprurimeter_toc_1_9),
                getString(R.string.eprurimeter_toc_1_10),
        };

        List<RecyclerViewItem> lstChildren;
        lstChildren = new ArrayList<>();
        for (String s : array1) {
            // Children get the parent's level plus one, so header 1 sits at its default level and
            // its ten entries one level deeper.
            child1 = new TableObject(object1.getLevel() + 1, s);
            lstChildren.add(child1);
        }
        // Entries go under the header, not into the top-level list, so only the two headers are
        // top-level items.
        object1.addChildren(lstChildren);
        tableObjectList.add(object1);


        // The second header gets no children, so there is nothing beneath it to expand.
        TableObject object2 = new TableObject(getString(R.string.eprurimeter_toc_header_2));

        tableObjectList.add(object2);

        return tableObjectList;
    }

    // ----------------------------
    // RecyclerView Classes
    // ----------------------------

    private class PrurimeterTableContentAdapter extends MultiLevelAdapter {

        PrurimeterTableContentAdapter(List<?> objectModels) {
            super(objectModels);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same cell layout is used for every viewType; rows differ only by the TableObject
            // bound to them.
            return new TreeCell(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tree, parent, false), PrurimeterTableContentsActivity.this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            TreeCell treeCell = (TreeCell) viewHolder;
            // The listener is set again on every bind, so a recycled cell always reports back to
            // this activity.
            treeCell.setListener(PrurimeterTableContentsActivity.this);
            treeCell.setCell(tree.get(i), TreeCell.ToolType.PRURIMETER);
        }
    }
}
