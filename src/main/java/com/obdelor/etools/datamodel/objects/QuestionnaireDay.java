/*
 * Links one int day value to a questionnaire through questionnaireId, stored in the
 * QuestionnaireDay table. Both fields are set in the constructor and can be changed later through
 * their setters.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class QuestionnaireDay extends DatabaseObject implements Serializable {
    public static final String TABLE_NAME = "QuestionnaireDay";

    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_QUESTIONNAIRE_ID = "questionnaireId";

    /**
     * A plain int; no range check is made, so any value, zero or negative included, is stored.
     */
    private int day;
    private long questionnaireId;

    public QuestionnaireDay(
            Long id,
            int day,
            long questionnaireId) {
        super(id);

        this.day = day;
        this.questionnaireId = questionnaireId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(long questionnaireId) {
        this.questionnaireId = questionnaireId;
    }
}
