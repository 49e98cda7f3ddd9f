/*
 * Holds one slider row: a SeekBar whose position is shown as a formatted total and reported to a
 * ValueChangedListener along with the row's type. The seek bar's max sets the scale. At max 100,
 * progress is the value itself; at any other max, progress is the value times 100. The setCell
 * overloads apply the reverse scaling when binding. They differ only in whether they set the title
 * text, the five score labels, or both.
 */
package com.obdelor.etools.views.esaeasi.cells;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class SliderSaEasiCell extends RecyclerView.ViewHolder {

  private TextView totalTitleTextView,
      totalTextView,
      zeroTextView,
      oneTextView,
      twoTextView,
      threeTextView,
      fourTextView;

  private SeekBar seekBar;

  private ValueChangedListener listener;
  private int type;

  public SliderSaEasiCell(View itemView, Context context) {
    super(itemView);

    totalTitleTextView = itemView.findViewById(R.id.totalTitleTextView);
    totalTextView = itemView.findViewById(R.id.totalTextView);
    seekBar = itemView.findViewById(R.id.seekBar);
    zeroTextView = itemView.findViewById(R.id.zeroTextView);
    oneTextView = itemView.findViewById(R.id.oneTextView);
    twoTextView = itemView.findViewById(R.id.twoTextView);
    threeTextView = itemView.findViewById(R.id.threeTextView);
    fourTextView = itemView.findViewById(R.id.fourTextView);

    if (totalTitleTextView != null) FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, totalTitleTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, zeroTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oneTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, twoTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, threeTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, fourTextView);

    Drawable seekBarDrawable = seekBar.getProgressDrawable();
    // Multiplying by the fully transparent color makes the progress drawable draw as transparent.
    seekBarDrawable.setColorFilter(ContextCompat.getColor(context, android.R.color.transparent), PorterDuff.Mode.MULTIPLY);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress in setCell reports fromUser as false, so binding a row neither rewrites the
        // total nor calls the listener.
        if (fromUser) {
          int max = seekBar.getMax();
          // Example: max 400 and progress 250 give 2.5; max 100 and progress 37 give 37.
          String total = BaseActivity.removeZerosOneDecimal(progress / (double) (max == 100 ? 1 : 100));

          totalTextView.setText(total);

          if (listener != null) {
            // The raw progress is sent, not the scaled total shown above.
            listener.onValueChange(type, 0, progress);
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  public void setCell(String total,
                      double progress,
                      int stringTotalId,
                      int type,
                      ValueChangedListener listener) {
    this.type = type;
    this.listener = listener;

    totalTitleTextView.setText(stringTotalId);
    totalTextView.setText(total);
    // Scaling reads the current max, so setMax must come first whenever the max changes; progress
    // 2.5 with max 400 becomes 250.
    seekBar.setProgress((int)Math.round(progress * (seekBar.getMax() == 100 ? 1 : 100)));
  }

  public void setCell(String total,
                      double progress,
                      String[] score,
                      int type,
                      ValueChangedListener listener) {
    this.type = type;
    this.listener = listener;

    totalTextView.setText(total);
    seekBar.setProgress((int)Math.round(progress * (seekBar.getMax() == 100 ? 1 : 100)));

    // score needs at least five entries, or this throws ArrayIndexOutOfBoundsException.
    zeroTextView.setText(score[0]);
    oneTextView.setText(score[1]);
    twoTextView.setText(score[2]);
    threeTextView.setText(score[3]);
    fourTextView.setText(score[4]);
  }

  public void setCell(String total,
                      double progress,
                      int stringTotalId,
                      String[] score,
                      int type,
                      ValueChangedListener listener) {
    this.type = type;
    this.listener = listener;

    totalTextView.setText(total);
    totalTitleTextView.setText(stringTotalId);
    seekBar.setProgress((int)Math.round(progress * (seekBar.getMax() == 100 ? 1 : 100)));

    zeroTextView.setText(score[0]);
    oneTextView.setText(score[1]);
    twoTextView.setText(score[2]);
    threeTextView.setText(score[3]);
    fourTextView.setText(score[4]);
  }

  public void setMax(int max) {
    seekBar.setMax(max);
  }
}
