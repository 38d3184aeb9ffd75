/*
 * Plays one looping MIDI track read from the /Music resource folder, with a volume level held in a
 * static field shared by every instance. play loads a track only when no player exists, so a
 * different name takes effect only after stop has closed and cleared the current player. The
 * volume methods move that shared level in steps of 20 within 0 to 100. They also apply it at once
 * to the loaded track's volume control when there is one.
 */
package Tools;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
   public Player player = null;
   public VolumeControl volumeControl;
   public static int volumeLevel;
   public boolean musicEnabled;

   /**
    * The player is realized and prefetched before the control lookup so it is ready to start. A
    * loop count of -1 repeats the track forever, and the stored volume is applied before the first
    * start.
    */
   private void loadTrack(String name) {
      InputStream stream = this.getClass().getResourceAsStream("/Music/" + name + ".mid");

      try {
         this.player = Manager.createPlayer(stream, "audio/midi");
         this.player.realize();
         this.player.prefetch();
         this.player.setLoopCount(-1);
         this.volumeControl = (VolumeControl)this.player.getControl("VolumeControl");
         this.volumeControl.setLevel(volumeLevel);
      } catch (Exception e) {
      }
   }

   public final void increaseVolume() {
      // Passing false clamps rather than wraps, so 90 goes to 100 and then stays at 100.
      volumeLevel = Utils.clampedAdd(volumeLevel, 20, 100, 0, false);
      if (this.volumeControl != null) {
         this.volumeControl.setLevel(volumeLevel);
      }

   }

   public final void decreaseVolume() {
      // For example 10 goes to 0 and stays there; at 0, play will not start anything.
      volumeLevel = Utils.clampedSubtract(volumeLevel, 20, 0, 0, false);
      if (this.volumeControl != null) {
         this.volumeControl.setLevel(volumeLevel);
      }

   }

   public final void play(String name) {
      // Both conditions are checked on every call, so at volume 0 even an already loaded player is
      // left unstarted.
      if (this.musicEnabled && volumeLevel > 0) {
         if (this.player == null) {
            this.loadTrack(name);
         }

         // A track that failed to load leaves player null.
         if (this.player != null && this.player.getState() != Player.STARTED) {
            try {
               this.player.start();
            } catch (Exception e) {
            }
         }
      }

   }

   public final void stop() {
      try {
         if (this.player != null) {
            this.player.stop();
            this.player.close();
            // Clearing both references makes the next play load a fresh track, which may have a
            // different name.
            this.player = null;
            this.volumeControl = null;
         }
      } catch (Exception e) {
      }

   }
}
