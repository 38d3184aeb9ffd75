/*
 * Drives a key-controlled sprite: key presses and releases set its velocity, animation and stance,
 * tick moves it, steps the animation and reports steps and game over, and the paint methods draw
 * the body, a 16-step effect at fixed screen positions, the score and the HUD. When a game or
 * stage starts, lives, charges, stance, bonus, shield count and the static score are copied to
 * saved fields, so a retry can roll them back. Each (re)spawn places the hero below the bottom
 * bound, moving up. For 15 startup ticks, counted in paint, input and edge clamping are off and
 * the sprite blinks. It reads Layout.bounds for the play area and Scroller.scrolling to decide
 * whether movement keys switch between the cycling and still animations.
 */
package Main;

import Tools.Utils;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero extends Sprite {
    public boolean running;
    public int lives = 2;
    public int savedLives;
    /**
     * True while paintEffect shows its effect; while true, handleKey refuses a new attack.
     */
    public boolean flashing = false;
    /**
     * Attacks left; each finished attack animation (4 or 5) takes one, and restartAfterHit refills
     * it to 2.
     */
    public int charges = 2;
    public int savedCharges;
    /**
     * Effect step from 0 to 16, advanced once per paintEffect call while flashing.
     */
    public int attackFrame = 0;
    /**
     * 0 or 1; selects animation pair 0/1 or 2/3 and the HUD icons.
     */
    public int stance = 0;
    public int savedStance;
    public int bonus = 0;
    public int savedBonus;
    public int shieldCount = 0;
    public int savedShieldCount;
    /**
     * Static, so it is shared by all Hero instances and survives reset.
     */
    public static int score;
    public static int savedScore;
    /**
     * Read by enterPhase: 0 starts a new game, 1 retries the stage from the saved values, 2 moves
     * to the next stage.
     */
    public static int phase;
    public final int[][] pointOffsets = new int[][]{{-7, -21}, {7, -21}, {-7, -22}, {7, -22}, {1, -26}, {1, -27}, {-2, -26}, {4, -26}, {-2, -27}, {4, -27}, {-3, -26}, {5, -26}, {-3, -27}, {5, -27}};
    public int startupTicks;
    /**
     * One row for each effect step from 6 to 15; each part is {image offset, x, y}, drawn as
     * images[offset + 16] at that screen position, not relative to the hero.
     */
    private int[][][] effectParts = new int[][][]{{{0, 73, 85}}, {{1, 69, 85}}, {{2, 67, 80}}, {{0, 50, 65}, {0, 93, 65}, {3, 68, 80}, {0, 44, 101}, {0, 96, 101}}, {{1, 92, 101}, {1, 46, 65}, {1, 93, 61}, {1, 40, 101}}, {{2, 44, 60}, {2, 91, 56}, {2, 90, 96}, {2, 38, 96}}, {{0, 123, 43}, {3, 92, 56}, {0, 27, 46}, {3, 45, 60}, {3, 91, 96}, {0, 120, 116}, {3, 39, 96}, {0, 19, 117}}, {{1, 119, 43}, {1, 23, 46}, {1, 116, 116}, {1, 15, 117}}, {{2, 13, 112}, {2, 114, 111}, {2, 21, 41}, {2, 117, 38}}, {{3, 118, 38}, {3, 22, 41}, {3, 115, 111}, {3, 14, 112}}};

    public Hero() {
        // Offsets {top, bottom, left, right} from posX/posY that move() keeps inside the play
        // area, e.g. the right edge is posX + 4.
        this.bodyBox = new int[]{-22, 20, -5, 4};
        this.hitBox = new int[]{-15, -1, -6, 6};
        // Each entry is {image index, x offset, y offset}; paint draws images[entry[0]] at the
        // hero position plus the offsets.
        this.frameTable = new int[][]{{0, -5, -22}, {1, -5, -22}, {2, -5, -19}, {3, -5, -22}, {4, -7, -20}, {4, -7, -21}, {4, -7, -22}, {5, -6, -26}, {5, -6, -27}, {6, -6, -15}, {7, -6, -17}, {8, -6, -17}, {6, -6, -16}, {6, -6, -15}, {7, -6, -16}, {8, -6, -16}, {6, -6, -16}, {9, -6, -16}, {10, -6, -16}, {9, -6, -17}, {10, -6, -18}, {11, -4, -19}, {12, 8, -10}, {13, 12, 6}, {13, 12, 14}};
        // animations[a][f] lists the frameTable entries drawn together for frame f of animation a:
        // 0 and 2 cycle through three poses, 1 and 3 repeat one pose, 4 has ten frames, 5 and 6
        // have four.
        this.animations = new int[][][]{{{0, 4, 9}, {1, 5, 10}, {2, 5, 11}, {1, 5, 10}}, {{3, 6, 12}, {3, 6, 12}, {3, 6, 12}, {3, 6, 12}}, {{0, 7, 13}, {1, 7, 14}, {2, 7, 15}, {1, 7, 14}}, {{3, 8, 16}, {3, 8, 16}, {3, 8, 16}, {3, 8, 16}}, {{1, 17}, {1, 17}, {1, 17}, {1, 17}, {1, 17}, {2, 18}, {2, 18}, {2, 18}, {2, 18}, {2, 18}}, {{3, 19}, {3, 19}, {3, 20}, {3, 20}}, {{1, 21}, {2, 22}, {1, 23}, {0, 24}}};
    }

    // Input is ignored during the first 15 frames after a (re)spawn and while the death animation plays.
    public final void handleKey(int keyCode) {
        if (this.startupTicks >= 15 && this.animation != 6) {
            handled:
            {
                switch (keyCode) {
                    case -20:
                    case Canvas.KEY_NUM1:
                        // An attack needs a charge left and no effect already showing.
                        if (this.flashing || this.charges <= 0) {
                            return;
                        }

                        // From a cycling animation the attack plays animation 4 and tick starts
                        // the effect when it ends; from a still one the effect starts at once and
                        // animation 5 plays.
                        switch (this.animation) {
                            case 0:
                            case 2:
                                this.setAnimation(4);
                                break handled;
                            case 1:
                            case 3:
                                this.flashing = true;
                                this.attackFrame = 0;
                                this.setAnimation(5);
                            default:
                                break handled;
                        }
                    case -6:
                    case Canvas.KEY_NUM8:
                        // While the background scrolls the hero stays on its cycling animation, so
                        // only a still hero is switched to it here.
                        if (!Scroller.scrolling) {
                            switch (this.animation) {
                                case 1:
                                    this.setAnimation(0);
                                    break;
                                case 3:
                                    this.setAnimation(2);
                                }
                        }

                        // Speed is 8 pixels per move along one axis; a new direction replaces the
                        // old velocity rather than adding to it.
                        this.setVelocity(0, 8);
                        break;
                    case -5:
                    case Canvas.KEY_NUM6:
                        if (!Scroller.scrolling) {
                            switch (this.animation) {
                                case 1:
                                    this.setAnimation(0);
                                    break;
                                case 3:
                                    this.setAnimation(2);
                                }
                        }

                        this.setVelocity(8, 0);
                        break;
                    case -2:
                    case Canvas.KEY_NUM4:
                        if (!Scroller.scrolling) {
                            switch (this.animation) {
                                case 1:
                                    this.setAnimation(0);
                                    break;
                                case 3:
                                    this.setAnimation(2);
                                }
                        }

                        this.setVelocity(-8, 0);
                        break;
                    case -1:
                    case Canvas.KEY_NUM2:
                        if (!Scroller.scrolling) {
                            switch (this.animation) {
                                case 1:
                                    this.setAnimation(0);
                                    break;
                                case 3:
                                    this.setAnimation(2);
                                }
                        }

                        this.setVelocity(0, -8);
                        break;
                    // Toggles the stance and swaps to the matching animation of the other pair,
                    // keeping it cycling or still.
                    case Canvas.KEY_NUM3:
                        switch (this.animation) {
                            case 0:
                                this.stance = 1;
                                this.setAnimation(2);
                                return;
                            case 1:
                                this.stance = 1;
                                this.setAnimation(3);
                                return;
                            case 2:
                                this.stance = 0;
                                this.setAnimation(0);
                                return;
                            case 3:
                                this.stance = 0;
                                this.setAnimation(1);
                            default:
                                return;
                        }
                }
            }
        }
    }

    public final void handleKeyReleased(int keyCode) {
        if (this.startupTicks >= 15) {
            released:
            {
                switch (keyCode) {
                    case -6:
                    case -5:
                    case -2:
                    case -1:
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM6:
                    case Canvas.KEY_NUM8:
                        // Releasing any direction key stops the hero, even if another one is still
                        // held.
                        this.setVelocity(0, 0);
                        // While scrolling the cycling animation is kept.
                        if (Scroller.scrolling) {
                            break;
                        }

                        switch (this.animation) {
                            case 0:
                                this.setAnimation(1);
                                break;
                            case 2:
                                this.setAnimation(3);
                            default:
                                break released;
                        }
                }
            }
        }
    }

    public final void enterPhase() {
        switch (phase) {
            case 0:
                this.startGame();
                return;
            case 1:
                this.retryStage();
                return;
            case 2:
                this.nextStage();
            default:
        }
    }

    private void startGame() {
        this.lives = 2;
        this.charges = 2;
        this.stance = 0;
        this.bonus = 0;
        this.shieldCount = 0;
        score = 0;
        // The snapshot taken here is what retryStage restores.
        this.saveState();
        this.reset(true);
    }

    private void retryStage() {
        this.restoreState();
        this.reset(true);
    }

    private void nextStage() {
        // Carries the current values into the new stage and makes them the retry point.
        this.saveState();
        this.reset(true);
    }

    /**
     * Respawn after a lost life: any running effect and the charges are kept, bonus and shield
     * count are cleared.
     */
    private void clearBonus() {
        this.reset(false);
        this.bonus = 0;
        this.shieldCount = 0;
    }

    /**
     * Refills charges to 2 but, unlike clearBonus, keeps bonus and shield count.
     */
    public final void restartAfterHit() {
        this.charges = 2;
        this.reset(false);
    }

    /**
     * Centres the hero between bounds[2] and bounds[3], 22 pixels below bounds[1], moving up at 8.
     * Clamping in move() is off until startupTicks reaches 15, so the hero can enter from outside
     * the play area. If move runs once per startup tick, it rises 15 × 8 = 120 pixels and ends at
     * bounds[1] − 98.
     */
    private void reset(boolean clearEffect) {
        this.running = true;
        this.startupTicks = 0;
        // Only a new game, a retry or a next stage cancels a running effect.
        if (clearEffect) {
            this.flashing = false;
            this.attackFrame = 0;
        }

        this.posX = (Layout.bounds[2] + Layout.bounds[3]) / 2;
        this.posY = Layout.bounds[1] + 22;
        this.setVelocity(0, -8);
        switch (this.stance) {
            case 0:
                this.setAnimation(0);
                return;
            case 1:
                this.setAnimation(2);
            default:
        }
    }

    private void saveState() {
        this.savedLives = this.lives;
        this.savedCharges = this.charges;
        this.savedStance = this.stance;
        this.savedBonus = this.bonus;
        this.savedShieldCount = this.shieldCount;
        savedScore = score;
    }

    private void restoreState() {
        this.lives = this.savedLives;
        this.charges = this.savedCharges;
        this.stance = this.savedStance;
        this.bonus = this.savedBonus;
        this.shieldCount = this.savedShieldCount;
        score = savedScore;
    }

    public final void move() {
        super.move();
        if (this.startupTicks >= 15) {
            // After startup the body box is kept 16 pixels inside the side bounds, at least 73
            // pixels below bounds[0] and not below bounds[1]. With bodyBox {-22, 20, -5, 4}, posX
            // is at most bounds[3] − 20. Each call corrects at most one edge and then returns.
            if (this.posX + this.bodyBox[3] > Layout.bounds[3] - 16) {
                this.posX = Layout.bounds[3] - 16 - this.bodyBox[3];
                return;
            }

            if (this.posX + this.bodyBox[2] < Layout.bounds[2] + 16) {
                this.posX = Layout.bounds[2] + 16 - this.bodyBox[2];
                return;
            }

            if (this.posY + this.bodyBox[0] < Layout.bounds[0] + 73) {
                this.posY = Layout.bounds[0] + 73 - this.bodyBox[0];
                return;
            }

            if (this.posY + this.bodyBox[1] > Layout.bounds[1]) {
                this.posY = Layout.bounds[1] - this.bodyBox[1];
            }
        }

    }

    public final void paint(Graphics g, Image[] images) {
        if (this.running) {
            int i;
            if (this.startupTicks >= 15) {
                // Draws every part listed for the current frame, each with its own image and
                // offset.
                for (i = 0; i < this.currentFrames[this.frameIndex].length; ++i) {
                    g.drawImage(images[this.frameTable[this.currentFrames[this.frameIndex][i]][0]], this.posX + this.frameTable[this.currentFrames[this.frameIndex][i]][1], this.posY + this.frameTable[this.currentFrames[this.frameIndex][i]][2], 0);
                }
            } else {
                // Blink on every other frame while entering the screen.
                if (this.startupTicks % 2 == 0) {
                    for (i = 0; i < this.currentFrames[this.frameIndex].length; ++i) {
                        g.drawImage(images[this.frameTable[this.currentFrames[this.frameIndex][i]][0]], this.posX + this.frameTable[this.currentFrames[this.frameIndex][i]][1], this.posY + this.frameTable[this.currentFrames[this.frameIndex][i]][2], 0);
                    }
                }

                // startupTicks advances only here, so painting decides when input and clamping
                // start.
                ++this.startupTicks;
                // Ends the upward entry movement once the hero is in place.
                if (this.startupTicks == 15) {
                    this.setVelocity(0, 0);
                }
            }
        }

    }

    public static void paintScore(Graphics g, Image[] images) {
        // Centred horizontally between bounds[2] and bounds[3], 2 pixels below bounds[0].
        Utils.drawNumber(g, score, Layout.bounds[2] + (Layout.bounds[3] - Layout.bounds[2]) / 2, Layout.bounds[0] + 2, images, 13);
    }

    public final void paintHud(Graphics g, Image[] images) {
        g.drawImage(images[0], 3, 3, 0);
        g.drawImage(images[1], 24, 12, 0);
        // Counts pick images from index 7 on, e.g. 2 lives draws images[9]; 7 + the count must
        // stay inside the images array.
        g.drawImage(images[7 + this.lives], 35, 10, 0);
        g.drawImage(images[2], 138, 8, 0);
        g.drawImage(images[1], 154, 12, 0);
        g.drawImage(images[7 + this.charges], 165, 10, 0);
        switch (this.stance) {
            case 0:
                g.drawImage(images[3], 142, 179, 0);
                g.drawImage(images[6], 107, 193, 0);
                return;
            case 1:
                g.drawImage(images[4], 143, 181, 0);
                g.drawImage(images[5], 106, 191, 0);
            default:
        }
    }

    public final void paintEffect(Graphics g, Image[] images) {
        if (this.flashing) {
            // Step 16 ends the effect without drawing, so steps 0 to 15 are shown over 16 calls.
            if (this.attackFrame == 16) {
                this.flashing = false;
                this.attackFrame = 0;
                return;
            }

            // Steps 0 to 5 show three single images for two calls each; steps 6 to 15 draw the
            // effectParts row attackFrame − 6.
            switch (this.attackFrame) {
                case 0:
                case 1:
                    g.drawImage(images[5], 85, 98, 0);
                    break;
                case 2:
                case 3:
                    g.drawImage(images[6], 83, 99, 0);
                    break;
                case 4:
                case 5:
                    g.drawImage(images[7], 84, 96, 0);
                    break;
                default:
                    for (int part = 0; part < this.effectParts[this.attackFrame - 6].length; ++part) {
                        g.drawImage(images[this.effectParts[this.attackFrame - 6][part][0] + 16], this.effectParts[this.attackFrame - 6][part][1], this.effectParts[this.attackFrame - 6][part][2], 0);
                    }
            }

            ++this.attackFrame;
        }

    }

    // Returns 1 on the step frame of a walk cycle, 2 once the last life is lost, otherwise 0.
    public final int tick() {
        // Movement comes before the animation step, so the hero keeps moving during the attack and
        // death animations.
        this.move();
        switch (this.animation) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.loopFrame();
                // All four looping animations have four frames, so frameIndex 3 is their last
                // frame; the still animations 1 and 3 return 1 as well.
                if (this.frameIndex == 3) {
                    return 1;
                }

                return 0;
            case 4:
                // The effect and the charge cost come only after the ten attack frames have
                // played; the hero then returns to the cycling animation of its stance.
                if (this.isLastFrame()) {
                    this.flashing = true;
                    --this.charges;
                    this.attackFrame = 0;
                    switch (this.stance) {
                        case 0:
                            this.setAnimation(0);
                            return 0;
                        case 1:
                            this.setAnimation(2);
                            return 0;
                        default:
                            return 0;
                    }
                }

                // isLastFrame is checked first, so advanceFrame never runs past the last frame.
                this.advanceFrame();
                return 0;
            case 5:
                // handleKey already started the effect, so only the charge is taken here.
                if (this.isLastFrame()) {
                    --this.charges;
                    switch (this.stance) {
                        case 0:
                            this.setAnimation(1);
                            return 0;
                        case 1:
                            this.setAnimation(3);
                            return 0;
                        default:
                            return 0;
                    }
                }

                this.advanceFrame();
                return 0;
            case 6:
                if (this.isLastFrame()) {
                    // With 2 lives, the first death drops the count to 1 and respawns. The death
                    // at 1 stops the hero and returns 2, leaving lives at 1.
                    if (this.lives > 1) {
                        --this.lives;
                        this.clearBonus();
                        return 0;
                    }

                    this.running = false;
                    return 2;
                }

                this.advanceFrame();
            default:
                return 0;
        }
    }
}
