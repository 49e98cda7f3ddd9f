/*
 * Lists the stored SA-EASI records and reloads them from the database on every resume, so removals
 * made on the results screen show on return. Tapping a row opens the results screen with that
 * record. The cell's own click shows the server PDF, or a "not sent" alert when any of its server
 * identifiers is 0 or -1.
 */
package com.obdelor.etools.views.esaeasi.activities;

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
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class SaEasiSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    /**
     * Null until the first onResume, so the adapter is created with no items and filled there.
     */
    private ArrayList<DatabaseObject> items;
    private SavesAdapter savesAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sa_easi_saves);
        initToolbar(ToolType.SA_EASI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);
        TextView titleLabel = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleLabel);

        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration)itemDecoration).setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_esaeasi));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_SAEASI_category","result_action_saves").with(getTracker());
                // The flat position is mapped to (section, row); only the row indexes items, which
                // assumes one section.
                Pair<Integer, Integer> index = adapter.getIndexPath(position);

                SaEasi saEasi = (SaEasi) items.get(index.second);
                Intent i = new Intent(SaEasiSavesActivity.this, SaEasiResultsActivity.class);
                i.putExtra(SaEasiResultsActivity.ARG_SA_EASI, saEasi);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SAEASI_saves").with(getTracker());
        // The list is cast through a raw ArrayList because getAllSaEasis() is not typed as a list
        // of DatabaseObject.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllSaEasis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SAEASI_category","home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SAEASI_category","info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int row) {
        // The section is ignored; row indexes items directly.
        SaEasi easi = (SaEasi) items.get(row);
        // A value of 0 or -1 in any identifier means the server never confirmed the record, so no
        // PDF can be requested.
        if (easi.getAnswerId() == 0 || easi.getSurveyId() == 0 || easi.getVersion() == 0 || easi.getAnswerId() == -1 || easi.getSurveyId() == -1 || easi.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(easi.getSurveyId(), easi.getAnswerId(), easi.getVersion());
        }
    }
}
