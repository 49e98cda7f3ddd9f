/*
 * Lists the saved PbiK records from the app database in a sectioned RecyclerView and opens either
 * a record's result screen or its answer PDF. onCreate builds the adapter chain, with a
 * SavesAdapter wrapped in a SectionSLMAdapter. onResume then fills it, so the list is re-read from
 * the database each time the screen returns to the front. The items field is shared by the row
 * click handler and the cell callback, and both read PbiK records from it. Screen views and button
 * presses are also reported to the tracker.
 */
package com.obdelor.etools.views.epbik.activities;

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
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiKSavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Holds the records last loaded in onResume; it is still null while onCreate runs.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_ksaves);
        initToolbar(ToolType.PBIK, R.string.results, ContextCompat.getColor(PbiKSavesActivity.this, R.color.colorGreen), true);
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        // items is null at this point, and the real list reaches the adapter through setItems in
        // onResume, which Android runs after onCreate.
        savesAdapter = new SavesAdapter(items, PbiKSavesActivity.this);
        this.adapter = new SectionSLMAdapter(PbiKSavesActivity.this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LayoutManager layoutManager = new LayoutManager(PbiKSavesActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // separator
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(PbiKSavesActivity.this, R.drawable.separator_line_epbik));
        recyclerView.addItemDecoration(itemDecorator);
        // click listener
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // answer action
                TrackHelper.track().event("mobile_PBIK_category", "result_action_saves")
                        .with(getTracker());
                // Converts the flat RecyclerView position into the pair reported by the section
                // adapter; only its second element is used, as the index into items.
                Pair sectionPosition = adapter.getIndexPath(position);
                PbiK pbiK = (PbiK) items.get((Integer) sectionPosition.second);
                // answer
                Intent intent = new Intent(PbiKSavesActivity.this, PbiKResultActivity.class);
                // The PbiK is passed whole as an intent extra under the key ARG_PBIK.
                intent.putExtra("ARG_PBIK", pbiK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tracking
        TrackHelper.track().screen("/")
                .title("mobile_PBIK_saves").with(getTracker());
        // reload
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllPbiKs();
        savesAdapter.setItems(items);
        // The notification goes to the outer adapter because that is the one attached to the
        // RecyclerView.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // tracking
        TrackHelper.track().event("mobile_PBIK_category", "home_action_saves").
                with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        // tracking
        TrackHelper.track().event("mobile_PBIK_category", "info_action_saves").
                with(getTracker());
    }

    // SavesCell.OnClickListener
    @Override
    public void onClick(int type, int cellIndex) {
        // Here cellIndex is used directly as the index into items, without the position
        // translation done for row clicks.
        PbiK pbiK = (PbiK) items.get(cellIndex);
        // A record counts as not sent if any of answer id, survey id or version is 0 or -1. For
        // example, answer 12, survey 3 and version -1 shows the alert instead of the PDF.
        if (pbiK.getAnswerId() == 0 || pbiK.getSurveyId() == 0 || pbiK.getVersion() == 0
                || pbiK.getAnswerId() == -1 || pbiK.getSurveyId() == -1 || pbiK.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(pbiK.getSurveyId(), pbiK.getAnswerId(), pbiK.getVersion());
        }
    }

}
