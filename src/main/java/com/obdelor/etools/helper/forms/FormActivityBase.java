/*
 * Builds a questionnaire as pages of FormItem lists and shows one page in a RecyclerView through a
 * FormAdapter. Subclasses implement loadQuestionnaire, which the first onResume calls. init must
 * run before any add method so that formItems and the adapter exist. The add methods append items
 * to the last page, and addHeaderPage opens a new page when the current one already has items.
 * Cell events come back through ValueChangedListener: they update the selected responses, set the
 * shown flags of child items with showChildren and hideChildren, then call getScore and refresh
 * the adapter.
 */
package com.obdelor.etools.helper.forms;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

public abstract class FormActivityBase extends BaseActivity implements ValueChangedListener {
    /**
     * Guards loadQuestionnaire so it runs on the first onResume only; later resumes keep the built
     * form and its answers.
     */
    protected boolean hasToInit = true;
    /**
     * Index of the page that callback positions refer to; init binds the adapter to this page's
     * list, so it must be set before init.
     */
    protected int currentPage = 0;
    protected FormAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Outer list is pages, inner list is the items of one page; stays null until init runs.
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

    /**
     * Handles two-choice and expand events for the item at position on the current page. id 0 is a
     * radio whose children depend on the chosen response, id 1 toggles an item's child section,
     * and id 2 is a radio without children. Answer 1 selects the first response, 2 selects the
     * second, and any other value clears both.
     */
    @Override
    public void onValueChange(int id, int position, int answer) {

        FormItem formItem = formItems.get(currentPage).get(position);

        switch (id) {
            case 0:

                // Hides every descendant first, so switching the answer from 1 to 2 removes the
                // first response's children before showChildren reveals the second's.
                hideChildren(formItem);

                if (answer == 1) {
                    formItem.getResponses()[0].setSelected(true);
                    formItem.getResponses()[1].setSelected(false);
                    showChildren(formItem, formItem.getResponses()[0]);
                } else if (answer == 2) {
                    formItem.getResponses()[1].setSelected(true);
                    formItem.getResponses()[0].setSelected(false);
                    showChildren(formItem, formItem.getResponses()[1]);
                } else {
                    formItem.getResponses()[1].setSelected(false);
                    formItem.getResponses()[0].setSelected(false);
                }

                getScore();

                break;

            case 1:

                // Flips the expanded flag, then toggles each direct child and lets
                // showChildren(item, int) set that child's subtree from its new flags.
                formItem.setShowChild(!formItem.isShowChild());

                // Only items after position are scanned, so children must be added after their
                // parent.
                for (int i = position + 1; i < formItems.get(currentPage).size(); i++) {
                    FormItem innerItem = formItems.get(currentPage).get(i);
                    if (innerItem.getParent() != null && innerItem.getParent() == formItem) {
                        innerItem.setShown(!innerItem.isShown());
                        showChildren(innerItem, i);
                    }
                }
                break;

            case 2:
                if (answer == 1) {
                    formItem.getResponses()[0].setSelected(true);
                    formItem.getResponses()[1].setSelected(false);
                } else if (answer == 2) {
                    formItem.getResponses()[1].setSelected(true);
                    formItem.getResponses()[0].setSelected(false);
                } else {
                    formItem.getResponses()[1].setSelected(false);
                    formItem.getResponses()[0].setSelected(false);
                }

                getScore();

                break;
        }

        // A single full refresh covers every case, because a change can reach items anywhere on
        // the page.
        adapter.notifyDataSetChanged();

    }

    /**
     * Stores the text on the item without calling getScore or notifying the adapter.
     */
    @Override
    public void onTextChange(int position, String text) {

        FormItem formItem = formItems.get(currentPage).get(position);

        formItem.setValue(text);

    }

    /**
     * Makes CHECKBOX items under the same parent act as one choice. Every such sibling, including
     * this item, is cleared and its children hidden; then this item takes isChecked and shows or
     * hides its own children. Example: checking B while its sibling A is checked clears A, hides
     * A's children, then selects B and reveals B's children.
     */
    @Override
    public void onValueChange(int position, boolean isChecked) {

        FormItem formItem = formItems.get(currentPage).get(position);

        for (FormItem formItemTmp : formItems.get(currentPage)) {
            // The parent is compared by reference, so all top-level checkboxes (null parent) form
            // one group; CHECKBOX_INVERSE siblings are not cleared.
            if (formItemTmp.getParent() == formItem.getParent() && formItemTmp.getType() == FormItem.TYPE.CHECKBOX) {
                formItemTmp.getResponses()[0].setSelected(false);
                hideChildren(formItemTmp);
            }
        }

        formItem.getResponses()[0].setSelected(isChecked);

        if (isChecked) {
            showChildren(formItem, formItem.getResponses()[0]);
        } else {
            hideChildren(formItem);
        }

        getScore();

        adapter.notifyDataSetChanged();

    }

