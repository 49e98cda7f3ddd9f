/*
 * Lists stored HSIHS4 records and opens one either as a result screen or as its server PDF. The
 * list is loaded from the database in every onResume, so items is null between onCreate and the
 * first onResume. Reloading on each return picks up records removed on the result screen. A row
 * tap maps the flat position to a section and row through the sectioned adapter. It then passes
 * that record to Hsihs4ResultsActivity, which treats it as opened from saves.
 */
package com.obdelor.etools.views.ehsihs4.activities;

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
import com.obdelor.etools.datamodel.objects.Hsihs4;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Hsihs4SavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    /**
     * Records shown in the list, replaced with a fresh database query on each resume.
     */
    private ArrayList<DatabaseObject> items;

    private SavesAdapter savesAdapter;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsihs4_saves);
        initToolbar(ToolType.HSIHS4, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Built with items still null; onResume supplies the real list before the user can tap.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_escorad));
        recyclerView.addItemDecoration(dividerItemDecoration);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                TrackHelper.track().event("mobile_HSIHS4_category", "result_action_saves").with(getTracker());
                // The flat adapter position is split into section and row, and the row indexes
                // items directly.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                Hsihs4 hsihs4 = (Hsihs4) items.get(indexPath.second);
                Intent intent = new Intent(Hsihs4SavesActivity.this, Hsihs4ResultsActivity.class);
                intent.putExtra(Hsihs4ResultsActivity.ARG_HSIHS4, hsihs4);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_HSIHS4_saves").with(getTracker());
        // Reloaded on every resume so changes made on the result screen appear on return.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllHsihs4s();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSIHS4_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_HSIHS4_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {
        // Here position is used as the items index without conversion.
        Hsihs4 hsihs4 = (Hsihs4) items.get(position);
        // The PDF opens only when answer, survey and version ids are all neither 0 nor -1. A
        // record still holding -1 after a failed upload shows the not-sent alert instead.
        if (hsihs4.getAnswerId()!=0 && hsihs4.getSurveyId()!=0 && hsihs4.getVersion()!=0 && hsihs4.getAnswerId()!=-1 && hsihs4.getSurveyId()!=-1 && hsihs4.getVersion()!=-1) {
            showAnswerPDF(hsihs4.getSurveyId(), hsihs4.getAnswerId(), hsihs4.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }

}
