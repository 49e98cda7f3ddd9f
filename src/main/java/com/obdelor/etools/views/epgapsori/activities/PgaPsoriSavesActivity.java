/*
 * Lists the stored PGA psoriasis results and reloads them from the database each time the screen
 * resumes. Tapping a row opens the results screen with that record, which then shows its stored
 * score and the Remove button. The save button on a row opens the record's PDF when it has been
 * sent, or shows an alert otherwise. items is shared by the list adapter and both click handlers,
 * and is only filled in onResume.
 */
package com.obdelor.etools.views.epgapsori.activities;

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
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PgaPsoriSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Null until onResume, which runs after onCreate in the activity lifecycle, so it is set
     * before any click.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_psori_saves);
        initToolbar(ToolType.PGA_PSORIASIS, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Built with the still-null items; onResume hands it the real list.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epga_psori));
        recyclerView.addItemDecoration(decoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_PsoriEPGA_category", "result_action_saves")
                                .with(getTracker());
                        // The flat list position is mapped to section and row, and the row is used
                        // as the index into items.
                        Pair<Integer, Integer> sectionAndRow = adapter.getIndexPath(position);
                        PgaPsoriasis pgaPsori = (PgaPsoriasis) items.get(sectionAndRow.second);
                        Intent intent = new Intent(PgaPsoriSavesActivity.this, PgaPsoriResultsActivity.class);
                        intent.putExtra(PgaPsoriResultsActivity.ARG_PGA_PSORIASIS, pgaPsori);
                        startActivity(intent);
                    }
                });
    }

    @Override
    // When app back from background we have to retrieve list of saves again
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/")
                .title("mobile_PsoriEPGA_saves")
                .with(getTracker());
        // Reloaded on every resume, so removals or comment changes made on the results screen show
        // up; the double cast turns the typed list into a DatabaseObject list for the adapter.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPgaPsoriasis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PsoriEPGA_category", "home_action_saves")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PsoriEPGA_category", "info_action_saves")
                .with(getTracker());
    }


    @Override
    // Save button clicked
    public void onClick(int section, int position) {
        // Here position indexes items directly, unlike the row click above, which goes through
        // getIndexPath.
        PgaPsoriasis pgaPsoriasis = (PgaPsoriasis) items.get(position);
        // A PDF needs answer id, survey id and version all set, with none of them 0 or -1; a
        // record still holding -1 from a failed send gets the not-sent alert.
        if (pgaPsoriasis.getAnswerId() != 0 && pgaPsoriasis.getSurveyId() != 0 && pgaPsoriasis.getVersion() != 0 &&
                pgaPsoriasis.getAnswerId() != -1 && pgaPsoriasis.getSurveyId() != -1 && pgaPsoriasis.getVersion() != -1) {
            showAnswerPDF(pgaPsoriasis.getSurveyId(), pgaPsoriasis.getAnswerId(), pgaPsoriasis.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
