/*
 * Lists the stored PGA vitiligo results and opens them. The list is reloaded from the database in
 * each onResume, so records removed or commented on the results screen show up on return. Tapping
 * a row opens PgaVitiResultsActivity with that record. The cell's own click callback shows the PDF
 * when the record was sent, or an alert when it was not.
 */
package com.obdelor.etools.views.epgaviti.activities;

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
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PgaVitiSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    // region Fields

    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Null until the first onResume: onCreate hands null to SavesAdapter, and onResume replaces it
     * through setItems.
     */
    private ArrayList<DatabaseObject> items;

    // endregion

    // region Overridden Functions

    // region Life Cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_viti_saves);

        initToolbar(ToolType.PGA_VITI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_PGAVITI_category", "result_action_saves").with(getTracker());

                // getIndexPath turns the flat list position into a section and index pair; only
                // the index is used to pick the record from items.
                Pair<Integer, Integer> index = adapter.getIndexPath(position);
                PgaViti pgaViti = (PgaViti) items.get(index.second);

                Intent i = new Intent(PgaVitiSavesActivity.this, PgaVitiResultsActivity.class);
                i.putExtra(PgaVitiResultsActivity.ARG_PGA_VITI, pgaViti);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PGAVITI_saves").with(getTracker());

        // The cast through the raw ArrayList retypes the PgaViti list as DatabaseObject items for
        // the shared SavesAdapter; it needs the helper to return an ArrayList at runtime.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPgaVitis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    // endregion

    // region Options

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PGAVITI_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PGAVITI_category", "info_action_saves").with(getTracker());
    }

    // endregion

    // region Cell Listener

    @Override
    public void onClick(int section, int index) {
        // Only the index is used, as in the row-click handler.
        PgaViti vitiligo = (PgaViti) items.get(index);

        // Any id still at 0, or at the -1 that save writes before a successful post, means the
        // record never received survey details, so no PDF can be requested.
        if (vitiligo.getAnswerId() == 0 || vitiligo.getSurveyId() == 0 || vitiligo.getVersion() == 0 ||
                vitiligo.getAnswerId() == -1 || vitiligo.getSurveyId() == -1 || vitiligo.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(vitiligo.getSurveyId(), vitiligo.getAnswerId(), vitiligo.getVersion());
        }
    }

    // endregion

    // endregion

}
