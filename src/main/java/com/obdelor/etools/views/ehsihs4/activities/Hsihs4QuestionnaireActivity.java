/*
 * Collects three counts, for nodules, abscesses and fistulas, through editable list rows. From
 * these it computes a weighted score, shown live with a severity band. Each row reports text
 * changes to onTextChange with its row index. That method parses the text into the matching field
 * and calls updateScore. The score is the nodule count plus twice the abscesses plus four times
 * the fistulas, with unset values counted as 0. The finish button starts Hsihs4ResultsActivity
 * with the score and the three raw counts as extras.
 */
package com.obdelor.etools.views.ehsihs4.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.SectionSLMAdapter.LayoutType;
import com.obdelor.etools.helper.SectionSLMAdapter.SectionSLMBaseAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eatopic.cells.SimpleEditTextCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class Hsihs4QuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    // Constants
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_NUMBER_NODULES = "ARG_NUMBER_NODULES";
    public static final String ARG_NUMBER_ABSCESSES = "ARG_NUMBER_ABSCESSES";
    public static final String ARG_NUMBER_FISTULAS = "ARG_NUMBER_FISTULAS";

    // UI
    private Button finishButton;
    private TextView descriptionTextView;
    private TextView scoreTextView;

    // Data
    private SectionSLMAdapter adapter;
    /**
     * Recomputed by updateScore on every change; 0 matches the state where all three counts are
     * unset.
     */
    private int score = 0;

    // Values
    private int numberNodules = -1;
    /**
     * -1 marks a field as empty or unparseable; setupView shows such a field as empty text, and
     * updateScore counts it as 0.
     */
    private int numberAbscesses = -1;
    private int numberFistulas = -1;

    // -----------------------------------------------------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsihs4_questionnaire);

        initToolbar(ToolType.HSIHS4, R.string.hsihs4, ContextCompat.getColor(this, R.color.colorText), true);

        // Finish Button
        finishButton = findViewById(R.id.finishButton);
        finishButton.setOnClickListener(this);

        // Description TextView
        descriptionTextView = findViewById(R.id.descriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);

        // Score TextView
        scoreTextView = findViewById(R.id.scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, scoreTextView);
        // Called before the adapter exists; it only writes to the two text views, so they must be
        // looked up above first, and it shows score 0 with the lowest band.
        updateScore();

        // Adapter
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Hsihs4QuestionnaireAdapter());

        // Recycler View
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_HSIHS4_spreadCriteria").with(getTracker());
    }

    // -----------------------------------------------------------------------------------------------------------------
    // View.OnClickListener - onClick
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        if (view == finishButton) {
            TrackHelper.track().event("mobile_HSIHS4_category", "intensitycriteria_action_spreadcriteria").with(getTracker());
            // The counts are sent raw, so an empty field arrives as -1 even though the score
            // counted it as 0. For example, nodules 3 with the other two fields empty sends score
            // 3 and counts 3, -1, -1.
            startActivity(new Intent(this, Hsihs4ResultsActivity.class)
                    .putExtra(ARG_SCORE, score)
                    .putExtra(ARG_NUMBER_NODULES, numberNodules)
                    .putExtra(ARG_NUMBER_ABSCESSES, numberAbscesses)
                    .putExtra(ARG_NUMBER_FISTULAS, numberFistulas));
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // BaseActivity - toolHomeButtonPressed, infoButtonPressed
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_HSIHS4_category", "home_action_spreadCriteria").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_HSIHS4_category", "info_action_spreadCriteria").with(getTracker());
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ValueChangedListener - handleYes, handleNo, onTextChange, updateScore
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void handleYes(final int i) {
        // Delegates to the base class; these yes/no callbacks add nothing on this screen.
        super.handleYes(i);
    }

    @Override
    public void handleNo(final int i) {
        super.handleNo(i);
    }

    @Override
    public void onTextChange(final int index, final String number) {
        // Empty text becomes -1, as does anything that is not an int, such as a decimal or text
        // above 2147483647.
        int value = -1;
        // Typing "-1" stores -1, which is the same as an empty field. Other negative numbers are
        // kept as typed, added as 0 by updateScore, and shown again by setupView.
        if (!number.isEmpty()) {
            try {
                value = Integer.parseInt(number);
            } catch (NumberFormatException e) {
                value = -1;
            }
        }

        // index is the row position passed to setNumberCell in setupView, so 0, 1 and 2 map to
        // nodules, abscesses and fistulas. Any other index changes no field but still reruns
        // updateScore.
        if (index == 0) numberNodules = value;
        else if (index == 1) numberAbscesses = value;
        else if (index == 2) numberFistulas = value;
        updateScore();
    }

    /**
     * This and the next three ValueChangedListener callbacks have empty bodies here; only
     * onTextChange feeds the score.
     */
    @Override
    public void onValueChange(final int i, final int i1, final int i2) {
    }

    @Override
    public void onValueChange(final int i, final boolean b) {
    }

    @Override
    public void onDontKnowSinceWhenChange(final boolean b) {
    }

    @Override
    public void onDontKnowTreatmentChange(final boolean b) {
    }

    public void updateScore() {
        // Math.max turns the -1 "unset" marker into 0. Worked example: nodules 2, abscesses 1,
        // fistulas empty gives 2 + 1*2 + 0*4 = 4.
        score = Math.max(0, numberNodules) + Math.max(0, numberAbscesses) * 2 + Math.max(0, numberFistulas) * 4;

        final String valueString;
        // Bands by score: 0 to 3 gives the light text, 4 to 10 the moderate text, and 11 or more
        // the severe text. A score of 4, as in the example above, is moderate.
        if (score == -1) valueString = "";
        else if (score < 4) valueString = getString(R.string.hsihs4_light_hs);
        else if (score < 11) valueString = getString(R.string.hsihs4_moderate_hs);
        else valueString = getString(R.string.hsihs4_severe_hs);


        // The score text is always formatted, even when the description is empty.
        scoreTextView.setText(String.format(getString(R.string.hsihs4_score_format), score));
        descriptionTextView.setText(valueString);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Hsihs4QuestionnaireAdapter SectionSLMBaseAdapter Interface
    // -----------------------------------------------------------------------------------------------------------------

    private class Hsihs4QuestionnaireAdapter implements SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // One section holding one row per count.
            return 1;
        }

        @Override
        public int getNumberOfItems(int i) {
            return 3;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            // No section has a header; getHeaderView returns null and setupHeader does nothing to
            // match.
            return false;
        }

        @Override
        public LayoutType getLayoutTypeForSection(int i) {
            return LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }

        @Override
        public ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void setupHeader(ViewHolder viewHolder, int i) {
        }

        @Override
        public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
            // Every row is built from cell_decimals_edit_text whatever view type is asked for,
            // with this activity passed in.
            return new SimpleEditTextCell(LayoutInflater.from(Hsihs4QuestionnaireActivity.this).inflate(R.layout.cell_decimals_edit_text, viewGroup, false), Hsihs4QuestionnaireActivity.this);
        }

        @Override
        public void setupView(ViewHolder viewHolder, int i, int i1) {
            final SimpleEditTextCell cell = (SimpleEditTextCell) viewHolder;

            // Question strings are indexed by row position i1, matching the index order used in
            // onTextChange.
            final int[] resIds = new int[]{R.string.hsihs4_question1, R.string.hsihs4_question2, R.string.hsihs4_question3};
            if (i1 == 0) {
                // On each bind, including after recycling, the row is refilled from the stored
                // field, with -1 shown as empty. It also gets its index and this activity as
                // listener, so its edits reach onTextChange under the right index.
                cell.setNumberCell(resIds[i1], numberNodules != -1 ? String.valueOf(numberNodules) : "", i1, Hsihs4QuestionnaireActivity.this);
            } else if (i1 == 1) {
                cell.setNumberCell(resIds[i1], numberAbscesses != -1 ? String.valueOf(numberAbscesses) : "", i1, Hsihs4QuestionnaireActivity.this);
            } else if (i1 == 2) {
                cell.setNumberCell(resIds[i1], numberFistulas != -1 ? String.valueOf(numberFistulas) : "", i1, Hsihs4QuestionnaireActivity.this);
            }
        }

        @Override
        public int getViewType(int i, int i1) {
            // Rows alternate types 0, 1, 0 for i1 = 0, 1, 2, but getViewHolder builds the same
            // cell for both types.
            return (i1 % 2 == 1) ? 1 : 0;
        }
    }
}
