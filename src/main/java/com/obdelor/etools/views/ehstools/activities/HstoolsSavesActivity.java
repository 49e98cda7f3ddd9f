/*
 * Lists every saved HSTool record and lets the user open one, or fetch the answer it has already
 * sent. Each onResume reloads the list from the database and passes it to the shared SavesAdapter,
 * so records added on other screens show up when the user returns. Tapping a row opens
 * HstoolsResultsActivity for that record. The cell's own click callback either shows the not-sent
 * alert or requests the answer PDF.
 */
package com.obdelor.etools.views.ehstools.activities;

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
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class HstoolsSavesActivity extends BaseActivity implements SavesCell.OnClickListener {


    private SectionSLMAdapter adapter;
    /**
     * Null until the first onResume; both click paths index into this list.
     */
    private ArrayList<DatabaseObject> items;
    private SavesAdapter savesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorad_saves);

        initToolbar(BaseActivity.ToolType.HSTOOL, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        final TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter is built while items is still null; the real list arrives through setItems
        // in onResume, which the lifecycle runs before the user can tap a row.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        //noinspection ConstantConditions
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration (recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_escorad));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(final RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_HSTOOL_category", "result_action_saves").with(getTracker());

                final Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // The row number within the section is used directly as the index into items and
                // cast to HSTool.
                final HSTool hsTool = (HSTool) items.get(indexPath.second);
                final Intent intent = new Intent(HstoolsSavesActivity.this, HstoolsResultsActivity.class);
                intent.putExtra("ARG_HSTOOL", hsTool);
                startActivity(intent);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_HSTOOL_saves").with(getTracker());

        // The double cast through a raw ArrayList recasts the returned list as
        // ArrayList<DatabaseObject>, the element type that SavesAdapter uses.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllHSTools();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSTOOL_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_HSTOOL_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int itemPosition, int id) {
        // id is used as the index into items. A record with 0 or -1 in its answer id, survey id or
        // version gets the not-sent alert; the PDF is requested only when all three hold other
        // values.
        final HSTool hsTool = (HSTool) items.get(id);
        if (hsTool.getAnswerId() == 0 || hsTool.getSurveyId() == 0 || hsTool.getVersion() == 0 || hsTool.getAnswerId() == -1 || hsTool.getSurveyId() == -1 || hsTool.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(hsTool.getSurveyId(), hsTool.getAnswerId(), hsTool.getVersion());
        }
    }
}
