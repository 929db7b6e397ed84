/*
 * Robolectric test checking that tapping the second row of the main list starts the detail
 * activity with that entry's database id. It polls the application's started activities because
 * the launch does not happen synchronously with the click.
 */
package com.sylerel.medical.app.ui.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.detailscreen.DetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class RowTapTest {
    @Test
    public void tappingARowOpensItsArticleById() throws Exception {
        ItemsListActivity list = Host.openMainList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TextView second = rows.getChildAt(1).findViewById(R.id.textTitle);
        // The second row must be "Comma", so the id checked below belongs to the seeded data's
        // second entry.
        assertEquals("Comma", second.getText().toString());

        second.performClick();
        Intent next = null;
        // Polls at most 30 times, 100 ms apart, so it gives up after about 3 s. The loop stops as
        // soon as an intent appears.
        for (int i = 0; i < 30 && next == null; i++) {
            Host.idle(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail clearly. The row at position 1 must carry
        // id 2.
        assertEquals(2, next.getIntExtra("item_id", -1));
    }
}
