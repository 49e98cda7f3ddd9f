/*
 * Binds one row of a results table drawn as a label column plus up to four value columns, with
 * each text view wrapped in its own container. The setCell taking five strings shows all columns
 * and styles the label apart from the values. It can also tint the text before a {…} token and
 * routes taps on the value columns to a ValueClickListener as an index 1 to 4 with the row's page
 * number. The setCell taking two strings collapses the row to a label and one cell, with no click
 * handling. setBorder sets one background on all five containers, separately from either bind.
 */
package com.obdelor.etools.views.epasi.cells;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasiResultCell extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Receives a tapped value column as valueType 1 to 4 (second to fifth column), together with
     * the page number given at the last five-column bind.
     */
    public interface ValueClickListener {

        void onValueClick(int valueType, int pageNumber);

    }

    /**
     * Matches the first brace-enclosed run of at least one character, non-greedily, so in "a {b}
     * {c}" it matches "{b}" only, and "{}" does not match at all.
     */
    private static final Pattern pattern = Pattern.compile("\\{(.+?)\\}");

    private IconTextView oneTextView;
    private IconTextView twoTextView;
    private IconTextView threeTextView;
    private IconTextView fourTextView;
    private IconTextView fiveTextView;
    private FrameLayout oneContainer;
    private FrameLayout twoContainer;
    private FrameLayout threeContainer;
    private FrameLayout fourContainer;
    private FrameLayout fiveContainer;
    private ValueClickListener listener;
    private Context context;
    private int pageNumber;

    public PasiResultCell(View itemView, Context context) {
        super(itemView);
        this.context = context;
        oneTextView = itemView.findViewById(R.id.oneTextView);
        twoTextView = itemView.findViewById(R.id.twoTextView);
        threeTextView = itemView.findViewById(R.id.threeTextView);
        fourTextView = itemView.findViewById(R.id.fourTextView);
        fiveTextView = itemView.findViewById(R.id.fiveTextView);
        oneContainer = itemView.findViewById(R.id.oneContainer);
        twoContainer = itemView.findViewById(R.id.twoContainer);
        threeContainer = itemView.findViewById(R.id.threeContainer);
        fourContainer = itemView.findViewById(R.id.fourContainer);
        fiveContainer = itemView.findViewById(R.id.fiveContainer);
    }

    /**
     * The label view is never given this listener, so only the four value views reach here, and
     * they map in order to 1 to 4. listener is stored before the views are wired, and the views
     * are unwired whenever it is null, so it is set on any view click that arrives.
     */
    @Override
    public void onClick(View v) {
        if (v == twoTextView) {
            listener.onValueClick(1, pageNumber);
        }
        else if (v == threeTextView) {
            listener.onValueClick(2, pageNumber);
        }
        else if (v == fourTextView) {
            listener.onValueClick(3, pageNumber);
        }
        else if (v == fiveTextView) {
            listener.onValueClick(4, pageNumber);
        }
    }

    /**
     * Shows the full five-column form. The background, tint and size arguments are resource ids
     * resolved against context: the one* set styles the label view, and the other* set is applied
     * identically to the four value views. Every container is made visible again because the
     * two-column overload may have hidden some on this reused holder.
     */
    public void setCell(String one, String two, String three, String four, String five, int oneBg, int otherBg, int oneTint,
                        int otherTint, int oneTextSize, int oneTextOtherSize, FontManager.TypefaceType oneTypeface,
                        FontManager.TypefaceType oneTextOtherTypeface, boolean highlight, int pageNumber,
                        ValueClickListener listener) {
        oneContainer.setVisibility(View.VISIBLE);
        twoContainer.setVisibility(View.VISIBLE);
        threeContainer.setVisibility(View.VISIBLE);
        fourContainer.setVisibility(View.VISIBLE);
        fiveContainer.setVisibility(View.VISIBLE);
        this.listener = listener;
        this.pageNumber = pageNumber;
        // Resets the second container's weight to 1, since the two-column form raises it to 4;
        // without this, a holder reused from that form would keep its enlarged second column. The
        // cast assumes the container sits in a LinearLayout.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)twoContainer.getLayoutParams();
        p.weight = 1f;
        twoContainer.setLayoutParams(p);
        FontManager.applyTypeface(oneTypeface, oneTextView);
        oneTextView.setBackgroundColor(ContextCompat.getColor(context, oneBg));
        oneTextView.setTextColor(ContextCompat.getColor(context, oneTint));
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        oneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(oneTextSize));
        oneTextView.setText(one);
        FontManager.applyTypeface(oneTextOtherTypeface, twoTextView);
        twoTextView.setBackgroundColor(ContextCompat.getColor(context, otherBg));
        twoTextView.setTextColor(ContextCompat.getColor(context, otherTint));
        twoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(oneTextOtherSize));
        FontManager.applyTypeface(oneTextOtherTypeface, threeTextView);
        threeTextView.setBackgroundColor(ContextCompat.getColor(context, otherBg));
        threeTextView.setTextColor(ContextCompat.getColor(context, otherTint));
        threeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(oneTextOtherSize));
        FontManager.applyTypeface(oneTextOtherTypeface, fourTextView);
        fourTextView.setBackgroundColor(ContextCompat.getColor(context, otherBg));
        fourTextView.setTextColor(ContextCompat.getColor(context, otherTint));
        fourTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(oneTextOtherSize));
        FontManager.applyTypeface(oneTextOtherTypeface, fiveTextView);
        fiveTextView.setBackgroundColor(ContextCompat.getColor(context, otherBg));
        fiveTextView.setTextColor(ContextCompat.getColor(context, otherTint));
        fiveTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(oneTextOtherSize));
        // With highlight on, each value string is searched for its first {…} token, and only the
        // text before it gets the colorText span. The braces and what follows keep the otherTint
        // color and are shown as written. For example, "12 {x}" matches at index 3, so "12 " is
        // recolored. Strings without a match are set as plain text.
        if (highlight) {
            Matcher matcher = pattern.matcher(two);
            if (matcher.find()) {
                int beforeBraceIndex = matcher.start();
                SpannableStringBuilder builder = new SpannableStringBuilder(two);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorText)), 0, beforeBraceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                twoTextView.setText(builder);
            }
            else {
                twoTextView.setText(two);
            }
            matcher = pattern.matcher(three);
            if (matcher.find()) {
                int beforeBraceIndex = matcher.start();
                SpannableStringBuilder builder = new SpannableStringBuilder(three);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorText)), 0, beforeBraceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                threeTextView.setText(builder);
            }
            else {
                threeTextView.setText(three);
            }
            matcher = pattern.matcher(four);
            if (matcher.find()) {
                int beforeBraceIndex = matcher.start();
                SpannableStringBuilder builder = new SpannableStringBuilder(four);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorText)), 0, beforeBraceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fourTextView.setText(builder);
            }
            else {
                fourTextView.setText(four);
            }
            matcher = pattern.matcher(five);
            if (matcher.find()) {
                int beforeBraceIndex = matcher.start();
                SpannableStringBuilder builder = new SpannableStringBuilder(five);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorText)), 0, beforeBraceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fiveTextView.setText(builder);
            }
            else {
                fiveTextView.setText(five);
            }
        }
        else {
            twoTextView.setText(two);
            threeTextView.setText(three);
            fourTextView.setText(four);
            fiveTextView.setText(five);
        }
        // Listeners are set or cleared on every bind, so a reused holder never keeps taps wired
        // from an earlier row that had a listener.
        if (listener != null) {
            twoTextView.setOnClickListener(this);
            threeTextView.setOnClickListener(this);
            fourTextView.setOnClickListener(this);
            fiveTextView.setOnClickListener(this);
        }
        else {
            twoTextView.setOnClickListener(null);
            threeTextView.setOnClickListener(null);
            fourTextView.setOnClickListener(null);
            fiveTextView.setOnClickListener(null);
        }
    }

    /**
     * Shows the two-column form: the label and one value cell, with the other three containers
     * GONE so they take no space. Clearing listener and every click handler keeps the cell inert,
     * and pageNumber keeps whatever an earlier bind stored.
     */
    public void setCell(String one, String two, int oneBg, int otherBg, int oneTint,
                        int otherTint, int oneTextSize, int oneTextOtherSize, FontManager.TypefaceType oneTypeface,
                        FontManager.TypefaceType oneTextOtherTypeface) {
        oneContainer.setVisibility(View.VISIBLE);
        twoContainer.setVisibility(View.VISIBLE);
        threeContainer.setVisibility(View.GONE);
        fourContainer.setVisibility(View.GONE);
        fiveContainer.setVisibility(View.GONE);
        listener = null;
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)twoContainer.getLayoutParams();
        // The single value cell gets weight 4 instead of 1, and the five-column setCell sets it
        // back.
        p.weight = 4f;
        twoContainer.setLayoutParams(p);
        FontManager.applyTypeface(oneTypeface, oneTextView);
        oneTextView.setBackgroundColor(ContextCompat.getColor(context, oneBg));
        oneTextView.setTextColor(ContextCompat.getColor(context, oneTint));
        oneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(oneTextSize));
        oneTextView.setText(one);
        FontManager.applyTypeface(oneTextOtherTypeface, twoTextView);
        twoTextView.setBackgroundColor(ContextCompat.getColor(context, otherBg));
        twoTextView.setTextColor(ContextCompat.getColor(context, otherTint));
        twoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(oneTextOtherSize));
        twoTextView.setText(two);
        twoTextView.setOnClickListener(null);
        threeTextView.setOnClickListener(null);
        fourTextView.setOnClickListener(null);
        fiveTextView.setOnClickListener(null);
    }

    /**
     * Applies the same background resource to every container, hidden ones included, so borders
     * are already in place if a later bind shows them again. It touches no state that setCell
     * sets, so the two can be called in either order.
     */
    public void setBorder(int borderRes) {
        oneContainer.setBackgroundResource(borderRes);
        twoContainer.setBackgroundResource(borderRes);
        threeContainer.setBackgroundResource(borderRes);
        fourContainer.setBackgroundResource(borderRes);
        fiveContainer.setBackgroundResource(borderRes);
    }

}
