/*
 * Info screen for the HSPGA tool with two toggle buttons, "why" and "how", that switch both a text
 * block and a sectioned list below it. onClick marks one button activated and the other not, sets
 * the text and asks the adapter to rebind. The inner adapter reads the buttons' activated state on
 * every count and bind to choose rows and strings, so those buttons hold the only selection state.
 * onCreate ends by clicking the why button, so the screen opens on that tab.
 */
package com.obdelor.etools.views.ehspga.activities;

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

public class HspgaInfoActivity extends BaseActivity {

	private SectionSLMAdapter adapter;

	private Button whyButton, howButton;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hspga_info);
		initToolbar(ToolType.HSPGA, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

		whyButton = findViewById(R.id.whyButton);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
		// The activity itself is the listener; its onClick override below handles both buttons
		// after calling the base class.
		whyButton.setOnClickListener(this);

		howButton = findViewById(R.id.howButton);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
		howButton.setOnClickListener(this);

		textView = findViewById(R.id.textView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

		adapter = new SectionSLMAdapter(this);
		// The inner adapter supplies counts and binding, and SectionSLMAdapter wraps it for the
		// RecyclerView.
		adapter.setSectionSLMBaseAdapter(new HspgaInfoAdapter());

		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Must run after the adapter is created, because onClick calls
		// adapter.notifyDataSetChanged and the field is null until then.
		whyButton.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();

		TrackHelper.track().screen("/").title("mobile_HSPGA_info").with(getTracker());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view == whyButton) {
			TrackHelper.track().event("mobile_HSPGA_category", "why_action_info").with(getTracker());

			// The adapter reads the activated state, so it is set before notifyDataSetChanged
			// triggers the rebind.
			whyButton.setActivated(true);
			howButton.setActivated(false);
			textView.setText(R.string.hspga_score_why);
			adapter.notifyDataSetChanged();

		} else if (view == howButton) {
			TrackHelper.track().event("mobile_HSPGA_category", "how_action_info").with(getTracker());

			howButton.setActivated(true);
			whyButton.setActivated(false);
			textView.setText(R.string.why_hspga);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();

		TrackHelper.track().event("mobile_HSPGA_category", "home_action_info").with(getTracker());
	}

	private class HspgaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			// Every branch yields one section, whichever button is activated.
			if (whyButton.isActivated()) {
				return 1;
			} else if (howButton.isActivated()) {
				return 1;
			} else {
				return 1;
			}
		}

		@Override
		public int getNumberOfItems(int section) {
			// Three rows while why is activated; otherwise two, matching the two rows that
			// setupView binds for the how tab.
			if (whyButton.isActivated()) {
				return 3;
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
			return 0;
		}

		@Override
		public boolean showHeaderForSection(int section) {
			return true;
		}

		@Override
		public int getViewType(int section, int item) {
			return 0;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			return new GeneralCell(LayoutInflater.from(HspgaInfoActivity.this).inflate(R.layout.cell_general_header, parent,
					false), HspgaInfoActivity.this);
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			return new GeneralCell(LayoutInflater.from(HspgaInfoActivity.this).inflate(R.layout.cell_general, parent, false),
					HspgaInfoActivity.this);
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
			// If neither button is activated, the holder is left as inflated, with no header text
			// set.
			if (whyButton.isActivated()) {
				((GeneralCell) viewHolder).setHeader(R.string.hspga_why_header_1, R.color.colorHstoolDark);
			} else if (howButton.isActivated()) {
				((GeneralCell) viewHolder).setHeader(R.string.hspga_how_header_1, R.color.colorHstoolDark);
			}
		}

		@Override
		public void setupView(RecyclerView.ViewHolder viewHolder, int section, int row) {
			if (whyButton.isActivated()) {
				// Rows 0 to 2 map one to one to the three why strings; any other row is left
				// unbound.
				if (row == 0) {
					((GeneralCell) viewHolder).setCell(R.string.hspga_why_1, false);
				} else if (row == 1) {
					((GeneralCell) viewHolder).setCell(R.string.hspga_why_2, false);
				} else if (row == 2) {
					((GeneralCell) viewHolder).setCell(R.string.hspga_why_3, false);
				}
			} else if (howButton.isActivated()) {
				// The how tab has two rows, so every row after 0 gets the second string.
				if (row == 0) {
					((GeneralCell) viewHolder).setCell(R.string.hspga_how_1, false);
				} else {
					((GeneralCell) viewHolder).setCell(R.string.hspga_how_2, false);
				}
			}
		}
	}
}
