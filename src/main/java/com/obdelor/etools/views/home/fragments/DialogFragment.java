/*
 * Shows a dialog for editing one tool, with the tool's name in its title. The close button only
 * dismisses the dialog. The remove and uninstall buttons report the tool to an OnItemClickListener
 * before dismissing. setData must be called before the dialog is shown, because onCreateView reads
 * tool.
 */
package com.obdelor.etools.views.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.FontManager;

import java.util.Objects;

public class DialogFragment extends android.app.DialogFragment {

    private Tool tool;
    private OnItemClickListener listener;

    /**
     * Prepare the fragment with data
     */
    public void setData(Tool tool, OnItemClickListener onItemClickListener) {
        // tool must be non-null by the time onCreateView runs, since it calls getName on it; the
        // listener may be null.
        this.tool = tool;
        listener = onItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_dialog, parent, false);

        TextView textTitle = view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textTitle);
        // The title is the edit string and the tool name joined by one space.
        textTitle.setText(String.format("%s %s", getString(R.string.edit), tool.getName()));

        ImageButton btnClose = view.findViewById(R.id.closeButton);
        IconButton btnRemove = view.findViewById(R.id.clearButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, btnRemove);
        IconButton btnUninstall = view.findViewById(R.id.uninstallButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, btnUninstall);

        // One listener serves all three buttons by comparing the clicked view. Remove and
        // uninstall notify the listener before dismissing, and a null listener means those buttons
        // only dismiss.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnClose) {
                    dismiss();
                } else if(v == btnRemove) {
                    if (listener != null) listener.onRemoveItemClick(tool);
                    dismiss();
                } else if(v == btnUninstall) {
                    if (listener != null) listener.onUninstallItemClick(tool);
                    dismiss();
                }
            }
        };
        btnClose.setOnClickListener(onClickListener);
        btnRemove.setOnClickListener(onClickListener);
        btnUninstall.setOnClickListener(onClickListener);

        // The title bar is removed here, before the returned view becomes the dialog content,
        // because a window feature cannot be requested after content is set.
        Objects.requireNonNull(getDialog()
                .getWindow())
                .requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow()
                .setBackgroundDrawableResource(R.drawable.shape_background_dialog);
        return view;
    }

    /**
     * Callback
     */
    public interface OnItemClickListener {
        /**
         * Both callbacks receive the tool passed to setData.
         */
        void onRemoveItemClick(Tool tool);

        void onUninstallItemClick(Tool tool);
    }
}
