/*
 * Lists every stored WHO-5 record and lets the user open one. Each onResume reloads the records
 * from the database into the SavesAdapter and refreshes the list, so rows removed or sent
 * elsewhere appear changed on return. Tapping a row opens Who5ResultsActivity with that record.
 * The cell click callback instead opens the answer PDF, or warns when the record lacks server ids.
 */
package com.obdelor.etools.views.ewho5.activities;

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
import com.obdelor.etools.datamodel.objects.Who5;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Who5SavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who5_saves);
        initToolbar(ToolType.WHO5, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Built before any records are loaded; the real list is handed over in onResume through
        // setItems.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_WHO5_category", "result_action_saves").with(getTracker());
                // Maps the flat adapter position to a section and item pair. The second value is
                // used as the index into items.
                Pair<Integer, Integer> item = adapter.getIndexPath(position);
                Who5 who5 = (Who5) items.get(item.second);
                Intent intent = new Intent(Who5SavesActivity.this, Who5ResultsActivity.class);
                intent.putExtra(Who5ResultsActivity.ARG_WHO5, who5);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WHO5_saves").with(getTracker());
        // The double cast turns the Who5 list into the DatabaseObject list the shared adapter
        // takes.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllWho5s();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_WHO5_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_WHO5_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int position, int section) {
        // The section number is used as the index into items.
        Who5 who5 = (Who5) items.get(section);
        // A record counts as not sent if any of its answer id, survey id or version is 0 or -1. In
        // that case only an alert is shown instead of the PDF.
        if (who5.getAnswerId() == 0 || who5.getSurveyId() == 0 || who5.getVersion() == 0 || who5.getAnswerId() == -1 || who5.getSurveyId() == -1 || who5.getVersion() == -1)
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        else
            showAnswerPDF(who5.getSurveyId(), who5.getAnswerId(), who5.getVersion());
    }
}
