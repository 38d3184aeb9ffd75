/*
 * Plays a new game until the drop counter wraps after a fifth bonus kill and checks that no item
 * was active before it. It then moves the dropped item onto the hero and checks the effect its
 * kind gives.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 5: every fifth destroyed enemy that carries a Bonus drops an item; touching it applies it. */
public class ItemTest {
    @Test
    public void fifthBonusKillDropsAnItemThatTheHeroPicksUp() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        Hero hero = Driver.player();
        Projectile[] items = (Projectile[]) Driver.get(canvas, "items");
        // Starting at 3, the next bonus kill sets 4 with no drop, and the one after wraps to 0 and
        // drops an item.
        canvas.dropCounter = 3;
        Driver.waitFor("the fourth bonus kill", 30000, () -> canvas.dropCounter == 4);
        for (Projectile item : items) {
            assertFalse("no item before the fifth", item.active);
        }
        Driver.waitFor("the fifth bonus kill", 30000, () -> canvas.dropCounter == 0);
        Projectile dropped = null;
        for (Projectile item : items) {
            if (item.active) {
                dropped = item;
            }
        }
        int bonus = hero.bonus;
        int lives = hero.lives;
        int charges = hero.charges;
        int score = Hero.score;
        // Putting the item at the hero's position lets the game loop detect the touch on its next
        // frames.
        dropped.x = hero.posX;
        dropped.y = hero.posY;
        Projectile item = dropped;
        Driver.waitFor("the pickup", 2000, () -> !item.active);
        switch (item.kind) {
            case 0:
                assertEquals(bonus + 1, hero.bonus);
                break;
            case 1:
                assertEquals("lives at the cap give points", lives, hero.lives);
                // Compared within 30 because kills can add score while the pickup happens.
                assertEquals(score + 50, Hero.score, 30);
                break;
            default:
                assertEquals(charges + 1, hero.charges);
        }
    }
}
