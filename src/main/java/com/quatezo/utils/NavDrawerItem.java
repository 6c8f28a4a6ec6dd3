package com.quatezo.utils;

/**
 * One row of the navigation drawer: a child's name or a fixed entry.
 */
public class NavDrawerItem {
    String title;

    public NavDrawerItem(String title) {
        this.title = title;
    }

    // getter
    public String getTitle() {
        return this.title;
    }
}
