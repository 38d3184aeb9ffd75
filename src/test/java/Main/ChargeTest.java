/*
 * Plays a new game, plants a still enemy shot and presses key 1 to use a charge, then checks the
 * flash, the spent charge, the cleared shot and the dead first ground unit, and that further
 * presses leave the count at zero.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 6: a charge plays the flash, is spent, kills the small enemies and clears enemy shots. */
public class ChargeTest {
    @Test
    public void chargeFlashesKillsSmallEnemiesAndClearsShots() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        Hero hero = Driver.player();
        Enemy[] units = Driver.units();
        Driver.waitFor("an enemy", 5000, () -> units[0].active);
        Actor[] enemyShots = (Actor[]) Driver.get(canvas, "shots");
        enemyShots[0].setState(20, 20, 4);
        enemyShots[0].setVelocity(0, 0);
        enemyShots[0].active = true;
        Driver.press(49);
        assertEquals("the charge starts from the walk", 4, hero.animation);
        Driver.waitFor("the flash", 3000, () -> hero.flashing);
        assertEquals(1, hero.charges);
        assertFalse(enemyShots[0].active);
        // Depending on timing, the unit is either already gone or still shown dying with zero
        // health in animation 2.
        assertTrue("the enemy dies", !units[0].active || units[0].health == 0 && units[0].animation == 2);
        Driver.waitFor("the end of the flash", 3000, () -> !hero.flashing);
        Driver.press(49);
        Driver.press(49);
        Thread.sleep(1200);
        Driver.press(49);
        Thread.sleep(1200);
        assertEquals("no charge below none", 0, hero.charges);
    }
}
