/*
 * Lists saved EASI results from the local database and lets the user open them. onResume reloads
 * the list each time the screen comes back and hands it to the SavesAdapter, which a
 * SectionSLMAdapter wraps for the RecyclerView. A row tap opens EasiResultActivity with the chosen
 * Easi. The SavesCell callback opens the answer PDF, but only for results that carry valid server
 * ids. Row taps and home and info presses are each reported to the tracker.
 */
package com.obdelor.etools.views.eeasi.activities;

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
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class EasiSavesActivity extends BaseActivity implements SavesCell.OnClickListener
{

    /**
     * Null until the first onResume fills it from the database; both click paths index into it, so
     * it must match what savesAdapter shows.
     */
    private ArrayList<DatabaseObject> items;
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_easi_saves);

        initToolbar(ToolType.EASI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null here; the real list is handed over in onResume, which runs after
        // onCreate and before the screen is shown.
        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_eeasi));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int index, View v)
            {
                TrackHelper.track().event("mobile_EASI_category", "result_action_saves").with(getTracker());

                // Maps the flat adapter position to a (section, position) pair; the second value
                // is the row within its section and is used directly as the index into items.
                Pair<Integer, Integer> sectionPair = adapter.getIndexPath(index);
                Easi easi = (Easi) items.get(sectionPair.second);

                Intent intent = new Intent(EasiSavesActivity.this, EasiResultActivity.class);
                intent.putExtra("ARG_EASI", easi);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_EASI_saves").with(getTracker());

        // Reloaded on every resume so newly saved results appear; the double cast turns the
        // database list into the DatabaseObject list the adapter takes.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllEasis();
        savesAdapter.setItems(items);
        // The RecyclerView is attached to the outer adapter, not to savesAdapter, so that is the
        // one that must be told the data changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed()
    {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_EASI_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed()
    {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_EASI_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position)
    {
        // Only position is used and section is ignored, so this relies on position indexing items
        // directly.
        Easi easi = (Easi) items.get(position);

        // Results that were not sent have no valid survey, answer or version id
        if (easi.getAnswerId() == 0 || easi.getSurveyId() == 0 || easi.getVersion() == 0 ||
            easi.getAnswerId() == -1 || easi.getSurveyId() == -1 || easi.getVersion() == -1)
        {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
        else
        {
            // Reached only when none of the three ids is 0 or -1; they are passed in survey,
            // answer, version order.
            showAnswerPDF(easi.getSurveyId(), easi.getAnswerId(), easi.getVersion());
        }
    }
}
