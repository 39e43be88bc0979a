/*
 * Data holder for one file row: path, name, size, a caller-supplied count and a selection flag.
 * The File constructor copies path and name and takes size from File.length(), which is in bytes
 * and 0 for a missing file, widened to a double.
 */
package com.galneRel.backup.cleaner.model;

import java.io.File;

public class FileItem {
    String path;
    String name;
    double size;
    int count;
    boolean selected;

    public FileItem() {
    }

    public int getCount() {
        return count;
    }

    public double getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public FileItem(File file, int count) {
        this.path = file.getPath();
        this.name = file.getName();
        this.size = file.length();
        this.count = count;
    }
}
