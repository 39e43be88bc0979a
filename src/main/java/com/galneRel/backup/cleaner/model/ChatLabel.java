/*
 * Data holder for one chat entry (app type, title, message, time) with a placeholder flag that
 * only the boolean constructor sets, and a display colour picked at random on first use and then
 * kept.
 */
package com.galneRel.backup.cleaner.model;

import android.graphics.Color;

public class ChatLabel {
    String message;
    String title;
    long time;
    int appType;
    boolean placeholder;
    /**
     * None of these colours equals -1 as an ARGB int (white would), so -1 can mark an unpicked
     * colour.
     */
    int[] palette = {Color.RED, Color.BLUE, Color.parseColor("#ed8d2e"), Color.parseColor("#2eede2"), Color.GREEN, Color.MAGENTA, Color.LTGRAY, Color.BLACK};
    int color = -1;

    /**
     * Leaves title, message and time at their defaults, so getInitial returns "NONE".
     */
    public ChatLabel(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Returns the first letter of title; an empty or missing title yields "NONE".
     */
    public String getInitial() {
        if (title != null && title.length()>0)
            return title.substring(0, 1);
        else
            return "NONE";
    }

    public String getMessage() {
        return message;
    }


    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public int getAppType() {
        return appType;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    // Picks a random palette colour once and keeps it; -1 means not chosen yet
    public int getColor() {
        if (color != -1)
            return color;
        else {
            // Bounds are the first and last palette indexes, 0 and 7 for these eight colours.
            int index = app.core.AdPicker.randomInRange(0, palette.length - 1);
            this.color = palette[index];
            return color;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * placeholder stays false with this constructor.
     */
    public ChatLabel(int appType, String message, String title, long time) {
        this.appType = appType;
        this.message = message;
        this.title = title;
        this.time = time;
    }

    public ChatLabel() {

    }

}
