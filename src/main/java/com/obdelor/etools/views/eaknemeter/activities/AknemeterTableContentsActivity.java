/*
 * Shows the AKNEmeter table of contents as an expandable tree in a MultiLevelRecyclerView.
 * loadData builds five top-level TableObject entries, one of them with three children. The inner
 * adapter binds each entry to a TreeCell that calls back into this activity. The library's own
 * item clicks and toggling are switched off, so expanding a group and opening a chapter both run
 * through the two itemSelected callbacks.
 */
package com.obdelor.etools.views.eaknemeter.activities;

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

public class AknemeterTableContentsActivity extends BaseActivity implements TreeCell.TreeCellListener {

    /**
     * Kept as a field because itemSelected(int) toggles groups on it after onCreate.
     */
    private MultiLevelRecyclerView recyclerView;
    /**
     * The list handed to the adapter; onBindViewHolder reads entries from it by position.
     */
    private List<TableObject> tree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aknemeter_table_contents);

        initToolbar(ToolType.AKNEMETER, R.string.eaknemeter, ContextCompat.getColor(this, R.color.colorText), true);

        hideHomeButton();
        hideInfoButton();

        TextView tocDescription = (TextView) findViewById(R.id.tocTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, tocDescription);

        recyclerView = (MultiLevelRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The cast holds because loadData only adds TableObject instances.
        tree = (List<TableObject>) loadData();

        final AkneTableContentAdapter adapter = new AkneTableContentAdapter(tree);
        recyclerView.setAdapter(adapter);

        // With the library's click handling removed and toggling off, taps act only through
        // TreeCell's listener calls to itemSelected.
        recyclerView.removeItemClickListeners();
        recyclerView.setToggleItemOnClick(false);

        // Accordion is off, so opening one group does not close another.
        recyclerView.setAccordion(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_AKNEmeter_tableOfContent").with(getTracker());
    }

    @Override
    public void itemSelected(TableObject tableObject) {
        // Opens the reader with the chosen entry's title as ARG_TABLE_OBJECT_TITLE, whereas the
        // home screen's content button starts the same activity with no extra.
        TrackHelper.track().event("mobile_AKNEmeter_category", "content_action_toc").with(getTracker());

        Intent intent = new Intent(this, AknemeterActivity.class);
        intent.putExtra("ARG_TABLE_OBJECT_TITLE", tableObject.getTitle());
        startActivity(intent);
    }

    @Override
    public void itemSelected(int position) {
        // Expands or collapses the group at this adapter position; in this data only the fourth
        // header has children.
        recyclerView.toggleItemsGroup(position);
    }

    /**
     * Builds the table of contents; the fourth header holds three child entries.
     *
     * @return List of RecyclerViewItem.
     */
    private List<?> loadData() {
        List<RecyclerViewItem> items = new ArrayList<>();
        items.add(new TableObject(getString(R.string.aknemeter_toc_header_1)));
        items.add(new TableObject(getString(R.string.aknemeter_toc_header_2)));
        items.add(new TableObject(getString(R.string.aknemeter_toc_header_3)));

        TableObject firstHeader = new TableObject(getString(R.string.aknemeter_toc_header_4));
        List<RecyclerViewItem> firstHeaderChildCategories = new ArrayList<>();

        for (String title : new String[]{getString(R.string.aknemeter_toc_4_1), getString(R.string.aknemeter_toc_4_2), getString(R.string.aknemeter_toc_4_3)}) {
            // Each child gets a level one deeper than its header's through the two-argument
            // constructor, while headers use the title-only one.
            TableObject categoryLevel1 = new TableObject(firstHeader.getLevel() + 1, title);
            firstHeaderChildCategories.add(categoryLevel1);
        }

        // The children are attached to the header rather than added to items, so they sit in the
        // tree under it.
        firstHeader.addChildren(firstHeaderChildCategories);
        items.add(firstHeader);

        items.add(new TableObject(getString(R.string.aknemeter_toc_header_5)));

        return items;
    }

    private class AkneTableContentAdapter extends MultiLevelAdapter {

        AkneTableContentAdapter(List<?> treeDataList) {
            super(treeDataList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TreeCell holder = new TreeCell(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tree, parent, false), AknemeterTableContentsActivity.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TreeCell cell = (TreeCell) holder;
            // Set on each bind, so every cell, new or recycled, reports to this activity.
            cell.setListener(AknemeterTableContentsActivity.this);
            // Every entry is a TableObject, so this cast holds for any position in tree.
            cell.setCell((TableObject) tree.get(position), TreeCell.ToolType.AKNEMETER);
        }
    }
}
