package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the Questionnaire table: a reminder plan for a tool, with its frequency, the time of
 * day, the term from startDate to endDate and whether to notify or set an alarm. Its days are kept
 * in QuestionnaireDay rows.
 */
public class Questionnaire extends DatabaseObject implements Serializable {

    private int frequency;
    private int weeks;
    private int months;
    private Date time;
    private boolean notification;
    private boolean alarm;
    private String name;
    private boolean isMain;
    private Date startDate;
    private Date endDate;
    private long toolId;

    /**
     * time, startDate and endDate arrive as milliseconds since the epoch and are wrapped in new
     * Dates, so none of them is null after construction.
     */
    public Questionnaire(Long id, int frequency, int weeks, int months, long time, boolean notification,
                         boolean alarm, String name, boolean isMain, long startDate, long endDate, long toolId) {
        super(id);

        this.frequency = frequency;
        this.weeks = weeks;
        this.months = months;
        this.time = new Date(time);
        this.notification = notification;
        this.alarm = alarm;
        this.name = name;
        this.isMain = isMain;
        this.startDate = new Date(startDate);
        this.endDate = new Date(endDate);
        this.toolId = toolId;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getWeeks() {
        return weeks;
    }

    public int getMonths() {
        return months;
    }

    public Date getTime() {
        return time;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public String getName() {
        return name;
    }

    public boolean isMain() {
        return isMain;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public long getToolId() {
        return toolId;
    }
}
