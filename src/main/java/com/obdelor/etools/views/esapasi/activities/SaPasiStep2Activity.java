/*
 * Lets the user mark which of four body regions are affected and type a value for each. It edits
 * the ESaPasi received from step 1 and passes it on to SaPasiStep3Activity. SaPasiStep2Adapter
 * shows one BodyPartCell per region, bound from the object's selected flag and value string. Edits
 * in a cell come back through onTextChange and the boolean onValueChange, keyed by the region
 * constants. The next button moves on only once every selected region has text.
 */
package com.obdelor.etools.views.esapasi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.esaeasi.cells.BodyPartCell;
import com.obdelor.etools.views.esapasi.objects.ESaPasi;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SaPasiStep2Activity
        extends BaseActivity
        implements ValueChangedListener {

	/**
	 * Extra key under which step 1 stores the ESaPasi; onCreate reads the object back from the
	 * intent under this key.
	 */
	public static final String ARG_ESA_PASI = "ARG_ESA_PASI";

	/**
	 * Region ids given to each BodyPartCell and returned in the listener callbacks; they are not
	 * the row positions, which run from 0 to 3.
	 */
	public static final int HEAD_NECK = 1;
	public static final int UPPER_LIMBS = 2;
	public static final int TRUNK = 3;
	public static final int LOWER_LIMBS = 4;

	private SectionSLMAdapter adapter;
	private Button prevButton;
	private Button nextButton;

	private ESaPasi eSaPasi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sa_pasi_step2);
		initToolbar(ToolType.SA_PASI, R.string.esa_pasi, ContextCompat.getColor(this, R.color.colorText), true);

		// The cast expects the launching intent to carry an ESaPasi under ARG_ESA_PASI, as step 1
		// provides; this screen creates no object of its own.
		eSaPasi = (ESaPasi) getIntent().getSerializableExtra(ARG_ESA_PASI);

		prevButton = (Button) findViewById(R.id.prevButton);
		nextButton = (Button) findViewById(R.id.nextButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new SaPasiStep2Adapter());

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		TrackHelper.track().screen("/").title("mobile_SAPASI_step2").with(getTracker());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == prevButton) {
			finish();
		} else if (v == nextButton) {
			// Blocks progress when a region is selected but its value string has no characters.
			// For example, trunk selected with no text shows the alert, while an unselected region
			// with no text passes. Leaving every region unselected also passes.
			if ((eSaPasi.isHeadSelected() && eSaPasi.getHeadValueString().length() == 0) ||
				(eSaPasi.isArmsSelected() && eSaPasi.getArmsValueString().length() == 0) ||
				(eSaPasi.isTrunkSelected() && eSaPasi.getTrunkValueString().length() == 0) ||
				(eSaPasi.isLegsSelected() && eSaPasi.getLegsValueString().length() == 0)) {

				showAlert(getString(R.string.error), getString(R.string.body_part_value_error_message));
			} else {
				TrackHelper.track().event("mobile_SAPASI_category", "step3_action_step2").with(getTracker());
				startActivity(new Intent(this, SaPasiStep3Activity.class).putExtra(SaPasiStep3Activity.ARG_ESA_PASI, eSaPasi));
			}
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();

		TrackHelper.track().event("mobile_SAPASI_category", "home_action_step2").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();

		TrackHelper.track().event("mobile_SAPASI_category", "info_action_step2").with(getTracker());
	}

	/**
	 * Stores the typed text for the region whose id matches; unknown ids are ignored.
	 */
	@Override
	public void onTextChange(int id, String text) {
		switch (id) {
			case HEAD_NECK: eSaPasi.setHeadValueString(text); break;
			case UPPER_LIMBS: eSaPasi.setArmsValueString(text); break;
			case TRUNK: eSaPasi.setTrunkValueString(text); break;
			case LOWER_LIMBS: eSaPasi.setLegsValueString(text); break;
		}
	}

	@Override
	public void onValueChange(int id, int previousValue, int actualValue) { }

	@Override
	public void onDontKnowSinceWhenChange(boolean isDontKnow) { }

	@Override
	public void onDontKnowTreatmentChange(boolean isDontKnow) { }

	/**
	 * Records whether a region is selected. Deselecting keeps the stored text, and the next-button
	 * check then skips that region.
	 */
	@Override
	public void onValueChange(int id, boolean enabled) {
		switch (id) {
			case HEAD_NECK: eSaPasi.setHeadSelected(enabled); break;
			case UPPER_LIMBS: eSaPasi.setArmsSelected(enabled); break;
			case TRUNK: eSaPasi.setTrunkSelected(enabled); break;
			case LOWER_LIMBS: eSaPasi.setLegsSelected(enabled); break;
		}
	}

	// ADAPTER ---------------------------------------------------------------------------------------------------------

	private class SaPasiStep2Adapter
		implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			// A single section whose header holds the step instructions and whose four rows are
			// the regions.
			return 1;
		}

		@Override
		public boolean showHeaderForSection(int section) {
			return true;
		}

		@Override
		public int getNumberOfItems(int currentSection) {
			return 4;
		}

		@Override
		public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int currentSection) {
			return SectionSLMAdapter.LayoutType.LINEAR;
		}

		@Override
		public int getNumberOfColumnsForGridInSection(int currentSection) {
			return 0;
		}

		@Override
		public int getViewType(int currentSection, int position) {
			// Every row uses the same BodyPartCell layout, so getViewHolder ignores viewType.
			return 0;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			View view = LayoutInflater.from(SaPasiStep2Activity.this).inflate(R.layout.cell_general, parent, false);
			GeneralCell generalCell = new GeneralCell(view, SaPasiStep2Activity.this);
			return generalCell;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(SaPasiStep2Activity.this).inflate(R.layout.cell_body_part, parent, false);
			BodyPartCell bodyPartCell = new BodyPartCell(view, SaPasiStep2Activity.this);
			return bodyPartCell;
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder holder, int currentSection) {
			GeneralCell generalCell = (GeneralCell) holder;
			generalCell.setCell(R.string.step2_header_sapasi, false);
		}

		@Override
		public void setupView(RecyclerView.ViewHolder holder, int currentSection, int position) {
			// Row position fixes the region: 0 is head and neck, 1 upper limbs, 2 trunk and 3
			// lower limbs. Each row gets its region id so callbacks reach the right field, plus a
			// per-region number (9, 18, 36, 36) that is passed to the cell unchanged.
			switch (position) {
				case 0: {
					BodyPartCell bodyPartCell = (BodyPartCell) holder;
					bodyPartCell.setSaPasiCell(eSaPasi.getHeadValueString(), eSaPasi.isHeadSelected(), HEAD_NECK,9, SaPasiStep2Activity.this);
					break;
				}

				case 1: {
					BodyPartCell bodyPartCell = (BodyPartCell) holder;
					bodyPartCell.setSaPasiCell(eSaPasi.getArmsValueString(), eSaPasi.isArmsSelected(), UPPER_LIMBS,18, SaPasiStep2Activity.this);
					break;
				}

				case 2: {
					BodyPartCell bodyPartCell = (BodyPartCell) holder;
					bodyPartCell.setSaPasiCell(eSaPasi.getTrunkValueString(), eSaPasi.isTrunkSelected(), TRUNK,36, SaPasiStep2Activity.this);
					break;
				}

				case 3: {
					BodyPartCell bodyPartCell = (BodyPartCell) holder;
					bodyPartCell.setSaPasiCell(eSaPasi.getLegsValueString(), eSaPasi.isLegsSelected(), LOWER_LIMBS,36, SaPasiStep2Activity.this);
					break;
				}
			}
		}
	}
}
