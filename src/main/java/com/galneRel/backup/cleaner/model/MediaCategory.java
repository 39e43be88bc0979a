/*
 * Summary for one media category: a type label, a folder path, file count, total size and an icon
 * resource. setType chooses the icon from words in the label, and updateStats refreshes count and
 * size from a string map.
 */
package com.galneRel.backup.cleaner.model;

import com.message.backup.cleanWA.R;

import java.util.HashMap;

public class MediaCategory {

    String path;
    String type;
    int fileCount;
    double fileSize;
    int iconRes;

    public int getFileCount() {
        return fileCount;
    }

    public double getFileSize() {
        return fileSize;
    }

    public String getPath() {
        return path;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getType() {
        return type;
    }

    /**
     * Needs "fileCount" and "fileSize" as numeric strings; a missing count key gives
     * NumberFormatException, and a missing size key gives NullPointerException.
     */
    public void updateStats(HashMap<String,String> item){
        fileCount =Integer.parseInt(item.get("fileCount"));
        fileSize =Double.parseDouble(item.get("fileSize"));
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setType(String type) {
        this.type = type;
        // The first matching word wins, so "Voice Video" gets the voice icon. A label with no
        // listed word leaves iconRes unchanged, and a null type throws NullPointerException.
        if(type.contains("Audio"))
            iconRes =R.drawable.ic_audio;
        else  if(type.contains("Gif"))
            iconRes = R.drawable.ic_gif;
        else  if(type.contains("Voice"))
            iconRes = R.drawable.ic_voice;
        else  if(type.contains("Video"))
            iconRes = R.drawable.ic_video;
        else  if(type.contains("Image"))
            iconRes = R.drawable.ic_image;
        else  if(type.contains("Documents"))
            iconRes = R.drawable.ic_doc;
        else  if(type.contains("Wall"))
            iconRes = R.drawable.ic_wp;
        else if(type.contains("Profile"))
            iconRes = R.drawable.ic_profile;
        else if(type.contains("Sticker"))
            iconRes = R.drawable.ic_sticker;
    }
}
