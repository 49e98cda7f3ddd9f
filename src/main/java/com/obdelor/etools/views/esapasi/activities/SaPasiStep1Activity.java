/*
 * Collects the first three slider ratings of an ESaPasi assessment and hands the object on to
 * SaPasiStep2Activity. The activity owns a fresh ESaPasi. SaPasiStep1Adapter reads that object
 * whenever SectionSLMAdapter binds a row, and the slider cells report moves back through
 * onValueChange, which writes the matching field. A local broadcast with the EVENT_CLEAR action
 * replaces the object with a new one and rebinds the list, so the receiver is registered in
 * onCreate and unregistered in onDestroy. The next button passes the current object as an intent
 * extra.
 */
package com.obdelor.etools.views.esapasi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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

public class SaPasiStep1Activity
        extends BaseActivity
        implements ValueChangedListener {

	/**
	 * Action the clear receiver listens for on LocalBroadcastManager; any local broadcast with
	 * this action resets the ratings shown here.
	 */
	public static final String EVENT_CLEAR = "EVENT_CLEAR";

	/**
	 * Keys handed to each slider cell and sent back in onValueChange. Their values 1 to 3 equal
	 * the section indexes of the sliders that use them, but onValueChange maps them through an
	 * explicit switch, not by index.
	 */
	public static final int THICKNESS = 1;
	public static final int REDNESS = 2;
	public static final int SCALING = 3;

	private SectionSLMAdapter adapter;
	private Button prevButton;
	private Button nextButton;

	/**
	 * The clear receiver replaces this whole object, so code must read the field each time rather
	 * than keep its own reference.
	 */
	private ESaPasi eSaPasi = new ESaPasi();

	/**
	 * Resets the form: a new ESaPasi drops the three ratings, and notifyDataSetChanged makes every
	 * row rebind so the sliders show the new object's values.
	 */
	private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			eSaPasi = new ESaPasi();
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sa_pasi_step1);
		initToolbar(ToolType.SA_PASI, R.string.esa_pasi, ContextCompat.getColor(this, R.color.colorText), true);

        // Paired with the unregister in onDestroy; without that call the manager would keep a
        // reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));

		prevButton = (Button) findViewById(R.id.prevButton);
		nextButton = (Button) findViewById(R.id.nextButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

		// The activity itself handles both buttons; onClick below tells them apart by comparing
		// the view reference.
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// SectionSLMAdapter drives the RecyclerView and asks SaPasiStep1Adapter for section
		// counts, view holders and row binding.
		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new SaPasiStep1Adapter());

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so coming back from step 2 logs another screen view.
		TrackHelper.track().screen("/").title("mobile_SAPASI_step1").with(getTracker());
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(messageClearReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// BaseActivity sees the click first; only the two step buttons are handled here.
		super.onClick(v);

		if (v == prevButton) {
			finish();
		} else if (v == nextButton) {
			TrackHelper.track().event("mobile_SAPASI_category", "step2_action_step1").with(getTracker());
			// The ESaPasi goes as a Serializable extra under SaPasiStep2Activity's key, which that
			// screen reads back in its onCreate.
			startActivity(new Intent(this, SaPasiStep2Activity.class).putExtra(SaPasiStep2Activity.ARG_ESA_PASI, eSaPasi));
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();

		TrackHelper.track().event("mobile_SAPASI_category", "home_action_step1").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();

		TrackHelper.track().event("mobile_SAPASI_category", "info_action_step1").with(getTracker());
	}

	@Override
	public void onTextChange(int key, String text) { }

	@Override
	public void onDontKnowSinceWhenChange(boolean isDontKnow) { }

	@Override
	public void onDontKnowTreatmentChange(boolean isDontKnow) { }

	@Override
	public void onValueChange(int key, int previousValue, int actualValue) {
		// Routes a slider move to the field named by its key, and keys other than the three
		// constants are ignored. For example, dragging the redness slider to 40 arrives as key 2
		// with actualValue 40, and that sets redness to 40.
		switch (key) {
			case THICKNESS: eSaPasi.setThickness(actualValue); break;
			case REDNESS: eSaPasi.setRedness(actualValue); break;
			case SCALING: eSaPasi.setScaling(actualValue); break;
		}
	}

	@Override
	public void onValueChange(int id, boolean enabled) { }

	// ADAPTER ---------------------------------------------------------------------------------------------------------

	private class SaPasiStep1Adapter
		implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			// Section 0 holds the introductory text; sections 1 to 3 each hold one slider.
			return 4;
		}

		@Override
		public boolean showHeaderForSection(int section) {
			// Only the slider sections get a header, which carries the question text set in
			// setupHeader.
			return section > 0;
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
			// View type 1 selects the plain GeneralCell for the intro row and 0 selects a slider;
			// getViewHolder depends on this mapping.
			if (currentSection == 0) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			View view = LayoutInflater.from(SaPasiStep1Activity.this).inflate(R.layout.cell_general_info_sa_pasi, parent, false);
			GeneralCell generalCell = new GeneralCell(view, SaPasiStep1Activity.this);
			return generalCell;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			View view;
			if (viewType == 0) {
				view = LayoutInflater.from(SaPasiStep1Activity.this).inflate(R.layout.cell_slider_sa_pasi, parent, false);
				SliderSaEasiCell sliderCell = new SliderSaEasiCell(view, SaPasiStep1Activity.this);
				return sliderCell;
			} else {
				view = LayoutInflater.from(SaPasiStep1Activity.this).inflate(R.layout.cell_general, parent, false);
				GeneralCell generalCell = new GeneralCell(view, SaPasiStep1Activity.this);
				return generalCell;
			}
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder holder, int currentSection) {
			// Headers exist only for sections 1 to 3, as showHeaderForSection decides, so the
			// switch has no case for section 0.
			GeneralCell generalCell = (GeneralCell) holder;

			switch (currentSection) {
				case 1:
					generalCell.setSaPasiHeader(R.string.step1_slider1_text_sapasi);
					break;

				case 2:
					generalCell.setSaPasiHeader(R.string.step1_slider2_text_sapasi);
					break;

				case 3:
					generalCell.setSaPasiHeader(R.string.step1_slider3_text_sapasi);
					break;
			}
		}

		@Override
		public void setupView(RecyclerView.ViewHolder holder, int currentSection, int position) {
			switch (currentSection) {
				case 0: {
					GeneralCell generalCell = (GeneralCell) holder;
					generalCell.setCell(R.string.step1_header_sapasi, false);
					break;
				}

				case 1: {
					// Each slider row reads its current value from eSaPasi, so a rebind after a
					// clear or a scroll shows the stored value. The five labels mark 0, 25, 50, 75
					// and 100 on a range capped at 100.
					String textThickness = removeZerosOneDecimal(eSaPasi.getThickness());
					SliderSaEasiCell sliderSaEasiCell = (SliderSaEasiCell) holder;
					sliderSaEasiCell.setMax(100);
				sliderSaEasiCell.setCell(textThickness, eSaPasi.getThickness(),
				        new String[]{getString(R.string.step1_slider1_value0), getString(R.string.step1_slider1_value25), getString(R.string.step1_slider1_value50), getString(R.string.step1_slider1_value75), getString(R.string.step1_slider1_value100)},
				        THICKNESS, SaPasiStep1Activity.this);
					break;
			}

				case 2: {
					String textThickness = removeZerosOneDecimal(eSaPasi.getRedness());
					SliderSaEasiCell sliderSaEasiCell = (SliderSaEasiCell) holder;
					sliderSaEasiCell.setCell(textThickness, eSaPasi.getRedness(),
						new String[]{getString(R.string.step1_slider2_value0), getString(R.string.step1_slider2_value25), getString(R.string.step1_slider2_value50), getString(R.string.step1_slider2_value75), getString(R.string.step1_slider2_value100)},
						REDNESS, SaPasiStep1Activity.this);
					sliderSaEasiCell.setMax(100);
					break;
				}

				case 3: {
					String textThickness = removeZerosOneDecimal(eSaPasi.getScaling());
					SliderSaEasiCell sliderSaEasiCell = (SliderSaEasiCell) holder;
					sliderSaEasiCell.setCell(textThickness, eSaPasi.getScaling(),
						new String[]{getString(R.string.step1_slider3_value0), getString(R.string.step1_slider3_value25), getString(R.string.step1_slider3_value50), getString(R.string.step1_slider3_value75), getString(R.string.step1_slider3_value100)},
						SCALING, SaPasiStep1Activity.this);
					sliderSaEasiCell.setMax(100);
					break;
				}
			}
		}
	}
}
