/*
 * Lists stored SA-PASI records and lets the user open one. The list is reloaded from the database
 * each time the screen resumes, so a record deleted on the results screen disappears after
 * returning. Tapping a row opens the results screen for that record. The cell's own click shows
 * the server PDF, or a not-sent alert when the record lacks server ids.
 */
package com.obdelor.etools.views.esapasi.activities;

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
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class SaPasiSavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Filled in onResume from the database. Both click paths index into it with the row number.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_pasi_saves);
        initToolbar(ToolType.SA_PASI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null here. The adapter gets its list in onResume, which runs after
        // onCreate.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_esapasi));
        recyclerView.addItemDecoration(dividerItemDecoration);
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_SAPASI_category", "result_action_saves").with(getTracker());

                        // The flat list position is turned into a section and row pair, and the
                        // row indexes items.
                        Pair<Integer, Integer> indexes = adapter.getIndexPath(position);
                        SaPasi item = (SaPasi) items.get(indexes.second);
                        Intent intent = new Intent(SaPasiSavesActivity.this, SaPasiResultsActivity.class);
                        // Passing the record, rather than an ESaPasi, makes the results screen
                        // show it as a saved record and skip inserting and uploading it.
                        intent.putExtra(SaPasiResultsActivity.ARG_SA_PASI, item);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SAPASI_saves").with(getTracker());

        // Reloaded on every resume, so changes made in the results screen show up here.
        items = (ArrayList<DatabaseObject>) (ArrayList<?>) ToolsApplication.getDatabaseHelper().getAllSaPasis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_SAPASI_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_SAPASI_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int row) {
        SaPasi item = (SaPasi) items.get(row);

        // A record needs all three server ids set, meaning none of them is 0 or -1, before its PDF
        // can be requested. New records start with -1.
        if (item.getAnswerId() == 0 || item.getSurveyId() == 0 || item.getVersion() == 0 || item.getAnswerId() == -1 || item.getSurveyId() == -1 || item.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(item.getSurveyId(), item.getAnswerId(), item.getVersion());
        }
    }
}
