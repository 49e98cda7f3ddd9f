/*
 * Lists saved PBI10 results from the database in a sectioned RecyclerView. Tapping a row opens
 * Pbi10ResultActivity with that record. The cell's own click callback opens the submitted answers
 * as a PDF when the record carries usable server ids, and otherwise shows a "not sent" alert. The
 * list is reloaded on every resume.
 */
package com.obdelor.etools.views.epbi10.activities;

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
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi10SavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Starts as null; it is filled in onResume and read by both click handlers.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_saves);

        initToolbar(ToolType.PBI10, R.string.results, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = findViewById(R.id.textView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null at this point; onResume, which runs after onCreate, loads the
        // records and passes them in through setItems.
        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) dividerItemDecoration).setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerView);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_PBI10_category", "result_action_saves").with(getTracker());

                // Converts the flat adapter position into a section/row pair; the row (second) is
                // used as the index into items.
                Pair indexPath = adapter.getIndexPath(position);
                Pbi10 pbi10 = (Pbi10) items.get((int) indexPath.second);

                Intent intent = new Intent(Pbi10SavesActivity.this, Pbi10ResultActivity.class);
                intent.putExtra("ARG_PBI10", pbi10);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PBI10_saves").with(getTracker());

        // Reloading on each resume picks up results saved by other screens. The cast through the
        // raw ArrayList lets the list be stored as ArrayList<DatabaseObject>, and each element is
        // cast back to Pbi10 when read.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPbi10s();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PBI10_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PBI10_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        // section is not used; position indexes items directly.
        Pbi10 pbi = (Pbi10) items.get(position);

        // Both 0 and -1 count as "no id" for each of the three values, so all three must be set.
        // For example, survey 12, answer -1 and version 1 lead to the alert.
        if (pbi.getAnswerId() != 0 && pbi.getSurveyId() != 0 && pbi.getVersion() != 0 &&
                pbi.getAnswerId() != -1 && pbi.getSurveyId() != -1 && pbi.getVersion() != -1) {
            showAnswerPDF(pbi.getSurveyId(), pbi.getAnswerId(), pbi.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
