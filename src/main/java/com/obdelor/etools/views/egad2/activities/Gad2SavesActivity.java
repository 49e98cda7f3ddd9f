/*
 * Lists every stored record from the database, reloading the list on each resume so records
 * removed on the results screen disappear. Tapping a row opens the results screen for that record,
 * which then offers REMOVE instead of CLEAR. The cell click callback opens the server PDF only
 * when the record's survey, answer and version ids are all set, and otherwise shows a not-sent
 * alert.
 */
package com.obdelor.etools.views.egad2.activities;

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
import com.obdelor.etools.datamodel.objects.Gad2;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Gad2SavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    private SavesAdapter savesAdapter;
    /**
     * Stays null until onResume fills it.
     */
    private ArrayList<DatabaseObject> items;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gad2_saves);
        initToolbar(ToolType.GAD2, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter starts with the null list; onResume, which runs after onCreate, supplies the
        // real items.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_GAD2_category", "result_action_saves").with(getTracker());

                // Converts the flat list position into a section and index; only the index is used
                // to pick the record.
                Pair<Integer,Integer> idx = adapter.getIndexPath(position);
                Gad2 gad2 = (Gad2) items.get(idx.second);

                Intent intent = new Intent(Gad2SavesActivity.this, Gad2ResultsActivity.class);
                intent.putExtra(Gad2ResultsActivity.ARG_GAD2, gad2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_GAD2_saves").with(getTracker());

        // The list is widened through ArrayList<?> so the record list can be handed to the shared
        // saves adapter as DatabaseObject items.
        items = (ArrayList<DatabaseObject>)(ArrayList<?>) ToolsApplication.getDatabaseHelper().getAllGad2s();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_GAD2_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_GAD2_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int sectionIndex, int index) {
        Gad2 gad2 = (Gad2) items.get(index);
        // All three ids must be neither 0 nor -1, e.g. a record with answerId -1 from a failed
        // post shows the alert instead.
        if (gad2.getAnswerId() != 0 &&
                gad2.getSurveyId() != 0 &&
                gad2.getVersion() != 0 &&
                gad2.getAnswerId() != -1 &&
                gad2.getSurveyId() != -1 &&
                gad2.getVersion() != -1) {
            showAnswerPDF(gad2.getSurveyId(), gad2.getAnswerId(), gad2.getVersion());
        } else {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        }
    }
}
