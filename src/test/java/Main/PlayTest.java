/*
 * Plays a new game: holding left moves the hero to the clamp at x 21, and key 3 toggles the stance
 * with animation 2 or 3. The hero's fire appears as shots in state 8 or 11, a type 0 enemy spawns,
 * and shooting one raises the score.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 4: moving (clamped), the stance key, firing on the walk cycle, spawns, hits and score. */
public class PlayTest {
    @Test
    public void moveSwitchStanceFireAndShootEnemies() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        Hero hero = Driver.player();
        int x = hero.posX;
        // Checked after 250 ms while still held, then held 1.5 s more, long enough to reach the
        // clamp from the start position.
        Driver.display().keyPressed(-2);
        Thread.sleep(250);
        assertTrue("left moves the hero", hero.posX < x);
        Thread.sleep(1500);
        Driver.display().keyReleased(-2);
        Thread.sleep(100);
        assertEquals("held at the left clamp", 21, hero.posX);
        // After release the hero stops, with velX back at 0.
        assertEquals(0, hero.velX);

        Driver.press(51);
        assertEquals(1, hero.stance);
        assertTrue(hero.animation == 2 || hero.animation == 3);
        Driver.press(51);
        assertEquals(0, hero.stance);

        Actor[] heroShots = (Actor[]) Driver.get(canvas, "playerShots");
        Driver.waitFor("a shot of the hero's weapon", 2000, () -> {
            for (Actor shot : heroShots) {
                if (shot.active && (shot.state == 8 || shot.state == 11)) {
                    return true;
                }
            }
            return false;
        });

        Driver.waitFor("an enemy from the script", 5000, () -> {
            for (Enemy unit : Driver.units()) {
                if (unit.active && unit.type == 0) {
                    return true;
                }
            }
            return false;
        });
        Driver.waitFor("an enemy shot down for score", 20000, () -> Hero.score > 0);
    }
}
