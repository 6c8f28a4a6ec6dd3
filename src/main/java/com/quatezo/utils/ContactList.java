/*
 * Holds one contact's department name, officer, mobile number, telephone number and e-mail address
 * as strings. All five are set by the constructor, and each has its own getter and setter.
 */
package com.quatezo.utils;

public class ContactList {
    String departmentname;
    String officer;
    String mobile;
    String tel;
    String email;

    public ContactList(String departmentname, String officer, String mobile, String tel, String email) {
        this.departmentname = departmentname;
        this.officer = officer;
        this.mobile = mobile;
        this.tel = tel;
        this.email = email;
    }

    // setter
    public void set_departmentname(String title) {
        this.departmentname = title;
    }

    // getter
    public String get_departmentname() {
        return this.departmentname;
    }

    // setter
    public void set_officer(String msg) {
        this.officer = msg;
    }

    // getter
    public String get_officer() {
        return this.officer;
    }
    public String get_mobile(){ return this.mobile;}

    public void set_mobile(String mbl){this.mobile=mbl;}
    public String get_tel(){ return this.tel;}
    public void set_tel(String tel){this.tel=tel;}
    public String get_email(){ return this.email;}
    public void set_email(String email){this.email=email;}
}
