/*
 * Runs the game twice on the file record store and checks that the second run reads back what the
 * first stored. The first run starts with no storage folder, answers the music question with key
 * -21, saves scores through RecordStorage and destroys the MIDlet.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.microemu.MIDletBridge;

import Tools.MusicPlayer;
import Tools.RecordStorage;

/** Job 19: with the file record store, the music answer and the high scores survive a restart. */
public class RestartTest {
    /**
     * Depth-first removal: listFiles gives null for a plain or missing path, which ends the
     * recursion, and a failed delete is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Test
    public void answerAndScoresSurviveARestart() throws Exception {
        // With the folder gone the store is empty, so the first run must ask the music question.
        delete(new File(System.getProperty("user.home"), ".microemulator"));
        GameCanvas canvas = Driver.start("--rms", "file");
        Driver.press(35);
        Driver.waitFor("the music question", 5000, () -> canvas.state == 5257);
        Driver.press(-21);
        Driver.waitFor("the menu", 20000, () -> canvas.state == 2);
        new RecordStorage().saveValues(new int[]{500, 400, 0});
        MIDletBridge.getMIDletAccess().destroyApp(true);

        // Statics outlive destroyApp in this JVM, so they get values unlike the stored ones and
        // only a reload can restore them.
        MusicPlayer.volumeLevel = 100;
        GameCanvas.highScores = null;
        GameCanvas again = Driver.start("--rms", "file");
        Driver.press(35);
        // The stored answer skips the question, so key 35 leads straight to load state 1.
        Driver.waitFor("the menu load", 5000, () -> again.state == 1);
        assertEquals("the stored answer: off", 0, MusicPlayer.volumeLevel);
        assertArrayEquals(new int[]{500, 400, 0}, GameCanvas.highScores);
    }
}
