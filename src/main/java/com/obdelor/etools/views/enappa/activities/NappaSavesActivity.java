/*
 * Lists saved nappa results in three sections (QOL, PBI, clinical) loaded from the app database.
 * onResume rebuilds the items list and hands it to SavesAdapter, which SectionSLMAdapter draws.
 * The row click listener and the SavesCell callback both index into that same list by section and
 * position. A row tap opens the matching results activity with the saved object as an extra. The
 * cell callback either shows the answer PDF or an alert when any of the record's answer, survey or
 * version ids is 0 or -1.
 */
package com.obdelor.etools.views.enappa.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.NamedArrayList;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.enappa.adapters.SavesAdapter;
import com.obdelor.etools.views.enappa.clin.activities.NappaClinResultsActivity;
import com.obdelor.etools.views.enappa.pbi.activities.NappaPbiResultsActivity;
import com.obdelor.etools.views.enappa.qol.activities.NappaQolResultsActivity;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class NappaSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

	/**
	 * The section index is the position in this list; onResume adds QOL, PBI and clinical in that
	 * order, and the switch in onClick depends on it.
	 */
	private List<NamedArrayList<DatabaseObject>> items;
	private SectionSLMAdapter adapter;
	private SavesAdapter savesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nappa_saves);

		initToolbar(ToolType.NAPPA, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

		final TextView textView = findViewById(R.id.textView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

		// items is still null here; the real list is built in onResume, which always follows
		// onCreate, and passed in through setItems.
		savesAdapter = new SavesAdapter(items, this);
		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(savesAdapter);
		final RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Draws a divider between rows using the nappa separator drawable.
		RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.separator_enappa);
		((DividerItemDecoration) itemDecoration).setDrawable(drawable);
		recyclerView.addItemDecoration(itemDecoration);

		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				TrackHelper.track().event("mobile_NAPPA_category", "result_action_saves").with(getTracker());
				// Turns the flat adapter position into (section, item), and only a non-negative
				// item index is acted on. For example, (1, 0) is the first saved PBI and opens
				// NappaPbiResultsActivity.
				Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
				if (indexPath.second > -1) {
					// Dispatches on the object's runtime type rather than the section number, so
					// these three branches do not depend on section order.
					if (items.get(indexPath.first).get(indexPath.second) instanceof NappaPbi) {
						NappaPbi pbi = (NappaPbi) items.get(indexPath.first).get(indexPath.second);

						Intent intent = new Intent(NappaSavesActivity.this, NappaPbiResultsActivity.class);
						intent.putExtra("ARG_NAPPA_PBI", pbi);
						startActivity(intent);

					} else if (items.get(indexPath.first).get(indexPath.second) instanceof NappaQol) {
						NappaQol qol = (NappaQol) items.get(indexPath.first).get(indexPath.second);

						Intent intent = new Intent(NappaSavesActivity.this, NappaQolResultsActivity.class);
						intent.putExtra("ARG_NAPPA_QOL", qol);
						startActivity(intent);

					} else if (items.get(indexPath.first).get(indexPath.second) instanceof NappaClin) {
						NappaClin clin = (NappaClin) items.get(indexPath.first).get(indexPath.second);

						Intent intent = new Intent(NappaSavesActivity.this, NappaClinResultsActivity.class);
						intent.putExtra("ARG_NAPPA_CLIN", clin);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackHelper.track().screen("/").title("mobile_NAPPA_saves").with(getTracker());
		// Rebuilt from the database on every resume, so records changed on another screen show up
		// when the user returns.
		items = new ArrayList<>();
		NamedArrayList<DatabaseObject> namedArrayList1 = new NamedArrayList<>(getString(R.string.enappa_qol));
		// Each named list carries its section title, and it is added even when the query returns
		// nothing, which keeps section indices 0 to 2 fixed.
		namedArrayList1.addAll(ToolsApplication.getDatabaseHelper().getAllNappaQols());
		items.add(namedArrayList1);
		NamedArrayList<DatabaseObject> namedArrayList2 = new NamedArrayList<>(getString(R.string.enappa_pbi));
		namedArrayList2.addAll(ToolsApplication.getDatabaseHelper().getAllNappaPbis());
		items.add(namedArrayList2);
		NamedArrayList<DatabaseObject> namedArrayList3 = new NamedArrayList<>(getString(R.string.enappa_clin));
		namedArrayList3.addAll(ToolsApplication.getDatabaseHelper().getAllNappaClins());
		items.add(namedArrayList3);
		savesAdapter.setItems(items);
		// Makes the list redraw from the newly set data.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();
		TrackHelper.track().event("mobile_NAPPA_category", "home_action_saves").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();
		TrackHelper.track().event("mobile_NAPPA_category", "info_action_saves").with(getTracker());
	}

	@Override
	public void onClick(int section, int position) {
		NamedArrayList<DatabaseObject> namedArrayList = items.get(section);
		switch (section) {
			case 0: {
				NappaQol qol = (NappaQol) namedArrayList.get(position);
				// A record counts as not sent when its answer id, survey id or version is 0 or -1.
				// For example, surveyId 12, answerId -1 and version 3 shows the not_sent alert,
				// while answerId 40 would open the PDF for survey 12, answer 40, version 3.
				if (qol.getAnswerId() == 0 || qol.getSurveyId() == 0 || qol.getVersion() == 0
						|| qol.getAnswerId() == -1 || qol.getSurveyId() == -1 || qol.getVersion() == -1) {
					showAlert(getString(R.string.results), getString(R.string.not_sent));
				} else {
					showAnswerPDF(qol.getSurveyId(), qol.getAnswerId(), qol.getVersion());
				}
				break;
			}
			case 1: {
				NappaPbi pbi = (NappaPbi) namedArrayList.get(position);
				if (pbi.getAnswerId() == 0 || pbi.getSurveyId() == 0 || pbi.getVersion() == 0
						|| pbi.getAnswerId() == -1 || pbi.getSurveyId() == -1 || pbi.getVersion() == -1) {
					showAlert(getString(R.string.results), getString(R.string.not_sent));
				} else {
					showAnswerPDF(pbi.getSurveyId(), pbi.getAnswerId(), pbi.getVersion());
				}
				break;
			}
			case 2: {
				NappaClin clin = (NappaClin) namedArrayList.get(position);
				if (clin.getAnswerId() == 0 || clin.getSurveyId() == 0 || clin.getVersion() == 0
						|| clin.getAnswerId() == -1 || clin.getSurveyId() == -1 || clin.getVersion() == -1) {
					showAlert(getString(R.string.results), getString(R.string.not_sent));
				} else {
					showAnswerPDF(clin.getSurveyId(), clin.getAnswerId(), clin.getVersion());
				}
				break;
			}
		}
	}
}
