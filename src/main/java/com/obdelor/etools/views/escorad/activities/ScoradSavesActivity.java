/*
 * Lists saved SCORAD results read from the database and lets the user open each one in the results
 * screen or request its answer PDF. onCreate builds the adapters before any data exists; onResume
 * fills items and reloads it on every resume, so the list reflects saves made while this screen
 * was in the background. Row taps map the adapter position to an item index through
 * SectionSLMAdapter. Clicks reported by SavesCell use their position directly as the index.
 */
package com.obdelor.etools.views.escorad.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class ScoradSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

	/**
	 * Backing list for both click paths; null until the first onResume.
	 */
	private ArrayList<DatabaseObject> items;
	private SavesAdapter savesAdapter;
	private SectionSLMAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scorad_saves);

		initToolbar(ToolType.SCORAD, R.string.results,
				ContextCompat.getColor(ScoradSavesActivity.this, R.color.colorText), true);

		TextView textView = (TextView) findViewById(R.id.textView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

		// items is still null at this point; setItems in onResume supplies the data before the
		// list is used.
		savesAdapter = new SavesAdapter(items, this);
		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(savesAdapter);
		final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(ScoradSavesActivity.this, R.drawable.separator_escorad));
		recyclerView.addItemDecoration(itemDecoration);

		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				TrackHelper.track().event("mobile_SCORAD_category", "result_action_saves").with(getTracker());
				// getIndexPath turns the flat adapter position into a section and item pair; only
				// the item part indexes into items.
				Pair<Integer, Integer> pair = adapter.getIndexPath(position);
				Scorad item = (Scorad) items.get(pair.second);
				Intent intent = new Intent(ScoradSavesActivity.this, ScoradResultsActivity.class);
				intent.putExtra("ARG_SCORAD", item);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track()
				.screen("/")
				.title("mobile_SCORAD_saves")
				.with(getTracker());

		// Reloaded on each resume and handed to the adapter; the notify call is needed for the
		// list to redraw with the new rows.
		items = (ArrayList) ToolsApplication.getDatabaseHelper().getAllScorads();
		savesAdapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();
		TrackHelper.track().event("mobile_SCORAD_category", "home_action_saves").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();
		TrackHelper.track().event("mobile_SCORAD_category", "info_action_saves").with(getTracker());
	}

	/**
	 * The PDF opens only when answer id, survey id and version are all set, meaning none of them
	 * is 0 or -1. Example: answer 12, survey 3, version 0 fails the first group, so the not sent
	 * alert is shown.
	 */
	@Override
	public void onClick(int type, int position) {
		Scorad scorad = (Scorad) items.get(position);
		if ((scorad.getAnswerId() != 0 && scorad.getSurveyId() != 0 && scorad.getVersion() != 0) && (scorad.getAnswerId() != -1 && scorad.getSurveyId() != -1 && scorad.getVersion() != -1)) {
				showAnswerPDF(scorad.getSurveyId(), scorad.getAnswerId(), scorad.getVersion());
		} else {
			showAlert(getString(R.string.results), getString(R.string.not_sent));
		}
	}
}
