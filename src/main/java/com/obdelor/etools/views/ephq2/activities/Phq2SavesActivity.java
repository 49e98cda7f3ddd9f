/*
 * Lists the stored PHQ-2 results returned by getAllPhq2s and lets the user open one or view its
 * PDF. The list is reloaded from the database in each onResume, so records removed or sent on the
 * results screen show their new state on return. Tapping a row opens the results screen with that
 * record, while the cell's own button goes to onClick instead.
 */
package com.obdelor.etools.views.ephq2.activities;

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
import com.obdelor.etools.datamodel.objects.Phq2;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Phq2SavesActivity extends BaseActivity implements
        SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    /**
     * Filled in onResume rather than onCreate, so the adapter is created before the first load and
     * receives the list through setItems.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phq2_saves);

        initToolbar(ToolType.PHQ2, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView answersTV = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, answersTV);

        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));

        recyclerView.addItemDecoration( itemDecoration );

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_PHQ2_category", "result_action_saves").with(getTracker());

                        // The adapter's flat position is mapped to a section and an item index,
                        // and only the item index picks the record.
                        Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                        Phq2 phq2 = (Phq2) items.get(indexPath.second);

                        Intent intent = new Intent(Phq2SavesActivity.this,
                                Phq2ResultsActivity.class);
                        // Passing the record makes the results screen show it and mark it as
                        // coming from the saves list, instead of saving a new result.
                        intent.putExtra(Phq2ResultsActivity.ARG_PHQ2, phq2);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PHQ2_saves").with(getTracker());

        // The cast goes through a wildcard because getAllPhq2s returns a list with a different
        // element type from the DatabaseObject list the adapter takes.
        items = (ArrayList<DatabaseObject>) (ArrayList<?>)
                ToolsApplication.getDatabaseHelper().getAllPhq2s();

        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PHQ2_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PHQ2_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        Phq2 result = (Phq2) items.get(position);

        // The PDF opens only when all three ids are something other than 0 or -1. A record saved
        // but never sent keeps -1 for each and gets the not-sent alert instead.
        if (result.getAnswerId() != 0 && result.getSurveyId() != 0 &&
                result.getVersion() != 0 && result.getAnswerId() != -1 &&
                result.getSurveyId() != -1 && result.getVersion() != -1) {
            showAnswerPDF(result.getSurveyId(), result.getAnswerId(), result.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }


}
