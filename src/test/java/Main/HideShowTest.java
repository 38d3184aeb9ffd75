package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 18: a call hides the canvas: play pauses and resumes unless the player had paused; a load holds at 99. */
public class HideShowTest {
    private static void call(GameCanvas canvas, boolean hidden) throws InterruptedException {
        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        display.setCurrent(hidden ? new Form("call") : canvas);
        Thread.sleep(300);
    }

    @Test
    public void hideShowPausesResumesAndHoldsALoad() throws Exception {
        GameCanvas canvas = Driver.startNewGame();
        call(canvas, true);
        assertTrue(canvas.paused);
        assertNull(canvas.soundPlayer.player);
        call(canvas, false);
        assertFalse("play resumes", canvas.paused);

        Driver.press(-21);
        call(canvas, true);
        call(canvas, false);
        assertTrue("a manual pause stays", canvas.paused);

        Driver.press(-6);
        // The call comes in as the menu load starts, before its loader reaches 99.
        Driver.display().keyPressed(53);
        call(canvas, true);
        Driver.display().keyReleased(53);
        assertEquals(1, canvas.state);
        Driver.waitFor("the load at 99", 5000, () -> Driver.getInt(canvas, "loadTarget") == 99);
        Thread.sleep(500);
        assertEquals("held while hidden", 1, canvas.state);
        call(canvas, false);
        Driver.waitFor("the menu", 5000, () -> canvas.state == 2);
    }
}
