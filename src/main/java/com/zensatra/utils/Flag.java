/*
 * Holds app-wide mutable state in static fields, plus the SharedPreferences file and key names
 * that Util uses.
 */
package com.zensatra.utils;

import android.graphics.Bitmap;

public class Flag {

    /**
     * PARENT is the key and PARENT_USER the file name for the stored parent data in Util.
     */
    public static final String PARENT = "Parent";
    public static final String PARENT_USER = "parentDetails";

    /**
     * The same string as the array key that JsonParser.getUser looks for first.
     */
    public static final String STUDENT_DATA = "studentDetails";

    /**
     * ENTRY_USER names a preferences file and ENTRY_DATA the key inside it.
     */
    public static final String ENTRY_USER = "entryDetails";
    public static final String ENTRY_DATA = "exitDetails";

    public static String GcmId = "";

    public static String UserId = "", UserName = "", UserEmail = "";

    public static boolean menuOpen = false, menuClick = false;


    public static String address = "", cTelephone = "",
            cMobile = "", telephone = "", intake = "",
            mobile = "", firstName = "", lastName = "",
            icPassportId = "", faculty = "", program = "",
            blockUnitNo = "", roomBedNo = "", contactName = "",
            gender = "", birthday = "";

    /**
     * Unlike the string fields above, these start as null, not as empty strings.
     */
    public static String id, password, sContactIcPassportId, pContactIcPassportId;

    public static String ServiceName = "", ServiceCost = "", ServiceTime = "";
    public static int ServiceImage;

    public static String appointmentCost = "$ 100", appointmentName = "", appointmentTime = "";
    public static int appointmentImage;


    public static Double cLongitude, cLatitude;

    public static final String ResponseProfileImageString = "";
    public static Bitmap bitMap;

    public static int studentIndex = 0;

    public static String message = "";
}
