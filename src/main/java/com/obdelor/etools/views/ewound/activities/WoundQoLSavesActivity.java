/*
 * Lists saved wound questionnaire results in a sectioned RecyclerView and sends taps either to a
 * results screen or to a PDF. onCreate builds the adapter chain, with SavesAdapter wrapped by
 * SectionSLMAdapter. onResume loads all wounds from the database helper, pushes them into
 * SavesAdapter and refreshes, so the list is rebuilt each time the screen returns to the front. A
 * row tap opens WoundQoLResultsActivity with the tapped Wound, while the SavesCell callback opens
 * the answer PDF only for entries whose server ids are set.
 */
package com.obdelor.etools.views.ewound.activities;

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
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class WoundQoLSavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    /**
     * Filled in onResume, not onCreate; both click paths index into it by row.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wound_qol_saves);
        initToolbar(ToolType.WOUND, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still unset at this point; the real list arrives through setItems in onResume,
        // which Android runs after onCreate.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_ewoundqol));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_WoundQoL_category", "result_action_saves").with(getTracker());
                // Converts the flat adapter position into a pair whose second element is the row
                // within its section, and that row is used as the index into items.
                Pair<Integer, Integer> pair = adapter.getIndexPath(position);
                Wound item = (Wound) items.get(pair.second);
                Intent intent = new Intent(WoundQoLSavesActivity.this, WoundQoLResultsActivity.class);
                intent.putExtra("ARG_WOUND", item);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WoundQoL_saves").with(getTracker());

        // The raw ArrayList cast lets the wound list be used as a list of DatabaseObject;
        // reloading here means entries saved while another screen was open show up on return.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllWounds();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_WoundQoL_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_WoundQoL_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int row) {
        // Only the row is used to pick the entry, so the position within a single list of items
        // decides which wound is read.
        Wound item = (Wound) items.get(row);

        // The PDF is requested only when survey id, answer id and version are each neither 0 nor
        // -1; for example answerId 12, surveyId 3 and version 1 open the PDF, while a version of
        // -1 shows the not-sent alert instead.
        if (item.getAnswerId() != 0 &&
                item.getSurveyId() != 0 &&
                item.getVersion() != 0 &&
                item.getAnswerId() != -1 &&
                item.getSurveyId() != -1 &&
                item.getVersion() != -1)
            showAnswerPDF(item.getSurveyId(), item.getAnswerId(), item.getVersion());
        else
            showAlert(getString(R.string.results), getString(R.string.not_sent));
    }
}
