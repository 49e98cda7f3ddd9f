/*
 * Builds a nested table of contents for the eczema tool from string resources and shows it in a
 * multi-level recycler view. loadData assembles TableObject headings whose children sit one level
 * deeper. The result is kept in the tree field, and the adapter binds rows from that same list.
 * The library's own click handling is switched off, so row taps reach this activity through the
 * two TreeCell callbacks. The one taking an index toggles that group open or closed, and the one
 * taking a TableObject tracks an event and opens EkzemActivity with the chosen title.
 */
package com.obdelor.etools.views.eekzem.activities;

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

public class EkzemTableContentsActivity extends BaseActivity implements TreeCell.TreeCellListener {

	private MultiLevelRecyclerView recyclerView;

	/**
	 * Top-level headings built by loadData. The adapter reads rows from this list by position, so
	 * the list must be assigned before the adapter is created and bound.
	 */
	private List<TableObject> tree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ekzem_table_contents);

		initToolbar(ToolType.EKZEM, R.string.eekzemmeter, ContextCompat.getColor(this, R.color.colorText), true);
		hideHomeButton();
		hideInfoButton();

		TextView tocTextView = findViewById(R.id.tocTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, tocTextView);

		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// loadData returns List<?>, so this cast is unchecked; it holds because loadData only adds
		// TableObject items to the list it returns.
		tree = (List<TableObject>) loadData();

		EkzemTableContentAdapter adapter = new EkzemTableContentAdapter(tree);
		recyclerView.setAdapter(adapter);

		// Remove items click listeners because we want to perform custom actions
		recyclerView.removeItemClickListeners();
		// Remove open behavior on click because we want custom toggle behavior
		recyclerView.setToggleItemOnClick(false);
		// Allow multiple open tree objects
		recyclerView.setAccordion(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track().screen("/").title("mobile_Ekzemeter_tableOfContent").with(getTracker());
	}

	/**
	 * Only the heading's title travels with the intent, under the ARG_TABLE_OBJECT_TITLE key, so
	 * what EkzemActivity receives changes whenever the matching string resource changes.
	 */
	@Override
	public void itemSelected(TableObject object) {
		TrackHelper.track().event("mobile_Ekzemeter_category", "content_action_toc").with(getTracker());
		Intent i = new Intent(EkzemTableContentsActivity.this, EkzemActivity.class);
		i.putExtra("ARG_TABLE_OBJECT_TITLE", object.getTitle());
		startActivity(i);
	}

	/**
	 * Toggle-on-click is disabled in onCreate, so this call is the only expand or collapse path in
	 * this activity; the index is handed to toggleItemsGroup as given.
	 */
	@Override
	public void itemSelected(int index) {
		recyclerView.toggleItemsGroup(index);
	}

	/**
	 * Produces nine top-level headings in resource order. Headings 1, 2, 8 and 9 have no children,
	 * 4 and 6 have two, 3 and 5 have five, and 7 has eight. Three children get a third level:
	 * entry 3.5 with two items, 7.5 with three and 7.8 with one.
	 */
	private List<?> loadData() {
		List<TableObject> tree = new ArrayList<>();

		tree.add(new TableObject(getString(R.string.ekzemmeter_toc_header_1)));
		tree.add(new TableObject(getString(R.string.ekzemmeter_toc_header_2)));

		TableObject header3Obj = new TableObject(getString(R.string.ekzemmeter_toc_header_3));
		String[] childArray3 = {getString(R.string.ekzemmeter_toc_3_1), getString(R.string.ekzemmeter_toc_3_2), getString(R.string.ekzemmeter_toc_3_3),
				getString(R.string.ekzemmeter_toc_3_4), getString(R.string.ekzemmeter_toc_3_5)};
		List<RecyclerViewItem> actor3List = new ArrayList<>();
		for (String string : childArray3) {
			// Each child takes its parent's level plus one, so a heading's children sit one level
			// deeper and its grandchildren two.
			TableObject rdo = new TableObject(header3Obj.getLevel() + 1, string);
			actor3List.add(rdo);
			// The child to nest under is found by comparing the localized text, not the position,
			// so any other entry in this list with identical text would receive the same children.
			if(string.equals(getString(R.string.ekzemmeter_toc_3_5))) {
				String[] childArray3_5 = {getString(R.string.ekzemmeter_toc_3_5_1), getString(R.string.ekzemmeter_toc_3_5_2)};
				List<RecyclerViewItem> actor3_5_List = new ArrayList<>();
				for (String child3_5 : childArray3_5) {
					TableObject rdo3_5 = new TableObject(rdo.getLevel() + 1, child3_5);
					actor3_5_List.add(rdo3_5);
				}
				rdo.addChildren(actor3_5_List);
			}
		}
		header3Obj.addChildren(actor3List);
		tree.add(header3Obj);

		TableObject header4Obj = new TableObject(getString(R.string.ekzemmeter_toc_header_4));
		String[] childArray4 = {getString(R.string.ekzemmeter_toc_4_1), getString(R.string.ekzemmeter_toc_4_2)};
		List<RecyclerViewItem> actor4List = new ArrayList<>();
		for (String string : childArray4) {
			TableObject rdo = new TableObject(header4Obj.getLevel() + 1, string);
			actor4List.add(rdo);
		}
		header4Obj.addChildren(actor4List);
		tree.add(header4Obj);

		TableObject header5Obj = new TableObject(getString(R.string.ekzemmeter_toc_header_5));
		String[] childArray5 = {getString(R.string.ekzemmeter_toc_5_1), getString(R.string.ekzemmeter_toc_5_2), getString(R.string.ekzemmeter_toc_5_3),
				getString(R.string.ekzemmeter_toc_5_4), getString(R.string.ekzemmeter_toc_5_5)};
		List<RecyclerViewItem> actor5List = new ArrayList<>();
		for (String string : childArray5) {
			TableObject rdo = new TableObject(header5Obj.getLevel() + 1, string);
			actor5List.add(rdo);
		}
		header5Obj.addChildren(actor5List);
		tree.add(header5Obj);

		TableObject header6Obj = new TableObject(getString(R.string.ekzemmeter_toc_header_6));
		String[] childArray6 = {getString(R.string.ekzemmeter_toc_6_1), getString(R.string.ekzemmeter_toc_6_2)};
		List<RecyclerViewItem> actor6List = new ArrayList<>();
		for (String string : childArray6) {
			TableObject rdo = new TableObject(header6Obj.getLevel() + 1, string);
			actor6List.add(rdo);
		}
		header6Obj.addChildren(actor6List);
		tree.add(header6Obj);

		TableObject header7Obj = new TableObject(getString(R.string.ekzemmeter_toc_header_7));
		String[] childArray7 = {getString(R.string.ekzemmeter_toc_7_1), getString(R.string.ekzemmeter_toc_7_2), getString(R.string.ekzemmeter_toc_7_3),
				getString(R.string.ekzemmeter_toc_7_4), getString(R.string.ekzemmeter_toc_7_5), getString(R.string.ekzemmeter_toc_7_6),
				getString(R.string.ekzemmeter_toc_7_7), getString(R.string.ekzemmeter_toc_7_8)};
		List<RecyclerViewItem> actor7List = new ArrayList<>();
		for (String string : childArray7) {
			TableObject rdo = new TableObject(header7Obj.getLevel() + 1, string);
			actor7List.add(rdo);
			if(string.equals(getString(R.string.ekzemmeter_toc_7_5))) {
				// The first grandchild of 7.5 repeats the 7.5 text itself, so that entry appears
				// once as a child and again as its own first grandchild.
				String[] childArray7_5 = {getString(R.string.ekzemmeter_toc_7_5), getString(R.string.ekzemmeter_toc_7_5_1), getString(R.string.ekzemmeter_toc_7_5_2)};
				List<RecyclerViewItem> actor7_5_List = new ArrayList<>();
				for (String child7_5 : childArray7_5) {
					TableObject rdo7_5 = new TableObject(rdo.getLevel() + 1, child7_5);
					actor7_5_List.add(rdo7_5);
				}
				rdo.addChildren(actor7_5_List);
			}
			// This test is separate from the 7.5 test, so each of the eight entries is compared
			// against both strings.
			if(string.equals((getString(R.string.ekzemmeter_toc_7_8)))) {
				String[] childArray7_8 = {getString(R.string.ekzemmeter_toc_7_8_1)};
				List<RecyclerViewItem> actor7_8_List = new ArrayList<>();
				for (String child7_8 : childArray7_8) {
					TableObject rdo7_8 = new TableObject(rdo.getLevel() + 1, child7_8);
					actor7_8_List.add(rdo7_8);
				}
				rdo.addChildren(actor7_8_List);
			}
		}
		header7Obj.addChildren(actor7List);
		tree.add(header7Obj);

		// The last two headings are added as leaves after heading 7, which places them at the end
		// of the list.
		tree.add(new TableObject(getString(R.string.ekzemmeter_toc_header_8)));
		tree.add(new TableObject(getString(R.string.ekzemmeter_toc_header_9)));

		return tree;
	}

	/*
	 * To implement a multilevel RecyclerView we have to extend MultiLevelAdapter.
	 * Also we have to implement onCreateViewHolder() and onBindViewHolder() if we
	 * extend MultiLevelAdapter.
	 */
	private class EkzemTableContentAdapter extends MultiLevelAdapter {

		EkzemTableContentAdapter(List<?> list) {
			super(list);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every row, at any level, uses the same TreeCell layout; viewType is not consulted.
			return new TreeCell(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tree, parent, false), EkzemTableContentsActivity.this);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			TreeCell vh = (TreeCell) holder;
			// The listener is set on every bind, so a recycled cell calls back into this activity.
			vh.setListener(EkzemTableContentsActivity.this);
			// Binds from the tree field by position and marks the cell as belonging to the eczema
			// tool.
			vh.setCell(tree.get(position), TreeCell.ToolType.EKZEM);
		}

	}

}
