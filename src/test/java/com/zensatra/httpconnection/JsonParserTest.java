/*
 * Unit tests for JsonParser's static parsers, each fed a JSONObject built from single-quoted JSON
 * text, which org.json accepts. They check the rules the list parsers share: a success code must
 * be present (errorCode 200 as a number or a string, or response.ResponseCode "100" for entry and
 * exit records), otherwise the result is an empty list. Records are read in order until one lacks
 * a key the parser needs, and only those before it are kept. getUserProfile reports success
 * through User.isActive and User.message instead of through list size.
 */
package com.zensatra.httpconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensatra.utils.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The Robolectric runner supplies a working org.json on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /**
     * The first %s fills icPassportId and the second appends extra fields, such as gender, before
     * the closing brace; contactIcPassportId 'P1' ends up in pContactIcPassportId.
     */
    private static final String STUDENT = "{'icPassportId':'%s','faculty':'F','address':'A','name':'N','program':'P',"
            + "'blockUnitNo':'B','roomBedNo':'R','intake':'I','contactName':'C','contactIcPassportId':'P1',"
            + "'contactPhoneHouse':'CH','contactMobilePhone':'CM','housePhone':'H','mobilePhone':'M'%s}";

    private static JSONObject json(String s) throws Exception {
        return new JSONObject(s);
    }

    @Test
    public void getUserReadsStudentsUntilOneLacksAKey() throws Exception {
        // Trace: S1 is read with its gender and S2 without one; S3 has only icPassportId, so
        // reading stops there and S4 is never reached. X in profileDetails is not read while
        // studentDetails is present, so the result has 2 users.
        List<User> users = JsonParser.getUser(json("{'errorCode':200,'studentDetails':["
                + String.format(STUDENT, "S1", ",'gender':'m'") + "," + String.format(STUDENT, "S2", "")
                + ",{'icPassportId':'S3'}," + String.format(STUDENT, "S4", "") + "],'profileDetails':["
                + String.format(STUDENT, "X", "") + "]}"));
        assertEquals(2, users.size());
        assertEquals("S1", users.get(0).icPassportId);
        assertEquals("P1", users.get(0).pContactIcPassportId);
        assertEquals("m", users.get(0).gender);
        // A missing gender becomes an empty string rather than failing the record.
        assertEquals("", users.get(1).gender);
        // A string "200" is accepted too, and profileDetails is read when studentDetails is
        // absent.
        assertEquals("X", JsonParser.getUser(json("{'errorCode':'200','profileDetails':["
                + String.format(STUDENT, "X", "") + "]}")).get(0).icPassportId);
        assertTrue(JsonParser.getUser(json("{'errorCode':'401','studentDetails':["
                + String.format(STUDENT, "S1", "") + "]}")).isEmpty());
        // With no errorCode at all the parser returns an empty list rather than throwing.
        assertTrue(JsonParser.getUser(json("{'message':'no code'}")).isEmpty());
    }

    @Test
    public void getUserProfileTellsSuccessByIsActive() throws Exception {
        User ok = JsonParser.getUserProfile(json("{'errorCode':'200','message':'fine','profileDetails':["
                + String.format(STUDENT, "S1", "") + "]}"));
        assertTrue(ok.isActive);
        assertEquals("fine", ok.message);
        User refused = JsonParser.getUserProfile(json("{'errorCode':'404','message':'Student not found'}"));
        assertFalse(refused.isActive);
        assertEquals("Student not found", refused.message);
        // A success code with an empty profileDetails still counts as failure, and the server's
        // message is replaced by a fixed one.
        User empty = JsonParser.getUserProfile(json("{'errorCode':'200','message':'fine','profileDetails':[]}"));
        assertFalse(empty.isActive);
        assertEquals("Something Wrong", empty.message);
    }

    @Test
    public void getEntryExitNeedsResponseCode100() throws Exception {
        String rows = "'campusinout':[{'Student Name':'A','Student ID':'S1','Date':'D','Entry':'E','Exit':'X','Finger Verified':'Yes'}]";
        assertEquals("X", JsonParser.getEntryExit(json("{'response':{'ResponseCode':'100'}," + rows + "}")).get(0).Exit);
        assertTrue(JsonParser.getEntryExit(json("{'response':{'ResponseCode':'101'}," + rows + "}")).isEmpty());
        // Without the response object there is no code to check, so the list is empty.
        assertTrue(JsonParser.getEntryExit(json("{" + rows + "}")).isEmpty());
    }

    @Test
    public void listParsersKeepTheRecordsBeforeAMissingKey() throws Exception {
        // The second holiday lacks its dates, so only the first is kept: size 1.
        assertEquals(1, JsonParser.getHolidays(json("{'errorCode':'200','holidays':[{'holiday':'H','fromDate':'F','toDate':'T'},{'holiday':'H2'}]}")).size());
        // entryText carries the holiday's toDate value, 'T'.
        assertEquals("T", JsonParser.getHolidays(json("{'errorCode':'200','holidays':[{'holiday':'H','fromDate':'F','toDate':'T'}]}")).get(0).entryText);
        assertTrue(JsonParser.getHolidays(json("{'errorCode':'404','holidays':[{'holiday':'H','fromDate':'F','toDate':'T'}]}")).isEmpty());
        String pdf = "{'id':'1','pdf_url':'u.pdf','createdat':'c','pdf_name':'n'}";
        assertEquals("u.pdf", JsonParser.getHolidaysAll(json("{'errorCode':'200','holiday_pdf_list':[" + pdf + "]}")).get(0).pdf_url);
        assertEquals("n", JsonParser.getMessagesAll(json("{'errorCode':'200','announcement_pdf_list':[" + pdf + "]}")).get(0).pdf_name);
        // getMessagesAll reads only announcement_pdf_list, so the holiday key yields nothing.
        assertTrue(JsonParser.getMessagesAll(json("{'errorCode':'200','holiday_pdf_list':[" + pdf + "]}")).isEmpty());
        assertEquals("S", JsonParser.getAdminMessages(json("{'errorCode':'200','notifications':[{'message':'bQ==','subject':'S','dateTime':'D'}]}")).get(0).subject);
        // A notification missing subject and dateTime is dropped, which leaves the list empty.
        assertTrue(JsonParser.getAdminMessages(json("{'errorCode':'200','notifications':[{'message':'bQ=='}]}")).isEmpty());
        // The typeStr value lands in the record's message field.
        assertEquals("Tuition", JsonParser.getFinance(json("{'errorCode':'200','financeDetails':[{'credit':'1','balance':'2','date':'d','typeStr':'Tuition'}]}")).get(0).message);
        assertTrue(JsonParser.getFinance(json("{'errorCode':'200','financeDetails':[{'credit':'1','balance':'2','date':'d'}]}")).isEmpty());
    }
}
