package Main;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's Headless launcher and plays it through the host's display. */
final class Driver {
    static GameCanvas canvas;

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the suite once per test JVM (surefire forks one for each test class). */
    static GameCanvas start(String... extra) throws Exception {
        String[] base = {"--appclassloader", "system", "--device", "motorola/device.xml",
                "--propertiesjad", "src/main/midlet/MANIFEST.MF"};
        String[] args = new String[base.length + extra.length + 1];
        System.arraycopy(base, 0, args, 0, base.length);
        System.arraycopy(extra, 0, args, base.length, extra.length);
        args[args.length - 1] = "Main.myMIDlet";
        Headless.main(args);
        waitFor("the canvas", 10000, () -> MIDletBridge.getCurrentMIDlet() != null
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameCanvas);
        canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        return canvas;
    }

    /** Starts, skips the splash, answers the music question with on and waits for the title. */
    static GameCanvas startToTitle() throws Exception {
        start();
        waitFor("the splash", 5000, () -> canvas.state == 0 && canvas.frameTick > 0);
        press(35);
        waitFor("the music question", 5000, () -> canvas.state == 5257);
        press(-22);
        waitFor("the title", 20000, () -> canvas.state == 2);
        return canvas;
    }

    /** From the title: icon 0 opens the hint popup, a key skips it, level 0 loads and play starts. */
    static GameCanvas startNewGame() throws Exception {
        startToTitle();
        press(53);
        press(53);
        waitFor("the hint popup", 2000, () -> canvas.state == 22);
        press(35);
        waitFor("play", 20000, () -> canvas.state == 5 && player() != null && player().startupTicks >= 15);
        return canvas;
    }

    static Hero player() throws Exception {
        return (Hero) get(canvas, "player");
    }

    static Enemy[] units() throws Exception {
        return (Enemy[]) get(canvas, "groundUnits");
    }

    /** One frame of the canvas, painted into an image. */
    static Image frame() {
        Image frame = Image.createImage(176, 220);
        canvas.paint(frame.getGraphics());
        return frame;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** A key pressed and released, then a pause of two ticks for the game loop. */
    static void press(int key) throws InterruptedException {
        display().keyPressed(key);
        Thread.sleep(30);
        display().keyReleased(key);
        Thread.sleep(200);
    }

    static void waitFor(String what, long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    static int getInt(Object owner, String name) throws Exception {
        return field(owner, name).getInt(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
