/*
 * Profile data parsed from the portal; getUserProfile also sets isActive and message here to
 * report whether the request succeeded.
 */
package com.zensatra.utils;

public class User {
    public String firstName;
    public boolean isActive;
    public boolean isVerified;

    public String id;
    public String message;
    public String password;
    public String lastName;

    public String program, intake, address, mobile, telephone, blockUnitNo;

    public String faculty, contactName, birthday,
            gender, icPassportId, roomBedNo, sContactIcPassportId, pContactIcPassportId;

    public String cMobile, cTelephone;

}
