/*
 * Plain data for the server's calendar reminders: four fields and a nested list of texts, each
 * with a getter and setter and no checks.
 */
package com.quavafen.stepaward.business.net.bean.calendar;

import java.util.List;

/**
 * The calendar reminders that the server asks for: whether to offer them, whether they are in, at what time, and their texts.
 */
public class CalendarResponse {

    /**
     * showCalendar and markCalendar are separate flags, and nothing here keeps them consistent
     * with each other.
     */
    private boolean showCalendar;
    private boolean markCalendar;
    /**
     * Kept as a String and never parsed here, so whoever uses it has to parse its format.
     */
    private String calendarTime;
    /**
     * Null until set; each element carries one reminder text.
     */
    private List<CalendarListBean> calendarList;

    public boolean isShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    public boolean isMarkCalendar() {
        return markCalendar;
    }

    public void setMarkCalendar(boolean markCalendar) {
        this.markCalendar = markCalendar;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public List<CalendarListBean> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<CalendarListBean> calendarList) {
        this.calendarList = calendarList;
    }

    /**
     * One day's reminder.
     */
    public static class CalendarListBean {
        private String calendarText;

        public String getCalendarText() {
            return calendarText;
        }

        public void setCalendarText(String calendarText) {
            this.calendarText = calendarText;
        }
    }
}
