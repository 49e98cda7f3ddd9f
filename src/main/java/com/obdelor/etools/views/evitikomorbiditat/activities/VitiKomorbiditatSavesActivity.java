/*
 * Lists saved VitiKomorbiditat records and opens them. onCreate builds a SavesAdapter wrapped in a
 * SectionSLMAdapter on a sectioned RecyclerView, and onResume reloads every record from the
 * database helper into the shared items list and refreshes the view. Tapping a row through
 * ItemClickSupport opens the results screen for that record. The SavesCell onClick callback
 * instead shows the PDF of an answer that was sent, or an alert that it was not. Both click paths
 * read items, which onResume fills before the screen takes input.
 */
package com.obdelor.etools.views.evitikomorbiditat.activities;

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
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class VitiKomorbiditatSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Record list shared by both click paths. It is null until the first onResume replaces it, and
     * the adapter is handed the new list on each reload.
     */
    private ArrayList<DatabaseObject> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_komorbiditat_saves);
        initToolbar(BaseActivity.ToolType.VITI_KOMORBIDITAT, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null at this point; the real list reaches the adapter through setItems in
        // onResume.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "result_action_saves").with(getTracker());

                // Converts the flat RecyclerView position into a (section, index) pair; only the
                // index part is used to pick the record from items.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                VitiKomorbiditat komorbiditat = (VitiKomorbiditat) items.get(indexPath.second);
                Intent intent = new Intent(VitiKomorbiditatSavesActivity.this, VitiKomorbiditatResultsActivity.class);
                // The record is passed as an extra, so its class must be Serializable or
                // Parcelable for this putExtra overload to compile.
                intent.putExtra("ARG_VITI_KOMORBIDITAT", komorbiditat);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_VITIKOMORBIDITAT_saves").with(getTracker());

        // Reloading on every resume picks up records saved while another screen was in front. The
        // double cast through the raw ArrayList reinterprets the typed list as
        // ArrayList<DatabaseObject> as an unchecked conversion, not a copy.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditats();
        savesAdapter.setItems(items);

        // The refresh goes through the outer SectionSLMAdapter, since that is the adapter attached
        // to the RecyclerView.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "home_action_saves").with(getTracker());
    }


    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        // Here position is used directly as the index into items; the section argument is not
        // consulted.
        VitiKomorbiditat komorbiditat = (VitiKomorbiditat) items.get(position);

        //Check if previously sent
        if (komorbiditat.getAnswerId() != 0 && komorbiditat.getSurveyId() != 0 && komorbiditat.getVersion() != 0
                && komorbiditat.getAnswerId() != -1 && komorbiditat.getSurveyId() != -1 && komorbiditat.getVersion() != -1) {

            // Each of the three ids must be neither 0 nor -1. For example, surveyId 12, answerId 0
            // and version 3 fail the test and fall through to the alert.
            showAnswerPDF(komorbiditat.getSurveyId(), komorbiditat.getAnswerId(), komorbiditat.getVersion());

        } else {

            //Show a message that the result has not been sent yet.
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
