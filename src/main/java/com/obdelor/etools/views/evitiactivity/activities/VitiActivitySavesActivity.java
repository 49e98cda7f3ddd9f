/*
 * Lists the stored ViTi-Activity records and lets the user open one. The list is read from the
 * database in onResume and pushed into SavesAdapter, which the sectioned adapter wraps for the
 * RecyclerView. Tapping a row turns its flat position into a row index and starts
 * VitiActivityResultsActivity with that record. The SavesCell callback opens the result PDF
 * instead, or shows an alert when the record was never uploaded.
 */
package com.obdelor.etools.views.evitiactivity.activities;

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
import com.obdelor.etools.datamodel.objects.VitiActivity;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Activity which presents the saved results of the ViTi-Activity tool.
 */

public class VitiActivitySavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    /**
     * SavesAdapter supplies the rows from items, and the sectioned wrapper maps flat list
     * positions to section and row.
     */
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Replaced on every onResume, so changes made on the results screen, such as a removed record,
     * show up when the user comes back.
     */
    private ArrayList<DatabaseObject> items;

    // 'onCreate' --------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_activity_saves);

        initToolbar(ToolType.VITI_ACTIVITY, R.string.results,
                ContextCompat.getColor(VitiActivitySavesActivity.this, R.color.colorText),
                true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Data model
        savesAdapter = new SavesAdapter(items, this);

        // RecyclerView
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(VitiActivitySavesActivity.this));
        recyclerView.setAdapter(adapter);

        // ItemDecoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(VitiActivitySavesActivity.this, R.drawable.separator_line_vitiligo);
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);

        // ItemClickSupport
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track()
                        .event("mobile_VITIACTIVITY_category", "result_action_saves")
                        .with(getTracker());
                // The second element of the index path is the row, which is used directly as the
                // index into items.
                Pair indexPath = adapter.getIndexPath(position);
                VitiActivity vitiActivity = (VitiActivity) items.get((Integer) indexPath.second);
                Intent intent = new Intent(VitiActivitySavesActivity.this, VitiActivityResultsActivity.class);
                // Passing the record makes the results screen display it and skip saving a new
                // one.
                intent.putExtra(VitiActivityResultsActivity.ARG_VITI_ACTIVITY, vitiActivity);
                startActivity(intent);
            }
        });
    }

    // Lifecycle ---------------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track()
                .screen("/")
                .title("mobile_VITIACTIVITY_saves")
                .with(getTracker());
        // The double cast lets the list of VitiActivity records serve as DatabaseObject items
        // without building a new list.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllVitiActivities();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    // 'BaseActivity' implementation -------------------------------------------------------------------

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "home_action_saves")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "info_action_saves")
                .with(getTracker());
    }

    // 'SavesCell.OnClickListener' implementation ------------------------------------------------------

    @Override
    public void onClick(int section, int row) {
        VitiActivity vitiActivity = (VitiActivity) items.get(row);
        // A PDF is shown only when all three identifiers are set, meaning none of them is 0 or -1;
        // a record that was saved but never uploaded still holds -1 and gets the not-sent alert.
        if (vitiActivity.getAnswerId() != 0 && vitiActivity.getSurveyId() != 0 && vitiActivity.getVersion() != 0 && vitiActivity.getAnswerId() != -1 && vitiActivity.getSurveyId() != -1 && vitiActivity.getVersion() != -1) {
            showAnswerPDF(vitiActivity.getSurveyId(), vitiActivity.getAnswerId(), vitiActivity.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }

}
