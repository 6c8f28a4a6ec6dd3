/*
 * A shared record for campus entry logs, holidays and notifications; JsonParser fills a different
 * subset of its fields for each.
 */
package com.zensatra.utils;

public class EntryExit {
    public String id;
    public String entryType;
    public String entryText;
    public String DateTime;
    public String message;
    public String subject;

    public String Student_ID;
    public String Student_Name;
    public String Entry;
    public String Exit;
    public String Date;
    public String Finger_Verified;

}
