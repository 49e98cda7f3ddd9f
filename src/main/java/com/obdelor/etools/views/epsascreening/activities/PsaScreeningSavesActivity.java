/*
 * Lists every stored PSA screening. A row tap opens its full results screen, and the cell's own
 * click callback opens its server PDF or warns that it was never sent. The list is re-read from
 * the database in each onResume, so records removed, uploaded or commented on in the results
 * screen show up on return. Both click paths treat the row index as a direct index into items.
 */
package com.obdelor.etools.views.epsascreening.activities;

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
import com.obdelor.etools.datamodel.objects.PsaScreening;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PsaScreeningSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Shared with savesAdapter. It stays null until the first onResume, which always follows
     * onCreate.
     */
    private ArrayList<DatabaseObject> items;

    /* ****************************************************************************************** */
    /* ****************************************************************************************** */
    /* ***************************************  OVERRIDES   *************************************** */
    /* ****************************************************************************************** */
    /* ****************************************************************************************** */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_saves);
        initToolbar(ToolType.PSASCREEENING, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null at this point; the adapter receives the real list in onResume before
        // anything is drawn.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LayoutManager lm = new LayoutManager(this);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epsa_screening));
        mRecyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        TrackHelper.track().event("mobile_PSA_screening_category", "result_action_saves").with(getTracker());

                        // The adapter position becomes a (section, row) pair, and the row alone
                        // indexes items.
                        Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                        PsaScreening it = (PsaScreening) items.get(indexPath.second);
                        Intent i = new Intent(PsaScreeningSavesActivity.this, PsaScreeningResultsActivity.class);
                        // Passing the whole record sets psa in the results screen, which then
                        // treats it as opened from saves and does not save it again.
                        i.putExtra(PsaScreeningResultsActivity.ARG_PSA, it);
                        startActivity(i);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PSA_screening_saves").with(getTracker());

        //noinspection unchecked
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPsasScreening();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PSA_screening_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PSA_screening_category", "info_action_saves").with(getTracker());
    }

    /* ****************************************************************************************** */
    /* ****************************************************************************************** */
    /* ************************************** CLICK PROTOCOLS ************************************* */
    /* ****************************************************************************************** */
    /* ****************************************************************************************** */

    @Override
    public void onClick(int section, int row) {
        // Called from SavesCell, where row indexes items directly.
        PsaScreening psa = (PsaScreening) items.get(row);

        // A 0 or -1 in any of the three ids means there is no server answer to show, so an alert
        // replaces the PDF. A screening saved but never uploaded keeps the -1 values from save and
        // ends up here.
        if (psa.getAnswerId() == 0 || psa.getSurveyId() == 0 || psa.getVersion() == 0 || psa.getAnswerId() == -1 || psa.getSurveyId() == -1 || psa.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(psa.getSurveyId(), psa.getAnswerId(), psa.getVersion());
        }
    }
}
