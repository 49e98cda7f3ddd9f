/*
 * Collects three whole-number answers from 1 to 99 and passes them to SalbenResultsActivity. The
 * answers live in salbenValues, where 0 means not yet answered. They survive recreation through
 * the saved-instance bundle, are set by the picker dialog opened from onClick(int), and are reset
 * to zeros when the results screen returns RESULT_CODE_CLEAR. The inner adapter lays out seven
 * rows that alternate explanatory text cells and answer buttons, and it greys the later questions
 * until the first answer is given.
 */
package com.obdelor.etools.views.esalben.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.esalben.cells.ButtonSalbenCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SalbenQuestionnaireActivity extends BaseActivity implements ButtonSalbenCell.OnClickListener {

    private SectionSLMAdapter adapter;
    private Button nextButton;

    /**
     * Request code for the results screen; onActivityResult only reacts to results carrying it.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code that makes onActivityResult clear all three answers.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    /**
     * Answers indexed 0 to 2, one per button row. A 0 marks an unanswered question, because the
     * dialog can only store 1 to 99.
     */
    private int[] salbenValues = {0, 0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores answers before the adapter is built, so the first bind already shows them; the
        // null check keeps the zero defaults when nothing was saved.
        if (savedInstanceState != null && savedInstanceState.getIntArray("salbenValues") != null) {
            salbenValues = savedInstanceState.getIntArray("salbenValues");
        }

        setContentView(R.layout.activity_salben_questionnaire);

        initToolbar(ToolType.SALBEN, R.string.salben_test, ContextCompat.getColor(this, R.color.colorText), true);

        nextButton = (Button) findViewById(R.id.nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        nextButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SalbenQuestionnaireAdapter());

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SALBEN_questionnaire").with(getTracker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key that onCreate reads.
        outState.putIntArray("salbenValues", salbenValues);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == nextButton) {
            TrackHelper.track().event("mobile_SALBEN_category", "results_action_questionnaire").with(getTracker());

            // The current array goes to the results screen even when some answers are still 0. It
            // is started for a result so that a clear request can come back.
            Intent intent = new Intent(this, SalbenResultsActivity.class);
            intent.putExtra("ARG_SALBEN_VALUES", this.salbenValues);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_SALBEN_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_SALBEN_category", "info_action_questionnaire").with(getTracker());
    }

    /**
     * The type parameter is used directly as an index into salbenValues, so it must be 0, 1 or 2.
     */
    @Override
    public void onClick(final int type) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.value_salben);
        // Builds the 99 labels "1" to "99": slot i-1 holds i, so the list index and the stored
        // number differ by one.
        String[] salbenStringArray = new String[99];
        for (int i = 1; i < 100; i++){
            salbenStringArray[i-1] = String.valueOf(i);
        }
        builder.setItems(salbenStringArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Converts the chosen list index back to its number: picking the first item (which
                // 0) stores 1, and the last (which 98) stores 99. The full refresh also rebinds
                // the later rows, whose colours and flags depend on answer 0.
                salbenValues[type] = (which+1);
                adapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                // A fresh zero array replaces the old one, so every row returns to unanswered and
                // the later questions turn grey again.
                salbenValues = new int[]{0, 0, 0};
                adapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private class SalbenQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Seven fixed rows, with question texts at 0, 1, 3 and 5 and answer buttons at 2, 4
            // and 6.
            return 7;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int position) {

            // Type 1 is a text cell and type 2 is an answer button. Positions 0 and 1 and every
            // odd position are text, leaving 2, 4 and 6 as buttons; for example, position 4 is
            // even and not 0 or 1, so it returns 2.
            if(position == 0 || position == 1) {
                return 1;

            } else if (position % 2 == 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header is ever shown, so no header holder is built.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            if(viewType == 1) {
                View v = LayoutInflater.from(SalbenQuestionnaireActivity.this).inflate(R.layout.cell_double_salben, parent, false);
                return new DoubleCell(v);
            } else {
                View v = LayoutInflater.from(SalbenQuestionnaireActivity.this).inflate(R.layout.cell_salben_button, parent, false);
                return new ButtonSalbenCell(v);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {

            // Each case casts the holder to the class that getViewType chose for that position, so
            // the text and button positions here and there must change together.
            switch(position) {

                case 0:
                    ((DoubleCell) viewHolder).setCell(R.string.salben_question_1, getString(R.string.salben_question_description_1));
                    ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    break;
                case 1:
                    ((DoubleCell) viewHolder).setCell(R.string.salben_question_2, getString(R.string.salben_question_description_2));
                    ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    ((DoubleCell) viewHolder).changeTextColor(0, R.color.colorSalbenDark);
                    break;
                case 2:
                    ((ButtonSalbenCell) viewHolder).setCellSalben(R.string.salben_question_3, String.valueOf(salbenValues[0]), 0, true, SalbenQuestionnaireActivity.this);
                    break;
                case 3:
                    ((DoubleCell) viewHolder).setCell(R.string.salben_question_4, getString(R.string.salben_question_description_4));
                    ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    ((DoubleCell) viewHolder).changeTextColor(salbenValues[0] == 0 ? R.color.colorGraySplash : R.color.colorSalbenDark, salbenValues[0] != 0 ? R.color.colorSalbenDark : R.color.colorGraySplash);
                    break;
                case 4:
                    ((ButtonSalbenCell) viewHolder).setCellSalben(R.string.salben_question_5, String.valueOf(salbenValues[1]), 1, salbenValues[0] != 0, SalbenQuestionnaireActivity.this);
                    break;
                case 5:
                    ((DoubleCell) viewHolder).setCell(R.string.salben_question_6, getString(R.string.salben_question_description_6));
                    ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    ((DoubleCell) viewHolder).changeTextColor(salbenValues[0] == 0 ? R.color.colorGraySplash : R.color.colorSalbenDark, salbenValues[0] != 0 ? R.color.colorSalbenDark : R.color.colorGraySplash);
                    break;
                case 6:
                    ((ButtonSalbenCell) viewHolder).setCellSalben(R.string.salben_question_7, String.valueOf(salbenValues[2]), 2, salbenValues[0] != 0, SalbenQuestionnaireActivity.this);
                    break;
            }
        }
    }
}
