/*
 * Binds rows of text, headers and lettered items in several RecyclerView lists. Each row holds a
 * text view and, depending on the layout, an info button, an image and a container. The
 * constructor looks up all of these views but null-checks only nextButton, so each setter needs a
 * layout that has the views it touches. Every setter sets its own typeface and text. Color,
 * gravity, movement method, button visibility and click listeners are only changed by the setters
 * that name them, so on a recycled holder those keep their earlier values unless the new call
 * overwrites them. Info buttons either show an alert through the hosting BaseActivity or start
 * another activity.
 */
package com.obdelor.etools.views.epasi.cells;

import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.CustomTypefaceSpan;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eprurimeter.listeners.LinkClickListener;
import com.obdelor.etools.views.esaeasi.activities.SaEasiInfoValuesActivity;
import com.obdelor.etools.views.escorad.activities.ScoradIntensityCriteriaDetailActivity;

public class GeneralCell extends RecyclerView.ViewHolder {
    // VIEWS
    private TextView textView;
    private ImageButton imageButton;
    private ImageView imageView;
    private LinearLayout container;

    // DATA MANAGERS
    private BaseActivity activity;

    // CONSTRUCTOR
    public GeneralCell(View itemView, BaseActivity activity) {
        super(itemView);

        this.activity = activity;

        textView = itemView.findViewById(R.id.textView);
        imageButton = itemView.findViewById(R.id.infoButton);
        IconTextView nextButton = itemView.findViewById(R.id.nextButton);
        imageView = itemView.findViewById(R.id.imageView);
        container = itemView.findViewById(R.id.container);

        // nextButton exists only in some row layouts, so its typeface is applied only when the
        // lookup found it.
        if (nextButton != null) {
            FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        }
    }

    public void setCell(int resId, FontManager.TypefaceType typefaceType) {
        FontManager.applyTypeface(typefaceType, textView);
        textView.setText(resId);
    }

    public void setCell(String text, FontManager.TypefaceType typefaceType) {
        FontManager.applyTypeface(typefaceType, textView);
        textView.setText(text);
    }

    public void setCell(int resId, boolean isSemiBold) {
        if (isSemiBold) {
            FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        } else {
            FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        }

        textView.setText(resId);
        // Only this overload installs LinkMovementMethod, so link spans in the string resource
        // respond to taps. Other overloads do not reset it.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCell(String text, boolean isBold) {
        if (isBold) {
            FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        } else {
            FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        }

        textView.setText(text);
    }

    /**
     * color is a color resource id, resolved through ContextCompat.getColor, not a packed ARGB
     * value. The same holds for every color and bgcolor parameter below.
     */
    public void setCell(String text, boolean isBold, int color) {
        if (isBold) {
            FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        } else {
            FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        }

        textView.setText(text);

        textView.setTextColor(ContextCompat.getColor(activity, color));
    }

    public void setCell(String text, boolean isBold, int color, int bgcolor) {
        if (isBold) {
            FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        } else {
            FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        }

        textView.setText(text);

        textView.setTextColor(ContextCompat.getColor(activity, color));

        container.setBackgroundColor(ContextCompat.getColor(activity, bgcolor));
    }

    public void setCell(int resId, boolean isBold, int color) {
        if (isBold) {
            FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        } else {
            FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        }

        textView.setText(resId);

        textView.setTextColor(ContextCompat.getColor(activity, color));
    }

    /**
     * Sets the text and makes its first characters bold, one for each character in the subStringId
     * string. For example, a five-character substring bolds indices 0 to 4. That string must not
     * be longer than the main text, or the span end falls outside it.
     */
    public void setCell(int resId, int subStringId, int color) {
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        textView.setText(resId);

        textView.setTextColor(ContextCompat.getColor(activity, color));

        int subStringLength = activity.getString(subStringId).length();
        // setText(resId) runs first, so getText here already holds the resolved string that the
        // span is laid over.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new CustomTypefaceSpan("", FontManager.getBoldTypeface()), 0, subStringLength, 0);
        textView.setText(spannableString);
    }

    /**
     * Centering is applied only when isCenter is true and is never undone here, so a recycled
     * holder keeps any earlier centering.
     */
    public void setCell(String text, boolean isBold, boolean isCenter) {
        if (isCenter) {
            textView.setGravity(Gravity.CENTER);
        }

        setCell(text, isBold);
    }

    public void setCell(String text, boolean isBold, boolean isCenter, int color) {
        if (isCenter) {
            textView.setGravity(Gravity.CENTER);
        }

        setCell(text, isBold, color);
    }

    public void setHeader(int resId, int color) {
        FontManager.applyTypeface(FontManager.TypefaceType.EXTRA_BOLD, textView);
        textView.setText(resId);
        textView.setTextColor(ContextCompat.getColor(activity, color));
    }

