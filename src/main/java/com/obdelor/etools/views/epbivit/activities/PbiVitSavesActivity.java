/*
 * Lists saved PbiVit records and lets the user open one. onCreate builds a RecyclerView whose
 * sectioned SectionSLMAdapter wraps a SavesAdapter. onResume then loads every PbiVit from the
 * application's database helper into the shared items list and refreshes the adapter, so the list
 * is reloaded each time the screen comes back. Tapping a row opens PbiVitResultActivity with that
 * record, while the SavesCell callback either shows the record's answer PDF or shows an alert when
 * its identifiers are unset.
 */
package com.obdelor.etools.views.epbivit.activities;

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
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiVitSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Both click paths read from this list. It is null until the first onResume fills it, and it
     * is replaced on every resume.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_vit_saves);
        initToolbar(ToolType.PBI_VIT, R.string.results, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null at this point. The adapter only gets real data in onResume, which
        // runs after onCreate.
        savesAdapter = new SavesAdapter(items, PbiVitSavesActivity.this);
        // The RecyclerView is bound to this sectioned adapter, which draws its rows from
        // savesAdapter, so the two must be refreshed together.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbi_vit));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_PBIVIT_category","result_action_saves").with(getTracker());

                        // The adapter position is turned into a pair, and only the pair's second
                        // element is used as the index into items.
                        Pair sectionPair = adapter.getIndexPath(position);
                        PbiVit pbiVit = (PbiVit) items.get((Integer) sectionPair.second);
                        Intent intent = new Intent(PbiVitSavesActivity.this, PbiVitResultActivity.class);
                        intent.putExtra("ARG_PBI_VIT", pbiVit);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PBIVIT_saves").with(getTracker());
        // The cast through a raw ArrayList reinterprets the returned list as DatabaseObject items
        // without copying it.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPbiVits();
        savesAdapter.setItems(items);
        // The outer adapter is notified because the RecyclerView is bound to it, not to
        // savesAdapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PBIVIT_category","home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PBIVIT_category","info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int sectionPosition, int layoutPosition) {
        // Unlike the row-click path, this path uses layoutPosition directly as the index into
        // items.
        PbiVit pbiVit = (PbiVit) items.get(layoutPosition);
        // If any of the three identifiers is 0 or -1, the not_sent alert is shown instead of the
        // PDF. For example, surveyId 12, answerId 0 and version 3 gives the alert.
        if (pbiVit.getAnswerId() == 0 || pbiVit.getSurveyId() == 0 || pbiVit.getVersion() == 0
                || pbiVit.getAnswerId() == -1 || pbiVit.getSurveyId() == -1 || pbiVit.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(pbiVit.getSurveyId(), pbiVit.getAnswerId(), pbiVit.getVersion());
        }
    }
}
