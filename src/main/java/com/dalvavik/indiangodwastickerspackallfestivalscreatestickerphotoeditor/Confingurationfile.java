/*
 * Static, process-wide holder for ad configuration state: a config address, a loaded flag, split
 * values and an app list.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import java.util.ArrayList;

public class Confingurationfile {

    public static String[] separated = new String[0];
    public static boolean isload_data = false;
    public static String Adjson_url = "http://ads.example/ad_id/config.json";
    public static ArrayList<app_list> app_data = new ArrayList<>();
}
