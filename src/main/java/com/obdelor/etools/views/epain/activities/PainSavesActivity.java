/*
 * Lists every stored Pain record in a divided recycler view and opens the chosen one. The records
 * are reloaded from the database in each `onResume`, so changes made on the results screen show
 * when the user comes back. Tapping a row opens `PainResultsActivity` with the record as
 * `ARG_PAIN`. The cell click callback instead opens the server PDF when the record carries server
 * ids, or shows a not-sent alert.
 */
package com.obdelor.etools.views.epain.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PainSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Replaced as a whole in each `onResume`; the click handlers read the current list.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_saves);
        initToolbar(ToolType.PAIN, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter is built before any records are loaded; `onResume` supplies the list through
        // `setItems`.
        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.separator_epain);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView view, int position, View v) {
                TrackHelper.track().event("mobile_PAIN_category", "result_action_saves").with(getTracker());

                // Converts the flat adapter position into a section and item pair; the item index
                // selects the record from `items`.
                Pair<Integer, Integer> pos = adapter.getIndexPath(position);
                Pain pain = (Pain) items.get(pos.second);
                Intent intent = new Intent(PainSavesActivity.this, PainResultsActivity.class);
                intent.putExtra(PainResultsActivity.ARG_PAIN, pain);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PAIN_saves").with(getTracker());

        // Reloading on every resume picks up records inserted, commented or deleted on the results
        // screen.
        items = (ArrayList) ToolsApplication.getDatabaseHelper().getAllPains();

        savesAdapter.setItems(items);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PAIN_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PAIN_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        Pain pain = (Pain) items.get(position);

        // A 0 or -1 in any of the three ids counts as unsent. Example: survey 3, answer 57 and
        // version 0 still shows the alert.
        if (pain.getAnswerId() == 0 || pain.getSurveyId() == 0 || pain.getVersion() == 0 || pain.getAnswerId() == -1 || pain.getSurveyId() == -1 || pain.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(pain.getSurveyId(), pain.getAnswerId(), pain.getVersion());
        }
    }
}
