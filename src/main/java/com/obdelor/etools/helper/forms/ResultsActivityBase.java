/*
 * Base Android activity that builds a questionnaire as a list of pages of FormItems. onCreate runs
 * the superclass setup and then the subclass's loadQuestionnaire, which must call init before any
 * add method, since itemsForMail is null until then. Each add method creates one FormItem and
 * appends it to the last page; addHeaderPage may open a new page first. Items with no parent start
 * shown, and children start hidden.
 */
package com.obdelor.etools.helper.forms;

import android.os.Bundle;

import com.obdelor.etools.helper.forms.FormItem.TYPE;
import com.obdelor.etools.views.BaseActivity;

import java.util.ArrayList;

public abstract class ResultsActivityBase extends BaseActivity {

    /**
     * The outer list is pages; each inner list holds one page's items in insertion order.
     */
    protected ArrayList<ArrayList<FormItem>> itemsForMail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadQuestionnaire();
    }

    protected abstract void loadQuestionnaire();

    /**
     * Starts with one empty page so the first header or item has somewhere to go; calling it again
     * discards everything built so far.
     */
    protected void init() {
        itemsForMail = new ArrayList<ArrayList<FormItem>>();
        itemsForMail.add(new ArrayList<FormItem>());
    }

    protected void addHeaderPage(Integer title, Integer description, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.HEADER_PAGE, null, title, description, parent, parent == null);
        // Checks page 0, not the last page: after init the first header fills the empty page 0,
        // and every later header opens a new page. Trace: [[]], then header H1 gives [[H1]], a
        // label gives [[H1,L]], and header H2 gives [[H1,L],[H2]]. If items are added before the
        // first header, even that header opens page 1.
        if (!itemsForMail.get(0).isEmpty()) {
            itemsForMail.add(new ArrayList<FormItem>());
        }
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addLabel(int label, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.LABEL, null, label, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addRadio(int question, Response r1, Response r2, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.RADIO, new Response[]{r1, r2}, question, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addCheckBox(int label, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.CHECKBOX, new Response[]{new Response(label, false)}, -1, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addCheckBox(int label, FormItem parent, int score) {
        FormItem formItem = new FormItem(TYPE.CHECKBOX, new Response[]{new Response(label, false)}, -1, parent, parent == null, score);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addCheckBox(int question, boolean isTheLast, FormItem parent) {
        // isTheLast becomes the Response's hasChildren flag, which decides whether later items
        // given this one as parent take it as parentResponse; the item's own isTheLast stays
        // false.
        FormItem formItem = new FormItem(TYPE.CHECKBOX, new Response[]{new Response(question, false, isTheLast)}, -1, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addCheckBox(int question, double score, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.CHECKBOX, new Response[]{new Response(question, false, score)}, -1, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addCheckBox(int label, FormItem parent, boolean selected) {
        // selected is used as the item's isShown flag, while the response itself starts
        // unselected.
        FormItem formItem = new FormItem(TYPE.CHECKBOX, new Response[]{new Response(label, false)}, -1, parent, selected);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addCheckBoxInverse(int question, boolean isTheLast, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.CHECKBOX_INVERSE, new Response[]{new Response(question, true, isTheLast)}, -1, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addEditText(Integer question, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.EDIT_TEXT, null, question, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addEditText(int question, int hint, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.EDIT_TEXT, null, question, hint, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addBigEditText(Integer question, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.BIG_EDIT_TEXT, null, question, parent, parent == null);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addScore(int label, int score, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.SCORE, null, label, parent, parent == null, score);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected void addAddMore(int question, int title, boolean isTheLast, Response r1, Response r2, FormItem parent) {
        FormItem formItem = new FormItem(TYPE.ADD_MORE, new Response[]{r1, r2}, question, title, parent, parent == null, isTheLast);
        itemsForMail.get(itemsForMail.size() - 1).add(formItem);
    }

    protected FormItem getLastFormItem(int offset) {
        if (offset < 1) {
            return null;
        } else {
            // Counts back from the end of the last page only: offset 1 gives its last item and 2
            // the one before. An offset larger than that page's size gives a negative index, and
            // ArrayList throws IndexOutOfBoundsException.
            return itemsForMail.get(itemsForMail.size() - 1).get(itemsForMail.get(itemsForMail.size() - 1).size() - offset);
        }
    }
}
