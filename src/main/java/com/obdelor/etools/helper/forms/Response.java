/*
 * Holds one selectable choice of a FormItem: a responseRes number, whether it is selected, whether
 * items created under its owner may link to it as parentResponse, plus a text value and a double
 * score.
 */
package com.obdelor.etools.helper.forms;

import java.io.Serializable;

@SuppressWarnings({"UnusedDeclaration"})
public class Response implements Serializable {

    private int responseRes;
    private boolean selected;
    // Defaults to true in both constructors that omit it; FormItem picks the last response with
    // this true as a child's parentResponse.
    private boolean hasChildren;
    private String value = "";
    // value and score keep these defaults unless a constructor or setter changes them; only two
    // constructors take a score.
    private double score = 0.0;

    public Response(int responseRes, boolean selected) {
        this.responseRes = responseRes;
        this.selected = selected;
        this.hasChildren = true;
    }

    public Response(int responseRes, boolean selected, double score) {
        this.responseRes = responseRes;
        this.selected = selected;
        this.score = score;
        this.hasChildren = true;
    }

    // Lets callers turn hasChildren off so that items created under the owner never link to this
    // response.
    public Response(int responseRes, boolean selected, boolean hasChildren) {
        this.responseRes = responseRes;
        this.selected = selected;
        this.hasChildren = hasChildren;
    }

    public Response(int responseRes, boolean selected, boolean hasChildren, double score) {
        this.responseRes = responseRes;
        this.selected = selected;
        this.hasChildren = hasChildren;
        this.score = score;
    }

    public int getResponseRes() {
        return responseRes;
    }

    public void setResponseRes(int responseRes) {
        this.responseRes = responseRes;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "Response{" +
                "responseRes=" + responseRes +
                ", selected=" + selected +
                ", hasChildren=" + hasChildren +
                ", value='" + value + '\'' +
                ", score=" + score +
                '}';
    }
}
