/*
 * Row holder that shows a score as both a progress bar and a formatted text, with a seek bar for
 * changing it. setData seeds both bars and the text from the given score. User drags then update
 * the progress bar and text and send the new value to the listener with the caller's type code.
 */
package com.obdelor.etools.views.escorad.cells;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class ProgressSeekCell extends RecyclerView.ViewHolder {

    private Context context;

    private ProgressBar progressBar;
    private TextView textView;
    private SeekBar seekbar;

    public ProgressSeekCell(View itemView, Context context) {
        super(itemView);

        this.context = context;
        progressBar = itemView.findViewById(R.id.progressBar);
        seekbar = itemView.findViewById(R.id.seekBar);
        textView = itemView.findViewById(R.id.percentageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
    }

    public void setData(int score, final int type, final ValueChangedListener listener) {
        progressBar.setProgress(score);
        textView.setText(String.format(context.getString(R.string.area_score), score));
        // Seeded from the progress bar rather than from score, so the seek bar starts where the
        // progress bar's range clamping left it.
        seekbar.setProgress(progressBar.getProgress());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When a recycled row is bound again, setProgress above still fires the previous
                // row's listener before the new one is attached; ignoring non-user changes keeps
                // that from reporting a stale value.
                if (!fromUser) {
                    // Do nothing
                } else {
                    progressBar.setProgress(progress);
                    textView.setText(String.format(context.getString(R.string.area_score), progress));
                    if (listener != null) listener.onValueChange(type, 0, progress);
                }
            }
        });
    }
}
