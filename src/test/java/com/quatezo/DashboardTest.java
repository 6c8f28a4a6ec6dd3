/*
 * Robolectric tests that sign in through SimsTestCase's mainMenu() and walk the dashboard list by
 * position: 0 profile, 1 campus entry and exit, 2 exam results, 3 fees, 4 holidays, 5 messages, 6
 * contact. Each test opens an entry, waits for the views filled from the network and checks their
 * texts against the sample data. Where a tap starts another activity, the test builds that
 * activity from the captured intent. The home and back tests also check that the menu returns to a
 * single fragment with the dashboard showing.
 */
package com.quatezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.branelin.ContactFragment;
import com.branelin.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** The dashboard's entries and the screens they lead to. */
public class DashboardTest extends SimsTestCase {

    @Test
    public void profileShowsParentAndStudentTabs() throws Exception {
        MainmenuActivity menu = mainMenu();
        // Position 0 is the profile entry.
        tap(menu, R.id.dashbordlist, 0);
        assertEquals("Name : Ahmad bin Ismail", text(menu.getWindow().getDecorView(), R.id.cName));
        assertEquals("IC/Passport Number: P800101", text(menu.getWindow().getDecorView(), R.id.icno));
        assertEquals("Name : Aisha binti Ahmad", text(menu.getWindow().getDecorView(), R.id.Name));
        assertEquals("Address(Permanent): 12, Jalan Mawar, 43000 Kajang", text(menu.getWindow().getDecorView(), R.id.address));
        assertEquals("Gender : Female", text(menu.getWindow().getDecorView(), R.id.gender));
    }

