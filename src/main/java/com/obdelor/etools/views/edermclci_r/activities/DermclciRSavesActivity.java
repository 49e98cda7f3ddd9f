/*
 * Lists the records returned by the database and lets the user open one. The list is loaded again
 * in each onResume, so it shows deletions made on the results screen once the user comes back.
 * Tapping a row opens DermclciRResultsActivity with that record, while the cell's own click shows
 * the record's PDF only if it has been sent.
 */
package com.obdelor.etools.views.edermclci_r.activities;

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
import com.obdelor.etools.datamodel.objects.DermclciR;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class DermclciRSavesActivity extends BaseActivity implements SavesCell.OnClickListener{

    private SectionSLMAdapter adapter;
    /**
     * Still null when the adapters are built in onCreate; onResume fills it before the first
     * refresh.
     */
    private ArrayList<DatabaseObject> items;
    private SavesAdapter savesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dermclci_r_saves);

        initToolbar(ToolType.DERMCLCI_R, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView titleTV  = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTV);

        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(itemDecorator);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "result_action_saves").with(getTracker());
                // The flat position is mapped to a section and an index; the index picks the
                // record, so items must be in the same order as the adapter.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                DermclciR item = (DermclciR) items.get(indexPath.second);
                Intent toResults = new Intent(DermclciRSavesActivity.this, DermclciRResultsActivity.class);
                // Passing the record makes the results screen treat it as opened from saves, with
                // a Remove button and no new save.
                toResults.putExtra(DermclciRResultsActivity.ARG_DERMCLCI_R, item);
                startActivity(toResults);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_R_saves").with(getTracker());
        // The double cast turns the typed list into a DatabaseObject list for the shared
        // SavesAdapter.
        items = (ArrayList<DatabaseObject>) (ArrayList<?>) ToolsApplication.getDatabaseHelper().getAllDermclciRs();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int relativePosition) {
        // relativePosition is used directly as the index into items, with the section ignored.
        DermclciR dermclci_r = (DermclciR) items.get(relativePosition);
        // The PDF is shown only when all three server ids are neither 0 nor -1; a record whose
        // upload never succeeded still has -1 and gets the not-sent alert.
        if (dermclci_r.getAnswerId() != 0 && dermclci_r.getSurveyId() != 0 && dermclci_r.getVersion() != 0 &&
                dermclci_r.getAnswerId() != -1 && dermclci_r.getSurveyId() != -1 && dermclci_r.getVersion() != -1) {
            showAnswerPDF(dermclci_r.getSurveyId(), dermclci_r.getAnswerId(), dermclci_r.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
