/*
 * Lists the stored GEPARD records and opens the results screen for the one tapped. The list is
 * reloaded from the database in each onResume, so records removed or sent on the results screen
 * show their new state on return. items stays null until onResume loads it. A row's own onClick
 * opens the server PDF only for records with complete server ids, and otherwise reports that the
 * record was not sent.
 */
package com.obdelor.etools.views.egepard.activities;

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
import com.obdelor.etools.datamodel.objects.Gepard;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class GepardSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;

    private ArrayList<DatabaseObject> items;

    //------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gepard_saves);

        initToolbar(ToolType.GEPARD, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epsosat));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int adapterPosition, View v) {
                TrackHelper.track().event("mobile_GEPARD_category","result_action_saves").with(getTracker());
                // index.second is the row within its section and is used directly as the position
                // in items.
                Pair<Integer, Integer> index = adapter.getIndexPath(adapterPosition);
                Gepard value = (Gepard) items.get(index.second);
                Intent it = new Intent(GepardSavesActivity.this, GepardResultsActivity.class);
                // Passing the record as ARG_GEPARD makes the results screen treat it as stored, so
                // it shows the REMOVE button instead of CLEAR.
                it.putExtra(GepardResultsActivity.ARG_GEPARD, value);
                startActivity(it);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_GEPARD_saves").with(getTracker());
        // Reloaded on each resume and pushed into the existing SavesAdapter, so removals made on
        // the results screen disappear from the list.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllGepards();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_GEPARD_category","home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_GEPARD_category","info_action_saves").with(getTracker());
    }

    //------------------------------------------------------------------------
    // SavesCell.OnClickListener callback
    //------------------------------------------------------------------------

    @Override
    public void onClick(int side, int row) {
        final Gepard value = (Gepard) items.get(row);
        // Both 0 and -1 count as missing ids, and answer id, survey id and version must each avoid
        // both before the PDF is shown. A record still holding -1 from save() fails this check and
        // gets the not-sent alert.
        if (value.getAnswerId() != 0 && value.getSurveyId() != 0 && value.getVersion() != 0 && value.getAnswerId() != -1 && value.getSurveyId() != -1 && value.getVersion() != -1) {
            showAnswerPDF(value.getSurveyId(), value.getAnswerId(), value.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
