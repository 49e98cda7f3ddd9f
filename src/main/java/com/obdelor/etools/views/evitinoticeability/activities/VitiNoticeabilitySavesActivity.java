/*
 * Lists every stored noticeability record from the local database and lets the user open one in
 * the results screen or, through the row button callback, view its server PDF. The list is
 * reloaded from the database in onResume, so removals or comments made in the results screen show
 * up on return.
 */
package com.obdelor.etools.views.evitinoticeability.activities;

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
import com.obdelor.etools.datamodel.objects.VitiNoticeability;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class VitiNoticeabilitySavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    /**
     * Records on screen, loaded in onResume; both click handlers index into it, so it must match
     * what savesAdapter holds.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viti_noticeability_saves);

        initToolbar(ToolType.VITI_NOTICEABILITY, R.string.results,
                ContextCompat.getColor(this, R.color.colorText), true);

        TextView saves = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, saves);

        // items is still null here; onResume fills the adapter before any row can be tapped.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), RecyclerView.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(mDividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "result_action_saves").with(getTracker());

                        // Converts the flat adapter position into a section and row; the row index
                        // is used directly as the position in items.
                        Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                        VitiNoticeability vitiNoticeability = (VitiNoticeability) items.get(indexPath.second);
                        Intent intent = new Intent(VitiNoticeabilitySavesActivity.this, VitiNoticeabilityResultsActivity.class);
                        // Passing the record makes the results screen treat it as coming from
                        // saves: it shows Remove instead of Clear and does not insert it again.
                        intent.putExtra(VitiNoticeabilityResultsActivity.ARG_VITI_NOTICEABILITY, vitiNoticeability);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_VITINOTICEABILITY_saves").with(getTracker());

        // Reloaded on every resume; the raw cast widens the helper's list to the DatabaseObject
        // list the saves adapter takes.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllVitiNoticeabilities();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "info_action_saves").with(getTracker());
    }

    /**
     * The type argument is ignored and position indexes items directly. The PDF opens only when
     * all three server ids are neither 0 nor -1; a record whose post never succeeded still holds
     * -1 and gets the not-sent alert instead.
     */
    @Override
    public void onClick(int type, int position) {
        VitiNoticeability vitiNoticeability = (VitiNoticeability) items.get(position);
        if (vitiNoticeability.getAnswerId() != 0 && vitiNoticeability.getSurveyId() != 0 && vitiNoticeability.getVersion() != 0 &&
                vitiNoticeability.getAnswerId() != -1 && vitiNoticeability.getSurveyId() != -1 && vitiNoticeability.getVersion() != -1) {
            showAnswerPDF(vitiNoticeability.getSurveyId(), vitiNoticeability.getAnswerId(), vitiNoticeability.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
