/*
 * Shows the saved DAPSA records in a sectioned RecyclerView and lets the user open each one.
 * onCreate builds the view chain: a SavesAdapter is wrapped in a SectionSLMAdapter, which the
 * superslim LayoutManager displays. onResume reloads every record from the database helper into
 * items, hands that list to SavesAdapter and refreshes the outer adapter. A row tap goes through
 * ItemClickSupport and opens DapsaResultsActivity, while the SavesCell callback opens the answer
 * PDF or shows an alert. Screen views and button presses are reported to the Matomo tracker.
 */
package com.obdelor.etools.views.edapsa.activities;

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
import com.obdelor.etools.datamodel.objects.Dapsa;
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

public class DapsaSavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Flat list read by both click paths and replaced on each onResume; it is still null when
     * onCreate passes it to SavesAdapter, so the real list only arrives in onResume.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dapsa_saves);

        this.initToolbar(ToolType.DAPSA, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.separator_epsosat);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Open the result details of the clicked save
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_DAPSA_category", "result_action_saves").with(getTracker());

                // Converts the flat adapter position into a (section, row) pair; only the row is
                // used, because items is one flat list with no per-section split.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // The cast holds as long as items was filled by onResume from getAllDapsas.
                Dapsa dapsa = (Dapsa) items.get(indexPath.second);

                Intent intent = new Intent(DapsaSavesActivity.this, DapsaResultsActivity.class);
                intent.putExtra("ARG_DAPSA", dapsa);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the results screen is counted as a new screen
        // view.
        TrackHelper.track().screen("/").title("mobile_DAPSA_saves").with(getTracker());

        // The raw ArrayList cast lets the loaded records be stored as a DatabaseObject list, which
        // a direct generic cast would not allow; the list is fetched again each time so records
        // saved elsewhere appear on return.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllDapsas();
        savesAdapter.setItems(items);
        // The outer SectionSLMAdapter is the one attached to the RecyclerView, so it must be
        // notified after the inner adapter's items change.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_DAPSA_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_DAPSA_category", "info_action_saves").with(getTracker());
    }

    /**
     * The section argument is ignored; row is used directly as an index into the flat items list.
     */
    @Override
    public void onClick(int section, int row) {
        Dapsa dapsa = (Dapsa) items.get(row);
        // Both 0 and -1 count as "not sent" for each of the three ids; for example surveyId 5,
        // answerId 0, version 2 fails the check and shows the alert instead of the PDF.
        if (dapsa.getAnswerId() != 0 && dapsa.getSurveyId() != 0 && dapsa.getVersion() != 0 &&
                dapsa.getAnswerId() != -1 && dapsa.getSurveyId() != -1 && dapsa.getVersion() != -1) {

            this.showAnswerPDF(dapsa.getSurveyId(), dapsa.getAnswerId(), dapsa.getVersion());

        } else {
            this.showAlert(getString(R.string.results), getString(R.string.not_sent));
        }

    }
    
}
