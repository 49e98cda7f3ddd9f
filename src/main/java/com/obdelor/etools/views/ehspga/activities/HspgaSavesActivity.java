/*
 * Lists every stored Hspga record and lets the user reopen one or view its PDF. The list is read
 * from the database in each onResume, so it reflects records removed or added on other screens.
 * Tapping a row opens HspgaResultsActivity with the record as ARG_HSPGA, which marks it as opened
 * from saves. Tapping the cell's own button opens the server PDF, or shows a not-sent alert when
 * the record lacks server ids.
 */
package com.obdelor.etools.views.ehspga.activities;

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
import com.obdelor.etools.datamodel.objects.Hspga;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

/**
 * The type Hspga saves activity.
 */
public class HspgaSavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    private SavesAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Still null when SavesAdapter is built in onCreate. onResume loads the list and hands it to
     * both the adapter and the click handlers.
     */
    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hspga_saves);

        initToolbar(ToolType.HSPGA, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        final LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_escorad));
        recyclerView.addItemDecoration(divider);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_HSPGA_category", "result_action_saves").with(getTracker());
                // Maps the flat list position to a section and index pair. The index is used as
                // the position in items.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                Hspga hspga = (Hspga) items.get(indexPath.second);

                Intent intent = new Intent(HspgaSavesActivity.this, HspgaResultsActivity.class);
                intent.putExtra(HspgaResultsActivity.ARG_HSPGA, hspga);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_HSPGA_saves").with(getTracker());
        // Reloaded on every resume, so a record removed from the results screen disappears on
        // return.
        items = (ArrayList<DatabaseObject>) (ArrayList) ToolsApplication.getDatabaseHelper().getAllHspgas();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSPGA_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_HSPGA_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int interSection) {
        Hspga hspga = (Hspga) items.get(interSection);
        // The PDF needs all three server ids. A value of 0 or -1 in any of them counts as not
        // sent, and a freshly saved record holds -1 in each.
        if (hspga.getAnswerId() != 0 && hspga.getSurveyId() != 0 && hspga.getVersion() != 0 &&
                hspga.getAnswerId() != -1 && hspga.getSurveyId() != -1 && hspga.getVersion() != -1)
            showAnswerPDF(hspga.getSurveyId(), hspga.getAnswerId(), hspga.getVersion());
        else
            showAlert(getString(R.string.results), getString(R.string.not_sent));
    }
}
