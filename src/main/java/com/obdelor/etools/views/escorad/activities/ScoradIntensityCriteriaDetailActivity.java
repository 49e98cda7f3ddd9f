/*
 * Shows one SCORAD intensity criterion as a three-step slider with reference images and a matching
 * toolbar title. The criterion is chosen by the ARG_TYPE int extra, using the ids from
 * ScoradIntensityCriteriaActivity for erythema through lichenification. The adapter holds one row
 * without a header, and its bind reads type and levelSelected. Slider moves only update
 * levelSelected through onValueChange. Nothing here writes to a score or sets a result.
 */
package com.obdelor.etools.views.escorad.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.escorad.cells.DiscreteSliderCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class ScoradIntensityCriteriaDetailActivity extends BaseActivity implements ValueChangedListener {

	public static final String ARG_TYPE = "ARG_TYPE";

	/**
	 * Criterion id from the intent; 0 when the extra is absent.
	 */
	private int type;
	/**
	 * Last level the slider reported; it only sets the starting position when the cell is bound.
	 */
	private int levelSelected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scorad_intensity_criteria_detail);

		type = getIntent().getIntExtra(ARG_TYPE, 0);

		// Toolbar title per criterion; for any id without a case here, such as XEROSIS or the
		// default 0, this method does not call initToolbar.
		switch (type) {
			case ScoradIntensityCriteriaActivity.ERYTHEMA:
				initToolbar(ToolType.SCORAD, R.string.erythema_info,
						ContextCompat.getColor(ScoradIntensityCriteriaDetailActivity.this, R.color.colorText), true);
				break;
			case ScoradIntensityCriteriaActivity.EDEMA:
				initToolbar(ToolType.SCORAD, R.string.edema_papulation_info,
						ContextCompat.getColor(ScoradIntensityCriteriaDetailActivity.this, R.color.colorText), true);
				break;
			case ScoradIntensityCriteriaActivity.OOZING:
				initToolbar(ToolType.SCORAD, R.string.oozing_crusting_info,
						ContextCompat.getColor(ScoradIntensityCriteriaDetailActivity.this, R.color.colorText), true);
				break;
			case ScoradIntensityCriteriaActivity.EXCORIATION:
				initToolbar(ToolType.SCORAD, R.string.excoriation_info,
						ContextCompat.getColor(ScoradIntensityCriteriaDetailActivity.this, R.color.colorText), true);
				break;
			case ScoradIntensityCriteriaActivity.LICHENIFICATION:
				initToolbar(ToolType.SCORAD, R.string.lichenification_info,
						ContextCompat.getColor(ScoradIntensityCriteriaDetailActivity.this, R.color.colorText), true);
				break;
		}

		SectionSLMAdapter adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new ScoradIntensityCriteriaDetailAdapter());
		final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track()
				.screen("/")
				.title("mobile_SCORAD_intensityCriteriaDetail")
				.with(getTracker());
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();
		TrackHelper.track().event("mobile_SCORAD_category", "home_action_intensityCriteriaDetail").with(getTracker());

	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();
		TrackHelper.track().event("mobile_SCORAD_category", "info_action_intensityCriteriaDetail").with(getTracker());

	}

	@Override
	public void onTextChange(int type, String value) {

	}

	@Override
	public void onValueChange(int type, boolean value) {

	}

	/**
	 * Stores the level whatever type and index are, without rebinding the list, so the value only
	 * takes effect on a later bind.
	 */
	@Override
	public void onValueChange(int type, int index, int level) {
		levelSelected = level;
	}

	@Override
	public void onDontKnowTreatmentChange(boolean dontKnow) {

	}

	@Override
	public void onDontKnowSinceWhenChange(boolean dontKnow) {

	}

	/**
	 * One section with one row; showHeaderForSection returns false, which is why getHeaderView
	 * returns null and setupHeader is empty.
	 */
	private class ScoradIntensityCriteriaDetailAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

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
			return false;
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
			RecyclerView.ViewHolder header = null;

			return header;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup container, int viewType) {
			return new DiscreteSliderCell(LayoutInflater.from(ScoradIntensityCriteriaDetailActivity.this).inflate(R.layout.cell_discrete_slider_scorad, container, false), ScoradIntensityCriteriaDetailActivity.this);
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder vh, int section) {
		}

		/**
		 * Unlike the criteria walkthrough, labels start at intensity 1 and there is no empty
		 * image. The three labels and three images line up by position, and the slider gets 3
		 * steps. For an id outside erythema to lichenification, the image list stays empty while
		 * the three labels are still passed.
		 */
		@Override
		public void setupView(RecyclerView.ViewHolder vh, int section, int item) {

			ArrayList<String> data = new ArrayList<>();
			data.add(getString(R.string.scorad_intensity_1));
			data.add(getString(R.string.scorad_intensity_2));
			data.add(getString(R.string.scorad_intensity_3));

			ArrayList<Integer> drawable = new ArrayList<>();
			switch (type) {
				case ScoradIntensityCriteriaActivity.ERYTHEMA:
					drawable.add(R.drawable.erythema1);
					drawable.add(R.drawable.erythema2);
					drawable.add(R.drawable.erythema3);
					break;
				case ScoradIntensityCriteriaActivity.EDEMA:
					drawable.add(R.drawable.edema1);
					drawable.add(R.drawable.edema2);
					drawable.add(R.drawable.edema3);
					break;
				case ScoradIntensityCriteriaActivity.OOZING:
					drawable.add(R.drawable.oozing1);
					drawable.add(R.drawable.oozing2);
					drawable.add(R.drawable.oozing3);
					break;
				case ScoradIntensityCriteriaActivity.EXCORIATION:
					drawable.add(R.drawable.excoriation1);
					drawable.add(R.drawable.excoriation2);
					drawable.add(R.drawable.excoriation3);
					break;
				case ScoradIntensityCriteriaActivity.LICHENIFICATION:
					drawable.add(R.drawable.lichenification1);
					drawable.add(R.drawable.lichenification2);
					drawable.add(R.drawable.lichenification3);
					break;
			}
			((DiscreteSliderCell) vh).setData(data, drawable, 3, levelSelected, type, ScoradIntensityCriteriaDetailActivity.this,getTracker(),"fullscreen_action_intensitycriteriadetail");
		}
	}
}
