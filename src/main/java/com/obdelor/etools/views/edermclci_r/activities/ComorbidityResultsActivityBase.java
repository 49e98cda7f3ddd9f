/*
 * Builds the same paged FormItem tree as the questionnaire screen, but keeps it in itemsForMail
 * and has no adapter, listeners or visibility logic. onCreate calls the subclass's
 * loadQuestionnaire straight away, which must call init before any add* builder, because every
 * builder appends to the last page of itemsForMail. The rows are built with the same parent and
 * response links as the form, so they can be read back page by page.
 */
package com.obdelor.etools.views.edermclci_r.activities;

import android.os.Bundle;

import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.views.BaseActivity;

import java.util.ArrayList;

public abstract class ComorbidityResultsActivityBase extends BaseActivity {

    /**
     * Stays null until init runs; any builder called before that throws a NullPointerException.
     */
    protected ArrayList<ArrayList<FormItem>> itemsForMail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of the activity, so the list is rebuilt from scratch each time.
        loadQuestionnaire();
    }

    protected abstract void loadQuestionnaire();

    protected void init() {
        itemsForMail = new ArrayList<>();
        itemsForMail.add(new ArrayList<FormItem>());
    }

    protected void addHeaderPage(int header, Integer color, FormItem parent) {
        FormItem headerItem = new FormItem(
                FormItem.TYPE.HEADER_PAGE,
                null,
                header,
                color,
                parent,
                parent == null
        );

        // Checks page 0 rather than the last page. The first header therefore fills the empty page
        // 0, and once page 0 holds anything, each later header starts a new page.
        if (!itemsForMail.get(0).isEmpty()) {
            itemsForMail.add(new ArrayList<FormItem>());
        }

        itemsForMail.get(itemsForMail.size()-1).add(headerItem);
    }

    protected void addLabel(int text, FormItem parent) {
        FormItem headerItem = new FormItem(
                FormItem.TYPE.LABEL,
                null,
                text,
                parent,
                parent == null
        );

        itemsForMail.get(itemsForMail.size()-1).add(headerItem);
    }

    protected void addRadio(int text, Response response1, Response response2, FormItem parent) {
        FormItem radiosItem = new FormItem(
                FormItem.TYPE.RADIO,
                new Response[] {response1, response2},
                text,
                parent,
                parent == null
        );

        itemsForMail.get(itemsForMail.size()-1).add(radiosItem);
    }

    /**
     * Uses the two-argument Response, and the final flag follows parent == null, unlike the form
     * screen's checkbox, which always passes true.
     */
    protected void addCheckBox(int text, FormItem parent) {
        FormItem questionsItem = new FormItem(
                FormItem.TYPE.CHECKBOX,
                new Response[] {new Response(text, false)},
                -1,
                parent,
                parent == null
        );

        itemsForMail.get(itemsForMail.size()-1).add(questionsItem);
    }

    protected void addEditText(int hint, FormItem parent) {
        FormItem editTextItem = new FormItem(
                FormItem.TYPE.EDIT_TEXT,
                null,
                hint,
                parent,
                parent == null
        );

        itemsForMail.get(itemsForMail.size()-1).add(editTextItem);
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

        itemsForMail.get(itemsForMail.size()-1).add(editTextItem);
    }

    protected void addBigEditText(Integer hint, FormItem parent) {
        FormItem editTextItem = new FormItem(
                FormItem.TYPE.BIG_EDIT_TEXT,
                null,
                hint,
                parent,
                parent == null
        );

        itemsForMail.get(itemsForMail.size()-1).add(editTextItem);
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

        itemsForMail.get(itemsForMail.size()-1).add(headerItem);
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

        itemsForMail.get(itemsForMail.size()-1).add(radiosItem);
    }

    /**
     * Counts back from the end of the last page, where 1 is the last row; a value below 1 returns
     * null, and a value larger than the page size throws.
     */
    protected FormItem getLastFormItem(int removeLast) {
        if (removeLast < 1) return  null;

        return itemsForMail.get(itemsForMail.size()-1).get(itemsForMail.get(itemsForMail.size()-1).size()-removeLast);
    }
}
