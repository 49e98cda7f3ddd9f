/*
 * Lists the locally stored Sartorius results and opens the chosen one. The adapter is built in
 * onCreate with a still-null list. The records are loaded in onResume, so the list is rebuilt
 * whenever the screen returns, for instance after a record is removed on the results screen.
 * Tapping a row opens SartoriusResultsActivity with that record, while the cell's own onClick
 * callback shows its PDF once the record has been sent.
 */
package com.obdelor.etools.views.esartorius.activities;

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
import com.obdelor.etools.datamodel.objects.HsSartorius;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class SartoriusSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private ArrayList<DatabaseObject> items;

    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sartorius_saves);

        initToolbar(ToolType.SARTORIUS, R.string.results, ContextCompat.getColor(SartoriusSavesActivity.this, R.color.colorText), true);

        TextView title = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, title);

        // items is still null here. onResume, which runs after onCreate, supplies the loaded list.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_escorad));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_SARTORIUS_category", "result_action_saves").with(getTracker());
                // Maps the flat adapter position to a section and item pair, whose second value is
                // the index into items.
                Pair indexPath = adapter.getIndexPath(position);
                HsSartorius saved = (HsSartorius) items.get((Integer) indexPath.second);
                Intent intent = new Intent(SartoriusSavesActivity.this, SartoriusResultsActivity.class);
                // Passing the record makes the results screen treat it as opened from saves, so it
                // neither saves nor uploads it again and offers REMOVE.
                intent.putExtra(SartoriusResultsActivity.ARG_SARTORIUS, saved);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SARTORIUS_saves").with(getTracker());
        // Re-queried on each resume so records added or deleted elsewhere show up.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllHsSartoriuss();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SARTORIUS_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SARTORIUS_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        // Here position is used directly as the index into items, without the index-path mapping
        // used for row taps.
        HsSartorius saved = (HsSartorius) items.get(position);

        // All three identifiers must be set. If any one equals 0 or -1, the record counts as not
        // uploaded and only the not-sent alert is shown.
        if (saved.getAnswerId() == 0 || saved.getSurveyId() == 0 || saved.getVersion() == 0 || saved.getAnswerId() == -1 || saved.getSurveyId() == -1 || saved.getVersion() == -1)
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        else
            showAnswerPDF(saved.getSurveyId(), saved.getAnswerId(), saved.getVersion());
    }
}
