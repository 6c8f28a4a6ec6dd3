/*
 * Holds a title and a message string, set through the constructor and changeable afterwards
 * through the setters; the getters return the current values.
 */
package com.quatezo.utils;

public class CampusInOutList {
    String title;
    String msg;

    public CampusInOutList(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }

    // setter
    public void set_title(String title) {
        this.title = title;
    }

    // getter
    public String get_title() {
        return this.title;
    }

    // setter
    public void set_msg(String msg) {
        this.msg = msg;
    }

    // getter
    public String get_msg() {
        return this.msg;
    }
}
