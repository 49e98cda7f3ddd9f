/*
 * Lists every stored acne PGA record and lets the user open one. Tapping a row starts the results
 * screen with that record, which then shows it without saving it again. The row's own button opens
 * the record's PDF only when the record has been sent. The list is reloaded from the database in
 * onResume, so records removed on the results screen are gone on return.
 */
package com.obdelor.etools.views.epgaacne.activities;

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
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PgaAcneSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private ArrayList<DatabaseObject> items;
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_acne_saves);
        initToolbar(ToolType.PGA_ACNE, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);
        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        // items is still null at this point; onResume loads it and hands it to the adapter.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epga));
        recyclerView.addItemDecoration(dividerItemDecoration);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_AcnePGA_category", "result_action_saves").with(getTracker());
                // Maps the flat position to a section and item pair; the item index picks the
                // record in items.
                Pair<Integer, Integer> index = adapter.getIndexPath(position);
                PgaAcne pgaAcne = (PgaAcne) items.get(index.second);
                Intent intent = new Intent(PgaAcneSavesActivity.this, PgaAcneResultsActivity.class);
                intent.putExtra(PgaAcneResultsActivity.ARG_PGA_ACNE, pgaAcne);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_AcnePGA_saves").with(getTracker());
        // Reloaded on every resume, so comments, sends and deletions made on the results screen
        // show up here.
        items = (ArrayList) ToolsApplication.getDatabaseHelper().getAllPgaAcnes();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_AcnePGA_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_AcnePGA_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int tag, int value) {
        // value is used directly as the index into items.
        PgaAcne pgaAcne = (PgaAcne) items.get(value);
        // A record counts as sent only when its answer, survey and version ids are all neither 0
        // nor -1; for example, a version of 0 alone is enough to show the not-sent alert.
        if ((pgaAcne.getAnswerId() == 0 || pgaAcne.getSurveyId() == 0 || pgaAcne.getVersion() == 0) ||
                (pgaAcne.getAnswerId() == -1 || pgaAcne.getSurveyId() == -1 || pgaAcne.getVersion() == -1)) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(pgaAcne.getSurveyId(), pgaAcne.getAnswerId(), pgaAcne.getVersion());
        }
    }

}
