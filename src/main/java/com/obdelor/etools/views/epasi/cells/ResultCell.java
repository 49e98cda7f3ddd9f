/*
 * Binds one row of a RecyclerView list, in one of many visual variants, to a set of button
 * callbacks. The constructor looks up the row's container, two text views and four buttons once,
 * applies typefaces, and makes this holder the click listener of each button it finds. A caller
 * then invokes one set*Cell method per bind. That call stores the listener and ButtonType, paints
 * the container and buttons with the variant's drawables and colors, and enables show-PDF and
 * clear from the cleared and hasPdf flags. onClick later reads the stored listener and ButtonType
 * to turn each tap into at most one callback, and anything a bind leaves unset stays from the
 * holder's previous bind.
 */
package com.obdelor.etools.views.epasi.cells;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

/**
 * Acts as its own View.OnClickListener, so one onClick serves all four buttons and tells them
 * apart by comparing the clicked view with the stored button fields.
 */
public class ResultCell extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * One value sets the mode of two buttons together: only REMOVE is tested for the clear button
     * and only RESEND for the resend button, while CLEAR and ADD_COMMENT act only through the else
     * branches. For example REMOVE gives a remove button plus an add-comment button, and RESEND
     * gives a clear button plus a resend button. No single value yields remove together with
     * resend.
     */
    public enum ButtonType {
        CLEAR,
        REMOVE,
        RESEND,
        ADD_COMMENT
    }

    /**
     * Receives the tap actions that onClick forwards. onEmail and onShowPdf each belong to one
     * button. onClear and onRemove share the clear button, and onResend and onAddComment share the
     * resend button, with the stored ButtonType choosing which one of each pair a tap fires.
     */
    public interface OnResultCellListener {
        void onEmail();
        void onShowPdf();
        void onClear();
        void onRemove();
        void onResend();
        void onAddComment();
    }

    /**
     * Source for every ContextCompat drawable and color lookup in the set*Cell methods; it comes
     * from the constructor argument, not from itemView.
     */
    private Context context;
    /**
     * Replaced on each set*Cell call, so a reused holder reports taps to the listener of its
     * latest bind. Before the first bind it is null and onClick drops every tap.
     */
    private OnResultCellListener listener;
    /**
     * Null until the first set*Cell call. A null value picks the clear and add-comment labels and
     * the onClear and onAddComment callbacks.
     */
    private ButtonType buttonType;

    /**
     * Outer view whose background each set*Cell call replaces with a variant-specific email_button
     * drawable.
     */
    private FrameLayout container;
    /**
     * No method here sets its text, only its typeface and color. The color is set only by some
     * set*Cell methods (white in most of those, R.color.colorText in setQolHsCell and
     * setItchCell); the others leave the color from the layout or an earlier bind.
     */
    private TextView titleTextView;
    /**
     * In every set*Cell method that colors the title, this view gets the same color in the next
     * line, so the two always change together.
     */
    private TextView descriptionTextView;
    /**
     * Gets a click listener in the constructor but no typeface, and no set*Cell method restyles,
     * relabels or enables or disables it.
     */
    private Button emailButton;
    /**
     * Enabled by a bind only when both cleared and hasPdf are true; that state holds until the
     * next bind sets it again.
     */
    private Button showPdfButton;
    /**
     * Its label and callback switch between clear and remove with ButtonType, and its enabled
     * state follows cleared alone.
     */
    private Button clearButton;
    /**
     * Its label, text color and background change with each bind, but no set*Cell call changes its
     * enabled state.
     */
    private Button resendButton;

    /**
     * Takes the context separately for the resource lookups in the set*Cell methods. Views are
     * looked up once here, so binds only restyle and do not search the view tree again.
     */
    public ResultCell(View itemView, Context context) {
        super(itemView);

        this.context = context;

        // findViewById returns null when an id is absent from itemView's tree. For that reason
        // every use of these fields, here and in the set*Cell methods, is null-guarded, and a
        // missing view is skipped instead of failing.
        container = itemView.findViewById(R.id.container);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        emailButton = itemView.findViewById(R.id.emailButton);
        showPdfButton = itemView.findViewById(R.id.showPdfButton);
        clearButton = itemView.findViewById(R.id.clearButton);
        resendButton = itemView.findViewById(R.id.resendButton);

        // Only typefaces are set here, once per holder. The set*Cell methods change colors,
        // backgrounds, labels and enabled states but never typefaces.
        if (titleTextView != null) FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        if (descriptionTextView != null) FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
        // Typeface and click registration share one null check, so a layout without this button
        // registers nothing for it and onClick cannot receive it.
        if (showPdfButton != null) {
            FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, showPdfButton);
            showPdfButton.setOnClickListener(this);
        }
        // The clear button is registered even though a later bind may disable it. A disabled
        // button does not deliver clicks, so registration here does not bypass the cleared flag.
        if (clearButton != null) {
            FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, clearButton);
            clearButton.setOnClickListener(this);
        }
        // The resend button gets the same SEMI_BOLD typeface as the other styled buttons. Its
        // click always reaches onClick, since no bind disables it.
        if (resendButton != null) {
            FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resendButton);
            resendButton.setOnClickListener(this);
        }

        // Registered without a FontManager call, so the email button keeps the typeface its layout
        // defines.
        if (emailButton != null) emailButton.setOnClickListener(this);
    }

    /**
     * Binds the row in the pasi variant: pasi container and selectors, white text on the three
     * styled buttons, and title and description colors left untouched. The enabled rule is the
     * same in every set*Cell method: show-PDF needs cleared && hasPdf, and clear needs only
     * cleared. With cleared=true and hasPdf=false, clear is enabled and show-PDF disabled. With
     * cleared=false both are disabled, whatever hasPdf is.
     */
    public void setPasiCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        // Stored before any styling because this one field drives both the labels set below and
        // the callback onClick picks later, which keeps the text and the action in step.
        this.buttonType = buttonType;
        this.listener = listener;

        // Each getDrawable call resolves its own drawable through the stored context, so the
        // container and each button get their backgrounds from separate lookups.
        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_pasi));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pasi));
            // Disabling blocks taps at the framework level. onClick does not recheck cleared or
            // hasPdf, so this enabled state is the only guard on the show-PDF action.
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            // setText with a string resource id resolves the text through the button's own
            // resources, so the labels need no lookup through the stored context.
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pasi));
            // Clear ignores hasPdf, so a row without a PDF can still be cleared whenever cleared
            // is true.
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            // RESEND gives the resend label, and CLEAR, REMOVE, ADD_COMMENT and null all give
            // add_comment, the same split that onClick uses for this button.
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            // The resend button takes the big selector while show-PDF and clear take the small
            // one, a split that every set*Cell method keeps.
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pasi));
        }
    }

    /**
     * Binds the pbi variant. It differs from setPasiCell in its drawables and in using
     * R.color.colorText instead of white for the text of all three styled buttons; title and
     * description colors are left unchanged.
     */
    public void setPbiCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_pbi));
        if (showPdfButton != null) {
            // colorText here replaces the white that most variants use. A holder rebound from this
            // variant to a white-button one gets white again, because every set*Cell method sets
            // the text color of these three buttons.
            showPdfButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbi));
            // For example, a rebind with cleared=true and hasPdf=true enables show-PDF even if the
            // previous bind had disabled it, because each bind writes the enabled state again.
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            // With buttonType=REMOVE this label reads remove while the resend label below reads
            // add_comment; both come from the same stored value.
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbi));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pbi));
        }
    }

    /**
     * Binds the dlqi variant with dlqi drawables and white button text. Like setPasiCell it does
     * not touch the title or description color, so those keep whatever an earlier bind or the
     * layout gave them.
     */
    public void setDlqiCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_dlqi));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_dlqi));
            // cleared=true with hasPdf=true enables show-PDF. Flipping hasPdf to false disables it
            // while clear stays enabled.
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_dlqi));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            // With buttonType=RESEND this reads resend while the clear button above keeps the
            // clear label, since RESEND is not REMOVE.
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_dlqi));
        }
    }

    /**
     * Binds the scorad variant: scorad container and selectors, white text on the show-PDF, clear
     * and resend buttons, and the shared enabling rule for show-PDF and clear.
     */
    public void setScoradCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_scorad));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_scorad));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_scorad));
            // With cleared=false both show-PDF and clear are disabled, leaving only the email and
            // resend buttons tappable on this row.
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_scorad));
        }
    }

    /**
     * Binds the easi variant with easi drawables and white button text. The listener passed here
     * replaces any earlier one, so taps after this call reach only this listener.
     */
    public void setEasiCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        // The container is restyled first, but the order among these null-guarded steps does not
        // matter, since each one touches a different view.
        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_easi));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_easi));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_easi));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_easi));
        }
    }

    /**
     * Binds the wound variant and, unlike setPasiCell, also turns the title and description text
     * white. Those two colors stay white on this holder until a later bind sets them again, and
     * most set*Cell methods do not set them.
     */
    public void setWoundCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_wound));
        // Both text views get white through separate null-guarded calls, so a layout lacking one
        // of them still gets the other colored.
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_wound));
            // Disabled with cleared=false regardless of hasPdf; for example cleared=false and
            // hasPdf=true still leaves show-PDF disabled.
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_wound));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_wound));
        }
    }

    /**
     * Binds the pain variant: pain container and selectors with white button text, and no change
     * to title or description colors.
     */
    public void setPainCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_pain));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pain));
            // show-PDF stays disabled until both flags are true in the same bind; setting one flag
            // true while the other is false has no effect on it.
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pain));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pain));
        }
    }

    /**
     * Binds the flqa variant, one of the variants that use R.color.colorText instead of white for
     * the text of the three styled buttons. Title and description colors are not set.
     */
    public void setFlqaCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_flqa));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_flqa));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_flqa));
            // A later tap on this button fires onRemove only if this bind passed REMOVE. Any other
            // value, null included, routes the tap to onClear.
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_flqa));
        }
    }

    /**
     * Binds the nappa variant, with white title and description text as well as white button text
     * over nappa drawables.
     */
    public void setNappaCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_nappa));
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_nappa));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_nappa));
            // As in every variant, clear's enabled state depends only on cleared and is written on
            // each bind.
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_nappa));
        }
    }

    /**
     * Binds the psosat variant with psosat drawables and white button text, leaving title and
     * description colors untouched.
     */
    public void setPsosatCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_psosat));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_psosat));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_psosat));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            // Passing ADD_COMMENT or CLEAR here gives the same add_comment label as passing REMOVE
            // or null; only RESEND changes it.
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_psosat));
        }
    }

    /**
     * Binds the sa-easi variant: the email_button_esaeasi container, sa_easi selectors for all
     * three styled buttons, and white button text. Title and description colors are not set.
     */
    public void setSaEasiCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_esaeasi));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_sa_easi));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_sa_easi));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_sa_easi));
        }
    }

    /**
     * Binds the atopic variant with the email_button_erlanger container, atopic selectors for the
     * buttons, and white button text. Title and description colors are not set.
     */
    public void setAtopicCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_erlanger));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_atopic));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_atopic));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_atopic));
        }
    }

    /**
     * Binds the iga variant: the email_button_eiga container, iga selectors, and white text on the
     * title, the description and the three styled buttons.
     */
    public void setIgaCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_eiga));
        // Sets white on the title so that a holder last bound with colorText titles, as
        // setQolHsCell or setItchCell leave them, shows white again.
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_iga));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_iga));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_iga));
        }
    }

    /**
     * Binds the pga-acne variant with the email_button_epga container, pga_acne selectors, and
     * white title, description and button text.
     */
    public void setPgaAcneCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_epga));
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pga_acne));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pga_acne));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pga_acne));
        }
    }

    /**
     * Binds the pga-psori variant with the email_button_epga_psori container, pga_psori selectors,
     * and white title, description and button text.
     */
    public void setPgaPsoriCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_epga_psori));
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pga_psori));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pga_psori));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pga_psori));
        }
    }

    /**
     * Binds the sa-pasi variant: the email_button_esapasi container, sa_pasi selectors, white
     * button text, and no change to title or description colors.
     */
    public void setSaPasiCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_esapasi));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_sa_pasi));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_sa_pasi));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_sa_pasi));
        }
    }

    /**
     * Binds the pbiw variant. Like setPbiCell it uses R.color.colorText for the text of the three
     * styled buttons and leaves title and description colors unchanged.
     */
    public void setPbiWCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_epbiw));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbiw));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbiw));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pbiw));
        }
    }

    /**
     * Binds the qolhs variant. Title and description get R.color.colorText while the buttons get
     * white text, the reverse of the pbi-style methods, which set colorText on the buttons and
     * nothing on the title.
     */
    public void setQolHsCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_qolhs));
        // colorText here overwrites the white that an earlier bind, such as setWoundCell, may have
        // left on this holder's title.
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_qolhs));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_qolhs));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_qolhs));
        }
    }

    /**
     * Uses the same color pairing as setQolHsCell: colorText for the title and description and
     * white for the buttons, with itch selectors over the email_button_eitch container.
     */
    public void setItchCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_eitch));
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_itch));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_itch));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_itch));
        }
    }

    /**
     * Binds the pbik variant with the email_button_epbik container, pbik selectors and
     * R.color.colorText button text. Title and description colors are not set.
     */
    public void setPbiKCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_epbik));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbik));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbik));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pbik));
        }
    }

    /**
     * Applies exactly the drawables and colors that setPbiCell applies, so rows bound through
     * either method look the same; only the entry point differs.
     */
    public void setPbi10Cell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_pbi));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbi));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbi));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pbi));
        }
    }

    /**
     * Binds the gepard variant with the email_button_gepard container, gepard selectors and white
     * button text. Title and description colors are not set.
     */
    public void setGepardCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_gepard));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_gepard));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_gepard));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_gepard));
        }
    }

    /**
     * Binds the dapsa variant with the email_button_dapsa container and white text on the three
     * styled buttons, following the same enabling and label rules as the other variants.
     */
    public void setDapsaCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_dapsa));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_gepard));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_dapsa));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_gepard));
        }
    }

    /**
     * Binds the hstool variant: the email_button_hstools container, hstool selectors and white
     * button text, with title and description colors untouched.
     */
    public void setHstoolCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_hstools));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_hstool));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_hstool));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_hstool));
        }
    }

    /**
     * Binds with the comorbidity drawables for the container and all three styled buttons, and
     * white button text. Title and description colors are left alone.
     */
    public void setDermclciPCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_comorbidity));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_comorbidity));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_comorbidity));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_comorbidity));
        }
    }

    /**
     * Binds the salben variant with salben drawables and white button text. Like the other
     * set*Cell methods, it overwrites the stored listener and ButtonType before styling.
     */
    public void setSalbenCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_salben));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_salben));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_salben));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_salben));
        }
    }


    /**
     * Binds the bmi variant: the email_button_ebmi container, bmi selectors, and white title,
     * description and button text.
     */
    public void setBmiCell(OnResultCellListener listener,boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_ebmi));
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_bmi));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_bmi));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_bmi));
        }
    }

    /**
     * Binds the bsa variant: the email_button_ebsa container, bsa selectors, and white title,
     * description and button text.
     */
    public void setBsaCell(OnResultCellListener listener,boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_ebsa));
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_bsa));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_bsa));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_bsa));
        }
    }

    /**
     * Binds the psa-screening variant with the email_button_epsa_screening container,
     * psa_screening selectors, and white title, description and button text.
     */
    public void setPsaScreeningCell(OnResultCellListener listener,boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_epsa_screening));
        if (titleTextView != null) titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (descriptionTextView != null) descriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_psa_screening));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_psa_screening));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_psa_screening));
        }
    }

    /**
     * Binds the vitiligo variant with vitiligo drawables and white button text. Title and
     * description colors are not set.
     */
    public void setVitiligoCell(OnResultCellListener listener,boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_vitiligo));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_vitiligo));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_vitiligo));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_vitiligo));
        }

    }

    /**
     * Binds the pbi-vit variant with colorText button text. Its small selectors are named pbivit
     * and its big selector pbi_vit, and title and description colors are not set.
     */
    public void setPbiVitCell(OnResultCellListener listener, boolean cleared, boolean hasPdf, ButtonType buttonType) {
        this.buttonType = buttonType;
        this.listener = listener;

        if (container != null) container.setBackground(ContextCompat.getDrawable(context, R.drawable.email_button_epbi_vit));
        if (showPdfButton != null) {
            showPdfButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            showPdfButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbivit));
            showPdfButton.setEnabled(cleared && hasPdf);
        }
        if (clearButton != null) {
            clearButton.setText(buttonType == ButtonType.REMOVE ? R.string.remove : R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            clearButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_small_button_pbivit));
            clearButton.setEnabled(cleared);
        }
        if (resendButton != null) {
            resendButton.setText(buttonType == ButtonType.RESEND ? R.string.resend : R.string.add_comment);
            resendButton.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            resendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_big_button_pbi_vit));
        }
    }

    /**
     * Matches the clicked view by reference against the stored button fields in a fixed order. A
     * view matching none, or any tap while listener is null, fires nothing, and each tap fires at
     * most one callback. The cleared and hasPdf flags are not read here; only the enabled states
     * set by the last bind gate taps.
     */
    @Override
    public void onClick(View v) {
        // Email taps go straight to onEmail with no ButtonType check. No bind disables the email
        // button, so this fires on every tap once a listener is set.
        if (v == emailButton && listener != null) {
            listener.onEmail();
        } else if (v == showPdfButton && listener != null) {
            // Within this class, a bind enables show-PDF only when cleared and hasPdf are both
            // true, so this call is reached only after such a bind.
            listener.onShowPdf();
        } else if (v == clearButton && listener != null) {
            // Only REMOVE reaches onRemove. CLEAR, RESEND, ADD_COMMENT and a null type all reach
            // onClear. This matches the label test in the set*Cell methods, where only REMOVE
            // shows the remove text and every other value shows clear.
            if (buttonType == ButtonType.REMOVE) listener.onRemove();
            else listener.onClear();
        } else if (v == resendButton && listener != null) {
            // RESEND fires onResend, while ADD_COMMENT, CLEAR, REMOVE and null all fire
            // onAddComment. A row bound with REMOVE therefore has its clear button call onRemove
            // and its resend button call onAddComment.
            if (buttonType == ButtonType.RESEND) listener.onResend();
            else listener.onAddComment();
        }
    }
}
