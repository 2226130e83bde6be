/*
 * Plain record for one listed app, holding its id, name, package name and icon as strings. The
 * fields are public, so the getter and setter pairs and direct field access read and write the
 * same values.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

public class app_list
{
    public String app_id,app_name,app_pkg,app_icon;

    public String get_icon() {
        return app_icon;
    }

    public String get_id() {
        return app_id;
    }

    public String get_name() {
        return app_name;
    }

    public String get_pkg() {
        return app_pkg;
    }

    public void set_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void set_id(String app_id) {
        this.app_id = app_id;
    }

    public void set_name(String app_name) {
        this.app_name = app_name;
    }

    public void set_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    /**
     * Arguments arrive in id, name, package, icon order.
     */
    public app_list(String app_id, String app_name, String app_pkg, String app_icon) {
        this.app_id = app_id;
        this.app_name = app_name;
        this.app_pkg = app_pkg;
        this.app_icon = app_icon;
    }
}
