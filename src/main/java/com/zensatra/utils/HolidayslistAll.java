/*
 * One entry of the holiday PDF list, with its fields kept as server strings.
 */
package com.zensatra.utils;

public class HolidayslistAll {
    public String id;
    public String pdf_name;
    public String pdf_url;
    public String createdat;
}
