/*
 * Lists every stored result record and reopens one on demand. The list is read from the database
 * on each resume, so a record removed on the result screen is gone when the user returns. Tapping
 * a row opens the result screen with that record, and the cell's own click shows its PDF, or an
 * alert when the record was never sent.
 */
package com.obdelor.etools.views.edermclci_p.activities;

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
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class DermclciPSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Null until the first onResume loads the database rows, so the saves adapter is built with
     * null and given the real list there.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dermclci_p_saves);

        initToolbar(
                ToolType.DERMCLCI_P,
                R.string.results,
                ContextCompat.getColor(this, R.color.colorText),
                true);

        TextView title = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, title);

        savesAdapter = new SavesAdapter(items, this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));

        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "result_action_saves").with(getTracker());

                // The adapter position includes section layout, so it is turned into a section and
                // item pair and the item index picks the record.
                Pair<Integer, Integer> pair = adapter.getIndexPath(position);

                DermclciP dermclciP = (DermclciP) items.get(pair.second);

                Intent intent = new Intent(DermclciPSavesActivity.this, DermclciPResultActivity.class);
                intent.putExtra(DermclciPResultActivity.ARG_DERMCLCI_P, dermclciP);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_DERMCLCI_P_saves").with(getTracker());

        // The double cast is needed because the helper's list type does not convert to a
        // DatabaseObject list directly.
        items = (ArrayList<DatabaseObject>) (ArrayList)ToolsApplication.getDatabaseHelper().getAllDermclciPs();

        // The same adapter object is kept and given the new list, so the item click and onClick
        // read the same list the screen shows.
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_DERMCLCI_P_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_DERMCLCI_P_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int item) {
        DermclciP dermclciP = (DermclciP) items.get(item);

        // Any of the three ids at 0 or -1 means no send ever filled them, so there is no PDF to
        // show and an alert says the record was not sent.
        if (dermclciP.getAnswerId() == 0 || dermclciP.getSurveyId() == 0 || dermclciP.getVersion() == 0 || dermclciP.getAnswerId() == -1 || dermclciP.getSurveyId() == -1 || dermclciP.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
        else {
            showAnswerPDF(dermclciP.getSurveyId(), dermclciP.getAnswerId(), dermclciP.getVersion());
        }
    }
}
