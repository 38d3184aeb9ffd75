/*
 * Pauses a new game and checks the pause menu: the map tick holds, items wrap and a held key acts
 * once. Item 2 adjusts and stores the volume, item 0 resumes and item 1 returns to the menu
 * unpaused. Item 3, reached by wrapping up, opens the exit prompt.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Tools.MusicPlayer;
import Tools.RecordStorage;

/** Job 11: the pause menu: resume, volume meter, back to the menu, exit prompt; wrap; key lock. */
public class PauseTest {
    private static int menuIndex(GameCanvas canvas) throws Exception {
        return Driver.getInt(canvas, "menuIndex");
    }

    @Test
    public void pauseMenuItemsWrapLockAndAct() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        Driver.press(-21);
        assertTrue(canvas.paused);
        assertNull("the music stops", canvas.soundPlayer.player);
        // Equal ticks 300 ms apart show that the map stops advancing while paused.
        int tick = Driver.getInt(canvas, "mapTick");
        Thread.sleep(300);
        assertEquals("play holds", tick, Driver.getInt(canvas, "mapTick"));
        Driver.press(50);
        assertEquals("up wraps to the last item", 3, menuIndex(canvas));
        Driver.press(-6);
        assertEquals(0, menuIndex(canvas));
        // Two presses with no release between them move the index from 0 only to 1.
        Driver.display().keyPressed(-6);
        Thread.sleep(50);
        Driver.display().keyPressed(-6);
        Thread.sleep(50);
        assertEquals("a held key acts once", 1, menuIndex(canvas));
        Driver.display().keyReleased(-6);
        Thread.sleep(50);

        Driver.press(-6);
        Driver.press(53);
        assertEquals("the volume meter", -1, menuIndex(canvas));
        // One left lowers the volume from 100 to 80; key -22 then leaves the meter on item 2, and
        // the store reads 80.
        Driver.press(-2);
        assertEquals(80, MusicPlayer.volumeLevel);
        Driver.press(-22);
        assertEquals(2, menuIndex(canvas));
        assertEquals(80, new RecordStorage().getStoredValue());

        Driver.press(-1);
        Driver.press(-1);
        Driver.press(-20);
        assertFalse("resumed", canvas.paused);
        Driver.waitFor("play", 2000, () -> Driver.getInt(canvas, "mapTick") > tick);

        Driver.press(-21);
        Driver.press(-6);
        Driver.press(53);
        Driver.waitFor("back at the menu", 20000, () -> canvas.state == 2);
        assertFalse(canvas.paused);
        // From the menu, one key 5 reaches the hint popup and then play, for the exit-prompt
        // check.
        Driver.press(53);
        Driver.waitFor("the hint popup", 2000, () -> canvas.state == 22);
        Driver.press(35);
        Driver.waitFor("play", 20000, () -> canvas.state == 5);
        Driver.press(-21);
        Driver.press(-1);
        Driver.press(53);
        assertEquals("the exit prompt", 11, canvas.state);
    }

}
