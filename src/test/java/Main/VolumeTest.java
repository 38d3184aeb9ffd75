/*
 * Reaches the menu's volume meter from the title, steps the level in both directions and checks
 * the stored level. Pixels are read from the drawn frame to see which bars are lit.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Tools.MusicPlayer;
import Tools.RecordStorage;

/** Job 13: the menu's volume meter moves in steps of 20, lights its bars and stores the level. */
public class VolumeTest {
    /**
     * getRGB returns ARGB, so the alpha byte is masked off before comparing with white 0xFFFFFF.
     */
    private static int pixel(int x, int y) {
        int[] rgb = new int[1];
        Driver.frame().getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void meterStepsLightsBarsAndStores() throws Exception {
        GameCanvas canvas = Driver.startToTitle();
        // The 5, 8, 8, 5 presses bring the menu to phase 3, as the assert below shows.
        Driver.press(53);
        Driver.press(56);
        Driver.press(56);
        Driver.press(53);
        assertEquals(3, Driver.getInt(canvas, "phase"));
        assertEquals(100, MusicPlayer.volumeLevel);
        // At 100 a step up holds there instead of wrapping.
        Driver.press(54);
        assertEquals("capped at 100", 100, MusicPlayer.volumeLevel);
        // Four steps down: 100 to 80, 60, 40, 20.
        for (int level = 80; level >= 20; level -= 20) {
            Driver.press(-2);
            assertEquals(level, MusicPlayer.volumeLevel);
        }
        // At 20 only the first bar, at x 64, is white; the next, at x 76, is not.
        assertEquals("bar 1 lit at 20", 0xFFFFFF, pixel(64, 120));
        assertTrue("bar 2 dark at 20", pixel(76, 120) != 0xFFFFFF);
        // A step down from 20 reaches 0, which disables music; a step up from 0 enables it again.
        Driver.press(52);
        assertEquals(0, MusicPlayer.volumeLevel);
        assertFalse("0 turns the music off", canvas.soundPlayer.musicEnabled);
        Driver.press(-5);
        assertEquals(20, MusicPlayer.volumeLevel);
        assertTrue(canvas.soundPlayer.musicEnabled);
        // One more step gives 40, and leaving the meter returns to phase 1 and stores 40.
        Driver.press(-5);
        Driver.press(-20);
        assertEquals(1, Driver.getInt(canvas, "phase"));
        assertEquals(40, new RecordStorage().getStoredValue());
    }
}
