/*
 * Lists every PSA record stored in the local database and lets the user open one or view its PDF.
 * The list is reloaded from the database on each resume, so records removed on the results screen
 * disappear when the user comes back. Tapping a row opens PsaResultsActivity with the record as
 * ARG_PSA, which puts that screen into its saves mode. The cell button shows the server PDF only
 * when the record carries valid server ids.
 */
package com.obdelor.etools.views.epsa.activities;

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
import com.obdelor.etools.datamodel.objects.Psa;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PsaSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    /**
     * Null until the first onResume; after that it holds the rows currently shown and is read by
     * both click handlers by item index.
     */
    private ArrayList<DatabaseObject> items;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_saves);

        initToolbar(ToolType.PSA, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView title = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, title);

        // Created with the still-empty items; onResume supplies the real list before the user can
        // tap.
        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(this.savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epsosat));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_PSA_category", "result_action_saves").with(getTracker());
                Pair<Integer, Integer> indexPath;
                // Converts the flat list position to a section and item pair; the item index
                // selects the record.
                indexPath = adapter.getIndexPath(position);
                Psa psa = (Psa) items.get(indexPath.second);
                Intent intent = new Intent(PsaSavesActivity.this, PsaResultsActivity.class);
                intent.putExtra(PsaResultsActivity.ARG_PSA, psa);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PSA_saves").with(getTracker());

        // Reloaded on every resume. The double cast only retypes the list of Psa as a list of
        // DatabaseObject for the adapter.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPsas();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSA_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PSA_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int sectionIndex, int itemIndex) {
        Psa psa = (Psa) items.get(itemIndex);
        // A record counts as sent only when answer id, survey id and version are all real, meaning
        // neither 0 nor -1; otherwise the not-sent alert is shown instead of the PDF.
        if (psa.getAnswerId() == 0 || psa.getSurveyId() == 0 ||
                psa.getVersion() == 0 || psa.getAnswerId() == -1 ||
                psa.getSurveyId() == -1 || psa.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(psa.getSurveyId(), psa.getAnswerId(), psa.getVersion());
        }
    }
}
