/*
 * Lists the stored F-VASI records and opens either the results screen or the server PDF for one of
 * them. The list is reloaded from the database on every resume, so records changed or deleted on
 * the results screen are current when the user comes back. A row tap goes through ItemClickSupport
 * and the flat-to-section mapping of SectionSLMAdapter, while the SavesCell listener handles the
 * PDF request.
 */
package com.obdelor.etools.views.efvasi.activities;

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
import com.obdelor.etools.datamodel.objects.FVasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class FVasiSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    private ArrayList<DatabaseObject> items;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fvasi_saves);
        initToolbar(BaseActivity.ToolType.F_VASI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null here; onResume fills it and hands it to the adapter before the list
        // is first shown.
        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));

        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(itemDecorator);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_FVASI_category", "result_action_saves").with(getTracker());
                // The flat adapter position is turned into a section and row pair, and the row
                // indexes straight into items.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                FVasi vasi = (FVasi) items.get(indexPath.second);

                Intent intent = new Intent(FVasiSavesActivity.this, FVasiResultsActivity.class);
                intent.putExtra(FVasiResultsActivity.ARG_F_VASI, vasi);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_FVASI_saves").with(getTracker());
        // The cast through ArrayList<?> lets the list of FVasi records be typed as DatabaseObject
        // for the shared adapter.
        items = (ArrayList<DatabaseObject>) (ArrayList<?>) ToolsApplication.getDatabaseHelper().getAllFVasis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_FVASI_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_FVASI_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        FVasi vasi = (FVasi) items.get(position);
        // A PDF exists only when all three server ids are set, meaning neither 0 nor the -1 a
        // newly saved record starts with; any other record gets the not-sent alert.
        if (vasi.getAnswerId() != 0 && vasi.getSurveyId() != 0 && vasi.getVersion() != 0 && vasi.getAnswerId() != -1 && vasi.getSurveyId() != -1 && vasi.getVersion() != -1) {
            showAnswerPDF(vasi.getSurveyId(), vasi.getAnswerId(), vasi.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
