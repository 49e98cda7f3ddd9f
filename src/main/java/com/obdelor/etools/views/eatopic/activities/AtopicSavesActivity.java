/*
 * Lists the saved Atopic records from the app database and lets the user open one. A sectioned
 * RecyclerView shows the records. Its adapter wraps a SavesAdapter that holds the shared items
 * list. onCreate builds the adapters and click handling before any data exists, and onResume
 * reloads items on every resume. Tapping a row opens AtopicResultsActivity with that record. The
 * save button inside a cell either shows a "not sent" alert or opens the answer PDF.
 */
package com.obdelor.etools.views.eatopic.activities;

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
import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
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
 * Implements SavesCell.OnClickListener so that each row's save button calls back into onClick
 * below.
 */
public class AtopicSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    /**
     * Inner adapter that owns the row data; it is handed the list again in onResume.
     */
    private SavesAdapter savesAdapter;
    /**
     * Outer sectioned adapter actually bound to the RecyclerView; it maps flat positions onto the
     * inner adapter.
     */
    private SectionSLMAdapter adapter;
    /**
     * Shared by the row click handler and onClick; it stays null until the first onResume assigns
     * it.
     */
    private ArrayList<DatabaseObject> items;

    /* Lifecycle Events */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_atopic_saves);

        // Init ToolBar
        initToolbar(BaseActivity.ToolType.ATOPIC, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        // Setup TextViews
        TextView titleTextView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);

        // Setup Adapters
        savesAdapter = new SavesAdapter(items, this);

        // The RecyclerView is given this wrapper, not savesAdapter, so data-change notifications
        // must go through it.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        // Setup RecyclerView
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Uses the sectioned LayoutManager from the superslim library, which the SectionSLMAdapter
        // is built to work with.
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_erlanger));
        recyclerView.addItemDecoration(itemDecoration);

        // Setup RecyclerView onClick
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Track Results View
                TrackHelper.track().event("mobile_eEAS_category", "result_action_saves").with(getTracker());

                // The flat adapter position is converted into a pair, and its second element is
                // used as the row index into items.
                Pair indexPath = adapter.getIndexPath(position);
                int row = (int) indexPath.second;
                Atopic atopic = (Atopic)items.get(row);

                // The selected record travels to the results screen as the extra "ARG_ATOPIC".
                Intent i = new Intent(AtopicSavesActivity.this, AtopicResultsActivity.class);
                i.putExtra("ARG_ATOPIC", atopic);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Track Atopic Saves View
        TrackHelper.track().screen("/")
                .title("mobile_eEAS_saves")
                .with(getTracker());

        // Re-reading on every resume means returning from another screen shows the current
        // database contents. The raw ArrayList cast is an unchecked conversion of the returned
        // list to a DatabaseObject list.
        items  = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllAtopics();

        // The inner adapter gets the new list, and the outer adapter is notified because it is the
        // one attached to the RecyclerView.
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /* AppBar Events */

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Track Home Action
        TrackHelper.track().event("mobile_eEAS_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // Track Info Action
        TrackHelper.track().event("mobile_eEAS_category", "info_action_saves").with(getTracker());
    }

    /* Cell Events */

    @Override
    public void onClick(int saveBtnId, int position) {
        // The cell's position is used directly as the index into items, without the getIndexPath
        // mapping used for row clicks.
        Atopic atopic = (Atopic) items.get(position);

        // Show Alert if the Atopic has not been sent yet
        if (atopic.getAnswerId() == 0
                || atopic.getSurveyId() == 0
                || atopic.getVersion() == 0
                || atopic.getAnswerId() == -1
                || atopic.getSurveyId() == -1
                || atopic.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            // The PDF is reached only when all three ids are neither 0 nor -1. For example, survey
            // 5, answer 12, version 1 comes here, while version 0 shows the alert.
            showAnswerPDF(atopic.getSurveyId(), atopic.getAnswerId(), atopic.getVersion());
        }
    }

}