    @Test
    public void homeActsAsBackInASubScreen() throws Exception {
        MainmenuActivity menu = mainMenu();
        tap(menu, R.id.dashbordlist, 0);
        // MainmenuActivity's static flag tracks whether the dashboard list is in front, and
        // opening the profile clears it.
        assertFalse(MainmenuActivity.dashboardeVisible);
        menu.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Idling the main looper lets the posted back navigation and fragment pop run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainmenuActivity.dashboardeVisible);
        assertTrue(menu.findViewById(R.id.dashbordlist).isShown());
        // A single remaining fragment means the sub-screen was popped rather than left stacked.
        assertEquals(1, menu.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void campusEntryAndExitGroupsRecordsByChild() throws Exception {
        MainmenuActivity menu = mainMenu();
        openAndWait(menu, 1, R.id.spinner_stuent);
        Spinner spinner = menu.findViewById(R.id.spinner_stuent);
        assertEquals(2, spinner.getAdapter().getCount());
        // The spinner's order is not relied on; Aisha's index is worked out from item 0 before she
        // is selected.
        int aisha = spinner.getAdapter().getItem(0).equals("Aisha binti Ahmad") ? 0 : 1;
        spinner.setSelection(aisha);
        // The header changes asynchronously after the selection, so the test polls until it names
        // Aisha.
        waitFor(() -> text(menu.getWindow().getDecorView(), R.id.text_student_name_values).startsWith("Aisha"));
        ListView rows = menu.findViewById(R.id.inoutlist);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("2026-12-14", rowText(menu, R.id.inoutlist, 0, R.id.text_view_date));
        assertEquals("18:02:33", rowText(menu, R.id.inoutlist, 0, R.id.text_view_exit));
        // The header joins the child and parent names with " -" and a line break.
        assertEquals("Aisha binti Ahmad -\nAhmad bin Ismail", text(menu.getWindow().getDecorView(), R.id.text_student_name_values));
    }

    @Test
    public void examResultsListSemestersAndOpenTheirResults() throws Exception {
        MainmenuActivity menu = mainMenu();
        openAndWait(menu, 2, R.id.resultlist);
        assertEquals("Semester 2 Results", rowText(menu, R.id.resultlist, 1, R.id.resulttitle));
        // Row dates go through the same 12-hour formatting that ResultAdapterGetTest checks.
        assertEquals("14-07-2025 03:05 PM", rowText(menu, R.id.resultlist, 1, R.id.resultMsg));
        tap(menu, R.id.resultlist, 1);
        Intent intent = started();
        // The tapped row's semester id travels as a string extra, and the detail activity is then
        // built from that same intent.
        assertEquals("2", intent.getStringExtra("semester_id"));

        ResultDetailActivity detail = Robolectric.buildActivity(ResultDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.gpa).length() > 0);
        assertEquals("GPA: 3.62", text(detail.getWindow().getDecorView(), R.id.gpa));
        assertEquals("CGPA: 3.54", text(detail.getWindow().getDecorView(), R.id.cgpa));
        TableLayout table = detail.findViewById(R.id.tablelayout);
        assertEquals(3, table.getChildCount());
        assertEquals("Fluid Mechanics", ((TextView) ((TableRow) table.getChildAt(2)).getChildAt(0)).getText().toString());
        detail.findViewById(R.id.backicon).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void feesListOpensTheTappedRecord() throws Exception {
        MainmenuActivity menu = mainMenu();
        openAndWait(menu, 3, R.id.resultlist);
        // The fees list reuses the resultlist id and shows each record's timestamp in inoutMsg.
        assertEquals("2026-12-01 11:40:00", rowText(menu, R.id.resultlist, 1, R.id.inoutMsg));
        tap(menu, R.id.resultlist, 1);
        FeesDeatilsActivity detail = Robolectric.buildActivity(FeesDeatilsActivity.class, started()).setup().get();
        assertEquals("Type : Hostel Fee", text(detail.getWindow().getDecorView(), R.id.type));
        assertEquals("Credit : 300.00", text(detail.getWindow().getDecorView(), R.id.credit));
        assertEquals("Balance : 2050.00", text(detail.getWindow().getDecorView(), R.id.balance));
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void holidaysListEntriesThenPdfsAndAPdfOpensTheViewer() throws Exception {
        MainmenuActivity menu = mainMenu();
        openAndWait(menu, 4, R.id.holidaylist);
        assertEquals(3, ((ListView) menu.findViewById(R.id.holidaylist)).getAdapter().getCount());
        assertEquals("Deepavali\n\n From 2026-11-08 To 2026-11-09", rowText(menu, R.id.holidaylist, 0, R.id.holiday));
        tap(menu, R.id.holidaylist, 0);
        // Plain holiday rows start nothing; only a PDF row starts the viewer.
        assertEquals(null, started());
        tap(menu, R.id.holidaylist, 2);
        Intent intent = started();
        // The PDF path is the test host plus the file path, and the viewer loads exactly that URL.
        assertEquals(sims.host() + "pdf/academic-calendar-2026.pdf", intent.getStringExtra("pdf_Path"));

        WebViewActivity viewer = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Academic Calendar 2026", text(viewer.getWindow().getDecorView(), R.id.pdf_title));
        assertEquals(sims.host() + "pdf/academic-calendar-2026.pdf",
                shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void messagesShowDecodedBodiesAndOpenDetailsOrPdf() throws Exception {
        MainmenuActivity menu = mainMenu();
        openAndWait(menu, 5, R.id.messagelist);
        assertEquals(2, ((ListView) menu.findViewById(R.id.messagelist)).getAdapter().getCount());
        assertTrue(rowText(menu, R.id.messagelist, 0, R.id.Msg).contains("Parent-Teacher Day is on 20 December 2026"));
        tap(menu, R.id.messagelist, 1);
        // Row 1 carries a PDF and opens the viewer, while row 0 opens the message details.
        assertEquals(WebViewActivity.class.getName(), started().getComponent().getClassName());
        tap(menu, R.id.messagelist, 0);
        Intent intent = started();
        MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        String shown = text(detail.getWindow().getDecorView(), R.id.msg);
        assertTrue(shown, shown.startsWith("Parent-Teacher Day\n"));
        // The body arrives as HTML and the details screen shows it as plain text, so tags such as
        // <h4> disappear and the heading ends in a newline.
        assertFalse(shown, shown.contains("<h4>"));
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void contactShowsFourTabsOfTheirTypes() throws Exception {
        MainmenuActivity menu = mainMenu();
        tap(menu, R.id.dashbordlist, 6);
        ViewGroup tabs = menu.findViewById(R.id.indicator);
        // Tab 3 is titled Faculty and is the last of the four tabs built from the pager's titles.
        assertEquals("Faculty", ((TextView) tabs.getChildAt(3)).getText().toString());
        waitFor(() -> text(menu.getWindow().getDecorView(), R.id.cName).length() > 0);
        assertTrue(text(menu.getWindow().getDecorView(), R.id.cName).contains("Name : Puan Salmah"));
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(3).isSelected());
        // The pager can keep neighbouring pages attached, so visibleContactText searches all of
        // them for the officer page.
        waitFor(() -> visibleContactText(menu).contains("Faculty Name : Faculty of Computing"));
        assertTrue(visibleContactText(menu).startsWith("Officer Name : Dr. Siti Aminah\nFaculty Name : Faculty of Engineering"));
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, menu.getSupportFragmentManager().getFragments().size());
        // newInstance must return a ContactFragment itself, not a subclass.
        assertEquals(ContactFragment.class, ContactFragment.newInstance(menu).getClass());
    }

    /**
     * Returns the cName text of the first pager child whose text starts with "Officer Name : Dr.",
     * or an empty string. Every child is scanned because a ViewPager's child order need not match
     * its page order.
     */
    private static String visibleContactText(MainmenuActivity menu) {
        ViewPager pager = menu.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            String t = text(page, R.id.cName);
            if (t.startsWith("Officer Name : Dr.")) {
                return t;
            }
        }
        return "";
    }
}
