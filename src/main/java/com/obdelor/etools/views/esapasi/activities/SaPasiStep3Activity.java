/*
 * Collects the final slider rating of the ESaPasi flow and opens SaPasiResultsActivity with the
 * completed object. It reads the ESaPasi passed by step 2 and shows one header and one slider
 * through SaPasiStep3Adapter. onValueChange writes slider moves back with setPsoriasis. No check
 * runs before the results screen opens.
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
import com.obdelor.etools.views.esaeasi.cells.SliderSaEasiCell;
import com.obdelor.etools.views.esapasi.objects.ESaPasi;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SaPasiStep3Activity
        extends BaseActivity
        implements ValueChangedListener {

	/**
	 * Same key string step 2 writes with; onCreate reads the ESaPasi under it, and onClick reuses
	 * it for the results screen's extra.
	 */
	public static final String ARG_ESA_PASI = "ARG_ESA_PASI";

	/**
	 * Key the slider reports back with; onValueChange acts on this id only.
	 */
	public static final int PSORIASIS = 1;

	private SectionSLMAdapter adapter;
	private Button prevButton;
	private Button nextButton;

	private ESaPasi eSaPasi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sa_pasi_step3);
		initToolbar(ToolType.SA_PASI, R.string.esa_pasi, ContextCompat.getColor(this, R.color.colorText), true);

		// The object read here is the one the slider edits and the one sent on to the results
		// screen.
		eSaPasi = (ESaPasi) getIntent().getSerializableExtra(ARG_ESA_PASI);

		prevButton = (Button) findViewById(R.id.prevButton);
		nextButton = (Button) findViewById(R.id.nextButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new SaPasiStep3Adapter());

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including when returning from the results screen.
		TrackHelper.track().screen("/").title("mobile_SAPASI_step3").with(getTracker());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == prevButton) {
			finish();
		} else if (v == nextButton) {
			TrackHelper.track().event("mobile_SAPASI_category", "result_action_step3").with(getTracker());
			// The extra is stored under this class's ARG_ESA_PASI string, not under a constant of
			// SaPasiResultsActivity.
			startActivity(new Intent(this, SaPasiResultsActivity.class).putExtra(ARG_ESA_PASI, eSaPasi));
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();

		TrackHelper.track().event("mobile_SAPASI_category", "home_action_step3").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();

		TrackHelper.track().event("mobile_SAPASI_category", "info_action_step3").with(getTracker());
	}

	@Override
	public void onTextChange(int id, String text) { }

	@Override
	public void onValueChange(int id, boolean enabled) { }

	@Override
	public void onValueChange(int id, int previousValue, int actualValue) {
		// Any other id leaves the object unchanged, as do the text and toggle callbacks, which are
		// empty here.
		if (id == PSORIASIS) {
			eSaPasi.setPsoriasis(actualValue);
		}
	}

	@Override
	public void onDontKnowSinceWhenChange(boolean isDontKnow) { }

	@Override
	public void onDontKnowTreatmentChange(boolean isDontKnow) { }

	// ADAPTER ---------------------------------------------------------------------------------------------------------

	private class SaPasiStep3Adapter
		implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			// One section with a header and one slider row, so setupView does not need the section
			// or the position.
			return 1;
		}

		@Override
		public boolean showHeaderForSection(int section) {
			return true;
		}

		@Override
		public int getNumberOfItems(int currentSection) {
			return 1;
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
			return 0;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			View view = LayoutInflater.from(SaPasiStep3Activity.this).inflate(R.layout.cell_general_info_sa_pasi, parent, false);
			GeneralCell generalCell = new GeneralCell(view, SaPasiStep3Activity.this);
			return generalCell;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(SaPasiStep3Activity.this).inflate(R.layout.cell_slider_sa_pasi, parent, false);
			SliderSaEasiCell sliderSaEasiCell = new SliderSaEasiCell(view, SaPasiStep3Activity.this);
			return sliderSaEasiCell;
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder holder, int currentSection) {
			GeneralCell generalCell = (GeneralCell) holder;
			// The header always shows the same question text, since there is only one section.
			generalCell.setSaPasiHeader(R.string.step3_slider1_text);
		}

		@Override
		public void setupView(RecyclerView.ViewHolder holder, int currentSection, int position) {
			// Binds from the object each time, so the slider shows the stored value when rebound.
			// Only the first and last of the five label slots are filled here and the middle three
			// are null, unlike step 1, which fills all five.
			String textPsoriasis = removeZerosOneDecimal(eSaPasi.getPsoriasis());
			SliderSaEasiCell sliderSaEasiCell = (SliderSaEasiCell) holder;
			sliderSaEasiCell.setMax(100);
			sliderSaEasiCell.setCell(textPsoriasis, eSaPasi.getPsoriasis(),
				new String[]{getString(R.string.step3_slider_value0), null, null, null, getString(R.string.step3_slider_value100)},
				PSORIASIS, SaPasiStep3Activity.this);
		}
	}
}
