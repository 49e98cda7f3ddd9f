/*
 * Builds a paged questionnaire of FormItem rows and keeps each row's selection and visibility in
 * step with user input. A subclass fills the pages in loadQuestionnaire, which runs once on the
 * first onResume, by calling init and then the add* builders; each builder appends to the last
 * page. Input arrives through the ValueChangedListener callbacks, which update the response flags
 * on the current page, show or hide dependent rows through the showChildren and hideChildren
 * walks, call the subclass's getScore and then refresh the adapter. Parent and response links are
 * compared by reference, so rows must share the exact objects they were built with.
 */
package com.obdelor.etools.views.edermclci_r.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edermclci_r.adapters.ComorbidityFormAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

public abstract class ComorbidityFormActivityBase extends BaseActivity implements ValueChangedListener {

    /**
     * True until the first onResume has called loadQuestionnaire, so later resumes keep the
     * answers already given.
     */
    protected boolean hasToInit = true;
    /**
     * Index into formItems of the page the listeners edit; the adapter is bound to this page's
     * list when init runs.
     */
    protected int currentPage = 0;
    protected ComorbidityFormAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Outer list holds pages, inner lists hold rows in display order; it stays null until init
     * runs, so every other method needs init to have run first.
     */
    protected ArrayList<ArrayList<FormItem>> formItems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (hasToInit) {
            loadQuestionnaire();
            hasToInit = false;
        }
    }

    protected abstract void loadQuestionnaire();

    protected abstract void getScore();

    /**
     * Positions are indexes into the current page, and selectedResponse is 1-based: 1 picks the
     * first response, 2 the second, and any other value clears both.
     */
    @Override
    public void onValueChange(int itemType, int position, int selectedResponse) {
        FormItem item = formItems.get(currentPage).get(position);

        // Type 0 hides every descendant first, so rows tied to the old answer disappear before
        // those tied to the new one are shown.
        if (itemType == 0) {
            hideChildren(item);

            if (selectedResponse == 1) {
                item.getResponses()[0].setSelected(true);
                item.getResponses()[1].setSelected(false);
                showChildren(
                        item,
                        item.getResponses()[0]
                );
            } else if (selectedResponse == 2) {
                item.getResponses()[1].setSelected(true);
                item.getResponses()[0].setSelected(false);
                showChildren(
                        item,
                        item.getResponses()[1]
                );
            } else {
                item.getResponses()[1].setSelected(false);
                item.getResponses()[0].setSelected(false);
            }

            getScore();
        } else if (itemType == 1) {
            item.setShowChild(!item.isShowChild());

            for (int i = position + 1; i < formItems.get(currentPage).size(); i++) {
                FormItem child = formItems.get(currentPage).get(i);

                if (child.getParent() != null &&
                        child.getParent() == item) {
                    child.setShown(!child.isShown());
                    showChildren(
                            child,
                            i
                    );
                }
            }
        } else if (itemType == 2) {
            if (selectedResponse == 1) {
                item.getResponses()[0].setSelected(true);
                item.getResponses()[1].setSelected(false);
            } else if (selectedResponse == 2) {
                item.getResponses()[1].setSelected(true);
                item.getResponses()[0].setSelected(false);
            } else {
                item.getResponses()[1].setSelected(false);
                item.getResponses()[0].setSelected(false);
            }

            getScore();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDontKnowTreatmentChange(boolean isDontKnowChecked) {

    }

    /**
     * Stores the text without refreshing the adapter or the score.
     */
    @Override
    public void onTextChange(int position, String newValue) {
        FormItem item = formItems.get(currentPage).get(position);
        item.setValue(newValue);
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isDontKnowChecked) {

    }

    /**
     * Checkboxes that share a parent act as a single choice: the loop clears every sibling
     * checkbox, this one included, and hides their rows before the new state is applied. Top-level
     * checkboxes all have a null parent, so they form one group.
     */
    @Override
    public void onValueChange(int position, boolean isChecked) {
        FormItem item = formItems.get(currentPage).get(position);

        for (FormItem formItem : formItems.get(currentPage)) {
            if (formItem.getParent() == item.getParent() &&
                    formItem.getType() == FormItem.TYPE.CHECKBOX) {
                formItem.getResponses()[0].setSelected(false);
                hideChildren(formItem);
            }
        }
        item.getResponses()[0].setSelected(isChecked);

        if (isChecked) {
            showChildren(
                    item,
                    item.getResponses()[0]
            );
        } else {
            hideChildren(item);
        }

        getScore();
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates page 0 and binds the adapter to that list, so the adapter shows only the rows added
     * to page 0.
     */
    protected void init() {
        formItems = new ArrayList<>();
        formItems.add(new ArrayList<FormItem>());
        adapter = new ComorbidityFormAdapter(
                this,
                formItems.get(currentPage)
        );
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Scans the whole page for rows linked to this exact parent and response and shows them. It
     * then recurses into any response of theirs that is selected and has children, so answers
     * given earlier come back into view.
     */
    protected void showChildren(FormItem parent, Response response) {
        for (int i = 0; i < formItems.get(currentPage).size(); i++) {
            FormItem child = formItems.get(currentPage).get(i);

            if (child.getParent() == parent &&
                    child.getParentResponse() == response) {
                child.setShown(true);
                Response[] responses = child.getResponses();

                if (responses != null) {
                    for (int j = 0; j < responses.length; j++) {
                        if (responses[j].getSelected() &&
                                responses[j].hasChildren()) {
                            showChildren(
                                    child,
                                    responses[j]
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses before hiding, so all descendants are hidden depth first, whatever the value of
     * each row's shown flag.
     */
    protected void hideChildren(FormItem parent) {
        for (int i = 0; i < formItems.get(currentPage).size(); i++) {
            if (formItems.get(currentPage).get(i).getParent() == parent) {
                hideChildren(formItems.get(currentPage).get(i));
                formItems.get(currentPage).get(i).setShown(false);
            }
        }
    }

    /**
     * Only rows after position are scanned, so every child must be listed after its parent. A
     * child is shown only when its parent is shown and expanded; for example, a shown parent that
     * is collapsed hides every row below it.
     */
    protected void showChildren(FormItem parent, int position) {
        for (int i = position + 1; i < formItems.get(currentPage).size(); i++) {
            FormItem child = formItems.get(currentPage).get(i);

            if (child.getParent() != null &&
                    child.getParent() == parent) {
                child.setShown(parent.isShown() && parent.isShowChild());
                showChildren(
                        child,
                        i
                );
            }
        }
    }

    /**
     * The first header goes into the empty page 0; each later header starts a new page while page
     * currentPage is not empty, so the rows added after it belong to that new page.
     */
    protected void addHeaderPage(int header, Integer color, FormItem parent) {
        FormItem headerItem = new FormItem(
                FormItem.TYPE.HEADER_PAGE,
                null,
                header,
                color,
                parent,
                parent == null
        );

        if (!formItems.get(currentPage).isEmpty()) {
            formItems.add(new ArrayList<FormItem>());
        }

        formItems.get(formItems.size()-1).add(headerItem);

        adapter.notifyDataSetChanged();
    }

    protected void addLabel(int text, FormItem parent) {
        FormItem headerItem = new FormItem(
                FormItem.TYPE.LABEL,
                null,
                text,
                parent,
                parent == null
        );

        formItems.get(formItems.size()-1).add(headerItem);
    }

    protected void addRadio(int text, Response response1, Response response2, FormItem parent) {
        FormItem radiosItem = new FormItem(
                FormItem.TYPE.RADIO,
                new Response[] {response1, response2},
                text,
                parent,
                parent == null
        );

        formItems.get(formItems.size()-1).add(radiosItem);
    }

    /**
     * The question text is -1 and the final flag is true whether or not a parent is given, unlike
     * the other builders.
     */
    protected void addCheckBox(int text, int textId, FormItem parent) {
        FormItem questionsItem = new FormItem(
                FormItem.TYPE.CHECKBOX,
                new Response[] {new Response(text, false, false, textId)},
                -1,
                parent,
                true
        );

        formItems.get(formItems.size()-1).add(questionsItem);
    }

    protected void addEditText(int hint, FormItem parent) {
        FormItem editTextItem = new FormItem(
                FormItem.TYPE.EDIT_TEXT,
                null,
                hint,
                parent,
                parent == null
        );

        formItems.get(formItems.size()-1).add(editTextItem);
    }

    protected void addEditText(int hint, int inputType, FormItem parent) {
        FormItem editTextItem = new FormItem(
                FormItem.TYPE.EDIT_TEXT,
                null,
                hint,
                inputType,
                parent,
                parent == null
        );

        formItems.get(formItems.size()-1).add(editTextItem);
    }

    protected void addNumberEditText(Integer hint, FormItem parent) {
        FormItem editTextItem = new FormItem(
                FormItem.TYPE.NUMBER_EDIT_TEXT,
                null,
                hint,
                parent,
                parent == null
        );

        formItems.get(formItems.size()-1).add(editTextItem);
    }

    protected void addBigEditText(Integer hint, FormItem parent) {
        FormItem editTextItem = new FormItem(
                FormItem.TYPE.BIG_EDIT_TEXT,
                null,
                hint,
                parent,
                parent == null
        );

        formItems.get(formItems.size()-1).add(editTextItem);
    }

    protected void addScore(int title, int scoreType, FormItem parent) {
        FormItem headerItem = new FormItem(
                FormItem.TYPE.SCORE,
                null,
                title,
                parent,
                parent == null,
                scoreType
        );

        formItems.get(formItems.size()-1).add(headerItem);
    }

    protected void addAddMore(int text1, int text2, boolean hasHeader, Response response1, Response response2, FormItem parent) {
        FormItem radiosItem = new FormItem(
                FormItem.TYPE.ADD_MORE,
                new Response[] {response1, response2},
                text1,
                text2,
                parent,
                parent == null,
                hasHeader
        );

        formItems.get(formItems.size()-1).add(radiosItem);
    }

    /**
     * Returns the row removeLast places from the end of the last page: 1 gives the last row, and 2
     * on a five-row page gives index 3. A value below 1 returns null; a value above the page size
     * makes ArrayList.get throw.
     */
    protected FormItem getLastFormItem(int removeLast) {
        if (removeLast < 1) return  null;

        return formItems.get(formItems.size()-1).get(formItems.get(formItems.size()-1).size()-removeLast);
    }
}
