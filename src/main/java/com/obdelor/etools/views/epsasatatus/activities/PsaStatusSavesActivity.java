/*
 * Lists the saved PsA status records and lets the user open one or request its answer PDF.
 * onResume reloads every record from the database helper into items and the SavesAdapter, so the
 * list reflects changes made elsewhere each time the screen returns. A row click goes through
 * ItemClickSupport and opens PsaStatusResultsActivity with the chosen record. The SavesCell click
 * callback either shows a not-sent alert or calls showAnswerPDF with the record's survey, answer
 * and version ids.
 */
package com.obdelor.etools.views.epsasatatus.activities;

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
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PsaStatusSavesActivity extends BaseActivity implements SavesCell.OnClickListener
{
    /**
     * Null until the first onResume. The adapter is built with it in onCreate and receives the
     * loaded list later, and both click paths index into it.
     */
    private ArrayList<DatabaseObject> items;
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psastatus_saves);
        initToolbar(ToolType.PSASTATUS, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null here; the loaded list arrives in onResume, which the lifecycle runs
        // before the screen takes input.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epsosat));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                TrackHelper.track().event("mobile_PsAStatus_category", "result_action_saves").with(getTracker());
                // Converts the flat RecyclerView position into a (section, row) pair; the row
                // value is used as the index into items.
                Pair<Integer, Integer> pair = adapter.getIndexPath(position);
                PsAStatus psAStatus = (PsAStatus)items.get(pair.second);
                Intent intent = new Intent(PsaStatusSavesActivity.this, PsaStatusResultsActivity.class);
                // The record travels in the intent under ARG_PSASTATUS for the results screen to
                // read.
                intent.putExtra("ARG_PSASTATUS", psAStatus);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PsAStatus_saves").with(getTracker());
        // The double cast through a raw ArrayList lets the returned list be held as DatabaseObject
        // items for the shared adapter. It is unchecked, and each item is cast back to PsAStatus
        // when clicked.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPsAStatus();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed()
    {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PsAStatus_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed()
    {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PsAStatus_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position)
    {
        // Here position indexes items directly, without the getIndexPath mapping that row clicks
        // use.
        PsAStatus psAStatus = (PsAStatus)items.get(position);
        // Either 0 or -1 in any of the three ids leads to the not_sent message; e.g. surveyId 7,
        // answerId -1, version 2 shows the alert instead of the PDF.
        if(psAStatus.getAnswerId() == 0 || psAStatus.getSurveyId() == 0 ||
                psAStatus.getVersion() == 0 || psAStatus.getAnswerId() == -1 ||
                psAStatus.getSurveyId() == -1 || psAStatus.getVersion() == -1)
        {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
        else
        {
            showAnswerPDF(psAStatus.getSurveyId(), psAStatus.getAnswerId(), psAStatus.getVersion());
        }
    }
}
