package com.zenvevia.data.model;

import com.google.gson.annotations.SerializedName;
import com.zenvevia.ui.widget.model.CategoryItem;

import java.util.List;

/**
 * The games list: its header text and categories.
 */
public class AppResponse {
    @SerializedName("header")
    private String header;
    @SerializedName("categories")
    private List<CategoryItem> categories;

    public String getHeader() {
        return header;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }
}
