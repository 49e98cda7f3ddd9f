/*
 * Walks the user through six SCORAD intensity criteria, one at a time, on a single screen. Each
 * chosen level is stored into the Escorad received from the launching intent. criteriaIndex is the
 * shared cursor: the Next button and back press move it, and the inner adapter reads it on every
 * rebind to pick the header, labels, images and stored level. Slider moves come back through
 * onValueChange and are written to the matching Escorad field. Stepping past the last criterion
 * opens the subjective symptoms screen with the Escorad and EscoradCheck. Stepping before the
 * first runs the normal back handling.
 */
package com.obdelor.etools.views.escorad.activities;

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
import com.obdelor.etools.views.escorad.cells.DiscreteSliderCell;
import com.obdelor.etools.views.escorad.objects.Escorad;
import com.obdelor.etools.views.escorad.objects.EscoradCheck;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class ScoradIntensityCriteriaActivity extends BaseActivity implements ValueChangedListener {

	/**
	 * Extra keys for the launching intent; the same names are reused when passing both objects on
	 * to the subjective symptoms screen.
	 */
	public static final String ARG_ESCORAD = "ARG_ESCORAD";
	public static final String ARG_ESCORAD_CHECKED = "ARG_ESCORAD_CHECKED";

	/**
	 * Criterion ids 1 to 6 serve both as the step order for criteriaIndex and as the type tag the
	 * slider cell reports back in onValueChange. ScoradIntensityCriteriaDetailActivity switches on
	 * the same values.
	 */
	public static final int ERYTHEMA = 1;
	public static final int EDEMA = 2;
	public static final int OOZING = 3;
	public static final int EXCORIATION = 4;
	public static final int LICHENIFICATION = 5;
	public static final int XEROSIS = 6;

	private Escorad escorad;
	private EscoradCheck escoradCheck;
	private SectionSLMAdapter adapter;
	private Button finishButton;
	/**
	 * Current step, held between ERYTHEMA and XEROSIS while this screen is visible; starting at 1
	 * makes the first bind show erythema.
	 */
	private int criteriaIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scorad_intensity_criteria);

		// onValueChange and setupView dereference escorad without a null check, so the launching
		// intent has to carry it under ARG_ESCORAD.
		escorad = (Escorad) getIntent().getSerializableExtra(ARG_ESCORAD);
		escoradCheck = (EscoradCheck) getIntent().getSerializableExtra(ARG_ESCORAD_CHECKED);

		initToolbar(ToolType.SCORAD, R.string.intensity_criteria,
				ContextCompat.getColor(ScoradIntensityCriteriaActivity.this, R.color.colorText), true);

		finishButton = (Button) findViewById(R.id.finishButton);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, finishButton);
		finishButton.setOnClickListener(this);

		// The list holds one header and one slider cell; switching criteria only rebinds these two
		// views with the new criteriaIndex.
		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new ScoradIntensityCriteriaAdapter());
		final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		configureButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track()
				.screen("/")
				.title("mobile_SCORAD_intensityCriteria")
				.with(getTracker());
	}

	/**
	 * Next advances one criterion. Example: at EXCORIATION (4) the index becomes 5 and the list
	 * rebinds to lichenification. At XEROSIS (6) it becomes 7, the event is tracked, the next
	 * screen starts, and the index is set back to 6 so that returning here shows xerosis instead
	 * of an index past the end.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == finishButton) {
			criteriaIndex++;
			configureButton();
			if (criteriaIndex > XEROSIS) {
				TrackHelper.track().event("mobile_SCORAD_category", "subjectivesymptoms_action_intensitycriteria").with(getTracker());

				startActivity(new Intent(ScoradIntensityCriteriaActivity.this, ScoradSubjectiveSymptomsActivity.class).putExtra(ARG_ESCORAD, escorad).putExtra(ARG_ESCORAD_CHECKED, escoradCheck));
				criteriaIndex = XEROSIS;
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();
		TrackHelper.track().event("mobile_SCORAD_category", "home_action_intensityCriteria").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();
		TrackHelper.track().event("mobile_SCORAD_category", "info_action_intensityCriteria").with(getTracker());
	}

	/**
	 * Back steps one criterion backward. Example: from 1 the index becomes 0, below the first
	 * step, so the default back behaviour runs instead of a rebind.
	 */
	@Override
	public void onBackPressed() {
		criteriaIndex--;
		configureButton();
		if (criteriaIndex < 1) {
			super.onBackPressed();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTextChange(int type, String value) {

	}

	@Override
	public void onValueChange(int type, boolean value) {

	}

	/**
	 * Copies the slider level into the Escorad field picked by type; index is ignored and an
	 * unknown type changes nothing.
	 */
	@Override
	public void onValueChange(int type, int index, int level) {
		switch (type) {
			case ERYTHEMA:
				escorad.setErythema(level);
				break;
			case EDEMA:
				escorad.setEdema(level);
				break;
			case OOZING:
				escorad.setOozing(level);
				break;
			case EXCORIATION:
				escorad.setExcoriation(level);
				break;
			case LICHENIFICATION:
				escorad.setLichenification(level);
				break;
			case XEROSIS:
				escorad.setXerosis(level);
				break;
		}
	}

	@Override
	public void onDontKnowTreatmentChange(boolean dontKnow) {

	}

	@Override
	public void onDontKnowSinceWhenChange(boolean dontKnow) {

	}

	/**
	 * The label is "next" at every step, including xerosis.
	 */
	private void configureButton() {
		finishButton.setText(getString(R.string.next));

	}


	/**
	 * One section with one row; its content depends entirely on criteriaIndex, so
	 * notifyDataSetChanged is what moves the screen to another criterion.
	 */
	private class ScoradIntensityCriteriaAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			return 1;
		}

		@Override
		public int getNumberOfItems(int section) {
			return 1;
		}

		@Override
		public boolean showHeaderForSection(int section) {
			return true;
		}

		@Override
		public int getNumberOfColumnsForGridInSection(int section) {
			return 0;
		}

		@Override
		public int getViewType(int section, int item) {
			return 0;
		}

		@Override
		public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
			return SectionSLMAdapter.LayoutType.LINEAR;
		}


		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			RecyclerView.ViewHolder header = new GeneralCell(LayoutInflater.from(ScoradIntensityCriteriaActivity.this).inflate(R.layout.cell_general_info_scorad, parent, false), ScoradIntensityCriteriaActivity.this);

			return header;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup container, int viewType) {
			RecyclerView.ViewHolder view = new DiscreteSliderCell(LayoutInflater.from(ScoradIntensityCriteriaActivity.this).inflate(R.layout.cell_discrete_slider_scorad, container, false), ScoradIntensityCriteriaActivity.this);

			return view;
		}

		/**
		 * Header title follows criteriaIndex; only xerosis passes its id as an extra argument to
		 * setScoradHeader.
		 */
		@Override
		public void setupHeader(RecyclerView.ViewHolder vh, int section) {
			switch (criteriaIndex) {
				case ERYTHEMA:
					((GeneralCell) vh).setScoradHeader(R.string.erythema);
					break;
				case EDEMA:
					((GeneralCell) vh).setScoradHeader(R.string.edema_papulation);
					break;
				case OOZING:
					((GeneralCell) vh).setScoradHeader(R.string.oozing_crusting);
					break;
				case EXCORIATION:
					((GeneralCell) vh).setScoradHeader(R.string.excoriation);
					break;
				case LICHENIFICATION:
					((GeneralCell) vh).setScoradHeader(R.string.lichenification);
					break;
				case XEROSIS:
					((GeneralCell) vh).setScoradHeader(R.string.xerosis,XEROSIS);
					break;
			}
		}

		@Override
		public void setupView(RecyclerView.ViewHolder vh, int section, int item) {
			// All criteria share these four intensity labels, one per position from 0 to 3, and
			// the slider is given 4 steps to match.
			ArrayList<String> data = new ArrayList<>();
			data.add(getString(R.string.scorad_intensity_0));
			data.add(getString(R.string.scorad_intensity_1));
			data.add(getString(R.string.scorad_intensity_2));
			data.add(getString(R.string.scorad_intensity_3));

			// For the first five criteria the labels are paired with four images: an empty patient
			// image at position 0, then three reference images. The slider starts at the level
			// already stored for that criterion, so stepping back shows the earlier choice.
			ArrayList<Integer> drawable;
			switch (criteriaIndex) {
				case ERYTHEMA:
					drawable = new ArrayList<>();
					drawable.add(R.drawable.patient_scorad_empty);
					drawable.add(R.drawable.erythema1);
					drawable.add(R.drawable.erythema2);
					drawable.add(R.drawable.erythema3);
					((DiscreteSliderCell) vh).setData(data, drawable, 4, escorad.getErythema(), ERYTHEMA, ScoradIntensityCriteriaActivity.this,getTracker(),"fullscreen_action_intensitycriteria");
					break;
				case EDEMA:
					drawable = new ArrayList<>();
					drawable.add(R.drawable.patient_scorad_empty);
					drawable.add(R.drawable.edema1);
					drawable.add(R.drawable.edema2);
					drawable.add(R.drawable.edema3);
					((DiscreteSliderCell) vh).setData(data, drawable, 4, escorad.getEdema(), EDEMA, ScoradIntensityCriteriaActivity.this,getTracker(),"fullscreen_action_intensitycriteria");
					break;
				case OOZING:
					drawable = new ArrayList<>();
					drawable.add(R.drawable.patient_scorad_empty);
					drawable.add(R.drawable.oozing1);
					drawable.add(R.drawable.oozing2);
					drawable.add(R.drawable.oozing3);
					((DiscreteSliderCell) vh).setData(data, drawable, 4, escorad.getOozing(), OOZING, ScoradIntensityCriteriaActivity.this,getTracker(),"fullscreen_action_intensitycriteria");
					break;
				case EXCORIATION:
					drawable = new ArrayList<>();
					drawable.add(R.drawable.patient_scorad_empty);
					drawable.add(R.drawable.excoriation1);
					drawable.add(R.drawable.excoriation2);
					drawable.add(R.drawable.excoriation3);
					((DiscreteSliderCell) vh).setData(data, drawable, 4, escorad.getExcoriation(), EXCORIATION, ScoradIntensityCriteriaActivity.this,getTracker(),"fullscreen_action_intensitycriteria");
					break;
				case LICHENIFICATION:
					drawable = new ArrayList<>();
					drawable.add(R.drawable.patient_scorad_empty);
					drawable.add(R.drawable.lichenification1);
					drawable.add(R.drawable.lichenification2);
					drawable.add(R.drawable.lichenification3);
					((DiscreteSliderCell) vh).setData(data, drawable, 4, escorad.getLichenification(), LICHENIFICATION, ScoradIntensityCriteriaActivity.this,getTracker(),"fullscreen_action_intensitycriteria");
					break;
				// Xerosis uses the setData overload without images, tracker or event name.
				case XEROSIS:
					((DiscreteSliderCell) vh).setData(data, 4, escorad.getXerosis(), XEROSIS, ScoradIntensityCriteriaActivity.this);
					break;
			}
		}
	}
}
