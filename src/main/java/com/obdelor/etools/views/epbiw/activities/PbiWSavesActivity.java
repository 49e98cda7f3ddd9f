/*
 * Lists saved PBIW results from the database and lets the user open one or request its PDF.
 * onCreate only wires the adapters, the RecyclerView and the row click handler. The list is
 * reloaded on every resume, so entries saved elsewhere appear on return. Tapping a row opens
 * PbiWResultActivity with that saved object. The cell's own button shows the PDF only when the
 * result carries an answer id, a survey id and a version.
 */
package com.obdelor.etools.views.epbiw.activities;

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
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiWSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;
    /**
     * Null until the first onResume fills it from the database; both click paths index into it.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_wsaves);

        // Toolbar
        initToolbar(ToolType.PBIW, R.string.results, ContextCompat.getColor(this, R.color.colorGreen), true);

        // TextView
        TextView textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Setup Adapter
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        // Setup RecyclerView
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // RecyclerView Item Decoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), RecyclerView.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbiw));
        recyclerView.addItemDecoration(itemDecoration);

        // RecyclerView On Click
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_PBIW_category", "result_action_saves").with(getTracker());

                // Converts the flat adapter position into a section and item pair, and the item
                // index is what addresses the saved list.
                Pair<Integer, Integer> pair = adapter.getIndexPath(position);
                PbiW item = (PbiW)items.get(pair.second);

                Intent intent = new Intent(PbiWSavesActivity.this, PbiWResultActivity.class);
                // The whole saved object is passed under ARG_PBIW rather than separate score
                // extras.
                intent.putExtra("ARG_PBIW", item);
                startActivity(intent);
            }
        });
    }

    // Lifecycle

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PBIW_saves").with(getTracker());

        // Casting through the raw ArrayList lets the database result be held as DatabaseObject
        // items for the shared saves adapter. The list is refreshed on every resume, and the
        // section adapter is then told to redraw.
        items = (ArrayList<DatabaseObject>)(ArrayList)ToolsApplication.getDatabaseHelper().getAllPbiWs();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    // Button Actions

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Base home behaviour runs first, then the saves-screen tracking event.
        TrackHelper.track().event("mobile_PBIW_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PBIW_category", "info_action_saves").with(getTracker());
    }

    // Cell Button Actions

    @Override
    public void onClick(int section, int position) {
        // The position reported by the cell is used directly as the index into items.
        PbiW item = (PbiW)items.get(position);

        int answerId = item.getAnswerId();
        int surveyId = item.getSurveyId();
        int version = item.getVersion();

        // All three ids must be set. A 0 or -1 in any of them is treated as not sent and shows an
        // alert instead; for example, answerId 12, surveyId 3 and version 0 gives the alert.
        if (answerId != 0 && surveyId != 0 && version != 0 && answerId != -1 && surveyId != -1 && version != -1) {
            showAnswerPDF(item.getSurveyId(), item.getAnswerId(), item.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
