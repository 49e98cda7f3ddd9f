/*
 * Lists every stored itch result and lets the user open one in the results screen or view its PDF.
 * The list is reloaded from the database on each resume, so records removed or updated in the
 * results screen appear changed on return. Clicking a row goes through the sectioned adapter's
 * index mapping. The cell's own click callback checks that the record has valid server ids before
 * it asks for the PDF.
 */
package com.obdelor.etools.views.eitch.activities;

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
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class ItchSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    /**
     * Stays null until the first onResume, which runs after onCreate and before any row can be
     * clicked.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itch_saves);
        initToolbar(BaseActivity.ToolType.ITCH, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_eitch));
        recyclerView.addItemDecoration(divider);
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_ITCH_category", "result_action_saves").with(getTracker());
                        // The flat adapter position is turned into a (section, index) pair, and
                        // the second value indexes items.
                        Pair<Integer, Integer> pair = adapter.getIndexPath(position);
                        Itch itch = (Itch) items.get(pair.second);
                        Intent intent = new Intent(ItchSavesActivity.this, ItchResultsActivity.class);
                        // Passing the record makes ItchResultsActivity treat the screen as opened
                        // from saves, showing a remove button and skipping the automatic save.
                        intent.putExtra(ItchResultsActivity.ARG_ITCH, itch);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_ITCH_saves").with(getTracker());
        // The database returns Itch objects, and the raw-type cast lets them be held as the
        // DatabaseObject list the shared SavesAdapter takes.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllItchs();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_ITCH_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_ITCH_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        Itch itch = (Itch) items.get(position);
        // A record that was never sent still has 0 or -1 in one of its ids, so it gets a "not
        // sent" alert instead of a PDF request.
        if (itch.getAnswerId() == 0 || itch.getSurveyId() == 0 || itch.getVersion() == 0 ||
                itch.getAnswerId() == -1 || itch.getSurveyId() == -1 || itch.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
            return;
        }
        showAnswerPDF(itch.getSurveyId(), itch.getAnswerId(), itch.getVersion());
    }
}
