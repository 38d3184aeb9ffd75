package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The class the host starts: it creates the game canvas once and ends the MIDlet for it.
public final class myMIDlet extends MIDlet {
    private GameCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.threadRunning[0] = false;
        }
    }

    final void exitGame() {
        destroyApp(true);
        notifyDestroyed();
    }

    // The address is the suite's More-Games-URL attribute.
    final void openMoreGames() {
        try {
            platformRequest(getAppProperty("More-Games-URL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        exitGame();
    }
}
