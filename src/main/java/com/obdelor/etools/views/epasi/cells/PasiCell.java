/*
 * Binds one row of a RecyclerView list that shows a single score level for a scoring page.
 * setPasiCell or setEasiCell stores the page number, score, kind and analytics tracker, restyles
 * the row for alternating shading, and then picks the matching picture, description and score
 * label through nested page and score branches. The click listener is attached once in the
 * constructor and reads those stored fields when tapped. It logs a Matomo event and opens
 * FullScreenActivity with the row's title, page, score and displayed description, so a row must be
 * bound before its button does anything.
 */
package com.obdelor.etools.views.epasi.cells;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.FullScreenActivity;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

public class PasiCell extends RecyclerView.ViewHolder {


    /**
     * These are the values stored in type by the two bind methods, and the click handler branches
     * on them to choose the title and event category. Before any bind, type is 0, which matches
     * neither, so a click then does nothing.
     */
    private static final int PASI_TYPE = 1;
    private static final int EASI_TYPE = 2;

    private ImageView imageView;
    private TextView descriptionTextView;
    private TextView scoreTextView;
    private IconButton increaseButton;

    /**
     * itemView is kept so the bind methods can recolor the row's root background.
     */
    private View itemView;
    /**
     * context serves both for resolving colors in the bind methods and for starting the activity
     * on click.
     */
    private Context context;

    /**
     * pageNumber, score, type and tracker are overwritten on every bind and read later by the
     * click listener, so the intent always carries the values of the most recent bind for this
     * holder.
     */
    private int pageNumber;
    private int score;
    private int type;
    private Tracker tracker;

