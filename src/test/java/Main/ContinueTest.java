package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 10: menu icon 1 loads the current level again as a stage retry from the hero's snapshot. */
public class ContinueTest {
    @Test
    public void continueRetriesTheCurrentLevel() throws Exception {
        GameCanvas canvas = Driver.startToTitle();
        canvas.level = 2;
        Hero.savedScore = 70;
        Driver.press(53);
        Driver.press(56);
        Driver.press(53);
        Driver.waitFor("the level load", 2000, () -> canvas.state == 3);
        assertEquals(1, Hero.phase);
        Driver.waitFor("play", 20000, () -> canvas.state == 5);
        assertEquals(2, canvas.level);
        assertEquals("the snapshot's score", 70, Hero.score);
        Driver.waitFor("a level 2 enemy", 5000, () -> Driver.units()[0].active && Driver.units()[0].type == 2);
    }
}
