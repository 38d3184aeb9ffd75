/*
 * Skips level 0's script, weakens the boss wave and waits for the success message, which leads
 * into level 1. Switching the level to 3 during the message loads that level instead. Clearing its
 * boss wave ends the run with result 2 and stores the score as the top rank.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Tools.RecordStorage;

/** Job 8: after the script the boss wave enters; clearing it shows success and loads the next level; the last ends the run. */
public class LevelClearTest {
    private static void skipScriptAndWeakenBosses(GameCanvas canvas) throws Exception {
        // Raising the event index to 99 skips the remaining scripted events, so the boss wave
        // comes next.
        Driver.set(canvas, "mapEventIndex", 99);
        Driver.waitFor("the boss wave", 20000, () -> Driver.units()[0].active && Driver.units()[0].type >= 8);
        for (Enemy unit : Driver.units()) {
            unit.health = 1;
        }
    }

    @Test
    public void bossWaveThenSuccessThenNextLevelThenRunEnds() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        skipScriptAndWeakenBosses(canvas);
        assertEquals(8, Driver.units()[0].type);
        Driver.waitFor("the success message", 60000, () -> canvas.state == 8);
        assertEquals(0, canvas.resultCode);
        assertEquals(1, canvas.level);
        canvas.level = 3;
        Driver.waitFor("level 3", 20000, () -> canvas.state == 5 && Driver.player().startupTicks >= 15);
        assertEquals(3, canvas.level);
        skipScriptAndWeakenBosses(canvas);
        assertEquals(12, Driver.units()[0].type);
        Driver.waitFor("the run's end", 60000, () -> canvas.state == 8);
        assertEquals(2, canvas.resultCode);
        int score = Hero.score;
        assertTrue(score > 0);
        Driver.waitFor("the menu", 20000, () -> canvas.state == 2);
        assertEquals(score, GameCanvas.highScores[0]);
        // Cloned so that the reloaded table is compared with the values held before the reload.
        int[] table = GameCanvas.highScores.clone();
        new RecordStorage();
        assertArrayEquals("the table was stored", table, GameCanvas.highScores);
    }
}
