/*
 * Lists every stored Ptga record and lets the user open one in PtgaResultsActivity or, through the
 * cell callback, open its PDF. The list is reloaded from the database in onResume, so records
 * removed or uploaded on the results screen show their new state on return. items is null until
 * that first reload.
 */
package com.obdelor.etools.views.eptga.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.datamodel.objects.Ptga;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PtgaSavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    private ArrayList<DatabaseObject> items;
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ptga_saves);
        initToolbar(ToolType.PTGA, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Adapter
        savesAdapter = new SavesAdapter(items, PtgaSavesActivity.this);

        // items is still null when SavesAdapter is built; setItems in onResume, which runs after
        // onCreate, fills it.
        adapter = new SectionSLMAdapter(PtgaSavesActivity.this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        // RecyclerView
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Add divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // onClick listener on RecyclerView
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener((recyclerView1, position, v) -> {
                    TrackHelper.track().event("mobile_PTGA_category", "result_action_saves").with(getTracker());

                    // The flat adapter position is turned into a section and row pair, and the row
                    // part indexes items.
                    Pair<Integer, Integer> indexes = adapter.getIndexPath(position);

                    Ptga ptga = (Ptga) items.get(indexes.second);

                    Intent intent = new Intent(PtgaSavesActivity.this, PtgaResultsActivity.class);
                    // Passing the record makes PtgaResultsActivity open in saves mode, with the
                    // remove button and no new save.
                    intent.putExtra(PtgaResultsActivity.ARG_PTGA, ptga);
                    startActivity(intent);
                });
    }

    /*
    Override
     */
    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PTGA_saves").with(getTracker());

        // Get values from database
        items = (ArrayList<DatabaseObject>) (ArrayList<?>) ToolsApplication.getDatabaseHelper().getAllPtgas();
        // Reloading on every resume picks up deletions and new server ids written by
        // PtgaResultsActivity.
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PTGA_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PTGA_category", "info_action_saves").with(getTracker());
    }

    /*
    Listener
     */
    @Override
    public void onClick(int section, int row) {
        Ptga ptga = (Ptga) items.get(row);

        // The PDF opens only when the answer, survey and version ids are all set, none of them 0
        // or -1; a record with any of them unset gets the not-sent alert.
        if (ptga.getAnswerId() != 0 && ptga.getSurveyId() != 0 && ptga.getVersion() != 0 && ptga.getAnswerId() != -1 && ptga.getSurveyId() != -1 && ptga.getVersion() != -1) {

            showAnswerPDF(ptga.getSurveyId(), ptga.getAnswerId(), ptga.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
