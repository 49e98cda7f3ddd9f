/*
 * Row holder with a discrete range bar whose right pin selects an index into a list of labels. It
 * shows the matching label and reports the index, with a caller-given type code, to a
 * ValueChangedListener. One setData variant hides the image button. The other shows a picture for
 * each level and, on tap, opens a full-screen page for the current level and logs a tracker event.
 * Only that second variant keeps levelSelected, so the tap sends the latest level.
 */
package com.obdelor.etools.views.escorad.cells;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.FullScreenActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

public class DiscreteSliderCell extends RecyclerView.ViewHolder {

    private Context context;

    private TextView titleTextView;
    private TextView textView;
    private ImageButton imageButton;
    private RangeBar rangeBar;

    private int levelSelected;

    public DiscreteSliderCell(View itemView, Context context) {
        super(itemView);

        this.context = context;

        textView = itemView.findViewById(R.id.textView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        imageButton = itemView.findViewById(R.id.imageButton);
        rangeBar = itemView.findViewById(R.id.rangeBar);

        // Font
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        // Some layouts may lack a title view, so it is null-checked here; setTitleText does not
        // check and expects the view to exist.
        if(titleTextView != null) FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, titleTextView);

    }

    /**
     * valueChanged must be a valid index into titles and no more than size - 1; for example, 11
     * labels give ticks 0..10.
     */
    public void setData(ArrayList<String> titles, int size, int valueChanged, int type, ValueChangedListener listener) {
        // Basic data
        imageButton.setVisibility(View.GONE);
        textView.setText(titles.get(valueChanged));
        rangeBar.setTickEnd(size - 1);
        // The left pin is fixed at index 0, so the bar acts as a single-value slider and only the
        // right pin index is used.
        rangeBar.setRangePinsByIndices(0, valueChanged);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex, String leftPinValue, String rightPinValue) {

                textView.setText(titles.get(rightPinIndex));
                // numQuestion is always 0; the caller tells rows apart by type alone.
                if (listener != null) listener.onValueChange(type, 0, rightPinIndex);
            }
        });
    }

    /**
     * Si hay imagenes para pulsar
     */
    public void setData(final ArrayList<String> titles, final ArrayList<Integer> resources, final int size, int valueChanged, final int type, final ValueChangedListener listener, final Tracker tracker, final String eventTracker) {
        // Basic data
        imageButton.setVisibility(View.VISIBLE);
        // Stores the starting level so a tap on the image before any drag still opens the page for
        // the bound value.
        levelSelected = valueChanged;
        // resources needs one image per level, indexed the same way as titles.
        imageButton.setImageResource(resources.get(valueChanged));
        textView.setText(titles.get(valueChanged));
        rangeBar.setTickEnd(size - 1);
        rangeBar.setRangePinsByIndices(0, valueChanged);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                levelSelected = rightPinIndex;
                imageButton.setImageResource(resources.get(rightPinIndex));
                textView.setText(titles.get(rightPinIndex));
                if (listener != null) listener.onValueChange(type, 0, rightPinIndex);
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackHelper.track().event("mobile_SCORAD_category", eventTracker).with(tracker);
                // ARG_PAGE carries the caller's type code and ARG_SCORE carries the level last
                // selected on the bar.
                context.startActivity(new Intent(context, FullScreenActivity.class).putExtra("ARG_TITLE", R.string.escorad).putExtra("ARG_PAGE", type).putExtra("ARG_SCORE", levelSelected));
            }
        });
    }

    public void disableImageButton() {
        imageButton.setEnabled(false);
    }

    public void setTitleText(int textRes) {
        titleTextView.setText(textRes);
    }

}
