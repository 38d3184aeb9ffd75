/*
 * Walks the first run from the splash through the music question to the menu load and into the
 * menu. It checks that only the soft keys answer, that -22 turns music on at 100 and stores it,
 * and that the load bar advances before the menu shows.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Tools.MusicPlayer;
import Tools.RecordStorage;

/** Job 1: splash, the first-run music question, its stored answer and the menu load. */
public class StartTest {
    @Test
    public void splashThenMusicQuestionThenMenuLoad() throws Exception {
        GameCanvas canvas = Driver.start();
        // frameTick above 0 proves the splash has run at least one frame.
        Driver.waitFor("the splash", 5000, () -> canvas.state == 0 && canvas.frameTick > 0);
        Driver.press(35);
        Driver.waitFor("the music question", 5000, () -> canvas.state == 5257);
        // Nothing is written until the question is answered.
        assertTrue(new RecordStorage().isEmpty());
        Driver.press(53);
        assertEquals("only the soft keys answer", 5257, canvas.state);

        Driver.press(-22);
        Driver.waitFor("the menu load", 2000, () -> canvas.state == 1);
        assertEquals(100, MusicPlayer.volumeLevel);
        assertEquals(100, new RecordStorage().getStoredValue());
        int seen = 0;
        // Progress is sampled every 20 ms, so the peak can be missed; the check asks only for more
        // than 50.
        while (canvas.state == 1) {
            seen = Math.max(seen, Driver.getInt(canvas, "loadProgress"));
            Thread.sleep(20);
        }
        assertTrue("the bar filled up to " + seen, seen > 50);
        assertEquals(2, canvas.state);
        assertEquals("the title comes first", 0, Driver.getInt(canvas, "phase"));
        // Leaving the load writes the store.
        assertFalse(new RecordStorage().isEmpty());
    }
}
