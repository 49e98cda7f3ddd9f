/*
 * Info screen for the nappa tool, with two tab-like buttons, "why" and "how", that switch the text
 * above a sectioned list. The activated state of whyButton is the only state that onClick and the
 * inner adapter share. onClick flips it and calls notifyDataSetChanged, and each adapter method
 * reads it to decide how many sections and rows exist and which strings fill them. onCreate
 * selects the "why" tab by simulating a click once everything is wired.
 */
package com.obdelor.etools.views.enappa.activities;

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

public class NappaInfoActivity extends BaseActivity {

	private Button whyButton, howButton;
	private TextView textView;
	private SectionSLMAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nappa_info);

		initToolbar(ToolType.NAPPA, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

		whyButton = findViewById(R.id.whyButton);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
		// The activity is the listener for both buttons; its onClick override passes the view to
		// the superclass first, then handles them.
		whyButton.setOnClickListener(this);

		howButton = findViewById(R.id.howButton);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
		howButton.setOnClickListener(this);

		textView = findViewById(R.id.textView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

		// SectionSLMAdapter with the SuperSLIM LayoutManager draws the headers and rows; the
		// counts and content come from NappaInfoAdapter.
		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new NappaInfoAdapter());
		final RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Must run after the adapter is created, because onClick calls
		// adapter.notifyDataSetChanged. It sets the first "why" state and also logs one
		// why_action_info event when the screen opens.
		whyButton.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track().screen("/").title("mobile_NAPPA_info").with(getTracker());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.equals(whyButton)) {
			TrackHelper.track().event("mobile_NAPPA_category", "why_action_info").with(getTracker());
			// Exactly one button is activated at a time, and that flag decides both the button
			// look and what the adapter lists.
			whyButton.setActivated(true);
			howButton.setActivated(false);

			textView.setText(R.string.enappa_score_why);
			adapter.notifyDataSetChanged();
		} else if (view.equals(howButton)) {
			TrackHelper.track().event("mobile_NAPPA_category", "how_action_info").with(getTracker());
			howButton.setActivated(true);
			whyButton.setActivated(false);

			textView.setText(R.string.enappa_score_how);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();
		TrackHelper.track().event("mobile_NAPPA_category", "home_action_info").with(getTracker());
	}

	/**
	 * Reads whyButton's activated flag on every call, so its answers change only after onClick
	 * flips the flag and notifies the adapter.
	 */
	private class NappaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			if (whyButton.isActivated()) {
				return 2;
			} else {
				return 1;
			}
		}

		@Override
		public boolean showHeaderForSection(int section) {
			return true;
		}

		@Override
		public int getNumberOfItems(int section) {
			// Example: the why view gives section 0 one row (enappa_why_1) and section 1 five rows
			// (enappa_why_2 to enappa_why_6); the how view gives two rows. These counts must match
			// the branches in setupView, or some rows are left unfilled.
			if (whyButton.isActivated()) {
				if (section == 0) {
					return 1;
				} else {
					return 5;
				}
			} else {
				return 2;
			}
		}

		@Override
		public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
			return SectionSLMAdapter.LayoutType.LINEAR;
		}

		@Override
		public int getNumberOfColumnsForGridInSection(int section) {
			// Returns 0 because no section uses the grid layout.
			return 0;
		}

		@Override
		public int getViewType(int section, int position) {
			// Only one row type exists, so getViewHolder ignores viewType.
			return 0;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			return new GeneralCell(LayoutInflater.from(NappaInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), NappaInfoActivity.this);
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			return new GeneralCell(LayoutInflater.from(NappaInfoActivity.this).inflate(R.layout.cell_general, parent, false), NappaInfoActivity.this);
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder holder, int section) {
			// Headers follow the same section numbering as getNumberOfItems: two in the why view,
			// one in the how view.
			if (whyButton.isActivated()) {
				if (section == 0) {
					((GeneralCell) holder).setHeader(R.string.about_nail_psoriasis, R.color.colorNappaDark);
				} else {
					((GeneralCell) holder).setHeader(R.string.what_is_enappa, R.color.colorNappaDark);
				}
			} else {
				((GeneralCell) holder).setHeader(R.string.how_to_use_enappa, R.color.colorNappaDark);
			}
		}

		@Override
		public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
			if (whyButton.isActivated()) {
				if (section == 0) {
					((GeneralCell) holder).setCell(R.string.enappa_why_1, false);
				} else {
					// Positions 0 to 4 of the second section map to enappa_why_2 through
					// enappa_why_6, one string number ahead of the position.
					if (position == 0) {
						((GeneralCell) holder).setCell(R.string.enappa_why_2, false);
					} else if (position == 1) {
						((GeneralCell) holder).setCell(R.string.enappa_why_3, false);
					} else if (position == 2) {
						((GeneralCell) holder).setCell(R.string.enappa_why_4, false);
					} else if (position == 3) {
						((GeneralCell) holder).setCell(R.string.enappa_why_5, false);
					} else if (position == 4) {
						((GeneralCell) holder).setCell(R.string.enappa_why_6, false);
					}
				}
			} else {
				// The how view has a single section, so only the position is checked.
				if (position == 0) {
					((GeneralCell) holder).setCell(R.string.enappa_how_1, false);
				} else if (position == 1) {
					((GeneralCell) holder).setCell(R.string.enappa_how_2, false);
				}
			}
		}
	}
}
