/*
 * Walks a new game from the title: the hint popup rises and level 0 loads with a 14-row spawn
 * script. The cover starts on page 18 and reaches page 0 with stepIndex at least 10, then play
 * starts with two lives and no score.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: the hint popup climbs, level 0 loads, the cover opens on the level title and play starts. */
public class NewGameTest {
    @Test
    public void hintPopupThenLevelZeroThenCoverThenPlay() throws Exception {
        GameCanvas canvas = Driver.startToTitle();
        Driver.press(53);
        Driver.press(53);
        Driver.waitFor("the hint popup", 2000, () -> canvas.state == 22);
        int startY = Driver.getInt(canvas, "hintY");
        // Half a second is long enough for hintY to fall, showing that the popup moves up.
        Thread.sleep(500);
        assertTrue("the popup climbs", Driver.getInt(canvas, "hintY") < startY);
        Driver.press(35);
        Driver.waitFor("the level load", 2000, () -> canvas.state == 3);
        Driver.waitFor("the cover", 20000, () -> canvas.state == 4);
        assertEquals(0, canvas.level);
        assertEquals(14, ((int[][]) Driver.get(canvas, "spawnScript")).length);
        assertEquals(18, canvas.pageIndex);
        Driver.waitFor("the level title", 5000, () -> canvas.pageIndex == 0 && Driver.getInt(canvas, "stepIndex") >= 10);
        Driver.waitFor("play", 5000, () -> canvas.state == 5);
        assertEquals(2, Driver.player().lives);
        assertEquals(0, Hero.score);
    }
}
