/*
 * Lists every stored record from the database and opens one either on the results screen or as its
 * server PDF. onCreate builds the adapter chain before any data exists. onResume runs after
 * onCreate and again on each return, and it reloads all records into savesAdapter, so a record
 * removed on the results screen is gone when the user comes back. A row click passes the record as
 * ARG_BSA, which makes the results screen show it as opened from the saves list.
 */
package com.obdelor.etools.views.ebsa.activities;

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
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class BSASavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsasaves);

        initToolbar(ToolType.BSA,R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null at this point; it is first filled in onResume, before the list is
        // drawn.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_ebsa));
        recyclerView.addItemDecoration(itemDecorator);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_BSA_category","result_action_saves").with(getTracker());

                // Converts the flat adapter position into a section and row. The row (second)
                // indexes items directly.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                Bsa bsa = (Bsa) items.get(indexPath.second);

                Intent i = new Intent(BSASavesActivity.this, BSAResultsActivity.class);
                i.putExtra(BSAResultsActivity.ARG_BSA, bsa);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_BSA_saves").with(getTracker());

        //noinspection unchecked
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllBsas();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_BSA_category","home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_BSA_category","info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        // The position given here is used directly as an index into items.
        Bsa bsa = (Bsa) items.get(position);

        // The PDF opens only when answer, survey and version ids are all neither 0 nor -1. A
        // record still holding its creation values gets the not-sent alert.
        if (bsa.getAnswerId() != 0 && bsa.getSurveyId() != 0 && bsa.getVersion() != 0 && bsa.getAnswerId() != -1 && bsa.getSurveyId() != -1 && bsa.getVersion() != -1) {
            showAnswerPDF(bsa.getSurveyId(), bsa.getAnswerId(), bsa.getVersion());

        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
