/*
 * Base for animated sprites: it holds position, velocity, the box arrays and the animation tables,
 * and steps through the frames of the chosen animation. Subclasses fill the tables and decide when
 * to switch or end an animation.
 */
package Main;

import Tools.Utils;

public abstract class Sprite {
    public int posX;
    public int posY;
    public int[] bodyBox;
    public int[] hitBox;
    public int[][][] animations = null;
    public int[][] currentFrames = null;
    public int animation;
    public int frameIndex;
    public int lastFrame;
    public int[][] frameTable = null;
    public int type = 0;
    public int velX;
    public int velY;

    /**
     * After release the tables are null, so a later setAnimation throws NullPointerException.
     */
    public void release() {
        this.currentFrames = null;
        this.animations = null;
        this.frameTable = null;
        this.hitBox = null;
        this.bodyBox = null;
    }

    /**
     * Restarts at frame 0 and records lastFrame for isLastFrame; it must run before the frame
     * methods are used.
     */
    public final void setAnimation(int animation) {
        this.animation = animation;
        this.frameIndex = 0;
        this.currentFrames = this.animations[this.animation];
        this.lastFrame = this.currentFrames.length - 1;
    }

    public final boolean isLastFrame() {
        return this.frameIndex == this.lastFrame;
    }

    public final void loopFrame() {
        this.frameIndex = Utils.clampedAdd(this.frameIndex, 1, this.lastFrame, 0, true);
    }

    /**
     * Unbounded: callers check isLastFrame first.
     */
    public final void advanceFrame() {
        ++this.frameIndex;
    }

    /**
     * Adds the velocity once per call; subclasses clamp afterwards.
     */
    public void move() {
        this.posX += this.velX;
        this.posY += this.velY;
    }

    public final void setVelocity(int dx, int dy) {
        this.velX = dx;
        this.velY = dy;
    }
}
