/*
 * Holds title, message and date Strings with getters only; no setter fills them.
 */
package com.valroza.app.GetSet;

public class NotificationListGetSet {

    String title, message, date;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
