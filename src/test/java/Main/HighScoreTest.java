/*
 * Saves a three-rank table, reloads it, opens icon 5's high-score page (phase 2) and checks that
 * black text is painted on the first rank's row.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Tools.RecordStorage;

/** Job 14: the high-score page shows the three stored ranks. */
public class HighScoreTest {
    @Test
    public void pageShowsTheStoredRanks() throws Exception {
        GameCanvas canvas = Driver.startToTitle();
        new RecordStorage().saveValues(new int[]{300, 200, 100});
        new RecordStorage();
        assertArrayEquals(new int[]{300, 200, 100}, GameCanvas.highScores);
        Driver.press(53);
        for (int i = 0; i < 5; i++) {
            Driver.press(56);
        }
        Driver.press(53);
        assertEquals(2, Driver.getInt(canvas, "phase"));
        int[] row = new int[176];
        // Row 65 (102 - 45 + 8) is read across the full 176-pixel width; any pixel with RGB 0
        // counts as text.
        Driver.frame().getRGB(row, 0, 176, 0, 102 - 45 + 8, 176, 1);
        boolean text = false;
        for (int pixel : row) {
            text |= (pixel & 0xFFFFFF) == 0;
        }
        assertTrue("the first rank is drawn in black", text);
    }
}
