/*
 * Robolectric tests, using SimsTestCase's helpers, that place each fee fragment in the main menu's
 * content frame and read its text views. The first test checks the daily, monthly and combined
 * summaries against the sample records. The second replaces the combined fragment before its
 * replies arrive, then checks that its dialogs are gone and its fields stay empty.
 */
package com.branelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatezo.MainmenuActivity;
import com.quatezo.R;
import com.quatezo.SimsTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The daily, monthly and combined fee summaries, each shown in the main menu's frame. */
public class FeeSummaryTest extends SimsTestCase {

    /**
     * Commits the replacement and runs it at once. It then polls until the given view exists and
     * holds text, since the fragment fills that view only after its network reply.
     */
    private static View show(MainmenuActivity menu, Fragment fragment, int filledId) throws InterruptedException {
        menu.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        menu.getSupportFragmentManager().executePendingTransactions();
        View root = menu.getWindow().getDecorView();
        waitFor(() -> root.findViewById(filledId) != null && text(root, filledId).length() > 0);
        return root;
    }

    @Test
    public void eachSummaryShowsTheFirstRecordOfItsEndpoint() throws Exception {
        MainmenuActivity menu = mainMenu();
        View daily = show(menu, DailyFragment.newInstance(menu), R.id.credit);
        assertEquals("Student Name :Aisha+binti+Ahmad", text(daily, R.id.studentname));
        assertEquals("Thank you for your prompt payment of RM(1500.00) today", text(daily, R.id.credit));

        View monthly = show(menu, MonthlyFragment.newInstance(menu), R.id.balance);
        assertEquals("Appreciate your outstanding payment Balance payable to 2050.00", text(monthly, R.id.balance));

        View both = show(menu, FeeFragment.newInstance(menu), R.id.mbalance);
        // The combined fragment fills mbalance and credit separately, so waiting on mbalance alone
        // does not ensure credit has been set.
        waitFor(() -> text(both, R.id.credit).length() > 0);
        assertEquals("Thank you for your prompt payment of RM 1500.00 today", text(both, R.id.credit));
        assertEquals("Thank you for your prompt payment of RM 1800.00 today", text(both, R.id.mcredit));
        assertEquals("Appreciate your outstanding payment2050.00payable to ", text(both, R.id.mbalance));
    }

    @Test
    public void leavingBeforeTheRepliesDropsThemWithTheirDialogs() throws Exception {
        MainmenuActivity menu = mainMenu();
        FeeFragment fee = (FeeFragment) FeeFragment.newInstance(menu);
        menu.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fee).commitNow();
        // Swapping in a blank fragment before settle() removes FeeFragment while its requests are
        // still pending.
        menu.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).commitNow();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        settle();
        assertEquals("", fee.credit.getText().toString());
        assertEquals("", fee.mbalance.getText().toString());
    }
}
