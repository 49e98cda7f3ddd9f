/*
 * Holds one entry of a questionnaire form as mutable, serializable state: its TYPE, the Response
 * choices it offers, integer label values, the text or score the user gives, and display flags.
 * Items form a tree through parent. Each constructor that is given a parent with responses records
 * the last of those responses with hasChildren true as parentResponse, and leaves it null
 * otherwise. ResultsActivityBase builds these items in order, so a parent object already exists
 * when its children are created.
 */
package com.obdelor.etools.helper.forms;

import java.io.Serializable;
import java.util.Arrays;

@SuppressWarnings({"UnusedDeclaration"})
public class FormItem implements Serializable {

    // Selects how an item is handled; in ResultsActivityBase only HEADER_PAGE can start a new
    // page, and the checkbox kinds carry their text in a single Response.
    public static enum TYPE {
        RADIO, CHECKBOX, CHECKBOX_INVERSE, EDIT_TEXT, BIG_EDIT_TEXT, NUMBER_EDIT_TEXT, LABEL, SCORE,
        ADD_MORE, HEADER_PAGE
    }

    private TYPE type;
    // Null for kinds built without choices, such as labels, text fields, scores and headers; RADIO
    // and ADD_MORE get two responses, checkbox kinds get one.
    private Response[] responses;
    // May be null; checkbox items are given -1 here and carry their text in their Response's
    // responseRes instead.
    private Integer label;
    private Integer descLabel;
    private FormItem parent;
    // last response of the parent that has children
    private Response parentResponse;
    // Set at creation to whether the item has no parent, so top-level items start visible and
    // children start hidden, unless a caller passes another flag.
    private boolean isShown;
    // Starts as an empty string rather than null.
    private String value;
    private int score;
    private boolean isShowChild = false;
    private boolean isTheLast = false;
    // Only the constructor that takes a tabulator sets this; every other path leaves it at 0.
    private int tabulator = 0;

    public FormItem(TYPE type, Response[] responses, Integer label, FormItem parent, boolean isShown) {
        this.type = type;
        this.responses = responses;
        this.label = label;
        this.descLabel = null;
        this.parent = parent;
        this.isShown = isShown;
        this.value = "";
        this.score = 0;
        // Scans all responses without stopping, so the last one with hasChildren wins: parent
        // responses [A(false), B(true), C(true)] give C. The parent's responses must already be
        // set, because this is never recomputed.
        if (parent != null && parent.getResponses() != null) {
            for (Response response : parent.getResponses()) {
                if (response.hasChildren()) parentResponse = response;
            }
        }
    }

    // Same as the first constructor, plus an explicit tabulator.
    public FormItem(TYPE type, Response[] responses, Integer label, FormItem parent, int tabulator, boolean isShown) {
        this.type = type;
        this.responses = responses;
        this.label = label;
        this.descLabel = null;
        this.parent = parent;
        this.isShown = isShown;
        this.value = "";
        this.score = 0;
        this.tabulator = tabulator;
        if (parent != null && parent.getResponses() != null) {
            for (Response response : parent.getResponses()) {
                if (response.hasChildren()) parentResponse = response;
            }
        }
    }

    // Sets the item's own int score, separate from the double scores its responses may hold.
    public FormItem(TYPE type, Response[] responses, Integer label, FormItem parent, boolean isShown, int score) {
        this.type = type;
        this.responses = responses;
        this.label = label;
        this.descLabel = null;
        this.parent = parent;
        this.isShown = isShown;
        this.value = "";
        this.score = score;
        if (parent != null && parent.getResponses() != null) {
            for (Response response : parent.getResponses()) {
                if (response.hasChildren()) parentResponse = response;
            }
        }
    }

    public FormItem(TYPE type, Response[] responses, Integer label, Integer descLabel, FormItem parent, boolean isShown) {
        this.type = type;
        this.responses = responses;
        this.label = label;
        this.descLabel = descLabel;
        this.parent = parent;
        this.isShown = isShown;
        this.value = "";
        this.score = 0;
        if (parent != null && parent.getResponses() != null) {
            for (Response response : parent.getResponses()) {
                if (response.hasChildren()) parentResponse = response;
            }
        }
    }

    // The only constructor that sets isTheLast; all others leave it false.
    public FormItem(TYPE type, Response[] responses, Integer label, Integer descLabel, FormItem parent, boolean isShown, boolean isTheLast) {
        this.type = type;
        this.responses = responses;
        this.label = label;
        this.descLabel = descLabel;
        this.parent = parent;
        this.isShown = isShown;
        this.value = "";
        this.score = 0;
        this.isTheLast = isTheLast;
        if (parent != null && parent.getResponses() != null) {
            for (Response response : parent.getResponses()) {
                if (response.hasChildren()) parentResponse = response;
            }
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public Response[] getResponses() {
        return responses;
    }

    // Replacing responses does not update parentResponse in items already created with this one as
    // parent.
    public void setResponses(Response[] responses) {
        this.responses = responses;
    }

    public Integer getLabel() {
        return label;
    }

    public void setLabel(Integer label) {
        this.label = label;
    }

    public Integer getDescLabel() {
        return descLabel;
    }

    public void setDescLabel(Integer descLabel) {
        this.descLabel = descLabel;
    }

    public FormItem getParent() {
        return parent;
    }

    public void setParent(FormItem parent) {
        this.parent = parent;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean isShown) {
        this.isShown = isShown;
    }

    public Response getParentResponse() {
        return parentResponse;
    }

    public void setParentResponse(Response parentResponse) {
        this.parentResponse = parentResponse;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isShowChild() {
        return isShowChild;
    }

    public void setShowChild(boolean isShowChild) {
        this.isShowChild = isShowChild;
    }

    public boolean isTheLast() {
        return isTheLast;
    }

    public void setTheLast(boolean isTheLast) {
        this.isTheLast = isTheLast;
    }

    public int getTabulator() {
        return tabulator;
    }

    public void setTabulator(int tabulator) {
        this.tabulator = tabulator;
    }

    @Override
    public String toString() {
        // parent is printed through its own toString, so the text nests the whole ancestor chain;
        // tabulator is left out.
        return "FormItem{" +
                "type=" + type +
                ", responses=" + Arrays.toString(responses) +
                ", label=" + label +
                ", descLabel=" + descLabel +
                ", parent=" + parent +
                ", parentResponse=" + parentResponse +
                ", isShown=" + isShown +
                ", value='" + value + '\'' +
                ", score=" + score +
                ", isShowChild=" + isShowChild +
                ", isTheLast=" + isTheLast +
                '}';
    }
}
