/*
 * On a fresh store the table reads three zeros and the first settings read seeds 100. A saved
 * setting reads back, and saving four scores reads back the first three as the table.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Tools.RecordStorage;

/** The settings store's first read and the high-score table's round trip. */
public class RecordStorageTest {
    @Test
    public void firstReadSeedsThenValuesRoundTrip() throws Exception {
        Driver.start();
        RecordStorage storage = new RecordStorage();
        assertArrayEquals("the table starts at zeros", new int[]{0, 0, 0}, GameCanvas.highScores);
        assertTrue(storage.isEmpty());
        assertEquals("the first read seeds 100", 100, storage.getStoredValue());
        assertFalse(storage.isEmpty());
        storage.saveValue(40);
        assertEquals(40, storage.getStoredValue());
        storage.saveValues(new int[]{9, 5, 2, 7});
        // Constructing a RecordStorage reloads GameCanvas.highScores from the store.
        new RecordStorage();
        assertArrayEquals("three ranks read back", new int[]{9, 5, 2}, GameCanvas.highScores);
    }
}
