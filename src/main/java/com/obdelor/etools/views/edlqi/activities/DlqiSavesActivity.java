/*
 * Lists saved questionnaire results and lets the user open one. onCreate builds the list and its
 * click handling before any data is loaded. onResume runs after onCreate and again on every return
 * to the screen; it reloads all saved records from the database and refreshes the list, so results
 * saved elsewhere show up. Tapping a row opens the result screen for that record. A callback from
 * the saved-row cell instead either shows the sent answers as a PDF or explains that the record
 * was not sent.
 */
package com.obdelor.etools.views.edlqi.activities;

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
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class DlqiSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    /**
     * Filled in onResume; both click handlers index into it, so it must match what savesAdapter is
     * showing.
     */
    private ArrayList<DatabaseObject> items;
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dlqi_saves);

        initToolbar(ToolType.DLQI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is not loaded yet at this point; onResume supplies the rows through setItems.
        savesAdapter = new SavesAdapter(items, this);
        // The RecyclerView only talks to this wrapper, so refreshes must go through adapter rather
        // than savesAdapter.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_edlqi));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                TrackHelper.track().event("mobile_DLQI_category", "result_action_saves").with(getTracker());

                // The flat list position is converted to a section/row pair, and only the row part
                // is used to index items.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                Dlqi dlqi = (Dlqi) items.get(indexPath.second);

                Intent intent = new Intent(DlqiSavesActivity.this, DlqiResultActivity.class);
                // The whole record travels under the ARG_DLQI key, so Dlqi has to be a type that
                // an Intent extra can hold.
                intent.putExtra("ARG_DLQI", dlqi);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_DLQI_saves").with(getTracker());

        // Reloading on every resume keeps the list current after a new result is saved and the
        // user comes back.
        items = (ArrayList) ToolsApplication.getDatabaseHelper().getAllDLQis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_DLQI_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_DLQI_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {

        Dlqi dlqi = (Dlqi) items.get(position);

        // 0 and -1 are both treated as missing. For example, answerId 12, surveyId 3 and version 1
        // open the PDF, but version -1 shows the not-sent alert.
        if (dlqi.getAnswerId() != 0 && dlqi.getSurveyId() != 0 && dlqi.getVersion() != 0 && dlqi.getAnswerId() != -1 && dlqi.getSurveyId() != -1 && dlqi.getVersion() != -1) {

            showAnswerPDF(dlqi.getSurveyId(), dlqi.getAnswerId(), dlqi.getVersion());
        } else {

            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