    /**
     * INVISIBLE hides the info button but keeps its space, so headers with and without a button
     * stay aligned. A listener from an earlier binding stays attached but cannot be tapped.
     */
    public void setScoradHeader(int resId) {
        textView.setText(resId);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        imageButton.setVisibility(View.INVISIBLE);
    }

    public void setScoradHeader(int resId, final int type) {
        textView.setText(resId);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 6, 7 and 8 show an in-place alert. Every other type opens the intensity
                // criteria screen, which receives the type as the ARG_TYPE extra.
                if (type == 6) {
                    activity.showAlert(activity.getString(R.string.info), activity.getString(R.string.dryness_evaluated_info));
                } else if (type == 7 || type == 8) {
                    activity.showAlert(activity.getString(R.string.info), activity.getString(R.string.subjective_symptoms_scale));
                } else {
                    activity.startActivity(new Intent(activity, ScoradIntensityCriteriaDetailActivity.class).putExtra("ARG_TYPE", type));
                }
            }
        });
    }

    /**
     * text must not be null. An empty text hides the label, switches the container to colorNavBar
     * and leaves the badge image to the switch below.
     */
    public void setCellWithLetter(String text, int type) {
        textView.setText(text);
        textView.setVisibility(text.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);

        container.setBackgroundColor(ContextCompat.getColor(activity,
                text.isEmpty() ? R.color.colorNavBar : R.color.colorEkzemDark));

        // Types 1 to 4 map to number badges and 5 to 11 map to letters a to g. Any other type
        // leaves the previous image in place.
        switch (type) {
            case 1:
                imageView.setImageResource(R.drawable.number_1_icon);
                break;
            case 2:
                imageView.setImageResource(R.drawable.number_2_icon);
                break;
            case 3:
                imageView.setImageResource(R.drawable.number_3_icon);
                break;
            case 4:
                imageView.setImageResource(R.drawable.number_4_icon);
                break;
            case 5:
                imageView.setImageResource(R.drawable.a_letter_icon);
                break;
            case 6:
                imageView.setImageResource(R.drawable.b_letter_icon);
                break;
            case 7:
                imageView.setImageResource(R.drawable.c_letter_icon);
                break;
            case 8:
                imageView.setImageResource(R.drawable.d_letter_icon);
                break;
            case 9:
                imageView.setImageResource(R.drawable.e_letter_icon);
                break;
            case 10:
                imageView.setImageResource(R.drawable.f_letter_icon);
                break;
            case 11:
                imageView.setImageResource(R.drawable.g_letter_icon);
                break;
        }
    }

    public void setCellWithLetterAkne(String text, int type, int color) {
        textView.setText(text);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);

        container.setBackgroundColor(ContextCompat.getColor(activity, color));

        // Only types 5 to 8 set an image. They use the aknemeter letter icons a to d, while the
        // container color comes from the caller.
        switch (type) {
            case 5:
                imageView.setImageResource(R.drawable.a_icon_aknemeter);
                break;
            case 6:
                imageView.setImageResource(R.drawable.b_icon_aknemeter);
                break;
            case 7:
                imageView.setImageResource(R.drawable.c_icon_aknemeter);
                break;
            case 8:
                imageView.setImageResource(R.drawable.d_icon_aknemeter);
                break;
        }
    }

    public void setSaEasiHeader(int resId) {
        textView.setText(resId);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        imageButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The button is always made visible, but only types 2, 4, 5, 6, 8 and 10 do anything on tap.
     * Type 5 opens the values screen, and each even type shows its section info alert.
     */
    public void setSaEasiHeader(int resId, final int type) {
        textView.setText(resId);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        imageButton.setVisibility(View.VISIBLE);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 5) {
                    activity.startActivity(new Intent(activity, SaEasiInfoValuesActivity.class));
                } else if (type == 2) {
                    activity.showAlert(activity.getString(R.string.info), activity.getString(R.string.saeasi_step2_section1_info));
                } else if (type == 4) {
                    activity.showAlert(activity.getString(R.string.info), activity.getString(R.string.saeasi_step2_section2_info));
                } else if (type == 6) {
                    activity.showAlert(activity.getString(R.string.info), activity.getString(R.string.saeasi_step2_section3_info));
                } else if (type == 8) {
                    activity.showAlert(activity.getString(R.string.info), activity.getString(R.string.saeasi_step2_section4_info));
                } else if (type == 10) {
                    activity.showAlert(activity.getString(R.string.info), activity.getString(R.string.saeasi_step2_section5_info));
                }
            }
        });
    }

    public void setSaPasiHeader(int resId) {
        textView.setText(resId);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
    }

    public void setPrurimeterHeader(String text) {
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrurimeter));
    }

    /**
     * Visibility of the button is left as the layout or an earlier binding set it.
     */
    public void setPrurimeterLink(String text, final String link, final LinkClickListener listener) {
        textView.setText(text);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener does nothing. Otherwise the link captured at bind time is
                // passed on.
                if (listener != null) {
                    listener.linkClicked(link);
                }
            }
        });
    }
}
