/*
 * Shows a list of FormItem objects as RecyclerView cells, one cell kind per item type.
 * getItemViewType turns each item's type into an int code, onCreateViewHolder inflates the layout
 * and holder for that code, and onBindViewHolder casts the holder back and fills it from the item.
 * Input cells get the item's adapter position and the hosting Activity as a ValueChangedListener,
 * so edits are reported back by position. The Activity passed in must be a BaseActivity that
 * implements ValueChangedListener, because both casts are made without checks. Items that are not
 * shown get the code -2 and an empty cell.
 */
package com.obdelor.etools.views.edermclci_r.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eatopic.cells.AddMoreCell;
import com.obdelor.etools.views.eatopic.cells.BigEditTextCell;
import com.obdelor.etools.views.eatopic.cells.EmptyCell;
import com.obdelor.etools.views.eatopic.cells.QuestionDoubleCell;
import com.obdelor.etools.views.eatopic.cells.SimpleEditTextCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;

import java.util.ArrayList;

public class ComorbidityFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation and as the edit listener, so the same Activity must stay valid for the
     * adapter's lifetime.
     */
    private Activity context;
    private ArrayList<FormItem> formItems;

    public ComorbidityFormAdapter(Activity context, ArrayList<FormItem> formItems) {
        this.context = context;
        this.formItems = formItems;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards or the RecyclerView
     * keeps showing the old rows.
     */
    public void setFormItems(ArrayList<FormItem> formItems) {
        this.formItems = formItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The codes here must match the ones getItemViewType returns; several codes share a holder
        // class but use different layouts.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_question, parent, false);
            return new QuestionCell(view);

        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_simple_edit_text, parent, false);
            return new SimpleEditTextCell(view, context);

        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_general, parent, false);
            return new GeneralCell(view, (BaseActivity) context);

        } else if (viewType == 4) {
            // Code 4 (SCORE) and code 7 (HEADER_PAGE) both build a DoubleCell, each from its own
            // layout.
            View view = LayoutInflater.from(context).inflate(R.layout.cell_double_vertical, parent, false);
            return new DoubleCell(view);

        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_add_more, parent, false);
            return new AddMoreCell(view, context);

        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_big_edit_text, parent, false);
            return new BigEditTextCell(view, context);

        } else if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_double_comorbidity, parent, false);
            return new DoubleCell(view);

        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_question_double, parent, false);
            return new QuestionDoubleCell(view);

        } else if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_simple_edit_text, parent, false);
            return new SimpleEditTextCell(view, context);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_empty, parent, false);
            return new EmptyCell(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Hidden items always come here through the -2 code, so they are skipped before formItems
        // is read.
        if (holder instanceof EmptyCell)
            return;

        final FormItem item = formItems.get(position);

        // Only reached when the holder is not empty but the item now reports itself hidden, so the
        // row is collapsed instead of bound.
        if (!item.isShown()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        if (item.getType() == FormItem.TYPE.LABEL) {
            ((GeneralCell) holder).setCell(item.getLabel(), false, R.color.colorText);

        } else if (item.getType() == FormItem.TYPE.HEADER_PAGE) {
            DoubleCell cell = (DoubleCell) holder;

            cell.setCell(item.getDescLabel(), item.getLabel());
            cell.changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);

        } else if (item.getType() == FormItem.TYPE.EDIT_TEXT) {
            ((SimpleEditTextCell) holder).setCell(
                    item.getLabel(),
                    item.getValue(),
                    position,
                    R.drawable.text_box_comorbidity,
                    (ValueChangedListener) context
            );

        } else if (item.getType() == FormItem.TYPE.CHECKBOX) {
            QuestionCell cell = (QuestionCell) holder;

            // A checkbox reads only the first response, so its responses array must hold at least
            // one entry.
            cell.setCellDermclciP(
                    item.getResponses()[0].getResponseRes(),
                    item.getResponses()[0].getSelected(),
                    position,
                    (ValueChangedListener) context
            );
            cell.setStartPadding(10);

        } else if (item.getType() == FormItem.TYPE.RADIO) {
            QuestionDoubleCell cell = (QuestionDoubleCell) holder;

            // Maps the two responses to a selection code: 0 = none, 1 = first, 2 = second. If both
            // are flagged, the first one wins because it is checked first.
            int selected = 0;
            if (item.getResponses()[0].getSelected())
                selected = 1;
            else if (item.getResponses()[1].getSelected())
                selected = 2;

            cell.setCell(
                    item.getLabel(),
                    item.getResponses()[0].getResponseRes(),
                    item.getResponses()[1].getResponseRes(),
                    selected,
                    position,
                    (ValueChangedListener) context
            );

        } else if (item.getType() == FormItem.TYPE.ADD_MORE) {
            AddMoreCell cell = (AddMoreCell) holder;

            int selected = 0;
            if (item.getResponses()[0].getSelected())
                selected = 1;
            else if (item.getResponses()[1].getSelected())
                selected = 2;

            // The collapse flag passed here is the inverse of isShowChild. Like RADIO, this branch
            // needs at least two responses.
            cell.setCell(
                    item.getLabel(),
                    item.getDescLabel(),
                    item.getValue(),
                    item.getResponses()[0].getResponseRes(),
                    item.getResponses()[1].getResponseRes(),
                    selected,
                    !item.isShowChild(),
                    item.isTheLast(),
                    position,
                    (ValueChangedListener) context
            );

        } else if (item.getType() == FormItem.TYPE.BIG_EDIT_TEXT) {
            BigEditTextCell cell = (BigEditTextCell) holder;

            cell.setCell(item.getLabel(), item.getValue(), position, (ValueChangedListener) context);

        } else if (item.getType() == FormItem.TYPE.SCORE) {
            DoubleCell cell = (DoubleCell) holder;

            // The numeric score is shown as plain text, for example 12 becomes "12".
            cell.setFormCell(item.getLabel(), String.valueOf(item.getScore()));
            cell.changeTypeface(FontManager.TypefaceType.BOLD, FontManager.TypefaceType.BOLD);

        } else if (item.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT) {
            ((SimpleEditTextCell) holder).setNumberCell(
                    item.getLabel(),
                    item.getValue(),
                    position,
                    R.drawable.text_box_comorbidity,
                    (ValueChangedListener) context
            );
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists.
        if (formItems == null)
            return 0;
        else
            return formItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        final FormItem item = formItems.get(position);

        // Hidden items take the -2 code, which onCreateViewHolder maps to an empty cell.
        if (!item.isShown())
            return -2;

        switch (item.getType()) {
            case CHECKBOX:
                return 1;

            case EDIT_TEXT:
                return 2;

            case LABEL:
                return 3;

            case SCORE:
                return 4;

            case ADD_MORE:
                return 5;

            case BIG_EDIT_TEXT:
                return 6;

            case HEADER_PAGE:
                return 7;

            case NUMBER_EDIT_TEXT:
                return 8;
        }

        // Types not listed in the switch, such as RADIO, fall through to code 0.
        return 0;
    }
}
