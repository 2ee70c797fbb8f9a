/*
 * Checks the app-selection table through AppDataHolder under Robolectric: saving a selection
 * replaces the earlier rows and keeps list order, a reorder writes the adapter's order, and
 * database calls are refused on the main thread.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.launcher.ui.ListInitRunnable;
import app.launcher.ui2.CardAdapter;

import ixmeno.dgtvlauncher.Fixtures;
import ixmeno.dgtvlauncher.MainActivity;

import models.AppItem;

@RunWith(RobolectricTestRunner.class)
public class AppDataHolderTest {
    @Test
    public void aSavedSelectionComesBackInListOrderAndReplacesTheLastOne() {
        // The second choose leaves only its own two rows, so the count is 2, not 5.
        Fixtures.choose("a.one", "a.two", "a.three");
        Fixtures.choose("b.two", "b.one");
        assertEquals(Arrays.asList("b.two", "b.one"), Fixtures.stored());
        int[] count = new int[1];
        // count runs on a separate thread because the DAO refuses the main thread; the one-element
        // array lets the lambda hand its result back.
        Fixtures.offMain(() -> count[0] = Fixtures.dao().count());
        assertEquals(2, count[0]);
    }

    @Test
    public void aReorderStoresTheAdapterOrderAsPositions() {
        Fixtures.choose("p.a", "p.b", "p.c");
        MainActivity activity = new MainActivity();
        activity.repository = Fixtures.dao();
        ArrayList<AppItem> items = new ArrayList<>();
        for (String name : new String[]{"p.c", "p.a", "p.b"}) {
            AppItem item = new AppItem();
            item.packageName = name;
            items.add(item);
        }
        activity.adapter = new CardAdapter(activity, items);
        // ListInitRunnable mode 0 stores the adapter's order off the main thread, so reading back
        // in position order gives p.c, p.a, p.b rather than the chosen order.
        Fixtures.offMain(new ListInitRunnable(activity, 0));
        assertEquals(Arrays.asList("p.c", "p.a", "p.b"), Fixtures.stored());
    }

    @Test
    public void theDatabaseRefusesTheMainThread() {
        AppDataHolder dao = Fixtures.dao();
        assertThrows(IllegalStateException.class, dao::count);
        assertThrows(IllegalStateException.class, dao::getAll);
        assertThrows(IllegalStateException.class, dao.insertStatement::acquire);
    }
}
