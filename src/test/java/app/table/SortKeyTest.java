/*
 * Checks the natural ordering of SortKey: keys sort by their first constructor value in ascending
 * order, and on a tie the key built with false comes before the key built with true.
 */
package app.table;

import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SortKeyTest {
    @Test
    public void keysSortByDistanceThenBackwardBeforeForward() {
        SortKey far = new SortKey(9, null, false, 0, 0);
        SortKey nearForward = new SortKey(2, null, true, 0, 0);
        SortKey nearBackward = new SortKey(2, null, false, 0, 0);
        List keys = new ArrayList();
        keys.add(far);
        keys.add(nearForward);
        keys.add(nearBackward);
        // Sorting uses that natural ordering, so the expected result is 2/false, then 2/true, then
        // 9/false.
        Collections.sort(keys);
        assertSame(nearBackward, keys.get(0));
        assertSame(nearForward, keys.get(1));
        assertSame(far, keys.get(2));
    }
}
