/*
 * Gson-mapped category entry. Its fields are filled from the JSON keys icon, title, rotate and
 * url_play, and only getters are exposed, so values are read-only after parsing.
 */
package com.zenvevia.ui.widget.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {

    @SerializedName("icon")
    private String icon;
    @SerializedName("title")
    private String title;
    @SerializedName("rotate")
    private int rotate;
    @SerializedName("url_play")
    private String urlPlay;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getRotate() {
        return rotate;
    }

    public String getUrlPlay() {
        return urlPlay;
    }

}
