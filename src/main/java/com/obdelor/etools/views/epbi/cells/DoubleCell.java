/*
 * Binds a RecyclerView row made of a title and a subtitle TextView, hiding whichever part has no
 * value. Three constructors prepare the holder for different uses. The plain one makes both texts
 * semi-bold, and the boolean one can leave the subtitle's layout typeface alone. Only the one
 * taking a BaseActivity also finds the info button and container that setCell with a color and
 * setCellLink rely on. Every setter decides visibility for both views on each call: null sets
 * GONE, anything else sets the text and VISIBLE. changeTypeface and changeTextColor restyle the
 * two texts between binds.
 */
package com.obdelor.etools.views.epbi.cells;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eprurimeter.listeners.LinkClickListener;

public class DoubleCell extends RecyclerView.ViewHolder {

    /**
     * Set only by the BaseActivity constructor; with the other two constructors, this field,
     * container and imageButton remain null.
     */
    private BaseActivity activity;
    private LinearLayout container;
    private TextView titleTextView, subtitleTextView;
    private ImageButton imageButton;

    public DoubleCell(View itemView) {
        super(itemView);

        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) itemView.findViewById(R.id.subtitleTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, subtitleTextView);
    }

    /**
     * When changeTypefaceSubtitle is false, the subtitle keeps whatever typeface the layout gives
     * it; the title is semi-bold either way.
     */
    public DoubleCell(View itemView, boolean changeTypefaceSubtitle) {
        super(itemView);

        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) itemView.findViewById(R.id.subtitleTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        if (changeTypefaceSubtitle) {
            FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, subtitleTextView);
        }
    }

    public DoubleCell(View itemView, BaseActivity activity) {
        super(itemView);

        this.activity = activity;

        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) itemView.findViewById(R.id.subtitleTextView);
        imageButton = (ImageButton) itemView.findViewById(R.id.infoButton);
        container = (LinearLayout) itemView.findViewById(R.id.container);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, subtitleTextView);
    }

    /**
     * Besides null, the R.string.empty id also hides a view, so callers can pass it as a
     * placeholder; for example, setCell(R.string.empty, someId) shows only the subtitle. The null
     * test must come first, since comparing a null Integer with the int id would unbox it and
     * throw.
     */
    public void setCell(Integer title, Integer subtitle) {
        if (title != null && title != R.string.empty) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null && subtitle != R.string.empty) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setCell(Integer, Integer), only null hides a view here; R.string.empty would be shown
     * as its text.
     */
    public void setFormCell(Integer title, String subtitle) {
        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    public void setCell(String title, String subtitle) {
        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    public void setCell(String title, Integer subtitle) {
        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    public void setCell(Integer title, String subtitle) {
        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the BaseActivity constructor because it reads container and activity. The title is
     * parsed as HTML while the subtitle stays plain, and colorId must be a color resource id. The
     * closing typeface calls replace the constructor's semi-bold and stay in effect for later
     * binds of this holder until changeTypeface resets them.
     */
    public void setCell(String title, String subtitle, int colorId) {
        if (title != null) {
            titleTextView.setText(Html.fromHtml(title));
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        container.setBackgroundColor(ContextCompat.getColor(activity, colorId));

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, subtitleTextView);
    }

    /**
     * Requires the BaseActivity constructor for imageButton. Each call replaces the button's click
     * listener, so a tap always reports the link from the most recent bind. The listener is
     * null-checked at click time, so a null listener makes taps do nothing.
     */
    public void setCellLink(String title, String subtitle, final String link, final LinkClickListener mClickListener) {
        if (title != null) {
            titleTextView.setText(Html.fromHtml(title));
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, subtitleTextView);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null)
                    mClickListener.linkClicked(link);
            }
        });
    }

    public void setCellHtml(Integer title, String subtitle) {
        if (title != null) {
            // The title id is resolved to its String through the item view's context. Both texts
            // are then parsed with FROM_HTML_MODE_COMPACT, so tags in either render as styling.
            titleTextView.setText(Html.fromHtml(itemView.getContext().getString(title), Html.FROM_HTML_MODE_COMPACT));
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleTextView.setText(Html.fromHtml(subtitle, Html.FROM_HTML_MODE_COMPACT));
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the given typefaces directly; this is the way back after setCell with a color or
     * setCellLink, which force bold and regular.
     */
    public void changeTypeface(FontManager.TypefaceType titleType, FontManager.TypefaceType subtitleType) {
        FontManager.applyTypeface(titleType, titleTextView);
        FontManager.applyTypeface(subtitleType, subtitleTextView);
    }

    /**
     * A zero argument leaves that view's current color untouched, since 0 is never a valid
     * resource id; for example, changeTextColor(0, R.color.colorText) recolors only the subtitle.
     * Non-zero values must be color resource ids, not ARGB ints.
     */
    public void changeTextColor(int titleColor, int subtitleColor) {
        if (titleColor != 0) {
            titleTextView.setTextColor(itemView.getResources().getColor(titleColor));
        }
        if (subtitleColor != 0) {
            subtitleTextView.setTextColor(itemView.getResources().getColor(subtitleColor));
        }
    }
}
