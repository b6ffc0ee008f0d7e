/*
 * Logs in through the UI with a user registered on the server, then visits each tab and each entry
 * of MainActivity. Each tab click must leave its listed fragment visible with a view. Each entry
 * click must start its listed activity, and that activity's content must not be empty. The lists
 * and the child counts of the two containers must match, so an added or removed tab or entry fails
 * the test.
 */
package com.teldeto.enterprisep;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module.activity.tongji.TongJiH5Activity;
import com.teldeto.enterprisep.module.fragment.main.CustomerFragment;
import com.teldeto.enterprisep.module.fragment.main.TaskFragment;
import com.teldeto.enterprisep.module.fragment.main.WorkFragment;
import com.teldeto.enterprisep.module.main.find.FindCustActivity;
import com.teldeto.enterprisep.module_phone.addressBook.activity.LLAddressBookHomeActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the launcher through login into each tab of MainActivity and each entry it holds. */
public class WalkThroughTest extends AppTestSupport {

    @Test
    public void eachTabAndEntryOfTheMainScreenOpensItsScreen() throws Exception {
        registerOnServer("13800000021", "secret1");
        Activity login = next(launch());
        logInWithPassword(login, "13800000021", "secret1");
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);

        ViewGroup tabs = main.findViewById(R.id.ll_tab);
        List<Class<?>> pages = Arrays.asList(CustomerFragment.class, TaskFragment.class, WorkFragment.class);
        // Tab order in the layout must match the order of pages.
        assertEquals(pages.size(), tabs.getChildCount());
        for (int i = 0; i < pages.size(); i++) {
            tabs.getChildAt(i).performClick();
            // A condition that is already true makes waitFor idle the main looper once, which
            // commits the fragment change the click started.
            waitFor(() -> true);
            boolean found = false;
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (pages.get(i).isInstance(f)) {
                    // If several fragments match, found reflects the last one in the list.
                    found = f.isVisible() && f.getView() != null;
                }
            }
            assertTrue(pages.get(i).getSimpleName(), found);
        }

        ViewGroup entries = main.findViewById(R.id.ll_entry);
        List<Class<?>> screens = Arrays.asList(FindCustActivity.class, LLAddressBookHomeActivity.class, TongJiH5Activity.class);
        assertEquals(screens.size(), entries.getChildCount());
        for (int i = 0; i < screens.size(); i++) {
            entries.getChildAt(i).performClick();
            // Each click starts one activity, and next reads and removes that intent from main's
            // started list.
            Activity screen = next(main);
            assertEquals(screens.get(i), screen.getClass());
            // A non-empty content frame means the screen's layout was set.
            assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
