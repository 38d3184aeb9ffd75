/*
 * Scrolls a column of map rows down the screen. setupTiles sizes a ring of tile slots to cover the
 * height plus a spare one, scroll moves the slots down by scrollSpeed and sends one that passes
 * the bottom back to the top with an earlier map row, and paintTiles draws each slot's parts.
 * setupTiles sets the static scrolling flag, and Hero reads it to decide how its movement keys
 * change animation.
 */
package Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Scroller {
    /**
     * Height in pixels the slots must cover, from 0 to bounds[1].
     */
    public static final int width = Layout.bounds[1] + 1;
    /**
     * Pixel distance between slots, one value per level.
     */
    private int[] tileSpacing = new int[]{72, 72, 72, 72};
    int scrollSpeed = 4;
    private int tileCount;
    private int offset;
    public static boolean scrolling = true;
    private int[][] tilePositions;
    private int[][][] visibleTiles;
    private int[][][] tileData;
    private int[][][] defaultTiles = new int[][][]{{{0, 0}}, {{0, 0}}, {{1, 0}}, {{2, 0}}, {{2, 0}}, {{3, 0}}, {{2, 0}}, {{3, 0}}, {{0, 0}}, {{3, 0}}, {{3, 0}}, {{2, 0}}, {{2, 0}}, {{1, 0}}, {{2, 0}}, {{3, 0}}, {{0, 0}}, {{2, 0}}, {{3, 0}}, {{2, 0}}, {{3, 0}}, {{3, 0}}, {{2, 0}}, {{1, 0}}, {{1, 0}}, {{0, 0}}, {{2, 0}}, {{2, 0}}, {{2, 0}}, {{3, 0}}, {{3, 0}}, {{3, 0}}, {{0, 0}}, {{2, 0}}, {{3, 0}}, {{2, 0}}, {{2, 0}}, {{3, 0}}, {{2, 0}}, {{0, 0}}, {{3, 0}}, {{2, 0}}, {{3, 0}}, {{0, 0}}};
    public boolean done;

    final void setupTiles(int level) {
        this.done = false;
        this.tileData = this.defaultTiles;
        scrolling = true;
        int fullTiles;
        int extraTiles;
        // tileCount is width / spacing rounded up, plus one. For example, a width of 200 with
        // spacing 72 gives 2 + 2 = 4 slots, offset 288 − 200 = 88, and start positions −88, −16,
        // 56 and 128.
        if (width % this.tileSpacing[level] == 0) {
            fullTiles = width / this.tileSpacing[level];
            extraTiles = 1;
        } else {
            fullTiles = width / this.tileSpacing[level];
            extraTiles = 2;
        }

        this.tileCount = fullTiles + extraTiles;
        this.tilePositions = null;
        this.tilePositions = new int[this.tileCount][2];
        this.visibleTiles = null;
        this.visibleTiles = new int[this.tileCount][][];
        // Starting the first slot this far above the top puts the last slot exactly one spacing
        // above width.
        this.offset = this.tileSpacing[level] * this.tileCount - width;
        int slot = 0;

        // Start with the last tileCount rows of the map.
        for(int row = this.tileData.length - this.tileCount; row < this.tileData.length; ++row) {
            this.tilePositions[slot][0] = slot * this.tileSpacing[level] - this.offset;
            this.tilePositions[slot][1] = row;
            this.visibleTiles[slot] = this.tileData[row];
            ++slot;
        }

    }

    private void advanceTiles() {
        for(int i = 0; i < this.tileCount; ++i) {
            this.tilePositions[i][0] += this.scrollSpeed;
        }

    }

    final void scroll() {
        if (scrolling) {
            this.advanceTiles();

            // A tile that left the screen is moved back to the top with the next map row, wrapping around.
            for(int i = 0; i < this.tileCount; ++i) {
                // Since width minus a position stays a multiple of scrollSpeed (72 = 18 × 4), a
                // slot reaches width exactly, and resetting it to −offset keeps the 72-pixel
                // spacing. Only one slot is recycled per call.
                if (this.tilePositions[i][0] >= width) {
                    // Rows run backwards through the map: a slot takes the row tileCount earlier
                    // and wraps past 0 to the end, so with 44 rows and 4 slots row 2 becomes row
                    // 42.
                    if (this.tilePositions[i][1] < this.tileCount) {
                        this.tilePositions[i][0] = -this.offset;
                        this.visibleTiles[i] = this.tileData[this.tileData.length + this.tilePositions[i][1] - this.tileCount];
                        this.tilePositions[i][1] = this.tileData.length + this.tilePositions[i][1] - this.tileCount;
                        return;
                    }

                    this.tilePositions[i][0] = -this.offset;
                    this.visibleTiles[i] = this.tileData[this.tilePositions[i][1] - this.tileCount];
                    this.tilePositions[i][1] = this.tilePositions[i][1] - this.tileCount;
                    return;
                }
            }
        }

    }

    protected final void paintTiles(Graphics g, Image[] images) {
        for(int i = 0; i < this.tileCount; ++i) {
            for(int part = 0; part < this.visibleTiles[i].length; ++part) {
                if (this.visibleTiles[i][part][0] >= 0) {
                    // A negative image index marks an empty part. part[1] is x and the tile
                    // position is y.
                    g.drawImage(images[this.visibleTiles[i][part][0]], this.visibleTiles[i][part][1], this.tilePositions[i][0], Graphics.TOP | Graphics.LEFT);
                }
            }
        }

    }
}
