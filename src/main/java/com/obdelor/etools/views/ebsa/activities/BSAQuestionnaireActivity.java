/*
 * Collects inputs for one of two BSA options and sends them to the results screen. Tapping an
 * option row expands its container and collapses the other, tapping the open one closes both, and
 * indexSelected holds -1, 0 or 1 for this. Each of the three number fields feeds a text watcher
 * that stores the parsed value in height, weight or hands and calls updateScore, which recomputes
 * both totals from all fields whichever option is open. Accept starts the results activity for a
 * result only while an option is chosen, and a clear result resets the whole form.
 */
package com.obdelor.etools.views.ebsa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class BSAQuestionnaireActivity extends BaseActivity {

    /**
     * Marks the results launch so onActivityResult reacts only to its answer.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code that, when returned for REQUEST_CODE, resets every selection, field and total on
     * this screen.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private LinearLayout option1Button;
    private LinearLayout option2Button;
    private LinearLayout container1;
    private LinearLayout container2;
    private ImageView imageView1;
    private ImageView imageView2;
    private EditText heightEditText;
    private EditText weightEditText;
    private TextView totalTextView1;
    private EditText handsEditText;
    private TextView totalTextView2;
    private Button acceptButton;

    /**
     * -1 means no option is open, 0 the first and 1 the second; accept does nothing while it is
     * -1.
     */
    private int indexSelected = -1;
    /**
     * Body surface area from height and weight, kept as the full double for the results screen;
     * the displayed total is formatted separately.
     */
    private double score = 0d;
    private int height = 0;
    private int weight = 0;

    /**
     * Copied from hands in updateScore and sent to the results screen next to the raw hands value.
     */
    private int scoreHands = 0;
    private int hands = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsaquestionnaire);
        initToolbar(BaseActivity.ToolType.BSA, R.string.ebsa, ContextCompat.getColor(this, R.color.colorText), true);

        option1Button = findViewById(R.id.option1Button);
        container1 = findViewById(R.id.container1);
        TextView textView1 = findViewById(R.id.textView1);
        imageView1 = findViewById(R.id.imageView1);

        option2Button = findViewById(R.id.option2Button);
        container2 = findViewById(R.id.container2);
        TextView textView2 = findViewById(R.id.textView2);
        imageView2 = findViewById(R.id.imageView2);

        TextView definitionTextView1 = findViewById(R.id.definitionTextView1);
        TextView heightTextView = findViewById(R.id.heightTextView);
        heightEditText = findViewById(R.id.heightEditText);
        TextView descHeightTextView = findViewById(R.id.descHeightTextView);
        TextView weightTextView = findViewById(R.id.weightTextView);
        weightEditText = findViewById(R.id.weightEditText);
        TextView descWeightTextView = findViewById(R.id.descWeightTextView);
        totalTextView1 = findViewById(R.id.totalTextView1);

        TextView definitionTextView2 = findViewById(R.id.definitionTextView2);
        TextView handsTextView = findViewById(R.id.handsTextView);
        handsEditText = findViewById(R.id.handsEditText);
        totalTextView2 = findViewById(R.id.totalTextView2);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView1);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView2);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, definitionTextView1);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, heightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, heightEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, descHeightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, weightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, weightEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, descWeightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView1);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, definitionTextView2);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, handsTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, handsEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView2);

        acceptButton = findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, acceptButton);
        acceptButton.setOnClickListener(this);

        // Both options start collapsed and unselected, matching indexSelected of -1.
        container1.setVisibility(View.GONE);
        container2.setVisibility(View.GONE);
        imageView1.setActivated(false);
        imageView2.setActivated(false);
        option1Button.setOnClickListener(this);
        option2Button.setOnClickListener(this);

        // The totals start at "0", the same text the clear path writes back.
        totalTextView1.setText("0");
        totalTextView2.setText("0");

        // One listener setup serves all three fields; each callback compares the captured editText
        // to learn which value to update.
        final EditText[] array = {
                heightEditText,
                weightEditText,
                handsEditText
        };
        for (final EditText editText: array) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // An empty field counts as zero
                    String text = arg0.toString();
                    // Only the changed field is parsed again; the other values keep their last
                    // parsed numbers.
                    int value = text.isEmpty() ? 0 : Integer.parseInt(text);
                    if (editText == heightEditText) {
                        height = value;
                    } else if (editText == weightEditText) {
                        weight = value;
                    } else if (editText == handsEditText) {
                        hands = value;
                    }

                    // Called on every change in any field, so both totals stay current without a
                    // separate calculate step.
                    updateScore();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // When focus leaves a field, focus is cleared and hideKeyboard is called for
                    // that view.
                    if(!hasFocus) {
                        editText.clearFocus();
                        hideKeyboard(view);
                    }
                }
            });
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Clearing focus here fires the focus listener above; returning false lets the
                    // editor action also get its default handling.
                    editText.clearFocus();
                    return false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/")
                .title("mobile_BSA_questionnaire")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == acceptButton) {
            // Results open only once an option is expanded; both scores and all raw values are
            // sent whichever option it is.
            if (indexSelected != -1) {
                TrackHelper.track().event("mobile_BSA_category", "results_action_questionnaire")
                        .with(getTracker());

                startActivityForResult(new Intent(this, BSAResultsActivity.class)
                        .putExtra("ARG_SCORE", score)
                        .putExtra("ARG_HEIGHT", height)
                        .putExtra("ARG_WEIGHT", weight)
                        .putExtra("ARG_SCORE_HANDS", scoreHands)
                        .putExtra("ARG_HANDS", hands)
                        .putExtra("ARG_INDEX_SELECTED", indexSelected), REQUEST_CODE);
            }

        } else if (v == option1Button) {
            // Tapping the option that is already open closes both and sets indexSelected back to
            // -1; otherwise this option opens and the other collapses.
            if (indexSelected == 0) {
                indexSelected = -1;
                container1.setVisibility(View.GONE);
                container2.setVisibility(View.GONE);
                imageView1.setActivated(false);
                imageView2.setActivated(false);

            } else {
                indexSelected = 0;
                container1.setVisibility(View.VISIBLE);
                container2.setVisibility(View.GONE);
                imageView1.setActivated(true);
                imageView2.setActivated(false);
            }

        } else if (v == option2Button) {
            if (indexSelected == 1) {
                indexSelected = -1;
                container1.setVisibility(View.GONE);
                container2.setVisibility(View.GONE);
                imageView1.setActivated(false);
                imageView2.setActivated(false);

            } else {
                indexSelected = 1;
                container1.setVisibility(View.GONE);
                container2.setVisibility(View.VISIBLE);
                imageView1.setActivated(false);
                imageView2.setActivated(true);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_BSA_category", "home_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_BSA_category", "info_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a clear answer to the results request changes the form; any other result leaves the
        // entries as they are.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                indexSelected = -1;
                container1.setVisibility(View.GONE);
                container2.setVisibility(View.GONE);
                imageView1.setActivated(false);
                imageView2.setActivated(false);

                // setText("") fires the text watchers, which zero height, weight and hands and
                // rerun updateScore; the explicit score, scoreHands and "0" texts that follow then
                // set the final values.
                heightEditText.setText("");
                weightEditText.setText("");
                score = 0d;
                totalTextView1.setText("0");

                handsEditText.setText("");
                scoreHands = 0;
                totalTextView2.setText("0");
            }
        }
        // The base class still receives every result after this check.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recomputes both totals from the stored field values. For example height 180 and weight 80
     * give 180^0.725 ≈ 43.16 and 80^0.425 ≈ 6.44, so score ≈ 0.007184 × 43.16 × 6.44 ≈ 2.00; a
     * height or weight of 0 makes one factor 0 and so the score 0.
     */
    private void updateScore() {
        // Body surface area (Du Bois formula)
        score = Math.pow(height, 0.725) * 0.007184 * Math.pow(weight, 0.425);
        totalTextView1.setText(removeZerosTwoDecimals(score));
        // The hands total is the entered count itself, shown unchanged.
        scoreHands = hands;
        totalTextView2.setText(String.valueOf(scoreHands));
    }
}
