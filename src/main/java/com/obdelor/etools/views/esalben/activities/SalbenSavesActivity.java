/*
 * Lists the saved Salben records in a sectioned RecyclerView and lets the user open each one.
 * onCreate builds the view chain once: a SavesAdapter wrapped by a SectionSLMAdapter and laid out
 * by the superslim LayoutManager. onResume reloads every Salben from the database helper into the
 * shared items list and refreshes the adapter, so the list shows saves made elsewhere each time
 * the screen comes back. A row click opens SalbenResultsActivity with the chosen record. The
 * cell's own click callback either shows the answer PDF or shows an alert that the result was not
 * sent.
 */
package com.obdelor.etools.views.esalben.activities;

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
import com.obdelor.etools.datamodel.objects.Salben;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class SalbenSavesActivity extends BaseActivity implements SavesCell.OnClickListener
{
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Shared by the row click handler and onClick. It is null until the first onResume loads it
     * from the database.
     */
    private ArrayList<DatabaseObject> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salben_saves);
        initToolbar(ToolType.SALBEN, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null at this point. The list is handed to the adapter through setItems in
        // onResume, which runs after onCreate.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_salben));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_SALBEN_category", "result_action_saves").with(getTracker());
                // Converts the flat adapter position, which also counts section headers, into a
                // section/row pair. Only the row index (second) is used to look up items.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                Salben salben = (Salben)items.get(indexPath.second);
                Intent intent = new Intent(SalbenSavesActivity.this, SalbenResultsActivity.class);
                intent.putExtra("ARG_SALBEN", salben);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SALBEN_saves").with(getTracker());
        // The raw-type double cast reuses the returned list as an ArrayList<DatabaseObject>. A
        // cast does not copy the list. It compiles only because generics are erased, which is why
        // each element is cast back to Salben where it is used.
        items = (ArrayList<DatabaseObject>)(ArrayList)ToolsApplication.getDatabaseHelper().getAllSalbens();
        savesAdapter.setItems(items);
        // The outer sectioned adapter is the one attached to the RecyclerView, so that is the one
        // notified.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SALBEN_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SALBEN_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int detailAdapterIndex, int viewPosition) {
        // viewPosition indexes items directly here, without going through getIndexPath as the row
        // click does.
        Salben salben = (Salben)items.get(viewPosition);
        // A record counts as sent only when answer id, survey id and version are all set, meaning
        // none of them is 0 or -1. For example, surveyId 12, answerId 0 and version 3 fails on
        // answerId and falls through to the alert.
        if (salben.getAnswerId() != 0 && salben.getSurveyId() != 0 && salben.getVersion() != 0 && salben.getAnswerId() != -1 && salben.getSurveyId() != -1 && salben.getVersion() != -1)
        {
            showAnswerPDF(salben.getSurveyId(), salben.getAnswerId(), salben.getVersion());
            return;
        }

        // Reached for any record with an id or version that is 0 or -1.
        showAlert(getString(R.string.results), getString(R.string.not_sent));
    }
}
