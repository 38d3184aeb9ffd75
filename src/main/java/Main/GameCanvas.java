/*
 * Runs the whole game on one Canvas as a numeric state machine. A loop thread calls the update
 * step for the current state, requests a repaint, and then waits for paint to set needsRepaint
 * again, so each update is matched by one drawn frame. Key, show and hide events change the same
 * fields from the event side. Loading runs on a second thread that walks loadTarget through fixed
 * stages while the loop eases loadProgress toward it, and the next screen opens only when the
 * target reaches 100. During play, each tick moves fixed pools of enemies, enemy shots, player
 * shots and items, spawns enemies from a per-level script, and ends the level once the boss wave
 * is placed and every enemy slot is empty.
 */
package Main;

import Tools.PowerMeter;
import Tools.RecordStorage;
import Tools.MusicPlayer;
import Tools.Utils;
import com.fireant.Tools.DXDSF.PromptDialog;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Main game canvas: drives the splash, menus, loading screens and gameplay.
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Owning MIDlet, used only from the exit prompt to call openMoreGames or exitGame.
     */
    myMIDlet midlet;
    /**
     * Screen selector read by run, paint, keyPressed and keyReleased; the values in use are 0, 1,
     * 2, 3, 4, 5, 8, 9, 10, 11, 22 and 5257, and any other value is neither updated nor drawn.
     */
    public int state;
    /**
     * Splash ticks per logo; paintSplash divides frameTick by this, so ticks 0 to 19 show the
     * first logo and ticks 20 to 39 the second.
     */
    private int framesPerStep = 20;
    /**
     * Number of logo steps in the splash; at 20 ticks each, updateSplash leaves after 40 ticks.
     */
    private int stepsPerPhase = 2;
    /**
     * Counts splash ticks only; nothing else advances it.
     */
    public int frameTick;
    /**
     * The play area comes from Layout.bounds, read here as top, bottom, left and right at indexes
     * 0 to 3; every clip and every centred drawing is offset by areaX and areaY.
     */
    public static final int areaX = Layout.bounds[2];
    public static final int areaY = Layout.bounds[0];
    /**
     * The bounds are inclusive, hence the +1: a left edge of 0 and a right edge of 175 give a
     * width of 176.
     */
    public static final int areaWidth = Layout.bounds[3] - Layout.bounds[2] + 1;
    public static final int areaHeight = Layout.bounds[1] - Layout.bounds[0] + 1;
    /**
     * The two splash logos, set to null when the splash ends.
     */
    private Image[] logoImages;
    RecordStorage recordStore;
    /**
     * Saved high scores; this must hold at least three values because paintNames reads indexes 0
     * to 2, and updateResult rewrites it in place before saving.
     */
    public static int[] highScores;
    /**
     * Labels paired by index with highScores; their count also sets the vertical start of the
     * score list.
     */
    public static String[] rankLabels = {"第一名：", "第二名：", "第三名："};
    /**
     * Volume display, drawn in menu phase 3 and in the pause menu while menuIndex is -1; callers
     * set its position before it is shown.
     */
    private PowerMeter volumeMeter;
    /**
     * Fills image arrays and grids from packed resource files by name.
     */
    ResourceLoader resourceLoader;
    public int level;
    /**
     * Outcome shown on the result screen: 0 means a level was cleared and another follows, 1 a
     * failed run, and 2 the last level cleared. Code 0 reloads the next level; codes 1 and 2 save
     * the scores and return to the menu.
     */
    public int resultCode = -1;
    MusicPlayer soundPlayer;
    /**
     * Image anchored at the bottom-right corner of the gameplay screen.
     */
    private Image shopHint;
    /**
     * Shared dialog for the game-over prompt (state 9), the shop (state 10) and the text of the
     * exit prompt (state 11).
     */
    PromptDialog promptDialog;
    /**
     * Stage reached by the loader thread, from 0 to 100; the loading screen ends only once this is
     * 100 and loadProgress has caught up.
     */
    private int loadTarget;
    /**
     * Displayed progress, 0 to 100, moved toward loadTarget by the loop thread and drawn as the
     * bar length.
     */
    private int loadProgress;
    /**
     * Latest easing increment; it only carries a value between the two lines that compute and use
     * it.
     */
    private int loadStep;
    /**
     * Six fade colours indexed by stepIndex / 4, so stepIndex must stay within 0 to 23 whenever it
     * is used as the index.
     */
    int[] palette;
    /**
     * Half-widths of the title reveal for stepIndex 0 to 9; the last three are all 42, so the
     * reveal stops widening at step 7.
     */
    private int[] clipSteps;
    /**
     * Pause-menu selection, 0 to 3 over menuItems; -1 replaces the menu with the volume meter.
     */
    private int menuIndex;
    /**
     * Pause-menu labels; their count sets the height of the box and the layout of the rows.
     */
    private String[] menuItems;
    /**
     * Horizontal centre of the hint popup image.
     */
    private int hintX;
    /**
     * Resting y of the popup; updateScroll moves hintY up to this value.
     */
    private int hintTargetY;
    /**
     * Current popup y, which enterScroll starts at 288.
     */
    private int hintY;
    /**
     * Set once the popup reaches its resting point; from then on updateScroll counts pauseFrames
     * instead of moving it.
     */
    private boolean scrollDone;
    /**
     * Ticks waited after the popup stops, before the game load starts.
     */
    private int pauseFrames;
    /**
     * Wipe frame index into clipRects. paintMap uses pageIndex / 2 while the value falls from 18
     * to 0, and paintResult uses it directly while it climbs from 0 to 9.
     */
    int pageIndex;
    /**
     * Ten clip rectangles {x, y, width, height} relative to the area origin, growing from a 2 by 2
     * square to the largest box; a black fill through one of them draws the opening and closing
     * wipes.
     */
    int[][] clipRects;
    /**
     * Text animation counter. At -1 the level title is hidden, 0 to 16 reveals and colours the
     * title, and 0 to 24 runs the result text before the closing wipe.
     */
    private int stepIndex;
    /**
     * Handshake between the threads: paint sets it, and the loop runs one update only while it is
     * set, then clears it before requesting the next repaint.
     */
    volatile boolean needsRepaint;
    /**
     * Debounce flag. A handled key clears it, and only the release of lastKey (or any release in a
     * dialog state) sets it again, so a held key acts once.
     */
    private boolean keyReady;
    /**
     * The key that cleared keyReady; releases of other keys are ignored.
     */
    private int lastKey;
    /**
     * True when the player had already paused before the canvas was hidden, so showNotify leaves
     * the game paused on return.
     */
    private boolean pausedWhileHidden;
    /**
     * Slot 0 runs this canvas's loop; slot 1 holds the latest loader thread and is replaced on
     * each load.
     */
    Thread[] threads;
    /**
     * Run flag for each slot; the loop keeps going only while slot 0 is true.
     */
    boolean[] threadRunning;
    /**
     * True until the first menu load finishes. That load takes 22 menu images instead of 20, so
     * intro images 20 and 21 are available, and the first menu opens at phase 0.
     */
    private boolean firstRun;
    /**
     * Branch taken by the loader thread: 0 loads the menu assets and 1 loads the current level.
     */
    private int loadKind;
    /**
     * Gameplay pause flag. It also holds a loader at stage 99 and stops the updates of states 4, 5
     * and 8.
     */
    public volatile boolean paused;
    /**
     * Menu images: 0 is the backdrop, 1 and 2 the icon markers, 3 to 16 the icon pairs, 17 and 18
     * the pages of phases 5 and 6, 19 the hint popup, and 20 and 21 the intro screen.
     */
    private Image[] gameImages;
    /**
     * Marker positions for the seven menu icons, with row 0 holding x and row 1 holding y.
     */
    private int[][] iconPos;
    /**
     * Icon image positions, in the same x-row and y-row layout as iconPos.
     */
    private int[][] highlightPos;
    /**
     * Menu icon under the cursor, 0 to 6.
     */
    int selectedIcon;
    /**
     * Sub-screen of state 2: 0 is the intro, 1 the icon menu, 2 the high scores, 3 the volume
     * screen, and 5 and 6 full-screen pages.
     */
    private int phase;
    /**
     * Intro blink timer, stepped each tick by Utils.clampedAdd with bounds 9 and 0; the prompt
     * image shows only while the timer is below 5.
     */
    private int phaseTimer;
    /**
     * Level images; index 4 is the title drawn during the opening wipe.
     */
    private Image[] mapImages;
    /**
     * Shared HUD and item images, loaded once and kept across levels until the next menu load.
     */
    private Image[] baseImages;
    /**
     * Shot and effect images, loaded together with statTables.
     */
    private Image[] bulletImages;
    /**
     * Enemy frames for each NPC type: 13 slots, of which each level fills only the ones it loads.
     */
    private Image[][] npcImages;
    /**
     * Player frames, loaded when the Hero is first created.
     */
    private Image[] planeImages;
    /**
     * Two enemy shadow images, reloaded with every level.
     */
    private Image[] shadowImages;
    private Hero player;
    /**
     * Three pickup slots; a drop is lost when all of them are active.
     */
    private Projectile[] items;
    /**
     * Five enemy slots shared by script spawns and boss waves; a spawn that finds no free slot is
     * lost.
     */
    private Enemy[] groundUnits;
    /**
     * Per-level stat data passed to each enemy's loadState.
     */
    private StatTables statTables;
    /**
     * Gameplay ticks since the level loaded, matched against column 0 of spawnScript.
     */
    private int mapTick;
    /**
     * Next unread row of spawnScript.
     */
    private int mapEventIndex;
    /**
     * Number of rows in spawnScript.
     */
    private int mapEventCount;
    /**
     * Seven enemy shot slots.
     */
    private Actor[] shots;
    /**
     * Sixteen player shot slots.
     */
    private Actor[] playerShots;
    /**
     * One row per spawn. Column 0 holds the tick the row fires on, and the whole row is handed to
     * Enemy.loadState.
     */
    private int[][] spawnScript;
    /**
     * Frame count for each NPC type, so npcImages[i] gets npcFrameCounts[i] images.
     */
    private int[] npcFrameCounts;
    /**
     * Scrolling level background; updateGame sets its done flag when the boss wave is placed.
     */
    private Scroller background;
    /**
     * Set once the spawn script is used up; the boss wave waits for this flag.
     */
    boolean mapDone;
    /**
     * Scratch slot returned by findFreeShot.
     */
    private int freeSlot;
    /**
     * Last code returned by an enemy's update.
     */
    int hitResult;
    /**
     * Destroyed enemies counted since the last item drop.
     */
    int dropCounter;

    // Initialize the class variables and set the internal game engine state to the splash state.
    public GameCanvas(myMIDlet midlet) {
        paused = false;
        firstRun = true;
        needsRepaint = true;
        selectedIcon = 0;
        dropCounter = 0;
        mapTick = 0;
        mapEventIndex = 0;
        // Each index matches the NPC number in the resource names; for example, entry 8 gives
        // /NPC8.c eleven frames.
        npcFrameCounts = new int[]{4, 7, 5, 7, 8, 7, 4, 4, 11, 6, 12, 9, 17};
        stepIndex = -1;
        keyReady = true;
        lastKey = -1;
        hintX = 88;
        hintTargetY = 102;
        phase = 0;
        level = 0;
        menuIndex = 0;
        clipSteps = new int[]{0, 6, 12, 18, 24, 30, 36, 42, 42, 42};
        menuItems = new String[]{"继续游戏", "返回菜单", "音乐设置", "退出游戏"};
        frameTick = 0;
        palette = new int[]{15429155, 16090658, 16096565, 16104269, 16111460, 16120705};
        // 18 / 2 selects clipRects[9], the largest box, so the map screen starts fully black.
        pageIndex = 18;
        clipRects = new int[][]{{87, 101, 2, 2}, {77, 89, 22, 26}, {67, 77, 42, 50}, {57, 65, 62, 74}, {47, 53, 82, 98}, {37, 41, 102, 122}, {27, 29, 122, 146}, {17, 17, 142, 170}, {7, 5, 162, 194}, {0, 0, 176, 204}};
        iconPos = new int[][]{{85, 25, 128, 60, 21, 69, 38}, {24, 38, 67, 93, 119, 146, 183}};
        highlightPos = new int[][]{{95, 37, 69, 70, 34, 79, 47}, {21, 34, 63, 90, 116, 142, 179}};
        // Every pool is allocated once here and reused through its active flags, so play creates
        // no further actors.
        items = new Projectile[]{new Projectile(), new Projectile(), new Projectile()};
        groundUnits = new Enemy[]{new Enemy(), new Enemy(), new Enemy(), new Enemy(), new Enemy()};
        shots = new Actor[]{new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor()};
        playerShots = new Actor[]{new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor(), new Actor()};
        setFullScreenMode(true); //Full screen.
        soundPlayer = new MusicPlayer();  // Sound playing...
        resourceLoader = new ResourceLoader();
        recordStore = new RecordStorage();
        volumeMeter = new PowerMeter();
        promptDialog = new PromptDialog();  // Game's dialog...
        logoImages = new Image[2];
        int i = 0;
        // A failed logo or hint load is printed, and construction continues with those images left
        // null.
        try {
            for (; i < logoImages.length; i++) {
                this.logoImages[i] = Image.createImage(new StringBuffer().append("/IMG_LOGO/").
                        append(i).append(".png").toString());
            }
            shopHint = Image.createImage("/DataSMS/IMGShopHint.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Start on the splash, where run counts frameTick up from 0.
        state = 0;
        this.midlet = midlet;
        threads = new Thread[2];
        threadRunning = new boolean[2];
        // The loop thread starts last, after every field it reads has been set.
        startThread(threads, 0, this);
    }

    // ===================== Rendering Functions =====================//
    private static void clearArea(Graphics g, int color) {
        // The area clip is set before filling, because an earlier drawer may have left a narrower
        // clip on the Graphics.
        g.setColor(color);
        setAreaClip(g);
        g.fillRect(areaX, areaY, areaWidth, areaHeight);
    }

    private void paintSplash(Graphics g) {
        clearArea(g, 16777215);
        // The logo index is frameTick / 20; from tick 40 on, no case matches and only the white
        // fill is drawn.
        switch (frameTick / framesPerStep) {
            case 0:
                g.drawImage(logoImages[0], areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 1:
                g.drawImage(logoImages[1], areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    private void paintLoading(Graphics g) {
        // Also drawn for state 3 through paintTransition.
        clearArea(g, 0);
        setFontSize(g, Font.SIZE_SMALL);
        g.setColor(16777215);
        g.drawString("载入中", areaX + areaWidth / 2, areaY + areaHeight - 40, Graphics.HCENTER | Graphics.TOP);
        g.setColor(9672088);
        // The first line is the full-width track. The bar drawn over it grows with loadProgress;
        // for example, 50 percent of a 176-pixel area ends at areaX + 88.
        g.drawLine(areaX, areaY + areaHeight - 17, areaX + areaWidth,
                areaY + areaHeight - 17);
        g.setColor(16773929);
        g.drawLine(areaX, areaY + areaHeight - 17,
                areaX + areaWidth * loadProgress / 100, areaY + areaHeight - 17);
    }

    private void paintPhase(Graphics g) {
        // Phase 4 matches no screen and draws nothing.
        switch (phase) {
            case 0:
                setAreaClip(g);
                g.drawImage(gameImages[20], areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                // The prompt image blinks: it is drawn for timer values 0 to 4 and hidden for
                // values 5 to 9.
                if (phaseTimer < 5) {
                    g.drawImage(gameImages[21], areaX + areaWidth / 2, 173, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            case 1:
                // Icon menu drawn over the backdrop.
                paintCenterImage(g);
                paintMenuIcons(g);
                setAreaClip(g);
                break;
            case 2:
                paintCenterImage(g);
                paintNames(g);
                break;
            case 3:
                paintCenterImage(g);
                volumeMeter.paint(g);
                break;
            case 4:
            default:
                break;
            case 5:
                paintCenterImage(g);
                g.drawImage(gameImages[17], areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 6:
                paintCenterImage(g);
                g.drawImage(gameImages[18], areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * The size must be a Font size constant.
     */
    private static void setFontSize(Graphics g, int fontSize) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize));
    }

    private void paintNames(Graphics g) {
        g.setColor(0);
        setFontSize(g, Font.SIZE_LARGE);
        // Rows start 15 * 3 = 45 pixels above the centre and step down by 30, so their tops sit at
        // -45, -15 and +15 from the centre.
        for (int i = 0; i < 3; i++) {
            g.drawString(new StringBuffer().append(rankLabels[i]).append(highScores[i]).toString(),
                    areaX + areaWidth / 2,
                    areaY + areaHeight / 2 - 15 * rankLabels.length + i * 30, Graphics.HCENTER | Graphics.TOP);
        }
    }

    private void paintMenuIcons(Graphics g) {
        setAreaClip(g);
        for (int i = 0; i < 7; i++) {
            // The selected icon uses image 3 + 2i at its exact position. The others use the next
            // image, 4 + 2i, shifted one pixel right and down; for example, icon 2 when unselected
            // draws image 8 at +1, +1.
            g.drawImage(gameImages[3 + i * 2 + (i == selectedIcon ? 0 : 1)],
                    areaX + highlightPos[0][i] + (i == selectedIcon ? 0 : 1),
                    areaY + highlightPos[1][i] + (i == selectedIcon ? 0 : 1), 0);
            // Marker image 2 for the selected icon, image 1 for the others.
            g.drawImage(gameImages[1 + (i == selectedIcon ? 1 : 0)],
                    areaX + iconPos[0][i], areaY + iconPos[1][i], 0);
        }
    }

    private void paintCenterImage(Graphics g) {
        setAreaClip(g);
        // Shared backdrop for every menu sub-screen except the intro.
        g.drawImage(gameImages[0], areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    private static void setAreaClip(Graphics g) {
        g.setClip(areaX, areaY, areaWidth, areaHeight);
    }

    private void paintTransition(Graphics g) {
        paintLoading(g);
    }

    private void paintMap(Graphics g) {
        // Tiles are drawn first, then the black wipe over them, then the title.
        background.paintTiles(g, mapImages);
        g.setColor(0);
        // pageIndex runs 18, 16, down to 0, so this takes rectangles 9 down to 0. The black box
        // shrinks to a 2 by 2 square, opening the level.
        g.setClip(areaX + clipRects[pageIndex / 2][0], areaY + clipRects[pageIndex / 2][1],
                clipRects[pageIndex / 2][2], clipRects[pageIndex / 2][3]);
        g.fillRect(areaX, areaY, areaWidth, areaHeight);
        // A stepIndex of -1 keeps the title hidden during the wipe.
        if (stepIndex >= 0) {
            setFontSize(g, Font.SIZE_LARGE);
            setAreaClip(g);
            g.setColor(palette[stepIndex / 4]);
            // For steps 0 to 9, the title is clipped to a centred strip 2 * clipSteps wide and 22
            // high; step 3, for instance, shows 36 pixels. From step 10 on, only the area clip
            // applies.
            if (stepIndex < 10) {
                g.setClip((Layout.bounds[3] - Layout.bounds[2]) / 2 - clipSteps[stepIndex],
                        (Layout.bounds[1] - Layout.bounds[0]) / 2 - 11, clipSteps[stepIndex] * 2, 22);
            }
            g.drawImage(mapImages[4], (Layout.bounds[3] - Layout.bounds[2]) / 2,
                    (Layout.bounds[1] - Layout.bounds[0]) / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    private void paintItems(Graphics g) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].active) {
                items[i].draw(g, baseImages);
            }
        }
    }

    private void paintGameWorld(Graphics g) {
        try {
            // Draw order sets the layering: tiles, enemies, enemy shots, player shots and the
            // player go under the pickups, score, HUD, hint image and pause menu.
            background.paintTiles(g, mapImages);
            paintGroundUnits(g);
            paintShots(g);
            paintPlayerShots(g);
            player.paint(g, planeImages);
            // The clip is reset before the overlay layer is drawn.
            setAreaClip(g);
            paintItems(g);
            Hero.paintScore(g, baseImages);
            player.paintEffect(g, bulletImages);
            player.paintHud(g, baseImages);
            g.drawImage(shopHint, areaWidth, areaY + areaHeight, Graphics.RIGHT | Graphics.BOTTOM);
            paintPauseMenu(g);
            setAreaClip(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void paintPauseMenu(Graphics g) {
        if (paused) {
            setAreaClip(g);
            // A menuIndex of -1 shows the volume meter instead of the menu.
            if (menuIndex > -1) {
                setFontSize(g, Font.SIZE_LARGE);
                g.setColor(0);
                // The box width follows the first label plus 12 pixels; its height is 20 per row
                // plus 12, which is 92 for four rows.
                g.fillRoundRect(areaX + areaWidth / 2 - (g.getFont().stringWidth(menuItems[0]) + 12) / 2,
                        areaY + areaHeight / 2 - (menuItems.length * 20 + 12) / 2,
                        g.getFont().stringWidth(menuItems[0]) + 12,
                        menuItems.length * 20 + 12, 10, 10);
                g.setColor(16777215);
                for (int i = 0; i < menuItems.length; i++) {
                    g.setColor(i == menuIndex ? 16711680 : 16777215);
                    // Rows start 10 * 4 = 40 pixels above the centre at 20-pixel steps, and the
                    // selected row gets its own colour.
                    g.drawString(menuItems[i], areaX + areaWidth / 2,
                            areaY + areaHeight / 2 - menuItems.length * 10 + i * 20, Graphics.HCENTER | Graphics.TOP);
                }
            } else {
                volumeMeter.paint(g);
            }
        }
    }

    private void paintResult(Graphics g) {
        // The frozen game scene stays under the result text and the closing wipe.
        paintGameWorld(g);
        // Steps 0 to 23 show the text, coloured palette[0] to palette[5] in blocks of four steps.
        if (stepIndex <= 23) {
            setFontSize(g, Font.SIZE_LARGE);
            setAreaClip(g);
            g.setColor(palette[stepIndex / 4]);
            // Codes 0 and 2 both mean a cleared level and share the success text.
            switch (resultCode) {
                case 0:
                case 2:
                    g.drawString("任 务 成 功", areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
                    break;
                case 1:
                    g.drawString("任 务 失 败", areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
            }
        } else {
            // After the text, pageIndex climbs from 0 to 9 and the black box grows from the centre
            // square to the largest box, closing the screen.
            g.setColor(0);
            g.setClip(areaX + clipRects[pageIndex][0], areaY + clipRects[pageIndex][1],
                    clipRects[pageIndex][2], clipRects[pageIndex][3]);
            g.fillRect(areaX, areaY, areaWidth, areaHeight);
        }
    }

    private void paintSoundPrompt(Graphics g) {
        // Asks whether music should be on; onVolumeKey treats key -22 as on and -21 as off.
        clearArea(g, 0);
        g.setColor(16777215);
        setFontSize(g, Font.SIZE_LARGE);
        g.drawString("是否开启音乐?", areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.TOP);
        // The two labels mark the soft keys.
        g.drawString("否", areaX + 1, areaY + areaHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("是", areaX + areaWidth - g.getFont().stringWidth("是") - 1,
                areaY + areaHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
    }

    private void paintHintPopup(Graphics g) {
        clearArea(g, 0);
        // updateScroll moves hintY each tick, so the image slides up.
        g.drawImage(gameImages[19], hintX, hintY, Graphics.HCENTER | Graphics.VCENTER);
    }

    // Draw the screen that belongs to the current state.
    protected final void paint(Graphics g) {
        // States without a case, such as 6 and 7, draw nothing.
        switch (state) {
            case 0:
                paintSplash(g);
                break;
            case 1:
                paintLoading(g);
                break;
            case 2:
                paintPhase(g);
                break;
            case 3:
                paintTransition(g);
                break;
            case 4:
                paintMap(g);
                break;
            case 5:
                paintGameWorld(g);
                break;
            case 8:
                paintResult(g);
                break;
            case 9:
            case 10:
                promptDialog.paint(g);
                break;
            case 11:
                clearArea(g, 0);
                // The exit prompt text is drawn by the dialog's text box, which is reset whenever
                // state 11 is entered.
                promptDialog.textBox.drawText(g, 0, "是否需要下载更多示例公司产品？", areaX, areaY, areaWidth, areaHeight, 15397726, false, true, false);
                promptDialog.paintSoftKey(g, 0, "是");
                promptDialog.paintSoftKey(g, 1, "否");
                break;
            case 22:
                paintHintPopup(g);
                break;
            case 5257:
                paintSoundPrompt(g);
                break;
        }
        // Setting this lets the loop run its next update; without it, the loop would stop updating
        // after the first frame.
        needsRepaint = true;
    }

    // ===================== Update Load State and Init =====================//
    // Do stuff while state == 0.
    private void updateSplash() {
        // 40 ticks pass before the splash ends, one tick per drawn frame.
        if (++frameTick >= framesPerStep * stepsPerPhase) {
            //release the logo images
            logoImages = null;
            // An empty record store means no volume was ever chosen, so the sound prompt opens;
            // its answer then starts the menu load.
            if (recordStore.isEmpty()) {
            	state = 5257;
                return;
            }
            //music
            MusicPlayer.volumeLevel = recordStore.getStoredValue();
            soundPlayer.musicEnabled = MusicPlayer.volumeLevel != 0;
            //load and start
            startMenuLoad();
        }
    }

    private void startMenuLoad() {
        // State 1 shows the progress bar while the loader thread fills in the menu assets.
        state = 1;
        loadProgress = 0;
        loadTarget = 0;
        loadKind = 0;
        // Replaces slot 1 with a new loader; loadKind 0 picks the menu branch inside it.
        startThread(threads, 1, new Runnable() {
            // Per-loader flag; the loop ends only after the final stage sets it to false.
            boolean running = true;

            public final void run() {
                while (running) {
                    // loadKind is read on every pass, so the branch taken always follows the
                    // field.
                    switch (loadKind) {
                        case 0:
                            // The stage values double as progress-bar targets. Because each if
                            // tests the value the previous one has just set, a single pass runs
                            // every stage through to 99.
                            if (loadTarget == 0) {
                                // Level, player and base assets are dropped before System.gc, so
                                // the menu images load into the freed memory.
                                background = null;
                                clearLevel();
                                releasePlayer();
                                releaseBase();
                                System.gc();
                                loadTarget = 3;
                            }
                            if (loadTarget == 3) {
                                // The first load also takes the two intro images.
                                gameImages = new Image[firstRun ? 22 : 20];
                                resourceLoader.loadImages(gameImages, "/Menu.c", 0, gameImages.length);
                                loadTarget = 5;
                            }
                            if (loadTarget == 5) {
                                loadTarget = 15;
                            }
                            if (loadTarget == 15) {
                                loadTarget = 35;
                            }
                            if (loadTarget == 35) {
                                loadTarget = 45;
                            }
                            if (loadTarget == 45) {
                                loadTarget = 55;
                            }
                            if (loadTarget == 55) {
                                loadTarget = 85;
                            }
                            if (loadTarget == 85) {
                                loadTarget = 99;
                            }
                            // At 99 the loader keeps looping while paused is true; only an
                            // unpaused pass sets 100 and ends the thread.
                            if (loadTarget != 99 || paused) {
                                break;
                            }
                            loadTarget = 100;
                            running = false;
                            break;
                        case 1:
                            // Level branch: it clears every pool and drops the menu assets before
                            // loading.
                            if (loadTarget == 0) {
                                mapDone = false;
                                resetShots();
                                resetItems();
                                resetPlayerShots();
                                resetGroundUnits();
                                gameImages = null;
                                npcImages = null;
                                mapImages = null;
                                spawnScript = null;
                                background = null;
                                System.gc();
                                loadTarget = 3;
                            }
                            if (loadTarget == 3) {
                                // Level data loads first, then the player, then the shared base
                                // images.
                                loadLevel();
                                loadTarget = 5;
                            }
                            if (loadTarget == 5) {
                                loadTarget = 15;
                            }
                            if (loadTarget == 15) {
                                loadTarget = 35;
                            }
                            if (loadTarget == 35) {
                                initPlayer();
                                loadTarget = 45;
                            }
                            if (loadTarget == 45) {
                                loadTarget = 55;
                            }
                            if (loadTarget == 55) {
                                loadBaseImages();
                                loadTarget = 85;
                            }
                            if (loadTarget == 85) {
                                loadTarget = 99;
                            }
                            if (loadTarget != 99 || paused) {
                                break;
                            }
                            loadTarget = 100;
                            running = false;
                            break;
                        case 2:
                            break;
                    }
                }
            }
        });
    }

    private void updateLoading() {
        // Eases toward the target: each tick adds 3 * max(1, gap / 9), capped at 100. From 0
        // toward 100 this gives 33, 54, 69, 78, 84 and 87, then 3 per tick.
        if (loadProgress < loadTarget) {
            loadStep = Math.max(1, (loadTarget - loadProgress) / 9);
            loadProgress = Math.min(100, loadProgress + 3 * loadStep);
        } else if (loadTarget == 100) {
            state = 2;
            soundPlayer.musicEnabled = true;
            // The first menu opens on the intro; later menus open directly on the icon menu.
            if (firstRun) {
                phase = 0;
                firstRun = false;
            } else {
                phase = 1;
            }
            // The cursor always returns to the first icon.
            selectedIcon = 0;
        }
    }

    private void updateIntro() {
        // Requests the sound named Open on every tick of state 2.
        soundPlayer.play("Open");
        switch (phase) {
            case 0:
                // Only the intro phase animates; the other phases change only on keys.
                phaseTimer = Utils.clampedAdd(phaseTimer, 1, 9, 0, true);
                break;
            default:
                break;
        }
    }

    private void updateScroll() {
        // Once the resting point is reached, one extra tick passes (pauseFrames going from 0 to 1)
        // before the game load starts.
        if (scrollDone) {
            if (pauseFrames == 1) {
                // The same steps as startNewGame.
                level = 0;
                Hero.phase = 0;
                soundPlayer.stop();
                startGameLoad();
            } else {
                pauseFrames++;
            }
        } else if (hintY == hintTargetY) {
            scrollDone = true;
        } else {
            // Moves 4 pixels per tick and clamps at the target; from 288 to 102 this takes 47
            // ticks, the last one only 2 pixels.
            hintY = Math.max(hintTargetY, hintY - 4);
        }
    }

    private void enterScroll() {
        // Starts the popup below its resting point; any key in state 22 skips straight to the
        // game.
        state = 22;
        scrollDone = false;
        pauseFrames = 0;
        hintY = 288;
    }

    private void startNewGame() {
        // Starts at level 0 with Hero.phase 0. Menu icon 1 instead starts with Hero.phase 1, and a
        // cleared level continues with Hero.phase 2.
        level = 0;
        Hero.phase = 0;
        soundPlayer.stop();
        startGameLoad();
    }

    private void startGameLoad() {
        // 18 makes paintMap start from the largest black box.
        pageIndex = 18;
        state = 3;
        loadProgress = 0;
        loadTarget = 0;
        // loadKind 1 picks the level branch of the loader.
        loadKind = 1;
        // The same loader body as in startMenuLoad; only loadKind differs.
        startThread(threads, 1, new Runnable() {
            boolean running = true;

            public final void run() {
                while (running) {
                    switch (loadKind) {
                        case 0:
                            if (loadTarget == 0) {
                                background = null;
                                clearLevel();
                                releasePlayer();
                                releaseBase();
                                System.gc();
                                loadTarget = 3;
                            }
                            if (loadTarget == 3) {
                                gameImages = new Image[firstRun ? 22 : 20];
                                resourceLoader.loadImages(gameImages, "/Menu.c", 0, gameImages.length);
                                loadTarget = 5;
                            }
                            if (loadTarget == 5) {
                                loadTarget = 15;
                            }
                            if (loadTarget == 15) {
                                loadTarget = 35;
                            }
                            if (loadTarget == 35) {
                                loadTarget = 45;
                            }
                            if (loadTarget == 45) {
                                loadTarget = 55;
                            }
                            if (loadTarget == 55) {
                                loadTarget = 85;
                            }
                            if (loadTarget == 85) {
                                loadTarget = 99;
                            }
                            if (loadTarget != 99 || paused) {
                                break;
                            }
                            loadTarget = 100;
                            running = false;
                            break;
                        case 1:
                            if (loadTarget == 0) {
                                mapDone = false;
                                resetShots();
                                resetItems();
                                resetPlayerShots();
                                resetGroundUnits();
                                gameImages = null;
                                npcImages = null;
                                mapImages = null;
                                spawnScript = null;
                                background = null;
                                System.gc();
                                loadTarget = 3;
                            }
                            if (loadTarget == 3) {
                                loadLevel();
                                loadTarget = 5;
                            }
                            if (loadTarget == 5) {
                                loadTarget = 15;
                            }
                            if (loadTarget == 15) {
                                loadTarget = 35;
                            }
                            if (loadTarget == 35) {
                                initPlayer();
                                loadTarget = 45;
                            }
                            if (loadTarget == 45) {
                                loadTarget = 55;
                            }
                            if (loadTarget == 55) {
                                loadBaseImages();
                                loadTarget = 85;
                            }
                            if (loadTarget == 85) {
                                loadTarget = 99;
                            }
                            if (loadTarget != 99 || paused) {
                                break;
                            }
                            loadTarget = 100;
                            running = false;
                            break;
                        case 2:
                            break;
                    }
                }
            }
        });
    }

    private void updateGameLoad() {
        // The same easing as updateLoading.
        if (loadProgress < loadTarget) {
            loadStep = Math.max(1, (loadTarget - loadProgress) / 9);
            loadProgress = Math.min(100, loadProgress + 3 * loadStep);
        } else if (loadTarget == 100) {
            // The map screen starts with the title hidden and the keys armed.
            state = 4;
            stepIndex = -1;
            keyReady = true;
        }
    }

    private void updateIntroSlide() {
        // First the wipe opens over 9 ticks, as pageIndex goes from 18 down to 0 in steps of 2.
        if (pageIndex > 0) {
            pageIndex -= 2;
        } else if (stepIndex >= 16) {
            soundPlayer.musicEnabled = true;
            state = 5;
            stepIndex = -1;
        } else {
            stepIndex++;
        }
    }

    private void updateItems() {
        for (int i = 0; i < items.length; i++) {
            if (items[i].active) {
                // advance returns 1 when the item is finished, and its slot then becomes free for
                // spawnItem.
                switch (items[i].advance()) {
                    case 0:
                        break;
                    case 1:
                        items[i].active = false;
                }
            }
        }
    }

    private void updateGame() {
        // Hits from enemy shots are tested before the shots and the player move, so they use the
        // previous tick's positions.
        checkShotHits();
        updateShots();
        updateGroundFire();
        checkGroundHits();
        updatePlayerShots();
        // tick returns 1 to fire this tick and 2 when the player is down, which opens prompt 0 in
        // state 9.
        switch (player.tick()) {
            case 0:
                break;
            case 1:
                fireWeapons();
                break;
            case 2:
                state = 9;
                promptDialog.openPrompt(0);
                break;
        }
        // Once the spawn script is exhausted, spawn the level's boss wave.
        if (!background.done && mapDone
                && !groundUnits[0].active && !groundUnits[1].active
                && !groundUnits[2].active && !groundUnits[3].active
                && !groundUnits[4].active) {
            // Boss layouts are fixed per level, and setting background.done with them keeps this
            // block from running twice; levels above 3 get no boss wave.
            switch (level) {
                case 0:
                    groundUnits[0].loadState(new int[]{55, 9, 31, 0, 0, 0, 0, 0}, statTables);
                    groundUnits[0].active = true;
                    background.done = true;
                    break;
                case 1:
                    groundUnits[0].loadState(new int[]{55, 10, 55, 0, 0, 0, 0, 0}, statTables);
                    groundUnits[0].active = true;
                    groundUnits[1].loadState(new int[]{55, 11, 88, 0, 0, 0, 0, 0}, statTables);
                    groundUnits[1].active = true;
                    groundUnits[2].loadState(new int[]{55, 10, 118, 0, 0, 0, 0, 0}, statTables);
                    groundUnits[2].active = true;
                    background.done = true;
                    break;
                case 2:
                    groundUnits[0].loadState(new int[]{55, 12, 34, 0, 0, 0, 0, 0}, statTables);
                    groundUnits[0].active = true;
                    background.done = true;
                    break;
                case 3:
                    groundUnits[0].loadState(new int[]{55, 13, 38, 0, 0, 0, 0, 0}, statTables);
                    groundUnits[0].active = true;
                    background.done = true;
                    break;
            }
        }
        background.scroll();
        // When scrolling has stopped before the boss wave and the player is still, animation 0
        // switches to 1 and animation 2 to 3; fireWeapons uses these pairs to pick muzzle offsets.
        if (!Scroller.scrolling && !background.done && player.velX == 0 && player.velY == 0) {
            switch (player.animation) {
                case 0:
                    player.setAnimation(1);
                    break;
                case 2:
                    player.setAnimation(3);
            }
        }
        // The level ends once the boss wave is placed and every slot is empty; the pools are
        // cleared and the result screen starts with its counters at 0.
        if (background.done
                && !groundUnits[0].active && !groundUnits[1].active && !groundUnits[2].active
                && !groundUnits[3].active && !groundUnits[4].active) {
            resetShots();
            resetGroundUnits();
            resetItems();
            resetPlayerShots();
            keyReady = true;
            pageIndex = 0;
            stepIndex = 0;
            state = 8;
            // Levels 0 to 2 advance to the next level with Hero.phase 2; clearing level 3 ends the
            // run with code 2.
            if (level < 3) {
                resultCode = 0;
                level++;
                Hero.phase = 2;
            } else {
                resultCode = 2;
            }
        }
        // Spawning runs after the level-end check, so a row due this tick is placed after that
        // check.
        updateSpawns();
        collectItems();
        updateItems();
        // clearOnFlash runs last, so a flash also removes shots fired this tick.
        clearOnFlash();
    }

    private void updateResult() {
        // stepIndex climbs from 0 to 24 over 24 ticks of result text, then the wipe runs pageIndex
        // from 0 to 9, and then the outcome takes effect.
        if (stepIndex <= 23) {
            stepIndex++;
        } else if (pageIndex < clipRects.length - 1) {
            pageIndex++;
        } else {
            switch (resultCode) {
                case 0:
                    // Code 0 loads the next level, whose number is already stored in level.
                    soundPlayer.stop();
                    startGameLoad();
                    break;
                case 1:
                case 2:
                    soundPlayer.stop();
                    // Insert the score into the high score table.
                    for (int j = 0; j < highScores.length; j++) {
                        // Insertion works by swapping, so the carried value moves down past each
                        // smaller entry. With {300, 200, 100} and a score of 250, the table
                        // becomes {300, 250, 200} and Hero.score ends up holding 100.
                        if (Hero.score > highScores[j]) {
                            int k = highScores[j];
                            highScores[j] = Hero.score;
                            Hero.score = k;
                        }
                    }
                    // Saves the table, then returns to the menu.
                    recordStore.saveValues(highScores);
                    startMenuLoad();
            }
        }
    }

    public final void run() {
        // Loop for slot 0; it ends only when threadRunning[0] is cleared.
        while (threadRunning[0]) {
            // An update happens only after paint has drawn the previous one.
            if (needsRepaint) {
                switch (state) {
                    case 0:
                        updateSplash();
                        break;
                    case 1:
                        updateLoading();
                        break;
                    case 2:
                        updateIntro();
                        break;
                    case 3:
                        updateGameLoad();
                        break;
                    case 4:
                        // A pause stops the update, yet the frame still repaints so the pause menu
                        // shows.
                        if (!paused) {
                            updateIntroSlide();
                        }
                        break;
                    case 5:
                        // Picks track "0" or "1" by level parity and requests it on every tick,
                        // even while paused.
                        soundPlayer.play(String.valueOf(level % 2));
                        if (!paused) {
                            updateGame();
                        }
                        break;
                    case 8:
                        if (!paused) {
                            updateResult();
                        }
                        break;
                    case 9:
                    case 10:
                        promptDialog.update();
                        break;
                    case 22:
                        updateScroll();
                        break;
                }
                needsRepaint = false;
                repaint();
                try {
                    // At most about ten updates a second, since drawing time adds to the sleep.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void finishLoad() {
        // A key press on the splash skips the rest of it, with the same checks as the timed end in
        // updateSplash.
        logoImages = null;
        if (recordStore.isEmpty()) {
            state = 5257;
            return;
        } else {
            MusicPlayer.volumeLevel = recordStore.getStoredValue();
            soundPlayer.musicEnabled = MusicPlayer.volumeLevel != 0;
            startMenuLoad();
            return;
        }
    }

    private void onVolumeKey(int key) {
        switch (key) {
            // -22 turns music on at volume 100 and -21 turns it off; any other key leaves the
            // prompt open.
            case -22:
                MusicPlayer.volumeLevel = 100;
                soundPlayer.musicEnabled = true;
                break;
            case -21:
                MusicPlayer.volumeLevel = 0;
                soundPlayer.musicEnabled = false;
                break;
            default:
                return;
        }
        // The choice is saved, so later starts skip the prompt.
        recordStore.saveValue(MusicPlayer.volumeLevel);
        startMenuLoad();
    }

    private void handleMenuKey(int key) {
        switch (phase) {
            case 0:
                // Key 5 leaves phase 0 for the icon menu.
                if (key == KEY_NUM5) {
                    phase = 1;
                }
                break;
            case 1:
                // The negative values are device key codes.
                switch (key) {
                    case -22:
                    case -20:
                    case KEY_NUM5:
                        // Activates the highlighted icon.
                        switch (selectedIcon) {
                            case 0:
                                // Icon 0 shows the sliding hint before the new game starts.
                                enterScroll();
                                break;
                            case 1:
                                // Icon 1 starts the game straight away with Hero.phase 1.
                                Hero.phase = 1;
                                soundPlayer.stop();
                                startGameLoad();
                                break;
                            case 2:
                                phase = 3;
                                // Centres the volume meter in the area.
                                volumeMeter.setPosition(areaX + areaWidth / 2, areaY + areaHeight / 2);
                                break;
                            case 3:
                                phase = 5;
                                break;
                            case 4:
                                phase = 6;
                                break;
                            case 5:
                                phase = 2;
                                break;
                            case 6:
                                soundPlayer.stop();
                                // Icon 6 leaves for the exit prompt.
                                state = 11;
                                promptDialog.textBox.reset();
                        }
                        break;
                    case -6:
                    case KEY_NUM8:
                        // Keys -6 and 8 move forward and keys -1 and 2 move back, through
                        // Utils.clampedAdd and clampedSubtract with bounds 0 and 6.
                        selectedIcon = Utils.clampedAdd(selectedIcon, 1, 6, 0, true);
                        break;
                    case -1:
                    case KEY_NUM2:
                        selectedIcon = Utils.clampedSubtract(selectedIcon, 1, 0, 6, true);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (key) {
                    case -22:
                    case -21:
                    case -20:
                    case KEY_NUM5:
                        // Any confirm key leaves the volume screen and saves the level.
                        phase = 1;
                        recordStore.saveValue(MusicPlayer.volumeLevel);
                        break;
                    case -5:
                    case KEY_NUM6:
                        if (MusicPlayer.volumeLevel < 100) {
                            // Raising the volume from 0 jumps straight to 20 and turns music on.
                            if (MusicPlayer.volumeLevel == 0) {
                                MusicPlayer.volumeLevel = 20;
                                soundPlayer.musicEnabled = true;
                            } else {
                                soundPlayer.increaseVolume();
                            }
                        }
                        break;
                    case -2:
                    case KEY_NUM4:
                        if (MusicPlayer.volumeLevel > 0) {
                            // Lowering the volume from 20 goes to 0 and stops the music.
                            if (MusicPlayer.volumeLevel == 20) {
                                MusicPlayer.volumeLevel = 0;
                                soundPlayer.stop();
                                soundPlayer.musicEnabled = false;
                            } else {
                                soundPlayer.decreaseVolume();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
            case 5:
            case 6:
                switch (key) {
                    case -22:
                    case -21:
                    case -20:
                    case KEY_NUM5:
                        // The info pages and the high scores return to the menu on a confirm key.
                        phase = 1;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void handlePauseKey(int key) {
        // One key per press: keyReady must be re-armed by the release of lastKey before another
        // key counts.
        if (keyReady) {
            keyReady = false;
            lastKey = key;
            if (paused) {
                switch (menuIndex) {
                    case -1:
                        // Volume setting opened from the pause menu.
                        switch (key) {
                            case -22:
                            case -21:
                            case -20:
                            case KEY_NUM5:
                                // Confirm returns to the volume row (menuIndex 2) and saves the
                                // level.
                                menuIndex = 2;
                                recordStore.saveValue(MusicPlayer.volumeLevel);
                                break;
                            case -5:
                            case KEY_NUM6:
                                if (MusicPlayer.volumeLevel < 100) {
                                    // Steps of 20, up to 100; the music enabled flag is not
                                    // changed here.
                                    MusicPlayer.volumeLevel = Utils.clampedAdd(MusicPlayer.volumeLevel, 20, 100, 0, false);
                                }
                                break;
                            case -2:
                            case KEY_NUM4:
                                if (MusicPlayer.volumeLevel > 0) {
                                    MusicPlayer.volumeLevel = Utils.clampedSubtract(MusicPlayer.volumeLevel, 20, 0, 0, false);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        switch (key) {
                            case -22:
                            case -20:
                            case KEY_NUM5:
                                switch (menuIndex) {
                                    case 0:
                                        // Resumes play with music enabled.
                                        paused = false;
                                        soundPlayer.musicEnabled = true;
                                        break;
                                    case 1:
                                        // Back to the menu. paused must be cleared here, because
                                        // the loader holds at stage 99 while paused is true.
                                        soundPlayer.stop();
                                        startMenuLoad();
                                        paused = false;
                                        break;
                                    case 2:
                                        // -1 swaps the menu for the volume meter.
                                        menuIndex = -1;
                                        volumeMeter.setPosition(areaX + areaWidth / 2, areaY + areaHeight / 2);
                                        break;
                                    case 3:
                                        soundPlayer.stop();
                                        state = 11;
                                        promptDialog.textBox.reset();
                                }
                                break;
                            case -6:
                            case KEY_NUM8:
                                menuIndex = Utils.clampedAdd(menuIndex, 1, 3, 0, true);
                                break;
                            case -1:
                            case KEY_NUM2:
                                menuIndex = Utils.clampedSubtract(menuIndex, 1, 0, 3, true);
                                break;
                            default:
                                break;
                        }
                        break;
                }
                return;
            }
            // When not paused, -22 opens the shop dialog, -21 opens the pause menu on its first
            // row, and any other key goes to the player.
            if (key == -22) {
                state = 10;
                promptDialog.openShop();
            } else if (key == -21) {
                paused = true;
                soundPlayer.stop();
                soundPlayer.musicEnabled = false;
                menuIndex = 0;
            } else {
                player.handleKey(key);
            }
        }
    }

    // Route key presses by the current state.
    protected final void keyPressed(int key) {
        switch (state) {
            // A key press skips the splash.
            case 0:
                finishLoad();
                break;
            // The loading screens ignore keys.
            case 1:
            case 3:
            default:
                return;
            case 2:
                handleMenuKey(key);
                return;
            // The map intro ignores key presses.
            case 4:
                break;
            case 5:
                handlePauseKey(key);
                break;
            case 9:
                // Game-over prompt: -2 ends the run as failed, -1 keeps the prompt open, and 0
                // continues after the player restarts.
                switch (promptDialog.handleKey(key)) {
                    case -2:
                        pageIndex = 0;
                        stepIndex = 0;
                        state = 8;
                        // Failure leads to the result screen with its counters at 0, after which
                        // the scores are saved.
                        resultCode = 1;
                        break;
                    case -1:
                        return;
                    case 0:
                        player.restartAfterHit();
                        state = 5;
                        break;
                }
                break;
            case 10:
                // Shop: -2 closes it. Results 0 and 1 set bonus and lives to 2, and results 2 to 5
                // raise charges or shieldCount by 1 or 3, capped at 5.
                switch (promptDialog.handleKey(key)) {
                    case -2:
                        state = 5;
                        break;
                    case -1:
                    default:
                        break;
                    case 0:
                        player.bonus = 2;
                        break;
                    case 1:
                        player.lives = 2;
                        break;
                    case 2:
                        player.charges = Math.min(5, ++player.charges);
                        break;
                    case 3:
                        // The += updates the field first and the min then trims it; for example, 4
                        // + 3 becomes 7 and then 5.
                        player.charges = Math.min(5, player.charges += 3);
                        break;
                    case 4:
                        player.shieldCount = Math.min(5, player.shieldCount += 1);
                        break;
                    case 5:
                        player.shieldCount = Math.min(5, player.shieldCount += 3);
                        break;
                }
                break;
            case 11:
                // -22 calls openMoreGames and -21 calls exitGame; other keys leave the prompt up.
                switch (key) {
                    case -22:
                        midlet.openMoreGames();
                        break;
                    case -21:
                        midlet.exitGame();
                        break;
                    default:
                        break;
                }
                break;
            case 22:
                // Any key in the popup skips the slide.
                startNewGame();
                break;
            case 5257:
                onVolumeKey(key);
        }
    }

    private void releaseIntroKey(int key) {
        // Re-arms only on the release of the same key that was accepted.
        if (!keyReady && key == lastKey) {
            keyReady = true;
        }
    }

    private void releasePauseKey(int key) {
        if (!keyReady && key == lastKey) {
            keyReady = true;
            // The player receives releases only during play, not while in the pause menu.
            if (!paused) {
                player.handleKeyReleased(key);
            }
        }
    }

    private void releaseGameKey(int key) {
        if (!keyReady && key == lastKey) {
            keyReady = true;
        }
    }

    protected final void keyReleased(int key) {
        // States 4, 5 and 8 re-arm on a matching release; states 9 and 10 re-arm on any release,
        // so play resumes with working keys.
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            default:
                break;
            case 4:
                releaseIntroKey(key);
                break;
            case 5:
                releasePauseKey(key);
                break;
            case 8:
                releaseGameKey(key);
                break;
            case 9:
            case 10:
                keyReady = true;
                break;
        }
    }

    protected final void showNotify() {
        // On return, the menu resumes its music and play resumes only if hiding caused the pause.
        // Other states just clear paused, which also lets a waiting loader finish.
        switch (state) {
            case 2:
                soundPlayer.musicEnabled = true;
                break;
            case 5:
                if (!pausedWhileHidden) {
                    paused = false;
                    soundPlayer.musicEnabled = true;
                }
                break;
            default:
                paused = false;
        }
    }

    protected final void hideNotify() {
        // While hidden, the menu stops its music, play pauses unless it is already paused, and
        // every other state sets paused.
        switch (state) {
            case 2:
                soundPlayer.stop();
                soundPlayer.musicEnabled = false;
                break;
            case 5:
                if (!paused) {
                    paused = true;
                    pausedWhileHidden = false;
                    soundPlayer.stop();
                    soundPlayer.musicEnabled = false;
                } else {
                    // Already paused by the player: remember this so showNotify keeps the pause
                    // menu.
                    pausedWhileHidden = true;
                }
                // Re-arms the keys and stops the player, so no held key or motion carries over.
                keyReady = true;
                player.setVelocity(0, 0);
                break;
            default:
                paused = true;
                break;
        }
    }

    private void startThread(Thread[] threads, int slot, Runnable task) {
        // The flag is set before start, so the new thread's loop sees it as true.
        threadRunning[slot] = true;
        // Overwrites the slot's reference; any earlier thread in that slot is not stopped here.
        threads[slot] = new Thread(task);
        threads[slot].start();
    }

    // ===================== Initialize LevelObject =====================//    
    private void resetItems() {
        for (int i = 0; i < items.length; i++) {
            items[i].active = false;
            items[i].release();
        }
    }

    private void resetPlayerShots() {
        for (int i = 0; i < playerShots.length; i++) {
            playerShots[i].active = false;
        }
    }

    private void initPlayer() {
        // The first call creates the Hero and loads its 14 frames; later calls reuse both and
        // clear only the shot and item pools.
        if (player == null) {
            player = new Hero();
            planeImages = new Image[14];
            resourceLoader.loadImages(planeImages, "/Plane.c", 0, planeImages.length);
        } else {
            resetPlayerShots();
            resetItems();
        }
        // enterPhase runs on every level load.
        player.enterPhase();
    }

    private void releasePlayer() {
        // Dropping the Hero makes the next initPlayer rebuild it and reload its images.
        player = null;
        resetItems();
        resetPlayerShots();
        planeImages = null;
    }

    private void resetGroundUnits() {
        for (int i = 0; i < groundUnits.length; i++) {
            groundUnits[i].active = false;
            groundUnits[i].release();
        }
    }

    private void loadLevel() {
        // Restarts the script clock and the row pointer for the new level.
        mapTick = 0;
        mapEventIndex = 0;
        // statTables and the bullet images are created together once. clearLevel drops the tables,
        // so the next game start reloads both.
        if (statTables == null) {
            statTables = new StatTables();
            bulletImages = new Image[23];
            resourceLoader.loadImages(bulletImages, "/Bullet.c", 0, bulletImages.length);
        } else {
            resetGroundUnits();
        }
        shadowImages = null;
        shadowImages = new Image[2];
        resourceLoader.loadImages(shadowImages, "/Shadow.c", 0, shadowImages.length);
        npcImages = null;
        npcImages = new Image[13][];
        // Level 0 loads NPC types 0, 1 and 8, and levels 1 to 3 load five types each; the other
        // slots stay null.
        switch (level) {
            case 0:
                loadNpcImages(0);
                loadNpcImages(1);
                loadNpcImages(8);
                break;
            case 1:
                loadNpcImages(2);
                loadNpcImages(3);
                loadNpcImages(6);
                loadNpcImages(9);
                loadNpcImages(10);
                break;
            case 2:
                loadNpcImages(2);
                loadNpcImages(3);
                loadNpcImages(4);
                loadNpcImages(5);
                loadNpcImages(11);
                break;
            case 3:
                loadNpcImages(2);
                loadNpcImages(4);
                loadNpcImages(5);
                loadNpcImages(7);
                loadNpcImages(12);
        }
        mapImages = null;
        mapImages = new Image[5];
        // Map images come from /Map<level>.c, so level 2 reads /Map2.c; image 4 is the title.
        resourceLoader.loadImages(mapImages, new StringBuffer().append("/Map").append(level).append(".c").toString(), 0, mapImages.length);
        spawnScript = null;
        // Spawn rows come from /GateNpc<level>.c.
        spawnScript = resourceLoader.loadGrid(new StringBuffer().append("/GateNpc").append(level).append(".c").toString(), 1);
        // Fixes the row count that updateSpawns checks against.
        mapEventCount = spawnScript.length;
        background = null;
        // A fresh Scroller is built for each level.
        background = new Scroller();
        background.setupTiles(level);
    }

    private void loadNpcImages(int i) {
        // For example, type 8 gets 11 frames from /NPC8.c.
        npcImages[i] = new Image[npcFrameCounts[i]];
        resourceLoader.loadImages(npcImages[i],
                new StringBuffer().append("/NPC").append(i).append(".c").toString(),
                0, npcImages[i].length);
    }

    private void resetShots() {
        for (int i = 0; i < shots.length; i++) {
            shots[i].active = false;
        }
    }

    private void clearLevel() {
        // Deactivates enemies and shots before their data and images are dropped.
        resetGroundUnits();
        resetShots();
        statTables = null;
        spawnScript = null;
        mapImages = null;
        npcImages = null;
    }

    // ===================== Loop through all spawns and paints =====================//
    private void paintGroundUnits(Graphics g) {
        for (int i = 0; i < groundUnits.length; i++) {
            if (groundUnits[i].active) {
                // Each enemy draws from the NPC frames, the shadows and the bullet images.
                groundUnits[i].draw(g, npcImages, shadowImages, bulletImages);
            }
        }
    }

    private void paintShots(Graphics g) {
        for (int i = 0; i < shots.length; i++) {
            if (shots[i].active) {
                shots[i].draw(g, bulletImages);
            }
        }
    }

    private void paintPlayerShots(Graphics g) {
        for (int i = 0; i < playerShots.length; i++) {
            if (playerShots[i].active) {
                playerShots[i].draw(g, bulletImages);
            }
        }
    }

    // ===================== Spawn from the level's script =====================//
    private void updateSpawns() {
        try {
            // mapTick counts every gameplay tick from 0 after loadLevel.
            mapTick++;
            if (mapEventIndex < mapEventCount) {
                // Every row due on this tick spawns in order. Rows must be sorted by tick, since
                // the scan stops at the first row that does not match, and a row whose tick has
                // already passed holds back every row after it.
                for (int i = mapEventIndex; i < spawnScript.length && spawnScript[i][0] == mapTick; i++) {
                    // A row counts as used even when no slot is free, so spawns beyond five live
                    // enemies are dropped.
                    mapEventIndex++;
                    // Takes the first free enemy slot.
                    for (int j = 0; j < groundUnits.length; j++) {
                        if (!groundUnits[j].active) {
                            groundUnits[j].active = true;
                            groundUnits[j].loadState(spawnScript[i], statTables);
                            if (groundUnits[j].type == 5) {
                                // Type 5 units get only the horizontal part of a speed-6 step
                                // aimed at where the player is at spawn time.
                                Utils.computeStep(groundUnits[j].posX, groundUnits[j].posY, player.posX, player.posY, 6);
                                groundUnits[j].velocity = Utils.stepX;
                            }
                            break;
                        }
                    }
                }
            } else {
                // For example, rows at ticks 10, 10 and 25 spawn two enemies on tick 10 and one on
                // tick 25, and set this flag on tick 26.
                mapDone = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkShotHits() {
        // No shot hits while the player shows animation 6 or during its first 15 startup ticks,
        // and at most one shot hits per tick.
        if (player.animation != 6 && player.startupTicks >= 15) {
            for (int i = 0; i < shots.length; i++) {
                if (shots[i].active && Utils.rectsOverlap(shots[i].posX,
                        shots[i].posY, Actor.collisionBoxes[shots[i].state],
                        player.posX, player.posY, player.hitBox)) {
                    player.setAnimation(6);
                    shots[i].active = false;
                    break;
                }
            }
        }
    }

    private void collectItems() {
        for (int i = 0; i < items.length; i++) {
            if (items[i].active) {
                // collide returns the kind touched (0, 1 or 2); any other value leaves the item in
                // play.
                switch (items[i].collide(player.posX, player.posY, player.hitBox)) {
                    case 0:
                        // Full stocks turn pickups into points: 50 for kinds 0 and 1, and 100 for
                        // kind 2.
                        if (player.bonus < 2) {
                            player.bonus++;
                        } else {
                            Hero.score += 50;
                        }
                        items[i].active = false;
                        break;
                    case 1:
                        if (player.lives < 2) {
                            player.lives++;
                        } else {
                            Hero.score += 50;
                        }
                        items[i].active = false;
                        break;
                    case 2:
                        if (player.charges < 5) {
                            player.charges++;
                        } else {
                            Hero.score += 100;
                        }
                        items[i].active = false;
                }
            }
        }
    }

    private void updateShots() {
        for (int i = 0; i < shots.length; i++) {
            if (!shots[i].active) {
                continue;
            }
            // update returns 1 when the shot is finished, and its slot then becomes free.
            switch (shots[i].update()) {
                case 0:
                    break;
                case 1:
                    shots[i].active = false;
            }
        }
    }

    private int findFreeShot() {
        // Returns the first free slot, or -1 when all seven are busy; every caller then skips that
        // shot.
        for (int i = 0; i < shots.length; i++) {
            if (!shots[i].active) {
                return i;
            }
        }
        return -1;
    }

    private void spawnItem(int x, int y, int kind) {
        // The drop is lost when all three slots are active.
        for (int i = 0; i < items.length; i++) {
            if (!items[i].active) {
                items[i].active = true;
                items[i].place(x, y, kind);
                break;
            }
        }
    }

    private void updateGroundFire() {
        for (int i = 0; i < groundUnits.length; i++) {
            if (!groundUnits[i].active) {
                continue;
            }
            // The flag passed in tells whether the player has any shields left.
            hitResult = groundUnits[i].update(player.posX, player.posY, player.shieldCount > 0);
            switch (hitResult) {
                case 1:
                    // Code 1 frees the slot without a drop or any score.
                    groundUnits[i].active = false;
                    groundUnits[i].release();
                case 2:
                default:
                    break;
                // Codes 3 and 4 choose the muzzle. For types 8 and 11, code 3 fires from fire
                // point 0 aimed at the player and code 4 fires straight down from point 1. For
                // other types, code 4 selects point 0 and code 3 selects point 1.
                case 3:
                case 4:
                    switch (groundUnits[i].type) {
                        case 8:
                            // Type 8 uses shot state 4 for the aimed shot and state 5 for the
                            // downward one.
                            freeSlot = findFreeShot();
                            if (freeSlot > -1) {
                                shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[hitResult == 3 ? 0 : 1][0],
                                        groundUnits[i].posY + groundUnits[i].firePoints[hitResult == 3 ? 0 : 1][1],
                                        hitResult == 3 ? 4 : 5);
                                switch (hitResult) {
                                    case 3:
                                        Utils.computeStep(groundUnits[i].posX + groundUnits[i].firePoints[0][0],
                                                groundUnits[i].posY + groundUnits[i].firePoints[0][1],
                                                player.posX, player.posY, 8);
                                        shots[freeSlot].setVelocity(Utils.stepX, Utils.stepY);
                                        break;
                                    case 4:
                                        shots[freeSlot].setVelocity(0, 8);
                                }
                                shots[freeSlot].active = true;
                            }
                            break;
                        case 9:
                            // Type 9 fires one aimed shot from point 0 at speed 8 for both codes.
                            freeSlot = findFreeShot();
                            if (freeSlot > -1) {
                                shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[0][0],
                                        groundUnits[i].posY + groundUnits[i].firePoints[0][1], 4);
                                Utils.computeStep(groundUnits[i].posX + groundUnits[i].firePoints[0][0],
                                        groundUnits[i].posY + groundUnits[i].firePoints[0][1], player.posX, player.posY, 8
                                );
                                shots[freeSlot].setVelocity(Utils.stepX, Utils.stepY);
                                shots[freeSlot].active = true;
                            }
                            break;
                        case 11:
                            // Type 11 uses shot state 22 for the aimed shot and state 20 for the
                            // downward one.
                            freeSlot = findFreeShot();
                            if (freeSlot > -1) {
                                shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[hitResult == 3 ? 0 : 1][0],
                                        groundUnits[i].posY + groundUnits[i].firePoints[hitResult == 3 ? 0 : 1][1],
                                        hitResult == 3 ? 22 : 20);
                                switch (hitResult) {
                                    case 3:
                                        Utils.computeStep(groundUnits[i].posX + groundUnits[i].firePoints[0][0],
                                                groundUnits[i].posY + groundUnits[i].firePoints[0][1],
                                                player.posX, player.posY, 8);
                                        shots[freeSlot].setVelocity(Utils.stepX, Utils.stepY);
                                        break;
                                    case 4:
                                        shots[freeSlot].setVelocity(0, 8);
                                }
                                shots[freeSlot].active = true;
                            }
                            break;
                        default:
                            // For other types, the unit's animation chooses straight-down fire at
                            // speed 6 (0) or aimed fire at speed 5 (1). The shot state comes from
                            // the unit's shotState field.
                            switch (groundUnits[i].animation) {
                                case 0:
                                    freeSlot = findFreeShot();
                                    if (freeSlot > -1) {
                                        shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[hitResult == 4 ? 0 : 1][0],
                                                groundUnits[i].posY + groundUnits[i].firePoints[hitResult == 4 ? 0 : 1][1],
                                                groundUnits[i].shotState);
                                        shots[freeSlot].setVelocity(0, 6);
                                        shots[freeSlot].active = true;
                                    }
                                    break;
                                case 1:
                                    freeSlot = findFreeShot();
                                    if (freeSlot > -1) {
                                        shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[hitResult == 4 ? 0 : 1][0],
                                                groundUnits[i].posY + groundUnits[i].firePoints[hitResult == 4 ? 0 : 1][1],
                                                groundUnits[i].shotState);
                                        Utils.computeStep(groundUnits[i].posX + groundUnits[i].firePoints[hitResult == 4 ? 0 : 1][0],
                                                groundUnits[i].posY + groundUnits[i].firePoints[hitResult == 4 ? 0 : 1][1],
                                                player.posX, player.posY, 5
                                        );
                                        shots[freeSlot].setVelocity(Utils.stepX, Utils.stepY);
                                        shots[freeSlot].active = true;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
                // Codes 10/111, 20/222 and 30/333 together fire a three-way spread from fire
                // points 0, 1 and 2, at velocities (-6, 8), (0, 8) and (6, 8).
                case 10:
                case 111:
                    freeSlot = findFreeShot();
                    if (freeSlot > -1) {
                        shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[0][0],
                                groundUnits[i].posY + groundUnits[i].firePoints[0][1], 4);
                        shots[freeSlot].setVelocity(-6, 8);
                        shots[freeSlot].active = true;
                    }
                    break;
                case 20:
                case 222:
                    freeSlot = findFreeShot();
                    if (freeSlot > -1) {
                        shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[1][0],
                                groundUnits[i].posY + groundUnits[i].firePoints[1][1], 4);
                        shots[freeSlot].setVelocity(0, 8);
                        shots[freeSlot].active = true;
                    }
                    break;
                case 30:
                case 333:
                    freeSlot = findFreeShot();
                    if (freeSlot > -1) {
                        shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[2][0],
                                groundUnits[i].posY + groundUnits[i].firePoints[2][1], 4);
                        shots[freeSlot].setVelocity(6, 8);
                        shots[freeSlot].active = true;
                    }
                    break;
                case 100:
                    // Every fifth destroyed unit drops an item.
                    if (dropCounter > 3) {
                        dropCounter = 0;
                        // The item kind is the unit's Bonus minus 1.
                        spawnItem(groundUnits[i].posX, groundUnits[i].posY, groundUnits[i].Bonus - 1);
                    } else {
                        dropCounter++;
                    }
                    groundUnits[i].active = false;
                    groundUnits[i].release();
                    break;
                // Code 444 fires two straight-down shots, from fire points 3 and 4. Each takes
                // its own free slot.
                case 444:
                    freeSlot = findFreeShot();
                    if (freeSlot > -1) {
                        shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[3][0],
                                groundUnits[i].posY + groundUnits[i].firePoints[3][1], 22);
                        shots[freeSlot].setVelocity(0, 8);
                        shots[freeSlot].active = true;
                    }
                    freeSlot = findFreeShot();
                    if (freeSlot > -1) {
                        shots[freeSlot].setState(groundUnits[i].posX + groundUnits[i].firePoints[4][0],
                                groundUnits[i].posY + groundUnits[i].firePoints[4][1], 22);
                        shots[freeSlot].setVelocity(0, 8);
                        shots[freeSlot].active = true;
                    }
                    break;
            }
        }
    }

    private void checkGroundHits() {
        for (int i = 0; i < groundUnits.length; i++) {
            // Checked on every pass, so once a body hit sets animation 6, the remaining units are
            // skipped for that tick.
            if (player.animation == 6 || player.startupTicks < 15) {
                break;
            }
            if (!groundUnits[i].active) {
                continue;
            }
            // checkHit code 1 scores 50; code 2 knocks the player back with velocity (0, -8).
            switch (groundUnits[i].checkHit(player.posX, player.posY, player.bodyBox)) {
                case 1:
                    Hero.score += 50;
                    break;
                case 2:
                    player.setAnimation(6);
                    player.setVelocity(0, -8);
            }
        }
    }

    private void updatePlayerShots() {
        for (int i = 0; i < playerShots.length; i++) {
            if (!playerShots[i].active) {
                continue;
            }
            // update returns 0 while the shot is still flying, and only then is it tested against
            // enemies; a return of 1 retires it.
            switch (playerShots[i].update()) {
                case 0:
                    for (int j = 0; j < groundUnits.length; j++) {
                        if (!groundUnits[j].active) {
                            continue;
                        }
                        // A player shot stops at the first unit that reports a hit, and the score
                        // rises by that unit's hitScore.
                        if (groundUnits[j].applyHit(playerShots[i].posX, playerShots[i].posY, Actor.collisionBoxes[playerShots[i].state], playerShots[i].damage) == 1) {
                            playerShots[i].active = false;
                            Hero.score += groundUnits[j].hitScore;
                            break;
                        }
                    }

                    break;
                case 1:
                    playerShots[i].active = false;
            }
        }
    }

    private void spawnPlayerShot(int x, int y, int state, int velX, int velY) {
        // The shot is lost when all sixteen slots are active.
        for (int i = 0; i < playerShots.length; i++) {
            if (!playerShots[i].active) {
                playerShots[i].setState(x, y, state);
                playerShots[i].setVelocity(velX, velY);
                playerShots[i].active = true;
                return;
            }
        }
    }

    private void fireWeapons() {
        // Animations 0 and 1 fire two angled shots with states 8 + bonus and 11 + bonus, so bonus
        // 0 to 2 gives states 8 to 10 and 11 to 13, at velocities (-4, -12) and (4, -12).
        switch (player.animation) {
            case 0:
                spawnPlayerShot(player.posX + player.pointOffsets[0][0],
                        player.posY + player.pointOffsets[0][1],
                        8 + player.bonus, -4, -12);
                spawnPlayerShot(player.posX + player.pointOffsets[1][0],
                        player.posY + player.pointOffsets[1][1],
                        11 + player.bonus, 4, -12);
                break;
            case 1:
                spawnPlayerShot(player.posX + player.pointOffsets[2][0],
                        player.posY + player.pointOffsets[2][1],
                        8 + player.bonus, -4, -12);
                spawnPlayerShot(player.posX + player.pointOffsets[3][0],
                        player.posY + player.pointOffsets[3][1],
                        11 + player.bonus, 4, -12);
                break;
            case 2:
                // Animations 2 and 3 fire straight up at speed 12, with player.lives picking the
                // pattern: 0 gives one shot of state 14, 1 two of state 14, and 2 two of state 15.
                // Animation 2 uses offsets 4, 6 and 7, and 10 and 11; animation 3 uses 5, 8 and 9,
                // and 12 and 13.
                switch (player.lives) {
                    case 0:
                        spawnPlayerShot(player.posX + player.pointOffsets[4][0],
                                player.posY + player.pointOffsets[4][1], 14, 0, -12);
                        break;
                    case 1:
                        spawnPlayerShot(player.posX + player.pointOffsets[6][0],
                                player.posY + player.pointOffsets[6][1], 14, 0, -12);
                        spawnPlayerShot(player.posX + player.pointOffsets[7][0],
                                player.posY + player.pointOffsets[7][1], 14, 0, -12);
                        break;
                    case 2:
                        spawnPlayerShot(player.posX + player.pointOffsets[10][0],
                                player.posY + player.pointOffsets[10][1], 15, 0, -12);
                        spawnPlayerShot(player.posX + player.pointOffsets[11][0],
                                player.posY + player.pointOffsets[11][1], 15, 0, -12);
                }
                break;
            case 3:
                switch (player.lives) {
                    case 0:
                        spawnPlayerShot(player.posX + player.pointOffsets[5][0],
                                player.posY + player.pointOffsets[5][1], 14, 0, -12);
                        break;
                    case 1:
                        spawnPlayerShot(player.posX + player.pointOffsets[8][0],
                                player.posY + player.pointOffsets[8][1], 14, 0, -12);
                        spawnPlayerShot(player.posX + player.pointOffsets[9][0],
                                player.posY + player.pointOffsets[9][1], 14, 0, -12);
                        break;
                    case 2:
                        spawnPlayerShot(player.posX + player.pointOffsets[12][0],
                                player.posY + player.pointOffsets[12][1], 15, 0, -12);
                        spawnPlayerShot(player.posX + player.pointOffsets[13][0],
                                player.posY + player.pointOffsets[13][1], 15, 0, -12);
                }
        }
    }

    private void clearOnFlash() {
        // While the player is flashing, every live enemy of a type below 8 is set to 0 health and
        // animation 2, and all enemy shots are cleared; types 8 and up keep their health.
        if (player.flashing) {
            for (int i = 0; i < groundUnits.length; i++) {
                if (groundUnits[i].active
                        && groundUnits[i].health > 0
                        && groundUnits[i].type < 8) {
                    groundUnits[i].health = 0;
                    groundUnits[i].setAnimation(2);
                }
            }
            resetShots();
        }
    }

    private void releaseBase() {
        // Released only by the menu load; level loads keep these images.
        baseImages = null;
    }

    private void loadBaseImages() {
        // Loaded once, and later level loads reuse them.
        if (baseImages == null) {
            baseImages = new Image[26];
            resourceLoader.loadImages(baseImages, "/Base.c", 0, baseImages.length);
        }
    }
}
