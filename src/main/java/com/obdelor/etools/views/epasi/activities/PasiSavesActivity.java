/*
 * Lists saved score records from the local database and offers two ways to open one. A row tap,
 * caught through ItemClickSupport, maps the flat position to a row and starts PasiResultActivity
 * with that record. Each SavesCell also gets this activity as its listener, and onClick(section,
 * row) then either shows the record's PDF or shows an alert when the record lacks valid ids. The
 * list is reloaded on every resume, so records saved elsewhere appear on return.
 */
package com.obdelor.etools.views.epasi.activities;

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
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PasiSavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Null until the first onResume loads it; both click paths index into it by row and rely on
     * that load having happened.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasi_saves);
        initToolbar(ToolType.PASI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null here, so SavesAdapter reports zero rows until onResume supplies the
        // list.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epasi));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_PASI_category", "result_action_saves").with(getTracker());
                        // Turns the flat RecyclerView position into a section/row pair; the row is
                        // the index into items because SavesAdapter has a single section.
                        Pair<Integer, Integer> sectionRowPair = adapter.getIndexPath(position);
                        Pasi model = (Pasi) items.get(sectionRowPair.second);

                        Intent intent = new Intent(PasiSavesActivity.this, PasiResultActivity.class);
                        intent.putExtra("ARG_PASI", model);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PASI_saves").with(getTracker());

        // The raw ArrayList cast lets the result of getAllPasis be stored as a DatabaseObject
        // list, and the click handlers cast elements back to Pasi. setItems followed by
        // notifyDataSetChanged redraws the list with the fresh rows.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPasis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PASI_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PASI_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int row) {
        Pasi model = (Pasi) items.get(row);

        // A record counts as not sent when any of answer id, survey id or version is 0 or -1; the
        // PDF is requested only when all three hold other values. For example, survey 12, answer 0
        // and version 3 shows the not_sent alert.
        if (model.getAnswerId() == 0 || model.getSurveyId() == 0 || model.getVersion() == 0 || model.getAnswerId() == -1 || model.getSurveyId() == -1 || model.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(model.getSurveyId(), model.getAnswerId(), model.getVersion());
        }
    }
}
