/*
 * Holds one launcher-list row, where icon is a drawable resource id and name is the text.
 * StickerPackListActivity builds one per pack.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

/**
 * One row of a list: its icon, a drawable id, and its name.
 */
public class DataModel {
    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
