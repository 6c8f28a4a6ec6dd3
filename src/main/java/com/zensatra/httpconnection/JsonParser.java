/*
 * Turns JSON responses from the portal into model objects. Each method first checks a status
 * field: "errorCode" must equal "200", or for campus logs a nested "ResponseCode" must equal
 * "100". It then walks one named array and copies string fields into a fresh object per element.
 * Every JSON error is caught inside the method, so callers get whatever was built up to that
 * point: an empty or partly filled list, or, from getUserProfile, a User with isActive false. No
 * state is shared between calls.
 */
package com.zensatra.httpconnection;

import android.util.Log;

import com.zensatra.utils.EntryExit;
import com.zensatra.utils.Finance;
import com.zensatra.utils.HolidayslistAll;
import com.zensatra.utils.MessageListAll;
import com.zensatra.utils.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
    /**
     * The fully qualified class name, used to tag the error log lines below.
     */
    private static String TAG = JsonParser.class.getName();


    /**
     * Returns one User per element of "studentDetails", or of "profileDetails" when the first key
     * is absent; a non-"200" code gives an empty list.
     */
    public static List<User> getUser(JSONObject responseObject) {
        List<User> userList = new ArrayList<>();
        try {
            if (responseObject.getString("errorCode").equals("200")) {
                // Starts empty, so a response with neither array skips the loop and yields an
                // empty list.
                JSONArray array = new JSONArray();

                // When both keys are present, "studentDetails" is the one read.
                if (responseObject.has("studentDetails")) {
                    array = responseObject.getJSONArray("studentDetails");
                } else if (responseObject.has("profileDetails")) {
                    array = responseObject.getJSONArray("profileDetails");
                }
                for (int i = 0; i < array.length(); i++) {
                    User user = new User();
                    JSONObject profileDetails = array.getJSONObject(i);
                    // getString throws when a key is missing, so one absent field ends the whole
                    // loop: if element 2 of 4 lacks "intake", elements 0 and 1 are returned and
                    // the rest are dropped.
                    user.icPassportId = profileDetails.getString("icPassportId");
                    user.faculty = profileDetails.getString("faculty");
                    user.address = profileDetails.getString("address");
                    user.firstName = profileDetails.getString("name");
                    user.program = profileDetails.getString("program");
                    user.blockUnitNo = profileDetails.getString("blockUnitNo");
                    user.roomBedNo = profileDetails.getString("roomBedNo");
                    user.intake = profileDetails.getString("intake");
                    user.contactName = profileDetails.getString("contactName");
                    // The server's contact passport id goes into pContactIcPassportId;
                    // sContactIcPassportId is not set here.
                    user.pContactIcPassportId = profileDetails.getString("contactIcPassportId");
                    user.cTelephone = profileDetails.getString("contactPhoneHouse");
                    user.cMobile = profileDetails.getString("contactMobilePhone");
                    user.telephone = profileDetails.getString("housePhone");
                    user.mobile = profileDetails.getString("mobilePhone");
                    // gender is the only optional field in this loop; a missing key becomes an
                    // empty string instead of ending the parse.
                    if (profileDetails.has("gender")) {
                        user.gender = profileDetails.getString("gender");
                    } else {
                        user.gender = "";
                    }
                    userList.add(user);
                }
            }
        } catch (Exception e) {
            // The message is logged and the list built so far is still returned.
            Log.e(TAG, "e33=" + e.getMessage());
        }
        return userList;
    }

    /**
     * Reads only the first profileDetails element into a single User and uses isActive as the
     * outcome flag. It is true on a "200" code, false with the server's message on any other code,
     * and false with "Something Wrong" when any read throws.
     */
    public static User getUserProfile(JSONObject responseObject) {
        User user = new User();
        try {
            if (responseObject.getString("errorCode").equals("200")) {
                JSONArray array = responseObject.getJSONArray("profileDetails");

                // An empty array makes getJSONObject(0) throw, which lands in the catch below.
                JSONObject profileDetails = array.getJSONObject(0);
                user.contactName = profileDetails.getString("contactName");
                user.icPassportId = profileDetails.getString("icPassportId");
                user.faculty = profileDetails.getString("faculty");
                user.address = profileDetails.getString("address");
                user.firstName = profileDetails.getString("name");
                user.program = profileDetails.getString("program");
                user.blockUnitNo = profileDetails.getString("blockUnitNo");
                user.roomBedNo = profileDetails.getString("roomBedNo");
                user.cTelephone = profileDetails.getString("contactPhoneHouse");
                user.cMobile = profileDetails.getString("contactMobilePhone");
                user.telephone = profileDetails.getString("housePhone");
                user.mobile = profileDetails.getString("mobilePhone");
                // isActive and message are set only after every required field has been read, so
                // reaching this line means all of those fields were present.
                user.isActive = true;
                user.message = responseObject.getString("message");
                if (profileDetails.has("gender")) {
                    user.gender = profileDetails.getString("gender");
                } else {
                    user.gender = "";
                }

            } else {
                user.isActive = false;
                // If this response has no "message" key, the read throws and the catch replaces
                // the outcome with "Something Wrong".
                user.message = responseObject.getString("message");
            }
        } catch (Exception e) {
            Log.e(TAG, "e33=" + e.getMessage());
            // Fields assigned before the failing read keep their values, so isActive false does
            // not imply that the other fields are null.
            user.isActive = false;
            user.message = "Something Wrong";
        }
        return user;
    }

    /**
     * Unlike the other methods, the status sits in a nested "response" object with code "100",
     * while the "campusinout" array is read from the top level of the same response.
     */
    public static List<EntryExit> getEntryExit(JSONObject responseObject) {
        List<EntryExit> entryList = new ArrayList<>();
        try {

            JSONObject resObject = responseObject.getJSONObject("response");
            if (resObject.getString("ResponseCode").equals("100")) {
                JSONArray array = responseObject.getJSONArray("campusinout");
                for (int i = 0; i < array.length(); i++) {
                    EntryExit entryExit = new EntryExit();
                    JSONObject item = array.getJSONObject(i);
                    // These keys contain spaces and must match the server's names exactly, for
                    // example "Student Name" and "Finger Verified".
                    entryExit.Student_Name = item.getString("Student Name");
                    entryExit.Student_ID = item.getString("Student ID");
                    entryExit.Date = item.getString("Date");
                    entryExit.Entry = item.getString("Entry");
                    entryExit.Exit = item.getString("Exit");
                    entryExit.Finger_Verified = item.getString("Finger Verified");

                    entryList.add(entryExit);
                }
            }
        } catch (Exception e) {
            // Only the stack trace is printed; the caller still receives the entries parsed before
            // the failure.
            e.printStackTrace();
        }
        return entryList;
    }

    /**
     * Reuses EntryExit for holidays: id holds the holiday name, entryType the "fromDate" and
     * entryText the "toDate", all as the server's strings.
     */
    public static List<EntryExit> getHolidays(JSONObject responseObject) {
        List<EntryExit> holidaysList = new ArrayList<>();

        try {
            if (responseObject.getString("errorCode").equals("200")) {
                JSONArray array = responseObject.getJSONArray("holidays");
                for (int i = 0; i < array.length(); i++) {
                    EntryExit entryExit = new EntryExit();
                    JSONObject item = array.getJSONObject(i);
                    entryExit.id = item.getString("holiday");
                    entryExit.entryType = item.getString("fromDate");
                    entryExit.entryText = item.getString("toDate");

                    holidaysList.add(entryExit);
                }
            }
        } catch (Exception e) {
        }
        // Because the catch is empty, a missing code, array or key returns silently, and the
        // caller sees the same result as for a response with no holidays.
        return holidaysList;
    }

    /**
     * Builds one HolidayslistAll per "holiday_pdf_list" element, copying the id, file name, URL
     * and creation time as strings.
     */
    public static List<HolidayslistAll> getHolidaysAll(JSONObject responseObject) {
        List<HolidayslistAll> holidaysList = new ArrayList<>();

        try {
            if (responseObject.getString("errorCode").equals("200")) {
                JSONArray array = responseObject.getJSONArray("holiday_pdf_list");
                for (int i = 0; i < array.length(); i++) {
                    HolidayslistAll holidayPdf = new HolidayslistAll();
                    JSONObject item = array.getJSONObject(i);
                    holidayPdf.id = item.getString("id");
                    holidayPdf.pdf_url = item.getString("pdf_url");
                    holidayPdf.createdat = item.getString("createdat");
                    holidayPdf.pdf_name = item.getString("pdf_name");

                    holidaysList.add(holidayPdf);
                }
            }
        } catch (Exception e) {
        }
        return holidaysList;
    }

    /**
     * Same shape as getHolidaysAll, but reads "announcement_pdf_list" into MessageListAll objects,
     * whose fields match HolidayslistAll.
     */
    public static List<MessageListAll> getMessagesAll(JSONObject responseObject) {
        List<MessageListAll> messagesList = new ArrayList<>();

        try {
            if (responseObject.getString("errorCode").equals("200")) {
                JSONArray array = responseObject.getJSONArray("announcement_pdf_list");
                for (int i = 0; i < array.length(); i++) {
                    MessageListAll messagePdf = new MessageListAll();
                    JSONObject item = array.getJSONObject(i);
                    messagePdf.id = item.getString("id");
                    messagePdf.pdf_url = item.getString("pdf_url");
                    messagePdf.createdat = item.getString("createdat");
                    messagePdf.pdf_name = item.getString("pdf_name");

                    messagesList.add(messagePdf);
                }
            }
        } catch (Exception e) {
        }
        return messagesList;
    }

    /**
     * Notifications also reuse EntryExit: id carries the message text, subject the subject and
     * entryType the "dateTime" value.
     */
    public static List<EntryExit> getAdminMessages(JSONObject responseObject) {
        List<EntryExit> messagesList = new ArrayList<>();

        try {
            if (responseObject.getString("errorCode").equals("200")) {
                JSONArray array = responseObject.getJSONArray("notifications");
                for (int i = 0; i < array.length(); i++) {
                    EntryExit entryExit = new EntryExit();
                    JSONObject item = array.getJSONObject(i);
                    entryExit.id = item.getString("message");
                    entryExit.subject = item.getString("subject");
                    entryExit.entryType = item.getString("dateTime");

                    messagesList.add(entryExit);
                }
            }
        } catch (Exception e) {
        }
        return messagesList;
    }

    /**
     * Each "financeDetails" element becomes a Finance. Only credit, balance, date and typeStr are
     * read; "date" goes into DateTime and "typeStr" into message.
     */
    public static List<Finance> getFinance(JSONObject responseObject) {
        List<Finance> financeList = new ArrayList<>();

        try {
            if (responseObject.getString("errorCode").equals("200")) {
                JSONArray array = responseObject.getJSONArray("financeDetails");
                for (int i = 0; i < array.length(); i++) {
                    Finance finance = new Finance();
                    JSONObject item = array.getJSONObject(i);
                    finance.credit = item.getString("credit");
                    finance.balance = item.getString("balance");
                    finance.DateTime = item.getString("date");
                    finance.message = item.getString("typeStr");

                    financeList.add(finance);
                }
            }
        } catch (Exception e) {
        }
        return financeList;
    }
}
