/*
 * Drives the shop by keys and checks its effects on the hero, first unpaid, then with
 * PromptDialog.paid set. Unpaid, a purchase changes nothing and the shop stays open; paid, each
 * good applies, and goods 3 and 5 are bought twice so the totals pass the cap of 5.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fireant.Tools.DXDSF.PromptDialog;

/** Job 12: the shop answers unpaid and applies nothing; set paid (tests only), each good applies, capped. */
public class ShopTest {
    /**
     * Each -6 moves the shop selection down one row, wrapping after six goods, so good is the row
     * picked counting from the top.
     */
    private static void buy(int good) throws Exception {
        Driver.press(-22);
        for (int i = 0; i < good; i++) {
            Driver.press(-6);
        }
        Driver.press(-20);
    }

    @Test
    public void unpaidAppliesNothingPaidAppliesEachGoodCapped() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        Hero hero = Driver.player();
        // An unpaid confirm keeps the dialog open: state stays 10 and charges stay at their
        // starting 2.
        buy(2);
        assertEquals(10, canvas.state);
        assertEquals("unpaid", 2, hero.charges);
        Driver.press(-21);
        assertEquals(5, canvas.state);

        PromptDialog.paid = true;
        // Bonus and lives start from known values so one purchase of good 0 and of good 1 shows as
        // 2 each.
        hero.bonus = 0;
        hero.lives = 1;
        int[][] goods = {{0}, {1}, {2}, {3}, {3}, {4}, {5}, {5}};
        for (int[] good : goods) {
            buy(good[0]);
            // Closing after every buy reopens the shop at row 0, which buy counts from.
            Driver.press(-21);
        }
        assertEquals(2, hero.bonus);
        assertEquals(2, hero.lives);
        assertEquals("charges capped at 5", 5, hero.charges);
        assertEquals("shields capped at 5", 5, hero.shieldCount);
    }
}
