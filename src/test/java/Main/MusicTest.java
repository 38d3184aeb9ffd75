/*
 * Checks that the title track plays at volume 100, stops when a level loads and is replaced by a
 * different level track. It also checks that the track stops on pause and plays again on resume,
 * and that no track plays once the volume meter is lowered to 0.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

import Tools.MusicPlayer;

/** Job 17: the title and level tracks come through MMAPI at the stored volume and stop on pause and screen changes. */
public class MusicTest {
    @Test
    public void titleAndLevelTracksPlayAndStop() throws Exception {
        GameCanvas canvas = Driver.startToTitle();
        MusicPlayer music = canvas.soundPlayer;
        Driver.waitFor("the title track", 2000, () -> music.player != null);
        Player title = music.player;
        assertEquals("the stored volume", 100, MusicPlayer.volumeLevel);
        Driver.press(53);
        Driver.press(53);
        Driver.press(35);
        Driver.waitFor("the level load", 2000, () -> canvas.state == 3);
        assertNull("the title track stops", music.player);
        Driver.waitFor("the level track", 30000, () -> canvas.state == 5 && music.player != null);
        assertNotSame(title, music.player);
        Driver.press(-21);
        assertNull("pause stops it", music.player);
        Driver.press(53);
        Thread.sleep(300);
        assertNotNull("resume plays it again", music.player);

        // Pause, two downs to item 2 and key 5 open the volume meter; five lefts take it from 100
        // to 0 in steps of 20; then key 5, two ups and key 5 again get back to play.
        Driver.press(-21);
        Driver.press(-6);
        Driver.press(-6);
        Driver.press(53);
        for (int i = 0; i < 5; i++) {
            Driver.press(-2);
        }
        Driver.press(53);
        Driver.press(-1);
        Driver.press(-1);
        Driver.press(53);
        Thread.sleep(300);
        assertEquals(0, MusicPlayer.volumeLevel);
        assertNull("no track at volume 0", music.player);
    }
}
