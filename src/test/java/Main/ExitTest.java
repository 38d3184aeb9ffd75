/*
 * From the title, opens icon 6's exit prompt, since up from icon 0 wraps there, and checks that
 * the right soft key requests the more-games address, stops the game loop and ends the MIDlet.
 */
package Main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 16: the exit prompt's right soft key opens the more-games address and ends the MIDlet. */
public class ExitTest {
    @Test
    public void moreGamesOpensTheAddressAndExits() throws Exception {
        GameCanvas canvas = Driver.startToTitle();
        Driver.press(53);
        Driver.press(-1);
        Driver.press(53);
        assertTrue(canvas.state == 11);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The request is detected by its address appearing in standard output, so output is
        // captured meanwhile and restored in the finally even if the wait times out.
        System.setOut(new PrintStream(log, true));
        try {
            Driver.press(-22);
            Driver.waitFor("the platform request", 3000, () -> log.toString().contains("http://localhost/"));
        } finally {
            System.setOut(out);
        }
        assertFalse("the game loop ends", canvas.threadRunning[0]);
        assertFalse("the MIDlet is gone", MIDletBridge.getCurrentMIDlet() instanceof myMIDlet);
    }
}
