/*
 * Binds one saved score record to a row of a RecyclerView list. setCell picks a branch by testing
 * the record's runtime type and fills the title with the record's date and time. It fills the
 * subtitle with lines of the form "label: value" followed by the record's comment, or "-" when
 * there is no comment. The Pain branch also shows a face image, tints the row background and
 * colours the pain description inside the subtitle. The QolHs and HSTool branches query the
 * database helper for their question rows while binding. Every call wires the PDF icon so that a
 * tap reports the bound position and lastSelectedItem to a caller-supplied listener.
 */
package com.obdelor.etools.views.epbi.cells;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.datamodel.objects.DermclciR;
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.datamodel.objects.FVasi;
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.datamodel.objects.Gad2;
import com.obdelor.etools.datamodel.objects.Gepard;
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.datamodel.objects.HSToolQuestion;
import com.obdelor.etools.datamodel.objects.HsSartorius;
import com.obdelor.etools.datamodel.objects.Hshurley;
import com.obdelor.etools.datamodel.objects.Hsihs4;
import com.obdelor.etools.datamodel.objects.Hspga;
import com.obdelor.etools.datamodel.objects.Iga;
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.datamodel.objects.Phq2;
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.datamodel.objects.Psa;
import com.obdelor.etools.datamodel.objects.PsaScreening;
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.datamodel.objects.Ptga;
import com.obdelor.etools.datamodel.objects.QolHs;
import com.obdelor.etools.datamodel.objects.QolHsQuestion;
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.datamodel.objects.Salben;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.datamodel.objects.Vips;
import com.obdelor.etools.datamodel.objects.VitiActivity;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;
import com.obdelor.etools.datamodel.objects.VitiNoticeability;
import com.obdelor.etools.datamodel.objects.Who5;
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * View holder for one row of the saved-results list; RecyclerView reuses one instance across many
 * records, so every view it holds is rewritten by each setCell call that matches a type.
 */
public class SavesCell extends RecyclerView.ViewHolder {
    /**
     * Title shows the formatted date of the record; subtitle shows the multi-line score and
     * comment text built in setCell.
     */
    private TextView titleTextView, subtitleTextView;
    /**
     * Icon view whose click handler is replaced on every bind so that it reports the current
     * position.
     */
    private IconTextView downloadPdfIconTextView;
    /**
     * Only the Pain branch makes this image visible and sets its drawable.
     */
    private ImageView painImage;

    /**
     * Created once per holder and reused for every bind; getDateTimeInstance() formats both date
     * and time in the default style of the default locale.
     */
    private DateFormat dateFormat = DateFormat.getDateTimeInstance();
    /**
     * Source of the string and colour resources used to build the subtitles and the Pain row
     * colours.
     */
    private Context context;
    /**
     * Holds the same view object that was passed to super, so it refers to the row root; the Pain
     * branch sets the row background through it.
     */
    private View itemView;

    /**
     * Looks up the child views by id once, so that binding only writes to them, and applies the
     * app fonts; the layout must contain views with all five ids.
     */
    public SavesCell(View view, Context context) {
        super(view);
        this.context = context;
        this.itemView = view;

        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) view.findViewById(R.id.subtitleTextView);
        // Held only in a local because this view needs nothing beyond its typeface, set just
        // below.
        IconTextView nextButton = (IconTextView) view.findViewById(R.id.nextButton);
        painImage = (ImageView) view.findViewById(R.id.painImage);
        downloadPdfIconTextView = (IconTextView) view.findViewById(R.id.downloadPdfIconTextView);

