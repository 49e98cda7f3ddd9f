/*
 * Lists the saved eIGA records from the local database and opens one of them. The list is reloaded
 * in onResume, which runs after onCreate and again on each return, so removals or sends made on
 * the results screen show up. A row tap opens IgaResultsActivity with the chosen record. The cell
 * callback onClick instead either opens the answer PDF or warns that the record was not sent.
 */
package com.obdelor.etools.views.eiga.activities;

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
import com.obdelor.etools.datamodel.objects.Iga;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

/**
 * This class manages the eIGA saves results list activity
 */
public class IgaSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Filled only in onResume; handed to savesAdapter through setItems and read by both click
     * handlers.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iga_saves);


        // Init of the toolbar
        initToolbar(ToolType.IGA, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        // Get views
        TextView textView = findViewById(R.id.textView);

        // Customisation of the views
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Adapter initialisation
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);


        // RecyclerView initialisation
        RecyclerView recyclerView =  findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Dividers for RecyclerView
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_eiga));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView1, int position, View v) {
                TrackHelper.track().event("mobile_AdEIGA_category", "result_action_saves").with(getTracker());
                // getIndexPath turns the flat list position into a (section, item) pair; the item
                // part is used as the index into items.
                Pair indexPath = adapter.getIndexPath(position);
                Iga iga = (Iga)items.get((Integer) indexPath.second);
                // Intent to the right activity
                Intent intent = new Intent(IgaSavesActivity.this, IgaResultsActivity.class);
                // Passing the record makes IgaResultsActivity set fromSaves, so it inserts no new
                // record and offers REMOVE instead of CLEAR.
                intent.putExtra(IgaResultsActivity.ARG_IGA, iga);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_AdEIGA_saves").with(getTracker());
        // Get all the result for IGA
        items = (ArrayList)ToolsApplication.getDatabaseHelper().getAllIgas();
        // Update the savesAdapter
        savesAdapter.setItems(items);
        // The outer adapter wraps savesAdapter, so it is the one that must be notified to redraw
        // the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_AdEIGA_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_AdEIGA_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(final int section, final int position) {
        // position is used directly as the index into items, and section is not consulted.
        Iga iga = (Iga)items.get(position);
        // A record counts as unsent when its answer id, survey id or version is 0 or -1. New
        // records are created with -1 and get server values only in the results screen's success
        // callback.
        if(iga.getAnswerId() == 0 || iga.getSurveyId() == 0 || iga.getVersion() == 0 || iga.getAnswerId() == -1 || iga.getSurveyId() == -1 || iga.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
        else {
            showAnswerPDF(iga.getSurveyId(), iga.getAnswerId(), iga.getVersion());
        }
    }
}
