/*
 * Runs the last-life path twice. The first time it pays at the continue prompt, which resumes play
 * with two charges. The second time it declines with key 5, which shows the failure result and,
 * back at the menu, stores the final score as the top rank.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fireant.Tools.DXDSF.PromptDialog;

import Tools.RecordStorage;

/** Job 9: the last life lost opens the paid-continue prompt; paid (tests only) revives, unpaid fails the run. */
public class GameOverTest {
    private static void loseLastLife(GameCanvas canvas, Hero hero) throws Exception {
        hero.lives = 1;
        hero.setAnimation(6);
        Driver.waitFor("the continue prompt", 5000, () -> canvas.state == 9);
    }

    @Test
    public void promptThenRevivedWhenPaidThenFailureAndScoresStored() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        Hero hero = Driver.player();
        // Zeroed first so that the two charges after reviving are shown to be set by the revive,
        // not kept.
        hero.charges = 0;
        loseLastLife(canvas, hero);
        PromptDialog.paid = true;
        Driver.press(-22);
        assertEquals(5, canvas.state);
        assertEquals("revived with two charges", 2, hero.charges);
        assertTrue(hero.running);
        PromptDialog.paid = false;

        Driver.waitFor("the hero back", 5000, () -> hero.startupTicks >= 15);
        Hero.score = 1234;
        loseLastLife(canvas, hero);
        Driver.press(53);
        assertEquals(8, canvas.state);
        assertEquals("the failure message", 1, canvas.resultCode);
        int score = Hero.score;
        assertTrue(score >= 1234);
        Driver.waitFor("the menu", 20000, () -> canvas.state == 2);
        assertEquals(score, GameCanvas.highScores[0]);
        // A new RecordStorage reloads the table from the store, so the match shows the score was
        // written, not just held in memory.
        new RecordStorage();
        assertEquals("the table was stored", score, GameCanvas.highScores[0]);
    }
}