    /**
     * Looks up the row's views and sets fonts once per holder. The listener is also attached only
     * once, which is why it reads fields instead of capturing bind arguments.
     */
    public PasiCell(View itemView, final Context context) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
        imageView = itemView.findViewById(R.id.imageView);
        descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        scoreTextView = itemView.findViewById(R.id.scoreTextView);
        increaseButton = itemView.findViewById(R.id.increaseButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.EXTRA_BOLD, scoreTextView);
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type decides only the title resource and the analytics category; the other
                // extras are the same in both branches.
                if (type == PASI_TYPE) {
                    // The event is sent through the tracker stored at the latest bind, before the
                    // activity starts.
                    TrackHelper.track().event("mobile_PASI_category", "fullscreen_action_content").with(tracker);
                    // The title travels as a string resource id (an int, not text), and the
                    // description as the text currently shown, so the full-screen view gets the
                    // same wording the row displays.
                    context.startActivity(new Intent(context, FullScreenActivity.class)
                            .putExtra("ARG_TITLE", R.string.epasi)
                            .putExtra("ARG_PAGE", pageNumber)
                            .putExtra("ARG_SCORE", score)
                            .putExtra("ARG_TEXT", descriptionTextView.getText().toString()));
                }
                else if (type == EASI_TYPE) {
                    // Builds the same intent as the other branch, differing only in the title
                    // resource and the event category.
                    TrackHelper.track().event("mobile_EASI_category", "fullscreen_action_content").with(tracker);
                    context.startActivity(new Intent(context, FullScreenActivity.class)
                            .putExtra("ARG_TITLE", R.string.eeasi)
                            .putExtra("ARG_PAGE", pageNumber)
                            .putExtra("ARG_SCORE", score)
                            .putExtra("ARG_TEXT", descriptionTextView.getText().toString()));
                }
            }
        });
    }

    /**
     * Binds a row for the kind marked PASI_TYPE. Pages 1 to 3 accept scores 0 to 4, and any other
     * page or score leaves the image, texts and button as the previous bind left them. For
     * example, page 3 with score 2 shows drawable s2, scaling description 2 and score label 2,
     * with the button visible and enabled.
     */
    public void setPasiCell(int pageNumber, int score, boolean isDarkOdd, Tracker tracker) {
        this.pageNumber = pageNumber;
        this.score = score;
        this.type = PASI_TYPE;
        this.tracker = tracker;
        // isDarkOdd swaps the roles of two colors: dark rows get the dark background with
        // colorPrimary text, and others get a colorPrimary background with colorText text. Both
        // branches set all three colors because a reused holder may still carry the other style.
        if (isDarkOdd) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPasiDark));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }
        // The outer switch chooses the content set by page, and the inner if-chain chooses the
        // entry by score.
        switch (pageNumber) {
            case 1: {
                // Score 0 has no picture, so the button is removed from layout (GONE, not just
                // invisible) and disabled. The image is cleared so a reused holder doesn't keep
                // the previous row's picture.
                if (score == 0) {
                    increaseButton.setVisibility(View.GONE);
                    increaseButton.setEnabled(false);
                    imageView.setImageBitmap(null);
                    descriptionTextView.setText(R.string.erythema_pasi_description_0);
                    scoreTextView.setText(R.string.area_pasi_score_0);
                }
                else if (score == 1) {
                    // Scores 1 to 4 on this page each map to their own drawable, e1 to e4, and
                    // make the full-screen button available.
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.e1);
                    descriptionTextView.setText(R.string.erythema_pasi_description_1);
                    scoreTextView.setText(R.string.area_pasi_score_1);
                }
                else if (score == 2) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.e2);
                    descriptionTextView.setText(R.string.erythema_pasi_description_2);
                    scoreTextView.setText(R.string.area_pasi_score_2);
                }
                else if (score == 3) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.e3);
                    descriptionTextView.setText(R.string.erythema_pasi_description_3);
                    scoreTextView.setText(R.string.area_pasi_score_3);
                }
                else if (score == 4) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.e4);
                    descriptionTextView.setText(R.string.erythema_pasi_description_4);
                    scoreTextView.setText(R.string.area_pasi_score_4);
                }
                break;
            }
            // This page has no pictures at any score, so every branch hides and disables the
            // button and clears the image. Only the description and score label differ.
            case 2: {
                if (score == 0) {
                    increaseButton.setVisibility(View.GONE);
                    increaseButton.setEnabled(false);
                    imageView.setImageBitmap(null);
                    descriptionTextView.setText(R.string.induration_pasi_description_0);
                    scoreTextView.setText(R.string.area_pasi_score_0);
                }
                else if (score == 1) {
                    increaseButton.setVisibility(View.GONE);
                    increaseButton.setEnabled(false);
                    imageView.setImageBitmap(null);
                    descriptionTextView.setText(R.string.induration_pasi_description_1);
                    scoreTextView.setText(R.string.area_pasi_score_1);
                }
                else if (score == 2) {
                    increaseButton.setVisibility(View.GONE);
                    increaseButton.setEnabled(false);
                    imageView.setImageBitmap(null);
                    descriptionTextView.setText(R.string.induration_pasi_description_2);
                    scoreTextView.setText(R.string.area_pasi_score_2);
                }
                else if (score == 3) {
                    increaseButton.setVisibility(View.GONE);
                    increaseButton.setEnabled(false);
                    imageView.setImageBitmap(null);
                    descriptionTextView.setText(R.string.induration_pasi_description_3);
                    scoreTextView.setText(R.string.area_pasi_score_3);
                }
                else if (score == 4) {
                    increaseButton.setVisibility(View.GONE);
                    increaseButton.setEnabled(false);
                    imageView.setImageBitmap(null);
                    descriptionTextView.setText(R.string.induration_pasi_description_4);
                    scoreTextView.setText(R.string.area_pasi_score_4);
                }
                break;
            }
            case 3: {
                if (score == 0) {
                    increaseButton.setVisibility(View.GONE);
                    increaseButton.setEnabled(false);
                    imageView.setImageBitmap(null);
                    descriptionTextView.setText(R.string.scaling_pasi_description_0);
                    scoreTextView.setText(R.string.area_pasi_score_0);
                }
                else if (score == 1) {
                    // Follows the same scheme as page 1, using drawables s1 to s4.
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.s1);
                    descriptionTextView.setText(R.string.scaling_pasi_description_1);
                    scoreTextView.setText(R.string.area_pasi_score_1);
                }
                else if (score == 2) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.s2);
                    descriptionTextView.setText(R.string.scaling_pasi_description_2);
                    scoreTextView.setText(R.string.area_pasi_score_2);
                }
                else if (score == 3) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.s3);
                    descriptionTextView.setText(R.string.scaling_pasi_description_3);
                    scoreTextView.setText(R.string.area_pasi_score_3);
                }
                else if (score == 4) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.s4);
                    descriptionTextView.setText(R.string.scaling_pasi_description_4);
                    scoreTextView.setText(R.string.area_pasi_score_4);
                }
                break;
            }
        }
    }

    /**
     * Binds a row for the kind marked EASI_TYPE. Pages 1 to 4 accept scores 0 to 3, and unlike
     * setPasiCell every handled case, score 0 included, shows a picture and enables the button. A
     * score of 4 or a page outside 1 to 4 leaves the views from the previous bind.
     */
    public void setEasiCell(int pageNumber, int score, boolean isDarkOdd, Tracker tracker) {
        this.pageNumber = pageNumber;
        this.score = score;
        this.type = EASI_TYPE;
        this.tracker = tracker;
        if (isDarkOdd) {
            // Applies the same color swap as setPasiCell, but with the EASI dark background.
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorEasiDark));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }
        switch (pageNumber) {
            case 1: {
                // Drawables on this page follow image_easi_(2*score+2): score 0 gives image_easi_2
                // and score 3 gives image_easi_8. Score labels reuse the area_pasi_score strings
                // shared with setPasiCell.
                if (score == 0) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_2);
                    descriptionTextView.setText(R.string.erythema_easi_description_0);
                    scoreTextView.setText(R.string.area_pasi_score_0);
                }
                else if (score == 1) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_4);
                    descriptionTextView.setText(R.string.erythema_easi_description_1);
                    scoreTextView.setText(R.string.area_pasi_score_1);
                }
                else if (score == 2) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_6);
                    descriptionTextView.setText(R.string.erythema_easi_description_2);
                    scoreTextView.setText(R.string.area_pasi_score_2);
                }
                else if (score == 3) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_8);
                    descriptionTextView.setText(R.string.erythema_easi_description_3);
                    scoreTextView.setText(R.string.area_pasi_score_3);
                }
                break;
            }
            case 2: {
                // This page uses the odd numbers, image_easi_(2*score+1): score 0 gives
                // image_easi_1 and score 2 gives image_easi_5.
                if (score == 0) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_1);
                    descriptionTextView.setText(R.string.infiltration_easi_description_0);
                    scoreTextView.setText(R.string.area_pasi_score_0);
                }
                else if (score == 1) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_3);
                    descriptionTextView.setText(R.string.infiltration_easi_description_1);
                    scoreTextView.setText(R.string.area_pasi_score_1);
                }
                else if (score == 2) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_5);
                    descriptionTextView.setText(R.string.infiltration_easi_description_2);
                    scoreTextView.setText(R.string.area_pasi_score_2);
                }
                else if (score == 3) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_7);
                    descriptionTextView.setText(R.string.infiltration_easi_description_3);
                    scoreTextView.setText(R.string.area_pasi_score_3);
                }
                break;
            }
            case 3: {
                // Here the number is 2*score+10, so scores 0 to 3 give image_easi_10, 12, 14 and
                // 16.
                if (score == 0) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_10);
                    descriptionTextView.setText(R.string.excoriation_easi_description_0);
                    scoreTextView.setText(R.string.area_pasi_score_0);
                }
                else if (score == 1) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_12);
                    descriptionTextView.setText(R.string.excoriation_easi_description_1);
                    scoreTextView.setText(R.string.area_pasi_score_1);
                }
                else if (score == 2) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_14);
                    descriptionTextView.setText(R.string.excoriation_easi_description_2);
                    scoreTextView.setText(R.string.area_pasi_score_2);
                }
                else if (score == 3) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_16);
                    descriptionTextView.setText(R.string.excoriation_easi_description_3);
                    scoreTextView.setText(R.string.area_pasi_score_3);
                }
                break;
            }
            case 4: {
                // Here the number is 2*score+9, so scores 0 to 3 give image_easi_9, 11, 13 and 15.
                // Together, pages 3 and 4 use the numbers 9 to 16, interleaved.
                if (score == 0) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_9);
                    descriptionTextView.setText(R.string.lichenification_easi_description_0);
                    scoreTextView.setText(R.string.area_pasi_score_0);
                }
                else if (score == 1) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_11);
                    descriptionTextView.setText(R.string.lichenification_easi_description_1);
                    scoreTextView.setText(R.string.area_pasi_score_1);
                }
                else if (score == 2) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_13);
                    descriptionTextView.setText(R.string.lichenification_easi_description_2);
                    scoreTextView.setText(R.string.area_pasi_score_2);
                }
                else if (score == 3) {
                    increaseButton.setVisibility(View.VISIBLE);
                    increaseButton.setEnabled(true);
                    imageView.setImageResource(R.drawable.image_easi_15);
                    descriptionTextView.setText(R.string.lichenification_easi_description_3);
                    scoreTextView.setText(R.string.area_pasi_score_3);
                }
                break;
            }
        }

    }

}
