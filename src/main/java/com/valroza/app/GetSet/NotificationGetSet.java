/*
 * Groups notifications into today and previous lists with a separate count. The count is its own
 * int and is not derived from either list's size, so keeping them in step is the caller's task.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class NotificationGetSet  {

    int notescount;
    ArrayList<NotificationListGetSet> today;
    ArrayList<NotificationListGetSet> previous;

    public ArrayList<NotificationListGetSet> getToday() {
        return today;
    }

    public void setToday(ArrayList<NotificationListGetSet> today) {
        this.today = today;
    }

    public ArrayList<NotificationListGetSet> getPrevious() {
        return previous;
    }

    public void setPrevious(ArrayList<NotificationListGetSet> previous) {
        this.previous = previous;
    }

    public int getNotescount() {
        return notescount;
    }

    public void setNotescount(int notescount) {
        this.notescount = notescount;
    }
}
