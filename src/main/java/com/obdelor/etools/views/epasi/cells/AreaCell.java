/*
 * Binds one row of a seven-level area scale in a RecyclerView. Each row shows a bar of six squares
 * plus a description and a score for that level. The constructor looks up the two text views and
 * six image views once and gives both texts the extra bold typeface, so the setters only change
 * colors, images and strings. setCellPasi and setCellEasi are the same routine in two palettes.
 * The boolean picks a dark highlighted background with primary-colored text, or a primary
 * background with regular text. The position picks how many squares show their filled drawable,
 * and for positions 0 to 6 every call rewrites all six squares and both texts.
 */
package com.obdelor.etools.views.epasi.cells;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class AreaCell extends RecyclerView.ViewHolder {
    // VIEWS
    private TextView descriptionTextView;
    private TextView scoreTextView;

    /**
     * The six squares form the level bar in the order one to six. For level n, the first n get the
     * filled drawable and the rest get the empty one.
     */
    private ImageView oneImageView;
    private ImageView twoImageView;
    private ImageView threeImageView;
    private ImageView fourImageView;
    private ImageView fiveImageView;
    private ImageView sixImageView;

    // DATA MANAGERS
    private Context context;
    /**
     * Kept next to context so the setters can repaint the whole row background. It is the same
     * view that was passed to the ViewHolder superclass.
     */
    private View itemView;

    // CONSTRUCTOR
    public AreaCell(View itemView, Context context) {
        // The superclass call must come first in the constructor. The lookups below then search
        // only inside this row's view, so each holder keeps references to its own children.
        super(itemView);

        this.itemView = itemView;
        this.context = context;

        oneImageView = itemView.findViewById(R.id.oneImageView);
        twoImageView = itemView.findViewById(R.id.twoImageView);
        threeImageView = itemView.findViewById(R.id.threeImageView);
        fourImageView = itemView.findViewById(R.id.fourImageView);
        fiveImageView = itemView.findViewById(R.id.fiveImageView);
        sixImageView = itemView.findViewById(R.id.sixImageView);

        // All eight lookups assume the inflated row layout contains these ids. A missing id leaves
        // its field null, and the first setter call that touches it fails.
        descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        scoreTextView = itemView.findViewById(R.id.scoreTextView);

        // Typefaces are applied once here and not in the setters, because neither setter changes
        // them and the holder keeps them across rebinds.
        FontManager.applyTypeface(FontManager.TypefaceType.EXTRA_BOLD, descriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.EXTRA_BOLD, scoreTextView);
    }

    /**
     * Draws level position of the area scale, using the colorPasiDark background when selectStatus
     * is true. position is expected to be in 0..6. Any other value skips the switch, so only the
     * colors change and the squares and texts keep whatever an earlier binding set on this
     * recycled holder.
     */
    public void setCellPasi(int position, boolean selectStatus) {
        // Colors are set before the switch and for every position, so the selection state is
        // refreshed even when position is out of range.
        if (selectStatus) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPasiDark));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }
        // The case number equals the count of filled squares. For example, position 3 fills one,
        // two and three, empties four, five and six, and shows the level 3 description and score
        // strings.
        switch (position) {
            // Level 0 leaves all six squares empty, so an unselected row at this level shows only
            // its texts in the regular text color.
            case 0: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                twoImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                threeImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                fourImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                descriptionTextView.setText(R.string.area_pasi_description_0);
                scoreTextView.setText(R.string.area_pasi_score_0);
                break;
            }
            // Each level after this adds exactly one filled square and switches to its own
            // numbered description and score strings.
            case 1: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                threeImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                fourImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                descriptionTextView.setText(R.string.area_pasi_description_1);
                scoreTextView.setText(R.string.area_pasi_score_1);
                break;
            }
            case 2: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                fourImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                descriptionTextView.setText(R.string.area_pasi_description_2);
                scoreTextView.setText(R.string.area_pasi_score_2);
                break;
            }
            case 3: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                descriptionTextView.setText(R.string.area_pasi_description_3);
                scoreTextView.setText(R.string.area_pasi_score_3);
                break;
            }
            case 4: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                descriptionTextView.setText(R.string.area_pasi_description_4);
                scoreTextView.setText(R.string.area_pasi_score_4);
                break;
            }
            case 5: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                sixImageView.setImageResource(R.drawable.ic_square_blue_pasi);
                descriptionTextView.setText(R.string.area_pasi_description_5);
                scoreTextView.setText(R.string.area_pasi_score_5);
                break;
            }
            // Level 6 is the top of the range and fills all six squares. Adding a level would need
            // a seventh square view as well as a new case.
            case 6: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                sixImageView.setImageResource(R.drawable.ic_square_blue_pasi_on);
                descriptionTextView.setText(R.string.area_pasi_description_6);
                scoreTextView.setText(R.string.area_pasi_score_6);
                break;
            }
        }
    }

    /**
     * Works like setCellPasi but highlights with colorEasiDark and draws the easi square
     * drawables. The same 0..6 range applies, and an out-of-range position again changes only the
     * colors.
     */
    public void setCellEasi(int position, boolean selectStatus) {
        if (selectStatus) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorEasiDark));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }
        // The count of filled squares follows the same rule as setCellPasi. For example, position
        // 5 fills squares one to five and leaves six empty.
        switch (position) {
            case 0: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_easi);
                twoImageView.setImageResource(R.drawable.ic_square_blue_easi);
                threeImageView.setImageResource(R.drawable.ic_square_blue_easi);
                fourImageView.setImageResource(R.drawable.ic_square_blue_easi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_easi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_easi);
                // The description and score strings are the same area_pasi ones that setCellPasi
                // uses, so only the drawables and the selected background tell the two scales
                // apart.
                descriptionTextView.setText(R.string.area_pasi_description_0);
                scoreTextView.setText(R.string.area_pasi_score_0);
                break;
            }
            case 1: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_easi);
                threeImageView.setImageResource(R.drawable.ic_square_blue_easi);
                fourImageView.setImageResource(R.drawable.ic_square_blue_easi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_easi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_easi);
                descriptionTextView.setText(R.string.area_pasi_description_1);
                scoreTextView.setText(R.string.area_pasi_score_1);
                break;
            }
            case 2: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_easi);
                fourImageView.setImageResource(R.drawable.ic_square_blue_easi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_easi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_easi);
                descriptionTextView.setText(R.string.area_pasi_description_2);
                scoreTextView.setText(R.string.area_pasi_score_2);
                break;
            }
            case 3: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_easi);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_easi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_easi);
                descriptionTextView.setText(R.string.area_pasi_description_3);
                scoreTextView.setText(R.string.area_pasi_score_3);
                break;
            }
            case 4: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_easi);
                sixImageView.setImageResource(R.drawable.ic_square_blue_easi);
                descriptionTextView.setText(R.string.area_pasi_description_4);
                scoreTextView.setText(R.string.area_pasi_score_4);
                break;
            }
            case 5: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                sixImageView.setImageResource(R.drawable.ic_square_blue_easi);
                descriptionTextView.setText(R.string.area_pasi_description_5);
                scoreTextView.setText(R.string.area_pasi_score_5);
                break;
            }
            case 6: {
                oneImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                twoImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                threeImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                fourImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                fiveImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                sixImageView.setImageResource(R.drawable.ic_square_blue_easi_on);
                descriptionTextView.setText(R.string.area_pasi_description_6);
                scoreTextView.setText(R.string.area_pasi_score_6);
                break;
            }
        }
    }
}
