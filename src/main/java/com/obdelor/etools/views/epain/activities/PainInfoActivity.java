/*
 * Info screen with two tab buttons that switch a sectioned list between a "why" view and a "how"
 * view. onClick activates the tapped button, deactivates the other, sets the intro text and
 * rebinds the list. The inner adapter then reads whyButton.isActivated() on every call to choose
 * the section count, headers and content. Screen views and each tab or home action are logged
 * through the tracker.
 */
package com.obdelor.etools.views.epain.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class PainInfoActivity extends BaseActivity {

	/**
	 * Fields shared by onCreate, onClick and the adapter; whyButton's activated flag is the only
	 * record of which tab is shown.
	 */
	private Button whyButton;
	private Button howButton;
	private TextView textView;

	private SectionSLMAdapter adapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pain_info);

		initToolbar(ToolType.PAIN, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

		whyButton = findViewById(R.id.whyButton);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
		// Both buttons route to this activity's onClick override.
		whyButton.setOnClickListener(this);

		howButton = findViewById(R.id.howButton);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
		howButton.setOnClickListener(this);

		textView = findViewById(R.id.textView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new PainInfoAdapter());

		final RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Simulated tap that opens the "why" tab on start and also logs its tab event; it must
		// come after the adapter is attached, because onClick calls adapter.notifyDataSetChanged
		// and the adapter reads the activated flags.
		whyButton.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning to the screen logs the view again.
		TrackHelper.track().screen("/").title("mobile_PAIN_info").with(getTracker());
	}

	@Override
	public void onClick(final View view) {
		// The base class sees the click first; the branches below react only to the two tab
		// buttons.
		super.onClick(view);

		if (view == whyButton) {
			TrackHelper.track().event("mobile_PAIN_category", "why_action_info").with(getTracker());
			// Setting both flags keeps exactly one tab active, which the adapter relies on.
			whyButton.setActivated(true);
			howButton.setActivated(false);
			textView.setText(R.string.epain_score_why);
			adapter.notifyDataSetChanged();
		} else if (view == howButton) {
			TrackHelper.track().event("mobile_PAIN_category", "how_action_info").with(getTracker());
			howButton.setActivated(true);
			whyButton.setActivated(false);
			textView.setText(R.string.epain_score_how);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();

		TrackHelper.track().event("mobile_PAIN_category", "home_action_info").with(getTracker());
	}

	/**
	 * "Why" mode shows two sections and "how" mode one; either way each section has a header and
	 * one item of view type 0, all built as GeneralCell.
	 */
	private class PainInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			return whyButton.isActivated() ? 2 : 1;
		}

		@Override
		public int getNumberOfItems(final int section) {
			return whyButton.isActivated() ? 1 : 1;
		}

		@Override
		public SectionSLMAdapter.LayoutType getLayoutTypeForSection(final int section) {
			return SectionSLMAdapter.LayoutType.LINEAR;
		}

		@Override
		public int getNumberOfColumnsForGridInSection(final int section) {
			return 0;
		}

		@Override
		public boolean showHeaderForSection(final int section) {
			return true;
		}

		@Override
		public int getViewType(final int section, final int position) {
			return whyButton.isActivated() ? 0 : 0;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(final ViewGroup parent) {
			return new GeneralCell(LayoutInflater.from(PainInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), PainInfoActivity.this);
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
			return new GeneralCell(LayoutInflater.from(PainInfoActivity.this).inflate(R.layout.cell_general, parent, false), PainInfoActivity.this);
		}

		@Override
		public void setupHeader(final RecyclerView.ViewHolder holder, final int section) {
			// In "why" mode sections 0 and 1 get different headers; in "how" mode there is only
			// section 0, so its header needs no index check.
			if (whyButton.isActivated()) {
				if (section == 0) {
					final GeneralCell cell = (GeneralCell) holder;
					cell.setHeader(R.string.about_epain, R.color.colorPainDark);
				} else {
					final GeneralCell cell = (GeneralCell) holder;
					cell.setHeader(R.string.what_is_epain, R.color.colorPainDark);
				}
			} else {
				final GeneralCell cell = (GeneralCell) holder;
				cell.setHeader(R.string.how_to_use_epain, R.color.colorPainDark);
			}
		}

		@Override
		public void setupView(final RecyclerView.ViewHolder holder, final int section, final int item) {
			// Content follows the same split as the headers, so the section count and both setup
			// methods must change together when sections are added.
			if (whyButton.isActivated()) {
				if (section == 0) {
					final GeneralCell cell = (GeneralCell) holder;
					cell.setCell(R.string.epain_why_1, false);
				} else {
					final GeneralCell cell = (GeneralCell) holder;
					cell.setCell(R.string.epain_why_2, false);
				}
			} else {
				final GeneralCell cell = (GeneralCell) holder;
				cell.setCell(R.string.epain_how_1, false);
			}
		}
	}
}
