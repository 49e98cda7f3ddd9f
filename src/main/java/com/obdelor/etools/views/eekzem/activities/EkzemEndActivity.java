/*
 * Shows the closing screen of the eczema tool as a sectioned list: an image in section 0, a
 * three-text cell in section 1 and two buttons in section 2. A SectionSLMAdapter draws its
 * structure from the inner EkzemEndAdapter. A click listener maps each tapped position back to a
 * section and item pair to decide what to do. Only the two buttons react: each records a tracking
 * event and then opens another activity. A screen view is tracked each time the screen resumes.
 */
package com.obdelor.etools.views.eekzem.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eekzem.cells.TripleCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.home.activities.ToolHubActivity;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class EkzemEndActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ekzem_end);

		initToolbar(ToolType.EKZEM, R.string.eekzemmeter, ContextCompat.getColor(this, R.color.colorText), true);
		hideHomeButton();
		hideInfoButton();

		// The wrapper asks the inner adapter for section counts, item counts, view types and
		// binding, so the row layout is defined entirely by EkzemEndAdapter.
		SectionSLMAdapter adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new EkzemEndAdapter());

		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				// getIndexPath turns the flat list position into a (section, item) pair, the same
				// coordinates EkzemEndAdapter uses, so the checks below match what setupView
				// bound.
				Pair<Integer, Integer> index = adapter.getIndexPath(position);
				// Sections 0 and 1 hold the image and text cells, which have no action, so taps
				// there are ignored.
				if (index.first == 2) {
					if (index.second == 0) {
						// Item 0 is the start-again button; the event is sent before the new
						// activity starts.
						TrackHelper.track().event("mobile_Ekzemeter_category", "intro_action_end").with(getTracker());
						Intent i = new Intent(EkzemEndActivity.this, ToolLateralMenuActivity.class);
						startActivity(i);
					}
					else if (index.second == 1) {
						TrackHelper.track().event("mobile_Ekzemeter_category", "tool_action_end").with(getTracker());
						Intent i = new Intent(EkzemEndActivity.this, ToolHubActivity.class);
						startActivity(i);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track().screen("/").title("mobile_Ekzemeter_end").with(getTracker());
	}

	private class EkzemEndAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			return 3;
		}

		@Override
		public int getViewType(int section, int position) {
			// Using the section index as the view type lets getViewHolder pick the cell class and
			// lets setupView cast the holder by section alone. Adding a section therefore means
			// updating getNumberOfSections, getNumberOfItems, getViewHolder and setupView
			// together.
			return section;
		}

		@Override
		public boolean showHeaderForSection(int section) {
			return false;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			return null;
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder holder, int section) {

		}

		@Override
		public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
			return SectionSLMAdapter.LayoutType.LINEAR;
		}

		@Override
		public int getNumberOfColumnsForGridInSection(int section) {
			return 0;
		}

		@Override
		public int getNumberOfItems(int section) {
			// Sections 0 and 1 have one row each and section 2 has two, for four rows in all.
			return (section != 2) ? 1 : 2;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 0) {
				return new ImageCell(LayoutInflater.from(EkzemEndActivity.this).inflate(R.layout.cell_image, parent, false));
			}
			else if (viewType == 1) {
				return new TripleCell(LayoutInflater.from(EkzemEndActivity.this).inflate(R.layout.cell_triple, parent, false));
			}
			else {
				// View type 2, the button section, falls through to this branch, and this cell is
				// also given the activity.
				return new InfoButtonCell(LayoutInflater.from(EkzemEndActivity.this).inflate(R.layout.cell_info_button, parent, false), EkzemEndActivity.this);
			}
		}

		@Override
		public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
			if (section == 0) {
				((ImageCell) holder).setCell(R.drawable.home_image, 0);
			}
			else if (section == 1) {
				((TripleCell)holder).setCell(R.string.ekzem_doctor_1, R.string.ekzem_doctor_2, R.string.ekzem_doctor_3);
			}
			else {
				if (position == 0) {	// Start again
					((InfoButtonCell)holder).setEkzemCell(R.string.start_again);
				}
				else if (position == 1) {	// List of tools
					((InfoButtonCell)holder).setEkzemCell(R.string.go_to_tools_list);
				}
			}
		}
	}

}
