/*
 * Lists the stored QoL-HS records, reloading them from the database on every resume so that a
 * record removed in the results screen is gone on return. Tapping a row opens QolHsResultsActivity
 * with that record, while the cell's own click opens the server PDF only for a record that was
 * sent.
 */
package com.obdelor.etools.views.eqolhs.activities;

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
import com.obdelor.etools.datamodel.objects.QolHs;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class QolHsSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    // Adapters
    private SectionSLMAdapter adapter;
    /**
     * List adapter that takes its items at construction and again through setItems; it reports
     * cell clicks back to onClick.
     */
    private SavesAdapter savesAdapter;

    // Variables
    private ArrayList<DatabaseObject> items;

    // ******************** LIFECYCLE ********************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qol_hs_saves);
        initToolbar(ToolType.QOL_HS, R.string.results, ContextCompat.getColor(this,R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Recycler view
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_qolhs));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_QOLHS_category", "result_action_saves").with(getTracker());

                // Converts the flat adapter position into (section, item), and the item index
                // selects the record.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                QolHs qolHs = (QolHs) items.get(indexPath.second);

                Intent intent = new Intent(QolHsSavesActivity.this, QolHsResultsActivity.class);
                // Passing a record makes the results screen open with fromSaves set, so it shows
                // REMOVE and does not store the record again.
                intent.putExtra(QolHsResultsActivity.ARG_QOL_HS, qolHs);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_QOLHS_saves").with(getTracker());

        // The double cast reuses the list of QolHs as a list of DatabaseObject without copying it.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllQolHs();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    // ******************** TOOLBAR ********************
    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_QOLHS_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_QOLHS_category", "info_action_saves").with(getTracker());
    }


    // ******************** CELL LISTENER ********************
    @Override
    public void onClick(int section, int item) {
        QolHs qolHs = (QolHs) items.get(item);

        // The PDF opens only when all three server ids are neither 0 nor -1; otherwise the record
        // counts as not sent, and an alert is shown instead.
        if (qolHs.getAnswerId() != 0 && qolHs.getSurveyId() != 0 && qolHs.getVersion() != 0 && qolHs.getAnswerId() != -1 && qolHs.getSurveyId() != -1 && qolHs.getVersion() != -1) {
            showAnswerPDF(qolHs.getSurveyId(), qolHs.getAnswerId(), qolHs.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
