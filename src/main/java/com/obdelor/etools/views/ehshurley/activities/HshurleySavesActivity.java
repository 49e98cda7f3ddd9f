package com.obdelor.etools.views.ehshurley.activities;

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
import com.obdelor.etools.datamodel.objects.Hshurley;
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
 * Pantalla de resultados guardados de Hshurley.
 * Esta pantalla muestra el listado de resultados guardados.
 * Pulsando sobre cada item en el listado podremos acceder nuevamente al resultado correspondiente.
 */
public class HshurleySavesActivity extends BaseActivity implements SavesCell.OnClickListener {
    //Controls
    //Adapters
    private SectionSLMAdapter adapter;
    private SavesAdapter savesAdapter;

    private ArrayList<DatabaseObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hshurley_saves);

        //Custom initialization for this screen
        //Get reference to the toolbar
        initToolbar(ToolType.HSHURLEY, R.string.results, ContextCompat.getColor(this, R.color.colorText), true);

        //Style title
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // items is still null here. onResume runs after onCreate and loads it, so the list also
        // refreshes when returning from the results screen.
        savesAdapter = new SavesAdapter(items, this);

        //Create the adapter
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        //Add a finite width and height constraint to the RecyclerView
        recyclerView.setHasFixedSize(true);

        //Add LayoutManager to RecyclerView
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //Add Adapter to RecyclerView
        recyclerView.setAdapter(adapter);

        //Add ItemDecoration to RecyclerView
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_escorad));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                //Track event on mobile_HSHURLEY_category
                TrackHelper.track().event("mobile_HSHURLEY_category", "result_action_saves").with(getTracker());

                //Get IndexPath
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                //Get selected item
                Hshurley item = (Hshurley) items.get(indexPath.second);

                //Create Intent
                Intent intent = new Intent(HshurleySavesActivity.this, HshurleyResultsActivity.class);

                //Add parameter to intent
                intent.putExtra(HshurleyResultsActivity.ARG_HSHURLEY, item);

                //Start activity
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Track screen view
        TrackHelper.track().screen("/").title("mobile_HSHURLEY_saves").with(getTracker());

        // The list is re-read on every resume so edits made elsewhere appear. The cast through
        // ArrayList<?> lets the Hshurley list be handed to the adapter as DatabaseObject items.
        items = (ArrayList<DatabaseObject>) (ArrayList<?>) ToolsApplication.getDatabaseHelper().getAllHshurleys();
        savesAdapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "home_action_saves").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "info_action_saves").with(getTracker());
    }

    /**
     * Callback to handle click in cells
     *
     * @param section The section index
     * @param index   The cell index
     */
    @Override
    public void onClick(int section, int index) {
        // The index is used as a direct position in items, as in the row click handler.
        Hshurley hshurley = (Hshurley) items.get(index);
        // A value of 0 or -1 in any of the three server identifiers means the result never reached
        // the server. In that case no PDF can be requested, so the not-sent alert is shown
        // instead.
        if (hshurley.getAnswerId() == 0 || hshurley.getSurveyId() == 0 || hshurley.getVersion() == 0 || hshurley.getAnswerId() == -1 || hshurley.getSurveyId() == -1 || hshurley.getVersion() == -1) {
            showAlert(getString(R.string.results), getString(R.string.not_sent));
        } else {
            showAnswerPDF(hshurley.getSurveyId(), hshurley.getAnswerId(), hshurley.getVersion());
        }
    }
}
