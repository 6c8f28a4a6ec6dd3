/*
 * Holds a result's title and message strings; ResultAdapterGet shows the title as it is and treats
 * the message as date-time text to reformat.
 */
package com.quatezo.utils;

public class ExamResultList {
    String title;
    String msg;
    public ExamResultList(String title, String msg) {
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
    public void set_msg(String msg){
        this.msg=msg;
    }
    // getter
    public String get_msg(){
        return this.msg;
    }

}
