/*
 * Plays a new game and checks that no enemy shot appears for 1.5 s. It then buys one shield with
 * the paid flag set and waits for an enemy shot, the hero's death animation, the loss of one of
 * two lives and the hero's blinking return.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fireant.Tools.DXDSF.PromptDialog;

/** Job 7: with a shield bought (paid, tests only), enemies fire; a hit costs a life and the hero blinks back. */
public class EnemyFireTest {
    @Test
    public void enemiesFireOnceShieldedAndAHitCostsALife() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        Hero hero = Driver.player();
        Actor[] enemyShots = (Actor[]) Driver.get(canvas, "shots");
        Thread.sleep(1500);
        for (Actor shot : enemyShots) {
            assertTrue("no enemy fire without a shield", !shot.active);
        }
        PromptDialog.paid = true;
        // Key -22 opens state 10; four downs, then keys -20 and -21, end back in play with one
        // shield bought.
        Driver.press(-22);
        assertEquals(10, canvas.state);
        for (int i = 0; i < 4; i++) {
            Driver.press(-6);
        }
        Driver.press(-20);
        Driver.press(-21);
        assertEquals(5, canvas.state);
        assertEquals(1, hero.shieldCount);

        Driver.waitFor("an enemy shot", 20000, () -> {
            for (Actor shot : enemyShots) {
                if (shot.active) {
                    return true;
                }
            }
            return false;
        });
        Driver.waitFor("the death animation", 30000, () -> hero.animation == 6);
        Driver.waitFor("a life lost", 3000, () -> hero.lives == 1);
        // startupTicks below 15 means the return period is still running; Driver.startNewGame
        // waits for it to reach 15.
        assertTrue("the hero comes back blinking", hero.running && hero.startupTicks < 15);
    }
}
