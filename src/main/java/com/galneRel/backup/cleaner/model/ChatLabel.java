package com.galneRel.backup.cleaner.model;

import android.graphics.Color;

public class ChatLabel {
    String name;
    String group;
    long date;
    int id;
    boolean checked;
    int[] palette = {Color.RED, Color.BLUE, Color.parseColor("#ed8d2e"), Color.parseColor("#2eede2"), Color.GREEN, Color.MAGENTA, Color.LTGRAY, Color.BLACK};
    int color = -1;

    public ChatLabel(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the first letter of group; an empty or missing group yields "NONE".
     */
    public String getInitial() {
        if (group != null && group.length()>0)
            return group.substring(0, 1);
        else
            return "NONE";
    }

    public String getName() {
        return name;
    }


    public String getGroup() {
        return group;
    }

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    // Picks a random palette colour once and keeps it; -1 means not chosen yet
    public int getistColorInt() {
        if (color != -1)
            return color;
        else {
            // Index is drawn from 0 to palette.length - 1, the valid range for the eight colours.
            int index = app.core.AdPicker.randomInRange(0, palette.length - 1);
            this.color = palette[index];
            return color;
        }
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setGroup(String group) {
        this.group = group;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ChatLabel(int id, String name, String group, long date) {
        this.id = id;
        this.name = name;
        this.group = group;
        this.date = date;
    }

    public ChatLabel() {

    }

}
