/*
 * Lists saved PBI records in a sectioned RecyclerView, reloading them from the database helper on
 * every onResume so that returning to the screen shows current data. Tapping a row opens
 * PbiResultActivity with that record. The cell's own click callback instead opens the record's PDF
 * when its survey, answer and version ids are all set, and otherwise shows an alert.
 */
package com.obdelor.etools.views.epbi.activities;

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
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiSavesActivity extends BaseActivity implements SavesCell.OnClickListener
{
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Null until the first onResume. The SavesAdapter is built with it in onCreate and only given
     * the loaded list through setItems.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_saves);
        initToolbar(ToolType.PBI, R.string.results, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The header view uses the semi-bold typeface; the list below uses a sectioned layout
        // manager with an epbi separator between rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                TrackHelper.track().event("mobile_pbi_category", "result_action_saves")
                        .with(getTracker());
                // Converts the flat adapter position, which includes section headers, to a
                // section/row pair. Only the row value indexes items.
                Pair<Integer, Integer> index = adapter.getIndexPath(position);
                Pbi item = (Pbi) items.get(index.second);
                Intent intent = new Intent(PbiSavesActivity.this, PbiResultActivity.class);
                intent.putExtra("ARG_PBI", item);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        TrackHelper.track().screen("/")
                .title("mobile_pbi_saves")
                .with(getTracker());
        // The raw intermediate cast lets the database result be held as a DatabaseObject list;
        // elements are cast back to Pbi when read.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPbis();
        savesAdapter.setItems(items);
        // Notifies the outer sectioned adapter, since that is the one attached to the
        // RecyclerView.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed()
    {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_pbi_category", "home_action_saves")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed()
    {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_pbi_category", "info_action_saves")
                .with(getTracker());
    }

    @Override
    public void onClick(int section, int row)
    {
        // The row indexes items directly and the section is ignored.
        Pbi pbi = (Pbi) items.get(row);
        // Both 0 and -1 count as a missing id. All three ids must be valid before the PDF is
        // requested.
        if (pbi.getAnswerId() != 0 && pbi.getSurveyId() != 0 && pbi.getVersion() != 0
                && pbi.getAnswerId() != -1 && pbi.getSurveyId() != -1 && pbi.getVersion() != -1)
        {
            showAnswerPDF(pbi.getSurveyId(), pbi.getAnswerId(), pbi.getVersion());
        }
        else
        {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
