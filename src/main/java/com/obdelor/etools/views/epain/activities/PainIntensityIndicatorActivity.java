/*
 * Pain intensity picker: a one-row list holds a discrete slider labelled with eleven strings and
 * eleven face images, and the activity passes itself as the slider's listener. Slider values
 * arrive in onValueChange(part, page, value) and are kept in score. The done button sends that
 * score to PainResultsActivity under "ARG_SCORE" and waits for a result. A RESULT_CODE_CLEAR
 * result for that request resets score to 0 and rebinds the list, so the slider is redrawn from
 * the reset value.
 */
package com.obdelor.etools.views.epain.activities;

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
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.escorad.cells.DiscreteSliderCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PainIntensityIndicatorActivity extends BaseActivity implements ValueChangedListener {

	/**
	 * Request code for the results screen and the result code that asks this screen to clear its
	 * value; onActivityResult checks both.
	 */
	public static final int REQUEST_CODE = 1;
	public static final int RESULT_CODE_CLEAR = 2;

	/**
	 * One header-less linear section with a single row, the slider cell; setupView rebuilds its
	 * labels and images and passes the current score on every bind, which is how a rebind after
	 * clearing moves the slider back to 0.
	 */
	public class IndicatorAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			return 1;
		}

		@Override
		public int getNumberOfItems(final int section) {
			return 1;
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
			return false;
		}

		@Override
		public int getViewType(final int section, final int position) {
			return 0;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(final ViewGroup parent) {
			return null;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
			return new DiscreteSliderCell(LayoutInflater.from(PainIntensityIndicatorActivity.this).inflate(R.layout.cell_discrete_slider_pain, parent, false), PainIntensityIndicatorActivity.this);
		}

		@Override
		public void setupHeader(final RecyclerView.ViewHolder holder, final int section) {

		}

		@Override
		public void setupView(final RecyclerView.ViewHolder holder, final int section, final int item) {
			// The two lists are index-aligned with eleven entries each, label pain_i pairing with
			// face_icon_(i + 1), matching the count 11 passed to setData; adding a step means
			// extending both lists and that count.
			final ArrayList<String> stringArray = new ArrayList<>();
			stringArray.add(getString(R.string.pain_0));
			stringArray.add(getString(R.string.pain_1));
			stringArray.add(getString(R.string.pain_2));
			stringArray.add(getString(R.string.pain_3));
			stringArray.add(getString(R.string.pain_4));
			stringArray.add(getString(R.string.pain_5));
			stringArray.add(getString(R.string.pain_6));
			stringArray.add(getString(R.string.pain_7));
			stringArray.add(getString(R.string.pain_8));
			stringArray.add(getString(R.string.pain_9));
			stringArray.add(getString(R.string.pain_10));

			final ArrayList<Integer> imageArray = new ArrayList<>();
			imageArray.add(R.drawable.face_icon_1);
			imageArray.add(R.drawable.face_icon_2);
			imageArray.add(R.drawable.face_icon_3);
			imageArray.add(R.drawable.face_icon_4);
			imageArray.add(R.drawable.face_icon_5);
			imageArray.add(R.drawable.face_icon_6);
			imageArray.add(R.drawable.face_icon_7);
			imageArray.add(R.drawable.face_icon_8);
			imageArray.add(R.drawable.face_icon_9);
			imageArray.add(R.drawable.face_icon_10);
			imageArray.add(R.drawable.face_icon_11);

			((DiscreteSliderCell) holder).setData(stringArray, imageArray, 11, score, 0, PainIntensityIndicatorActivity.this, getTracker(), "");
			((DiscreteSliderCell) holder).disableImageButton();
		}
	}


	private SectionSLMAdapter adapter;
	private Button doneButton;
	/**
	 * Current slider value; it starts at 0, the same value a clear restores, and both setData and
	 * the done button read it.
	 */
	private int score = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pain_intensity_indicator);

		initToolbar(BaseActivity.ToolType.PAIN, R.string.intensity_indicator, ContextCompat
				.getColor(this, R.color.colorText), true);

		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new IndicatorAdapter());

		final RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		doneButton = findViewById(R.id.doneButton);
		// Clicks go to onClick, which reacts only to this button after the base class has seen the
		// click.
		doneButton.setOnClickListener(this);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, doneButton);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from the results screen logs the view again.
		TrackHelper.track().screen("/").title("mobile_PAIN_intensity").with(getTracker());
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);

		if (v == doneButton) {
			TrackHelper.track().event("mobile_PAIN_category", "results_action_intensity").with(getTracker());
			final Intent intent = new Intent(this, PainResultsActivity.class);
			// The score travels as an int extra, and the results screen's reply comes back through
			// onActivityResult under REQUEST_CODE.
			intent.putExtra("ARG_SCORE", score);
			startActivityForResult(intent, REQUEST_CODE);
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();

		TrackHelper.track().event("mobile_PAIN_category", "home_action_intensity").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();

		TrackHelper.track().event("mobile_PAIN_category", "info_action_intensity").with(getTracker());
	}

	/**
	 * This screen reacts only to the int variant below; the boolean, text and checkbox callbacks
	 * of the listener are left empty.
	 */
	@Override
	public void onValueChange(final int part, final boolean value) {

	}

	@Override
	public void onValueChange(final int part, final int page, final int value) {
		// Part and page are ignored because there is only one slider; the value is stored without
		// rebinding the list.
		score = value;
	}

	@Override
	public void onTextChange(final int part, final String text) {

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_CODE_CLEAR) {
				// Resetting score alone would not move the slider; notifyDataSetChanged makes
				// setupView pass the new 0 to setData.
				score = 0;
				adapter.notifyDataSetChanged();
			}
		}

		// Super runs after the local handling for every request, including ones this activity does
		// not check.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDontKnowSinceWhenChange(final boolean checked) {

	}

	@Override
	public void onDontKnowTreatmentChange(final boolean checked) {

	}
}
