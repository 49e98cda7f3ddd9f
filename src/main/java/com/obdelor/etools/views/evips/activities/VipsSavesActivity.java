/*
 * Lists the stored VIPS records and opens them. Records are reloaded from the database on every
 * onResume and pushed into SavesAdapter, which a SectionSLMAdapter wraps for the RecyclerView. A
 * row tap maps the adapter position to a section and row and opens VipsResultsActivity with that
 * record as ARG_VIPS. The cell's own onClick either reports that the record was not sent or opens
 * its PDF.
 */
package com.obdelor.etools.views.evips.activities;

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
import com.obdelor.etools.datamodel.objects.Vips;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class VipsSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    /**
     * Shared with onResume, which swaps its item list in place instead of building a new adapter.
     */
    private SavesAdapter savesAdapter;

    private SectionSLMAdapter adapter;
    /**
     * Null until the first onResume, and reloaded on every resume, so records removed or sent in
     * the results screen show up on return.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vips_saves);

        initToolbar(ToolType.VIPS, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Built while items is still null; the first real list arrives in onResume, which runs
        // after onCreate.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_VIPS_category", "result_action_saves").with(getTracker());
                // Only the row index, p.second, is used to index items, so the records form one
                // flat list whatever the section.
                Pair<Integer, Integer> p = adapter.getIndexPath(position);
                Vips vips = (Vips) items.get(p.second);
                Intent intent = new Intent(VipsSavesActivity.this, VipsResultsActivity.class);
                intent.putExtra(VipsResultsActivity.ARG_VIPS, vips);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_VIPS_saves").with(getTracker());
        // Cast through a raw ArrayList, since the list of Vips returned is not typed as ArrayList
        // of DatabaseObject.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllVips();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_VIPS_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_VIPS_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int row) {
        Vips vips = (Vips) items.get(row);
        // A record counts as unsent if any of its answer, survey or version ids is 0 or -1; the
        // PDF only opens when all three are set.
        if (vips.getAnswerId() == 0 || vips.getSurveyId() == 0 || vips.getVersion() == 0  || vips.getAnswerId() == -1 || vips.getSurveyId() == -1 || vips.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(vips.getSurveyId(), vips.getAnswerId(), vips.getVersion());
        }
    }
}
