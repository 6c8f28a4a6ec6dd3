/*
 * One entry of the announcement PDF list, in the same shape as HolidayslistAll.
 */
package com.zensatra.utils;

public class MessageListAll {
    public String id;
    public String pdf_name;
    public String pdf_url;
    public String createdat;
}
