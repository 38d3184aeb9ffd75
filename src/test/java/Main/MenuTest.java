/*
 * Checks that only key 5 leaves the title and that icon selection wraps at both ends. It also
 * checks that icons 2 to 5 open phases 3, 5, 6 and 2 and return with key -21, and that icon 6's
 * exit prompt ends the loop on the left soft key.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 2 and 15: key 5 leaves the title; the icons wrap both ways and open their pages (help 3, about 4). */
public class MenuTest {
    @Test
    public void titleThenIconsWrapAndOpenTheirPages() throws Exception {
        GameCanvas canvas = Driver.startToTitle();
        Driver.press(50);
        assertEquals("only 5 leaves the title", 0, Driver.getInt(canvas, "phase"));
        Driver.press(53);
        assertEquals(1, Driver.getInt(canvas, "phase"));
        Driver.press(-1);
        assertEquals("up from the first icon wraps to the last", 6, canvas.selectedIcon);
        Driver.press(56);
        assertEquals("down from the last wraps to the first", 0, canvas.selectedIcon);

        int[] phases = {3, 5, 6, 2};
        int[] confirmKeys = {53, -20, -22, 53};
        for (int i = 0; i < phases.length; i++) {
            // The first round moves down twice, from icon 0 to 2; each later round moves one icon
            // on and confirms with a different key.
            Driver.press(-6);
            if (i == 0) {
                Driver.press(-6);
            }
            Driver.press(confirmKeys[i]);
            assertEquals("icon " + canvas.selectedIcon, phases[i], Driver.getInt(canvas, "phase"));
            Driver.press(-21);
            assertEquals(1, Driver.getInt(canvas, "phase"));
        }
        Driver.press(-6);
        Driver.press(53);
        assertEquals("icon 6 opens the exit prompt", 11, canvas.state);
        Driver.press(-21);
        assertEquals("the left soft key ends the game", false, canvas.threadRunning[0]);
    }
}
