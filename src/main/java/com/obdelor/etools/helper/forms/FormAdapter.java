/*
 * Renders one page of FormItem objects in a RecyclerView. getItemViewType maps each item's type to
 * a view-type number, and onCreateViewHolder inflates the matching cell layout, picking the Atopic
 * or other variant by formAdapterType. onBindViewHolder fills the cell from the item and passes
 * the activity as the ValueChangedListener, so cell events reach the activity with the adapter
 * position. Hidden items and headers with no text get type -2, which produces an empty cell.
 */
package com.obdelor.etools.helper.forms;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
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

public class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to BaseActivity for GeneralCell and to ValueChangedListener when binding, so the
     * activity must be both.
     */
    private Activity context;
    private FormAdapterType formAdapterType;

    /**
     * The activity's page list itself; items it appends show up once notifyDataSetChanged is
     * called.
     */
    private ArrayList<FormItem> formItems;

    public FormAdapter(Activity context, ArrayList<FormItem> formItems, FormAdapterType formAdapterType) {
        this.context = context;
        this.formItems = formItems;
        this.formAdapterType = formAdapterType;
    }

    /**
     * Replaces the list without notifying; the caller has to trigger a refresh.
     */
    public void setFormItems(ArrayList<FormItem> formItems) {
        this.formItems = formItems;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These numbers must match getItemViewType: 0 radio, 1 checkbox, 2 text or number input, 3
        // label, 4 score, 5 add-more, 6 big text, 7 header. Any other value, including -2, gets an
        // empty cell.
        RecyclerView.ViewHolder viewHolder;

        //checkBox
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_question, parent, false);
            viewHolder = new QuestionCell(v);

            //editText
        } else if (viewType == 2) {
            View v;
            // Atopic has its own layout; every other adapter type shares the viti variant, here
            // and for types 7 and 0.
            if (formAdapterType == FormAdapterType.Atopic)
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_edit_text, parent, false);
            else
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_edit_text_viti, parent, false);
            viewHolder = new SimpleEditTextCell(v, context);

        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_general, parent, false);
            viewHolder = new GeneralCell(v, (BaseActivity) context);

        } else if (viewType == 4) {
            // Score and header items both use DoubleCell, each with a different layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_double_atopic_score, parent, false);
            viewHolder = new DoubleCell(v);

        } else if (viewType == 5) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_add_more, parent, false);
            viewHolder = new AddMoreCell(v, context);

        } else if (viewType == 6) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_big_edit_text, parent, false);
            viewHolder = new BigEditTextCell(v, context);

        } else if (viewType == 7) {
            View v;
            if (formAdapterType == FormAdapterType.Atopic)
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_double_atopic, parent, false);
            else
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_double_viti_clear, parent, false);
            viewHolder = new DoubleCell(v);

        } else if (viewType == 0) {
            View v;
            if (formAdapterType == FormAdapterType.Atopic)
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_question_double, parent, false);
            else
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_question_double_viti, parent, false);
            viewHolder = new QuestionDoubleCell(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_empty, parent, false);
            viewHolder = new EmptyCell(v);

        }

        return viewHolder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // Empty cells carry no data, since they stand for hidden items and blank headers.
        if (holder instanceof EmptyCell) {
            return;
        }

        FormItem formItem = formItems.get(position);

        if (!formItem.isShown()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        if (formItem.getType() == FormItem.TYPE.LABEL) {

            ((GeneralCell) holder).setCell(formItem.getLabel(), false, R.color.colorText);

        } else if (formItem.getType() == FormItem.TYPE.HEADER_PAGE) {

            DoubleCell doubleCell = ((DoubleCell) holder);

            doubleCell.setCell(formItem.getLabel(), formItem.getDescLabel());

            doubleCell.changeTypeface(FontManager.TypefaceType.BOLD, FontManager.TypefaceType.REGULAR);

        } else if (formItem.getType() == FormItem.TYPE.EDIT_TEXT) {

            ((SimpleEditTextCell) holder).setCell(formItem.getLabel(), formItem.getValue(), position, (ValueChangedListener) context);

        } else if (formItem.getType() == FormItem.TYPE.CHECKBOX || formItem.getType() == FormItem.TYPE.CHECKBOX_INVERSE) {

            QuestionCell questionCell = (QuestionCell) holder;

            // The Atopic variant ignores the inverse flag; the other variant is told whether the
            // item is CHECKBOX_INVERSE.
            if (formAdapterType == FormAdapterType.Atopic) {

                questionCell.setCellAtopic(formItem.getResponses()[0].getResponseRes(), formItem.getResponses()[0].getSelected(), position, (ValueChangedListener) context);

            } else {

                questionCell.setCellVitiSquare(formItem.getResponses()[0].getResponseRes(), formItem.getResponses()[0].getSelected(), position, (ValueChangedListener) context, formItem.getType() == FormItem.TYPE.CHECKBOX_INVERSE);

            }


            // Indent is a base of 10 plus the item's tabulator value.
            questionCell.setStartPadding(10 + formItem.getTabulator());

        } else if (formItem.getType() == FormItem.TYPE.RADIO) {

            ((QuestionDoubleCell) holder).setCell(formItem.getLabel(), formItem.getResponses()[0].getResponseRes(), formItem.getResponses()[1].getResponseRes(), (formItem.getResponses()[0].getSelected() ? 1 : (formItem.getResponses()[1].getSelected() ? 2 : 0)), position, (ValueChangedListener) context);

        } else if (formItem.getType() == FormItem.TYPE.ADD_MORE) {

            ((AddMoreCell) holder).setCell(formItem.getLabel(), formItem.getDescLabel(), formItem.getValue(), formItem.getResponses()[0].getResponseRes(), formItem.getResponses()[1].getResponseRes(), (formItem.getResponses()[0].getSelected() ? 1 : (formItem.getResponses()[1].getSelected() ? 2 : 0)), !formItem.isShowChild(), formItem.isTheLast(), position, (ValueChangedListener) context);

        } else if (formItem.getType() == FormItem.TYPE.BIG_EDIT_TEXT) {

            ((BigEditTextCell) holder).setCell(formItem.getLabel(), formItem.getValue(), position, (ValueChangedListener) context);

        } else if (formItem.getType() == FormItem.TYPE.SCORE) {

            DoubleCell doubleCell = ((DoubleCell) holder);

            // The numeric score becomes text through string concatenation.
            doubleCell.setFormCell(formItem.getLabel(), "" + formItem.getScore());

            doubleCell.changeTypeface(FontManager.TypefaceType.BOLD, FontManager.TypefaceType.BOLD);

        } else if (formItem.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT) {

            ((SimpleEditTextCell) holder).setNumberCell(formItem.getLabel(), formItem.getValue(), position, (ValueChangedListener) context);

        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list reports 0 items instead of failing.
        return formItems == null ? 0 : formItems.size();
    }

    /**
     * Selects between the Atopic layouts and the shared set used for every other type.
     */
    public enum FormAdapterType {Atopic, VitiKomorbiditat}

    /**
     * Example: a shown RADIO item returns 0 and is bound as a QuestionDoubleCell; once hidden, the
     * same item returns -2 and gets an EmptyCell.
     */
    @Override
    public int getItemViewType(int position) {

        if (!formItems.get(position).isShown())
            return -2;

        switch (formItems.get(position).getType()) {

            case RADIO:

                return 0;

            case CHECKBOX:
            case CHECKBOX_INVERSE:

                return 1;

            case EDIT_TEXT:
            case NUMBER_EDIT_TEXT:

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

                // A shown header with neither label nor description still becomes an empty cell.
                if (formItems.get(position).getLabel() == null && formItems.get(position).getDescLabel() == null)
                    return -2;
                else
                    return 7;

        }

        // Types without a case above fall through to 0, the radio cell.
        return 0;

    }

}
