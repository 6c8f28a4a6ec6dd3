/*
 * Builds the portal endpoint URLs the app calls. Every endpoint method joins getHost() with a
 * script name, so changing the "sims.host" system property redirects all of them on their next
 * call. Most results end in "?", so callers can append query parameters directly.
 */
package com.zensatra.httpconnection;

public class ResourceManager {

    public static final String SERVER_NAME = "sims.example/portal/";

    public static String parentLogin() {
        return getHost() + "parentlogin.php?";
    }

    public static String parentForgotPassword() {
        return getHost() + "forget_password.php?";
    }

    public static String parentUpdateDeviceId() {
        return getHost() + "update_deviceid.php?";
    }

    //Student

    public static String studentLogin() {
        return getHost() + "studentlogin.php?";
    }


    //Student Profile
    public static String viewProfile() {
        return getHost() + "viewprofile.php?";
    }

    //Student Result
    public static String getSemesters() {
        return getHost() + "semlist.php?";
    }

    public static String getSemResults() {
        return getHost() + "semesterresults.php?";
    }

    //Student Daily Log
    public static String getDailyLog() {
        return getHost() + "studentdailylog.php?";
    }

    //Student Contact

    public static String getContacts() {
        return getHost() + "contact.php?";
    }

    //Campus

    public static String getCampusInOut() {
        // This URL has no trailing "?", so a caller adding parameters here must supply the
        // separator itself.
        return getHost() + "campusinout.php";
    }

    //Finance

    public static String getDailyFinance() {
        return getHost() + "studentfinance.php?";
    }

    public static String getMonthlyFinance() {
        return getHost() + "studentfinancemonthly.php?";
    }

    public static String addStudent() {
        return getHost() + "addstudent.php?";
    }

    public static String getHolydays() {
        // This URL already carries a messageType parameter, so any further parameters need a
        // leading "&", not "?".
        return getHost() + "holiday.php?messageType=1";
    }

    public static String getHolydaysAll() {
        return getHost() + "holiday_pdf.php?messageType=all";
    }

    public static String getMessagesAll() {
        return getHost() + "announcement_pdf.php?messageType=all";
    }

    public static String getNotifications() {
        return getHost() + "adminnotifications.php?";
    }

    /**
     * The base for every endpoint above, from the system property "sims.host". It must end in
     * "/".
     */
    public static String getHost() {
        // The property is read on every call, not cached.
        return System.getProperty("sims.host", "https://sims.example/portal/");
    }


    /**
     * Returns the fixed address without consulting the "sims.host" property.
     */
    public static String getHostHttps() {
        return "https://sims.example/portal/";
    }

}