    /**
     * Both don't-know callbacks do nothing in this class.
     */
    @Override
    public void onDontKnowTreatmentChange(boolean isDontKnow) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isDontKnow) {

    }

    /**
     * Called from the first onResume only.
     */
    protected abstract void loadQuestionnaire();

    /**
     * Called after each selection change and before the adapter refresh, so score items updated
     * here show in the same redraw.
     */
    protected abstract void getScore();

    /**
     * Creates one empty page and hands the adapter that list object itself, so items added to it
     * later appear after a refresh. findViewById needs the content view already set, or
     * recyclerView is null.
     */
    protected void init(FormAdapter.FormAdapterType formAdapterType) {

        formItems = new ArrayList<>();
        formItems.add(new ArrayList<FormItem>());

        adapter = new FormAdapter(this, formItems.get(currentPage), formAdapterType);

        //recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Shows every item, on any page, whose parent is formItem and whose parent response is this
     * response. It then recurses into each of that child's responses that is selected and has
     * children, so earlier answers reopen their own subtrees.
     */
    protected void showChildren(FormItem formItem, Response response) {

        // The loop variable shadows the field; the outer loop runs over the field.
        for (ArrayList<FormItem> formItems : formItems) {
            for (FormItem formItemTmp : formItems) {
                if (formItemTmp.getParent() == formItem && formItemTmp.getParentResponse() == response) {
                    formItemTmp.setShown(true);
                    Response[] responses = formItemTmp.getResponses();
                    if (responses != null) {
                        for (Response rsp : responses) {
                            if (rsp.getSelected()) {
                                if (rsp.hasChildren()) {
                                    showChildren(formItemTmp, rsp);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Hides all descendants of formItem on all pages, depth first; selections are kept, so
     * showChildren can restore them.
     */
    protected void hideChildren(FormItem formItem) {

        for (ArrayList<FormItem> formItems : formItems) {
            for (FormItem formItemTmp : formItems) {
                if (formItemTmp.getParent() == formItem) {
                    hideChildren(formItemTmp);
                    formItemTmp.setShown(false);
                }
            }
        }

    }

    /**
     * Sets each direct child after position on the current page to shown only if the parent is
     * both shown and expanded. The same rule is applied down the tree, so collapsing or hiding any
     * ancestor hides everything below it.
     */
    protected void showChildren(FormItem parent, int position) {

        FormItem tmpParent = parent;

        for (int i = position + 1; i < formItems.get(currentPage).size(); i++) {
            FormItem formItem = formItems.get(currentPage).get(i);
            if (formItem.getParent() != null && formItem.getParent() == tmpParent) {
                formItem.setShown(parent.isShown() && parent.isShowChild());
                showChildren(formItem, i);
            }
        }
    }

    /**
     * Starts a new page when the current page is not empty, then appends the header to the last
     * page. Example: with currentPage 0, the first header goes into the empty page 0 and the
     * second creates page 1. FormAdapter renders a header with both label and description null as
     * an empty cell.
     */
    protected void addHeaderPage(Integer labelRes, Integer descRes, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.HEADER_PAGE, null, labelRes, descRes, parent, parent == null);

        if (!formItems.get(currentPage).isEmpty()) {
            formItems.add(new ArrayList<FormItem>());
        }
        formItems.get(formItems.size() - 1).add(formItem);
        adapter.notifyDataSetChanged();
    }

    protected void addLabel(int labelRes, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.LABEL, null, Integer.valueOf(labelRes), parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addRadio(int labelRes, Response response1, Response response2, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.RADIO, new Response[]{response1, response2}, Integer.valueOf(labelRes), parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addCheckBox(int labelRes, FormItem parent) {
        // The checkbox text goes in the single unselected response, and the item label is passed
        // as -1.
        FormItem formItem = new FormItem(FormItem.TYPE.CHECKBOX, new Response[]{new Response(labelRes, false)}, Integer.valueOf(-1), parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addCheckBox(int labelRes, FormItem parent, int tabulator) {
        FormItem formItem = new FormItem(FormItem.TYPE.CHECKBOX, new Response[]{new Response(labelRes, false)}, Integer.valueOf(-1), parent, tabulator, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addCheckBox(int labelRes, boolean hasChildInCaseOfTrue, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.CHECKBOX, new Response[]{new Response(labelRes, false, hasChildInCaseOfTrue)}, Integer.valueOf(-1), parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addCheckBox(int labelRes, FormItem parent, boolean isTabulator) {
        FormItem formItem = new FormItem(FormItem.TYPE.CHECKBOX, new Response[]{new Response(labelRes, false)}, Integer.valueOf(-1), parent, isTabulator);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addCheckBox(int labelRes, double score, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.CHECKBOX, new Response[]{new Response(labelRes, false, score)}, Integer.valueOf(-1), parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addCheckBoxInverse(int labelRes, boolean hasChildInCaseOfTrue, FormItem parent) {
        // Same arguments as the child-bearing addCheckBox, but the type is CHECKBOX_INVERSE and
        // the response is built with true.
        FormItem formItem = new FormItem(FormItem.TYPE.CHECKBOX_INVERSE, new Response[]{new Response(labelRes, true, hasChildInCaseOfTrue)}, Integer.valueOf(-1), parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addEditText(Integer labelRes, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.EDIT_TEXT, null, labelRes, parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addEditText(int labelRes, int descRes, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.EDIT_TEXT, null, Integer.valueOf(labelRes), Integer.valueOf(descRes), parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addBigEditText(Integer labelRes, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.BIG_EDIT_TEXT, null, labelRes, parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addNumberEditText(Integer labelRes, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.NUMBER_EDIT_TEXT, null, labelRes, parent, parent == null);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addScore(int labelRes, int score, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.SCORE, null, Integer.valueOf(labelRes), parent, parent == null, score);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    protected void addAddMore(int labelRes, int descRes, boolean hasChild, Response response1, Response response2, FormItem parent) {
        FormItem formItem = new FormItem(FormItem.TYPE.ADD_MORE, new Response[]{response1, response2}, Integer.valueOf(labelRes), Integer.valueOf(descRes), parent, parent == null, hasChild);
        formItems.get(formItems.size() - 1).add(formItem);
    }

    /**
     * Counts back from the end of the last page: 1 returns the last item added and 2 the one
     * before it. Values below 1 return null, and values above the page size make ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    protected FormItem getLastFormItem(int position) {

        if (position < 1) {
            return null;
        }

        return formItems.get(formItems.size() - 1).get(formItems.get(formItems.size() - 1).size() - position);
    }

}
