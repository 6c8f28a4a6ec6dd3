package com.quatezo;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.quatezo.utils.NavDrawerItem;

import org.junit.Test;

public class StartTest extends SimsTestCase {

    private static String row(ListView list, int position) {
        return ((NavDrawerItem) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void parentSignsInAndSeesChildrenAndDashboard() throws Exception {
        MainmenuActivity menu = mainMenu();
        ListView drawer = menu.findViewById(R.id.list_slidermenu);
        assertEquals("Aisha binti Ahmad", row(drawer, 0));
        assertEquals("Harith bin Ahmad", row(drawer, 1));
        assertEquals("Terms & Conditions", row(drawer, 2));
        assertEquals(7, drawer.getAdapter().getCount());
        ListView dashboard = menu.findViewById(R.id.dashbordlist);
        assertEquals(7, dashboard.getAdapter().getCount());
        assertEquals("Aisha binti Ahmad", ((TextView) menu.getActionBar().getCustomView()).getText().toString());
    }
}
