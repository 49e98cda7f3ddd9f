/*
 * Lists the results stored in the database and lets the user open one of them. Rows come from
 * SavesAdapter wrapped in a SectionSLMAdapter. items is reloaded on every onResume and handed to
 * savesAdapter, so results saved elsewhere appear when the user returns. Tapping a row opens
 * FlqaResultsActivity with that record. The SavesCell callback instead opens a PDF of the
 * submitted answers, or shows a not-sent alert when the record lacks server IDs.
 */
package com.obdelor.etools.views.eflqa.activities;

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
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class FlqaSavesActivity extends BaseActivity
		implements SavesCell.OnClickListener
{
	/**
	 * Null until the first onResume, which runs after onCreate and fills it from the database.
	 */
	private ArrayList<DatabaseObject> items;

	private SectionSLMAdapter adapter;
	private SavesAdapter savesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flqa_saves);
		initToolbar(ToolType.FLQA, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

		TextView textView = (TextView) findViewById(R.id.textView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

		// Receives the still-null items; the real list arrives through setItems in onResume.
		savesAdapter = new SavesAdapter(items, this);
		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(savesAdapter);

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		LayoutManager llm = new LayoutManager(this);
		recyclerView.setLayoutManager(llm);
		recyclerView.setAdapter(adapter);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_eflqa));
		recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				//tracking
				TrackHelper.track().event("mobile_FLQA_category", "result_action_saves").with(getTracker());

				// Maps the flat adapter position to a (section, index) pair; the index is then
				// used as the position in items.
				Pair<Integer, Integer> sectionPos = adapter.getIndexPath(position);

				Flqa item = (Flqa)items.get(sectionPos.second);

				Intent intent = new Intent(FlqaSavesActivity.this, FlqaResultsActivity.class);
				intent.putExtra("ARG_FLQA", item);
				startActivity(intent);
			}
        });
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track().screen("/").title("mobile_FLQA_saves").with(getTracker());

		// The cast through the raw ArrayList retypes the returned list without copying it, so
		// items and the adapter share one list.
		items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllFlqas();
		savesAdapter.setItems(items);
		// The wrapper has to be notified after setItems, or the list would keep showing the old
		// rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();
		//tracking
		TrackHelper.track().event("mobile_FLQA_category", "home_action_saves").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();
		//tracking
		TrackHelper.track().event("mobile_FLQA_category", "info_action_saves").with(getTracker());
	}

	@Override
	public void onClick(int section, int position) {
		// Unlike the row tap, this uses the position directly as the index into items.
		Flqa item = (Flqa)items.get(position);

		// A value of 0 or -1 in any of the three IDs marks the record as not sent. The PDF opens
		// only when all three IDs hold other values.
		if ( item.getAnswerId() == 0 || item.getSurveyId() == 0 || item.getVersion() == 0
				|| item.getAnswerId() == -1 || item.getSurveyId() == -1 || item.getVersion() == -1 ) {
			showAlert(getString(R.string.results), getString(R.string.not_sent));
		} else {
			showAnswerPDF(item.getSurveyId(), item.getAnswerId(), item.getVersion());
		}
	}
}
