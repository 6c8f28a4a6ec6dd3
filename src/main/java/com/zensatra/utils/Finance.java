/*
 * One finance row from the server, with every value kept as a string.
 */
package com.zensatra.utils;

public class Finance {
    public String balance;
    public String credit;
    public String DateTime;
    public String message;
}
