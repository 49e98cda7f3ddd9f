/*
 * Lists the stored BMI records and opens one either in the results screen or as a server PDF. The
 * records are reread from the database in each onResume, so removals made in the results screen
 * show on return. The same items list backs the SavesAdapter, the row-tap handler and onClick. A
 * row tap opens BMIResultsActivity with the record, while onClick shows the PDF only for records
 * that have server ids.
 */
package com.obdelor.etools.views.ebmi.activities;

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
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.SavesAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class BMISavesActivity extends BaseActivity implements SavesCell.OnClickListener {

    /**
     * Stays null until onResume loads it, and onResume runs after onCreate.
     */
    private ArrayList<DatabaseObject> items;
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmisaves);
        initToolbar(ToolType.BMI, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter gets the real list later, through setItems in onResume.
        savesAdapter = new SavesAdapter(items, this);
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_ebmi));
        recyclerView.addItemDecoration(divider);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                TrackHelper.track().event("mobile_BMI_category", "result_action_saves").with(getTracker());

                // getIndexPath turns the flat adapter position into a section and index pair. Its
                // second value is the index into items.
                Pair indexPath = adapter.getIndexPath(position);
                Bmi bmi = (Bmi) items.get((Integer) indexPath.second);
                Intent intent = new Intent(BMISavesActivity.this, BMIResultsActivity.class);
                intent.putExtra(BMIResultsActivity.ARG_BMI, bmi);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_BMI_saves").with(getTracker());
        // Reloaded on every resume, then pushed to the inner adapter before the outer one is told
        // to redraw.
        items = (ArrayList) ToolsApplication.getDatabaseHelper().getAllBmis();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_BMI_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_BMI_category", "info_action_saves").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {

        // The position is used directly as the index into items; the section is ignored.
        Bmi bmi = (Bmi) items.get(position);

        // Any of the three ids equal to 0 or -1 means not sent. For example, a fresh record still
        // holding an answer id of -1 shows the not_sent alert.
        if (bmi.getAnswerId() == 0 || bmi.getSurveyId() == 0 || bmi.getVersion() == 0 || bmi.getAnswerId() == -1 || bmi.getSurveyId() == -1 || bmi.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(bmi.getSurveyId(), bmi.getAnswerId(), bmi.getVersion());
        }
    }
}