        // The title gets the bold face and the other three views get the regular face; FontManager
        // decides how each face is applied.
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, subtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, downloadPdfIconTextView);
    }

    /**
     * Fills the row for item by testing it against each saved-record type from top to bottom; the
     * first match wins, so a type that extends another must be tested before its parent. A null
     * item or an unlisted type matches no branch, which leaves the texts untouched and only
     * rewires the icon. position and lastSelectedItem do not affect what is shown; they are only
     * passed on by the icon click.
     */
    public void setCell(DatabaseObject item, int position, int lastSelectedItem, final OnClickListener clickListener) {
        // Pbi-style branches all follow one pattern: a fallback comment, one "total" line and one
        // "comment" line, and the date as title.
        if (item instanceof Pbi) {
            Pbi pbi = (Pbi) item;
            // A null or empty description becomes "-"; a description made only of spaces is not
            // empty, so it is shown as it is.
            final String comment = (pbi.getDesc() != null && !pbi.getDesc().isEmpty()) ? pbi.getDesc() : "-";
            // Both placeholders are %s, so the output does not depend on the locale's number
            // format; the score text comes from BaseActivity.removeZerosTwoDecimals. For example,
            // with a score of 12.5 the first line reads "<total label>: " followed by that
            // helper's output for 12.5.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(pbi.getScore()), context.getString(R.string.comment), comment);
            // dateFormat.format with the record's date produces the row title; the same call
            // closes every branch.
            titleTextView.setText(dateFormat.format(pbi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Pasi) {
            Pasi pasi = (Pasi) item;
            final String comment = (pasi.getDesc() != null && !pasi.getDesc().isEmpty()) ? pasi.getDesc() : "-";
            // Pasi scores pass through the one-decimal helper, while Pbi uses the two-decimal one.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosOneDecimal(pasi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pasi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Dlqi) {
            Dlqi dlqi = (Dlqi) item;
            final String comment = (dlqi.getDesc() != null && !dlqi.getDesc().isEmpty()) ? dlqi.getDesc() : "-";
            // Dlqi shows its score through String.valueOf, with no decimal trimming helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(dlqi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(dlqi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Scorad) {
            Scorad scorad = (Scorad) item;
            final String comment = (scorad.getDesc() != null && !scorad.getDesc().isEmpty()) ? scorad.getDesc() : "-";
            // Scorad uses the two-decimal helper, like Pbi.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(scorad.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(scorad.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Easi) {
            Easi easi = (Easi) item;
            final String comment = (easi.getDesc() != null && !easi.getDesc().isEmpty()) ? easi.getDesc() : "-";
            // Easi uses the one-decimal helper, like Pasi.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosOneDecimal(easi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(easi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Wound) {
            Wound wound = (Wound) item;
            final String comment = (wound.getDesc() != null && !wound.getDesc().isEmpty()) ? wound.getDesc() : "-";
            // Wound uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(wound.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(wound.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Pain) {
            Pain pain = (Pain) item;
            // The image is made visible here and its drawable is chosen by the switch below.
            painImage.setVisibility(View.VISIBLE);
            final String comment = (pain.getDesc() != null && !pain.getDesc().isEmpty()) ? pain.getDesc() : "-";
            // Scores map to six bands: 0, 1–2, 3–4, 5–6, 7–8 and 9–10, each with its own text,
            // background colour, highlight colour and face drawable. A score outside 0–10 matches
            // no case, so no subtitle, background or drawable is set and only the title below is
            // written. For example, a score of 4 falls into the 3–4 band and gets
            // hurts_a_little_more, colorPainThreeBackground and face_bar_three.
            switch (pain.getScore()) {
                case 0: {
                    // For this branch the total line shows a text description of the band rather
                    // than the number.
                    final String painDesc = context.getString(R.string.no_pain);
                    final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), painDesc, context.getString(R.string.comment), comment);
                    // The background is set on the whole row, not only on the subtitle.
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPainOneBackground));
                    painImage.setImageResource(R.drawable.face_bar_one);
                    // The highlight starts at the first place the description occurs in content,
                    // which relies on it not also appearing inside the total label before it. For
                    // example, with a five-character total label the description starts at index
                    // 7, after the label and ": ".
                    final int start = content.indexOf(painDesc);
                    // A SpannableString copy of the plain text is needed because a String cannot
                    // carry styling spans.
                    Spannable WordtoSpan = new SpannableString(content);
                    // The span covers exactly the description characters; SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps text inserted at either edge out of the coloured range.
                    WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPainOneHighlight)), start, start + painDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // BufferType.SPANNABLE keeps the view's text as a Spannable, so the colour
                    // span set above is displayed.
                    subtitleTextView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                    break;
                }
                case 1:
                case 2: {
                    // Scores 1 and 2 share this band by falling through from case 1.
                    final String painDesc = context.getString(R.string.hurts_a_little);
                    final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), painDesc, context.getString(R.string.comment), comment);
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPainTwoBackground));
                    painImage.setImageResource(R.drawable.face_bar_two);
                    // The highlight range is found the same way as in the 0 case, using this
                    // band's text.
                    final int start = content.indexOf(painDesc);
                    Spannable WordtoSpan = new SpannableString(content);
                    WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPainTwoHighlight)), start, start + painDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleTextView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                    break;
                }
                case 3:
                case 4: {
                    // Scores 3 and 4 share this band.
                    final String painDesc = context.getString(R.string.hurts_a_little_more);
                    final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), painDesc, context.getString(R.string.comment), comment);
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPainThreeBackground));
                    painImage.setImageResource(R.drawable.face_bar_three);
                    final int start = content.indexOf(painDesc);
                    Spannable WordtoSpan = new SpannableString(content);
                    WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPainThreeHighlight)), start, start + painDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleTextView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                    break;
                }
                case 5:
                case 6: {
                    // Scores 5 and 6 share this band.
                    final String painDesc = context.getString(R.string.hurts_even_more);
                    final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), painDesc, context.getString(R.string.comment), comment);
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPainFourBackground));
                    painImage.setImageResource(R.drawable.face_bar_four);
                    final int start = content.indexOf(painDesc);
                    Spannable WordtoSpan = new SpannableString(content);
                    WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPainFourHighlight)), start, start + painDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleTextView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                    break;
                }
                case 7:
                case 8: {
                    // Scores 7 and 8 share this band.
                    final String painDesc = context.getString(R.string.hurts_a_whole_lot);
                    final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), painDesc, context.getString(R.string.comment), comment);
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPainFiveBackground));
                    painImage.setImageResource(R.drawable.face_bar_five);
                    final int start = content.indexOf(painDesc);
                    Spannable WordtoSpan = new SpannableString(content);
                    WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPainFiveHighlight)), start, start + painDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleTextView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                    break;
                }
                case 9:
                case 10: {
                    // Scores 9 and 10 share the top band.
                    final String painDesc = context.getString(R.string.hurts_worst);
                    final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), painDesc, context.getString(R.string.comment), comment);
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPainSixBackground));
                    painImage.setImageResource(R.drawable.face_bar_six);
                    final int start = content.indexOf(painDesc);
                    Spannable WordtoSpan = new SpannableString(content);
                    WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPainSixHighlight)), start, start + painDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleTextView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                    break;
                }
            }
            // The title is written after the switch, so it is set for every Pain score, including
            // scores that matched no band.
            titleTextView.setText(dateFormat.format(pain.getDate()));
        } else if (item instanceof Flqa) {
            Flqa flqa = (Flqa) item;
            final String comment = (flqa.getDesc() != null && !flqa.getDesc().isEmpty()) ? flqa.getDesc() : "-";
            // Flqa uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(flqa.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(flqa.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof NappaQol) {
            NappaQol nappaqol = (NappaQol) item;
            final String comment = (nappaqol.getDesc() != null && !nappaqol.getDesc().isEmpty()) ? nappaqol.getDesc() : "-";
            // NappaQol uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(nappaqol.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(nappaqol.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof NappaPbi) {
            NappaPbi nappapbi = (NappaPbi) item;
            final String comment = (nappapbi.getDesc() != null && !nappapbi.getDesc().isEmpty()) ? nappapbi.getDesc() : "-";
            // NappaPbi uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(nappapbi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(nappapbi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof NappaClin) {
            NappaClin nappaclin = (NappaClin) item;
            final String comment = (nappaclin.getDesc() != null && !nappaclin.getDesc().isEmpty()) ? nappaclin.getDesc() : "-";
            // NappaClin shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(nappaclin.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(nappaclin.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Psosat) {
            Psosat psosat = (Psosat) item;
            final String comment = (psosat.getDesc() != null && !psosat.getDesc().isEmpty()) ? psosat.getDesc() : "-";
            // Psosat shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(psosat.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(psosat.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof SaEasi) {
            SaEasi saeasi = (SaEasi) item;
            final String comment = (saeasi.getDesc() != null && !saeasi.getDesc().isEmpty()) ? saeasi.getDesc() : "-";
            // SaEasi uses the one-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosOneDecimal(saeasi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(saeasi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Atopic) {
            Atopic atopic = (Atopic) item;
            final String comment = (atopic.getDesc() != null && !atopic.getDesc().isEmpty()) ? atopic.getDesc() : "-";
            // Atopic uses the one-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosOneDecimal(atopic.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(atopic.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Iga) {
            Iga iga = (Iga) item;
            final String comment = (iga.getDesc() != null && !iga.getDesc().isEmpty()) ? iga.getDesc() : "-";
            // Iga shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(iga.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(iga.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PgaAcne) {
            PgaAcne pgaAcne = (PgaAcne) item;
            final String comment = (pgaAcne.getDesc() != null && !pgaAcne.getDesc().isEmpty()) ? pgaAcne.getDesc() : "-";
            // PgaAcne shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(pgaAcne.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pgaAcne.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PgaPsoriasis) {
            PgaPsoriasis pgapsoriasis = (PgaPsoriasis) item;
            final String comment = (pgapsoriasis.getDesc() != null && !pgapsoriasis.getDesc().isEmpty()) ? pgapsoriasis.getDesc() : "-";
            // PgaPsoriasis shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(pgapsoriasis.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pgapsoriasis.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof SaPasi) {
            SaPasi sapasi = (SaPasi) item;
            final String comment = (sapasi.getDesc() != null && !sapasi.getDesc().isEmpty()) ? sapasi.getDesc() : "-";
            // SaPasi uses the one-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosOneDecimal(sapasi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(sapasi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PbiW) {
            PbiW pbiw = (PbiW) item;
            final String comment = (pbiw.getDesc() != null && !pbiw.getDesc().isEmpty()) ? pbiw.getDesc() : "-";
            // PbiW uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(pbiw.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pbiw.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof QolHs) {
            QolHs qolHS = (QolHs) item;
            // Reads the record's question rows from the database on every bind; the list must hold
            // at least 16 entries, or get(15) below throws IndexOutOfBoundsException.
            List<QolHsQuestion> qolHsQuestionList = ToolsApplication.getDatabaseHelper().getAllQolHsQuestionsByQolHs(qolHS.getId());
            // Index 15 is the sixteenth question, whose answer sets the divisor.
            QolHsQuestion question16 = qolHsQuestionList.get(15);
            // An answer index of 5 on that question counts as not applicable.
            boolean not_applicable = (question16.getIndexSelected() == 5);
            // The stored score is shown as an average; dividing by 23.0 makes the result a double
            // even if the score is an integer. For example, 46 gives 2.0, and with the sixteenth
            // question not applicable 44 / 22.0 also gives 2.0.
            double score = (qolHS.getScore() / 23.0);
            if (not_applicable) {
                score = (qolHS.getScore() / 22.0);
            }
            final String comment = (qolHS.getDesc() != null && !qolHS.getDesc().isEmpty()) ? qolHS.getDesc() : "-";
            // The averaged value, not the stored sum, goes through the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(score), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(qolHS.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Itch) {
            Itch itch = (Itch) item;
            final String comment = (itch.getDesc() != null && !itch.getDesc().isEmpty()) ? itch.getDesc() : "-";
            // Itch shows two value lines, the average and the worst itch, each with its own label,
            // before the comment line.
            final String content = String.format("%s: %s\n%s: %s\n%s: %s", context.getString(R.string.total_title1), String.valueOf(itch.getAverageItch()), context.getString(R.string.total_title2), String.valueOf(itch.getWorstItch()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(itch.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PbiK) {
            PbiK pbik = (PbiK) item;
            final String comment = (pbik.getDesc() != null && !pbik.getDesc().isEmpty()) ? pbik.getDesc() : "-";
            // PbiK uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(pbik.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pbik.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Pbi10) {
            Pbi10 pbi10 = (Pbi10) item;
            final String comment = (pbi10.getDesc() != null && !pbi10.getDesc().isEmpty()) ? pbi10.getDesc() : "-";
            // Pbi10 uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(pbi10.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pbi10.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Gepard) {
            Gepard gepard = (Gepard) item;
            final String comment = (gepard.getDesc() != null && !gepard.getDesc().isEmpty()) ? gepard.getDesc() : "-";
            // Gepard shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(gepard.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(gepard.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Dapsa) {
            Dapsa dapsa = (Dapsa) item;
            final String comment = (dapsa.getDesc() != null && !dapsa.getDesc().isEmpty()) ? dapsa.getDesc() : "-";
            // The "-" assigned to score is overwritten in both branches below; scoreWithCrp is
            // always assigned before it is used.
            String score = "-", scoreWithCrp;
            // A crp of -1 marks a record without a CRP value. With a CRP, the stored score already
            // includes it: the first line shows the full score and the second shows it without
            // CRP. For example, score 25 with crp 3 shows 25 and 22.
            if (dapsa.getCrp() != -1) {
                score = String.valueOf(dapsa.getScore() - dapsa.getCrp());
                scoreWithCrp = String.valueOf(dapsa.getScore());
            } else {
                score = String.valueOf(dapsa.getScore());
                scoreWithCrp = "-";
            }
            // Three lines: the dapsa label with the CRP-inclusive value, the cdapsa label with the
            // value without CRP, then the comment.
            final String content = String.format("%s: %s\n%s: %s\n%s: %s", context.getString(R.string.dapsa), scoreWithCrp, context.getString(R.string.cdapsa), score, context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(dapsa.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Psa) {
            Psa psa = (Psa) item;
            final String comment = (psa.getDesc() != null && !psa.getDesc().isEmpty()) ? psa.getDesc() : "-";
            // Psa rows show only the comment line, with no score.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(psa.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PsAStatus) {
            PsAStatus psAStatus = (PsAStatus) item;
            final String comment = (psAStatus.getDesc() != null && !psAStatus.getDesc().isEmpty()) ? psAStatus.getDesc() : "-";
            String score = "-", scoreWithCrp;
            // Same -1 rule and subtraction as the Dapsa branch, and the output uses the same dapsa
            // and cdapsa labels.
            if (psAStatus.getCrp() != -1) {
                score = String.valueOf(psAStatus.getScore() - psAStatus.getCrp());
                scoreWithCrp = String.valueOf(psAStatus.getScore());
            } else {
                score = String.valueOf(psAStatus.getScore());
                scoreWithCrp = "-";
            }
            final String content = String.format("%s: %s\n%s: %s\n%s: %s", context.getString(R.string.dapsa), scoreWithCrp, context.getString(R.string.cdapsa), score, context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(psAStatus.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof HSTool) {
            HSTool hsTool = (HSTool) item;
            final String comment = (hsTool.getDesc() != null && !hsTool.getDesc().isEmpty()) ? hsTool.getDesc() : "-";
            // Loads the tool's question rows from the database on every bind and turns them into
            // the array form that the static HSTool score helpers take.
            List<HSToolQuestion> hsToolQuestions = ToolsApplication.getDatabaseHelper().getAllHSToolQuestionsByHSTool(hsTool.getId());
            HSToolQuestion[] hsToolQuestionArray = hsToolQuestions.toArray(new HSToolQuestion[0]);
            // Five lines: HS-PGA, Sartorius and IHS4 are each computed from the questions
            // (Sartorius also takes the tool record), Hurley is read straight from the record, and
            // the comment comes last.
            final String content = String.format("%s: %s\n%s: %s\n%s: %s\n%s: %s\n%s: %s", context.getString(R.string.hspga_score_hstool), String.valueOf(HSTool.getHSPga(hsToolQuestionArray)), context.getString(R.string.sartorius_score_hstool), String.valueOf(HSTool.getSartoriusScore(hsToolQuestionArray, hsTool)), context.getString(R.string.ihs4_score_hstool), String.valueOf(HSTool.getIHS4(hsToolQuestionArray)), context.getString(R.string.hurley_score_hstool), String.valueOf(hsTool.getHurley()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(hsTool.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Hspga) {
            Hspga hspga = (Hspga) item;
            final String comment = (hspga.getDesc() != null && !hspga.getDesc().isEmpty()) ? hspga.getDesc() : "-";
            // Hspga rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(hspga.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Hshurley) {
            Hshurley hshurley = (Hshurley) item;
            final String comment = (hshurley.getDesc() != null && !hshurley.getDesc().isEmpty()) ? hshurley.getDesc() : "-";
            // Hshurley rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(hshurley.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Hsihs4) {
            Hsihs4 hsihs4 = (Hsihs4) item;
            final String comment = (hsihs4.getDesc() != null && !hsihs4.getDesc().isEmpty()) ? hsihs4.getDesc() : "-";
            // Hsihs4 rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(hsihs4.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof HsSartorius) {
            HsSartorius hsSartorius = (HsSartorius) item;
            final String comment = (hsSartorius.getDesc() != null && !hsSartorius.getDesc().isEmpty()) ? hsSartorius.getDesc() : "-";
            // HsSartorius rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(hsSartorius.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof DermclciP) {
            DermclciP dermclciP = (DermclciP) item;
            final String comment = (dermclciP.getDesc() != null && !dermclciP.getDesc().isEmpty()) ? dermclciP.getDesc() : "-";
            // DermclciP rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(dermclciP.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof DermclciR) {
            DermclciR dermclciR = (DermclciR) item;
            final String comment = (dermclciR.getDesc() != null && !dermclciR.getDesc().isEmpty()) ? dermclciR.getDesc() : "-";
            // DermclciR rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(dermclciR.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Who5) {
            Who5 who5 = (Who5) item;
            final String comment = (who5.getDesc() != null && !who5.getDesc().isEmpty()) ? who5.getDesc() : "-";
            // Who5 rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(who5.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Gad2) {
            Gad2 gad2 = (Gad2) item;
            final String comment = (gad2.getDesc() != null && !gad2.getDesc().isEmpty()) ? gad2.getDesc() : "-";
            // Gad2 rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(gad2.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Phq2) {
            Phq2 phq2 = (Phq2) item;
            final String comment = (phq2.getDesc() != null && !phq2.getDesc().isEmpty()) ? phq2.getDesc() : "-";
            // Phq2 rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(phq2.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Salben) {
            Salben salben = (Salben) item;
            final String comment = (salben.getDesc() != null && !salben.getDesc().isEmpty()) ? salben.getDesc() : "-";
            // The score is passed straight to %s, which renders it through its string form with no
            // helper or String.valueOf call.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), salben.getScore(), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(salben.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Bmi) {
            Bmi bmi = (Bmi) item;
            final String comment = (bmi.getDesc() != null && !bmi.getDesc().isEmpty()) ? bmi.getDesc() : "-";
            // Bmi uses the one-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosOneDecimal(bmi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(bmi.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Bsa) {
            Bsa bsa = (Bsa) item;
            final String comment = (bsa.getDesc() != null && !bsa.getDesc().isEmpty()) ? bsa.getDesc() : "-";
            // A choice of 0 shows the score through the two-decimal helper; any other choice shows
            // the hands score raw through String.valueOf.
            final String totalString = (bsa.getChoice() == 0) ? BaseActivity.removeZerosTwoDecimals(bsa.getScore()) : String.valueOf(bsa.getScoreHands());
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), totalString, context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(bsa.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PsaScreening) {
            PsaScreening psaScreening = (PsaScreening) item;
            final String comment = (psaScreening.getDesc() != null && !psaScreening.getDesc().isEmpty()) ? psaScreening.getDesc() : "-";
            // PsaScreening rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(psaScreening.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PgaViti) {
            PgaViti pgaViti = (PgaViti) item;
            final String comment = (pgaViti.getDesc() != null && !pgaViti.getDesc().isEmpty()) ? pgaViti.getDesc() : "-";
            // PgaViti shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(pgaViti.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pgaViti.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof VitiNoticeability) {
            VitiNoticeability vitiNoticeability = (VitiNoticeability) item;
            final String comment = (vitiNoticeability.getDesc() != null && !vitiNoticeability.getDesc().isEmpty()) ? vitiNoticeability.getDesc() : "-";
            // The displayed value is the stored score plus one, so a stored 0 shows as 1 and a
            // stored 3 as 4.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(vitiNoticeability.getScore() + 1), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(vitiNoticeability.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof VitiActivity) {
            VitiActivity vitiActivity = (VitiActivity) item;
            // Collects the label of each flag that is set, in a fixed order: confetti, then
            // Koebner, then hypochromic.
            List<String> choices = new ArrayList<>();
            if (vitiActivity.isConfetti()) choices.add(context.getString(R.string.eviti_activity_1));
            if (vitiActivity.isKoebner()) choices.add(context.getString(R.string.eviti_activity_2));
            if (vitiActivity.isHypochromic()) choices.add(context.getString(R.string.eviti_activity_3));
            // The labels are joined with ", "; for example, confetti and hypochromic give the
            // first and third labels separated by a comma. With no flag set the join is empty, so
            // the total line ends right after its label.
            final String total = TextUtils.join(", ", choices);
            final String comment = (vitiActivity.getDesc() != null && !vitiActivity.getDesc().isEmpty()) ? vitiActivity.getDesc() : "-";
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), total, context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(vitiActivity.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof PbiVit) {
            PbiVit pbiVit = (PbiVit) item;
            final String comment = (pbiVit.getDesc() != null && !pbiVit.getDesc().isEmpty()) ? pbiVit.getDesc() : "-";
            // PbiVit uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(pbiVit.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(pbiVit.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Vips) {
            Vips vips = (Vips) item;
            final String comment = (vips.getDesc() != null && !vips.getDesc().isEmpty()) ? vips.getDesc() : "-";
            // Vips shows its raw score through String.valueOf.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), String.valueOf(vips.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(vips.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof Ptga) {
            Ptga ptga = (Ptga) item;
            final String comment = (ptga.getDesc() != null && !ptga.getDesc().isEmpty()) ? ptga.getDesc() : "-";
            // Ptga rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(ptga.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof VitiKomorbiditat) {
            VitiKomorbiditat vitiKomorbiditat = (VitiKomorbiditat) item;
            final String comment = (vitiKomorbiditat.getDesc() != null && !vitiKomorbiditat.getDesc().isEmpty()) ? vitiKomorbiditat.getDesc() : "-";
            // VitiKomorbiditat rows show only the comment line.
            final String content = String.format("%s: %s", context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(vitiKomorbiditat.getDate()));
            subtitleTextView.setText(content);
        } else if (item instanceof FVasi) {
            FVasi fvasi = (FVasi) item;
            final String comment = (fvasi.getDesc() != null && !fvasi.getDesc().isEmpty()) ? fvasi.getDesc() : "-";
            // FVasi uses the two-decimal helper.
            final String content = String.format("%s: %s\n%s: %s", context.getString(R.string.total), BaseActivity.removeZerosTwoDecimals(fvasi.getScore()), context.getString(R.string.comment), comment);
            titleTextView.setText(dateFormat.format(fvasi.getDate()));
            subtitleTextView.setText(content);
        }

        // Runs after the type branches, even for a record that matched none of them. Each bind
        // replaces the icon's previous handler, and the lambda captures the position and
        // lastSelectedItem passed to this call, so a tap reports the values from the latest bind
        // of this holder.
        downloadPdfIconTextView.setOnClickListener(view -> clickListener.onClick(position, lastSelectedItem));
    }

    /**
     * Callback that the list owner passes to setCell to handle taps on the PDF icon; it receives
     * the row position and the lastSelectedItem value given at bind time.
     */
    public interface OnClickListener {
        void onClick(int position, int lastSelectedItem);
    }
}
