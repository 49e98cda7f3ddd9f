/*
 * Lists the saved PSOSAT results read from the database and lets the user open one. onCreate
 * builds the list: SavesAdapter is wrapped by a SectionSLMAdapter, and that wrapper is shown
 * through a SuperSLim LayoutManager. onResume reloads the saves from the database each time the
 * screen comes back, gives them to SavesAdapter and refreshes the wrapper. Tapping a row opens
 * PsosatResultsActivity with the chosen Psosat. The cell callback onClick instead shows the answer
 * PDF, or shows an alert when the save lacks a usable survey, answer or version id. Screen views
 * and toolbar actions are reported to the tracker.
 */
package com.obdelor.etools.views.epsosat.activities;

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
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PsosatSavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    /**
     * Supplies the rows, but it is wrapped by the adapter below, and that wrapper is the one set
     * on the RecyclerView.
     */
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;

    /**
     * Null until the first onResume, which runs after onCreate, and replaced with a fresh list on
     * every resume; both click handlers index into it.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psosat_saves);
        initToolbar(ToolType.PSOSAT, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        //Set title typeface
        TextView textView = findViewById(R.id.textView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null here; the real list arrives through setItems in onResume. The
        // activity is passed in as the SavesCell.OnClickListener.
        savesAdapter = new SavesAdapter(items, this);

        //Set up adapters
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        //Attach the layout manager to the recycler view
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not depend on its content, so data updates can skip a
        // full layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        //add separator
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epsosat));
        recyclerView.addItemDecoration(dividerItemDecoration);

        //setup listeners
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_PSOSAT_category", "result_action_saves").with(getTracker());

                //Retrieve item
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // The second value of the index path is used directly as the index into items, so
                // a tap that maps to row 2 opens items.get(2).
                Psosat psosat = (Psosat) items.get(indexPath.second);

                Intent intent = new Intent(PsosatSavesActivity.this, PsosatResultsActivity.class);
                // The Psosat travels as an extra, so it has to be Serializable or Parcelable for
                // this putExtra call to compile.
                intent.putExtra("ARG_PSOSAT", psosat);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PSOSAT_saves").with(getTracker());
        //Get saved psosats from database
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPsosats();

        savesAdapter.setItems(items);

        // Only the wrapping adapter is notified, since it is the one bound to the RecyclerView.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int row) {
        // row indexes items directly and section is not used.
        Psosat saved = (Psosat) items.get(row);

        // A save counts as not sent when any of its three ids is 0 or -1; for example, answer id
        // 12, survey id 3 and version 0 gives the alert instead of the PDF.
        if ((saved.getAnswerId() == 0 || saved.getSurveyId() == 0 || saved.getVersion() == 0)
                || (saved.getAnswerId() == -1 || saved.getSurveyId() == -1 || saved.getVersion() == -1)) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
            return;
        }

        showAnswerPDF(saved.getSurveyId(), saved.getAnswerId(), saved.getVersion());
    }
}
