/*
 * Drives one enemy of types 0 to 12 as a sprite. loadState fills it from a spawn record and the
 * shared StatTables arrays. update, called once per tick, first moves it with move() and then
 * steps a per-type animation state machine, returning codes the caller acts on. checkHit and
 * applyHit test a rectangle against the enemy and, on overlap, switch it into flinch or death
 * animations that later update calls play out, while draw renders whatever animation and frame
 * update left selected. Static state is shared too: deaths add ScoreValue to Hero.score, loadState
 * reads Layout.bounds, type 5 reads Layout.distanceSquared and types 9 and 10 clear
 * Scroller.scrolling.
 */
package Main;

import Tools.Utils;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * posX, posY, type, animation, frameIndex, currentFrames, frameTable, animations, hitBox and
 * bodyBox are inherited from Sprite, as are setAnimation, loopFrame, advanceFrame and isLastFrame.
 * Every method here branches first on type and then on animation, so those two values decide all
 * behaviour.
 */
public final class Enemy extends Sprite
{
	/**
	 * Added to the static Hero.score when update finishes a death for types 0 to 9 and 11. Types
	 * 10 and 12 return 1 from their death animation without adding it.
	 */
	public int ScoreValue;
	/**
	 * Taken from record[7]. For types 0 to 7 a positive value turns the death result of update
	 * from 1 into 100. Types 8 to 12 never read it.
	 */
	public int Bonus;
	/**
	 * Loaded from statTables.hitPoints and lowered by applyHit. Any value at or below 0 selects
	 * the death animation, so a hit that takes it below 0 dies the same as one that lands on 0.
	 * Type 0 never reads it.
	 */
	public int health;
	/**
	 * Copied from record[6] by loadState for callers to read.
	 */
	public int Damage;
	public int hitScore;
    /**
     * Two-element x, y offset from posX, posY where the default draw branch places every shadow
     * image.
     */
    private int[] shadowOffset;
    /**
     * Per-type table from StatTables, shared by reference with every enemy of the same type.
     * release drops the reference rather than clearing the array.
     */
    public int[][] firePoints;
    /**
     * Tick counter with three uses. Types 0 to 4, 6 and 7 count up to attackDelay and compare for
     * equality. Types 8, 9, 11 and 12 compare with >= against attackDelay or a constant. Type 10
     * uses it as a phase clock matched against 10, 20, 30 and 40.
     */
    private int timer;
    /**
     * Ticks between attacks for types 0 to 4, 6, 7 and 9, from statTables.delays.
     */
    private int attackDelay;
    /**
     * Set by applyHit when type 10 survives a hit. The type 10 draw branch shows the damaged body
     * image and then clears it. Other types leave it false once loadState has reset it.
     */
    boolean hurt;
    /**
     * Only type 0 moves by it: 0 steps left, 1 steps right and 2 falls straight down. Any other
     * value from record[4] gives type 0 no motion at all.
     */
    private int direction;
    public boolean active;
    /**
     * Death tick counter for types 0, 1, 2, 3, 5, 6 and 7. When it reaches 5, update adds
     * ScoreValue and returns the removal code.
     */
    public int step;
    /**
     * Sideways speed for type 5 only, with the sign giving the direction. loadState does not set
     * it, so a reused enemy keeps the value it had before.
     */
    public int velocity;
    /**
     * Play-field bounds set once in the constructor. minX and maxX are the walls that reverse
     * sideways motion, maxY removes downward movers and minY removes the upward movers, types 3
     * and 4.
     */
    public int maxY;
    public int maxX;
    public int minY;
    public int minX;
    /**
     * Per-type value from statTables.shotStates for callers; this class never changes it.
     */
    public int shotState;
    
    /**
     * Fixes the field at x 16 to 160 and y 0 to 203. Every edge test adds a bodyBox offset to posX
     * or posY before comparing, so these limit the body's edges, not its origin.
     */
    public Enemy() {
        this.minX = 16;
        this.maxX = 160;
        this.minY = 0;
        this.maxY = 203;
    }
    
    /**
     * Lets Sprite release its own state, then drops the references to the per-type shadow offset
     * and fire point tables.
     */
    public final void release() {
        super.release();
        this.shadowOffset = null;
        this.firePoints = null;
    }
    
    /**
     * Rebuilds this enemy from a spawn record. The entries read are [1] type, [2] x, [3] y base
     * selector, [4] direction, [6] Damage and [7] Bonus. All per-type stats come from statTables
     * at index type.
     */
    public final void loadState(final int[] record, final StatTables statTables) {
        // hurt and step belong to the previous life of this object. Clearing them keeps a reused
        // enemy from starting mid-flash or partway through a death count.
        this.hurt = false;
        this.step = 0;
        // Must come before the assignments below, because release nulls shadowOffset and
        // firePoints, and a later call would wipe the new tables.
        this.release();
        // record[1] holds the type counted from 1. type is that type as a 0-based index into every
        // StatTables array, and it selects the behaviour in draw, update, move, checkHit and
        // applyHit.
        this.type = record[1] - 1;
        // These lookups need type to be a valid index. A record[1] of 0, or one above the table
        // lengths, puts type out of range and throws ArrayIndexOutOfBoundsException.
        this.hitScore = statTables.hitScores[this.type];
        this.ScoreValue = statTables.scoreValues[this.type];
        // record[3] picks which Layout.bounds entry the y position is measured from. Any value
        // other than 0 or 1 leaves posY unchanged.
        switch (record[3]) {
            case 1: {
                this.posX = record[2];
                this.posY = Layout.bounds[1] + statTables.spawnOffsets[this.type];
                break;
            }
            case 0: {
                this.posX = record[2];
                this.posY = Layout.bounds[0] + statTables.spawnOffsets[this.type];
                break;
            }
        }
        // posX is only written by the switch above, so a record[3] outside 0 and 1 keeps the
        // previous x as well as the previous y.
        this.direction = record[4];
        this.Damage = record[6];
        this.Bonus = record[7];
        this.health = statTables.hitPoints[this.type];
        this.attackDelay = statTables.delays[this.type];
        this.shotState = statTables.shotStates[this.type];
        // timer starts at attackDelay minus half of attackDelay, so the first wait is about half a
        // full cycle. For example, attackDelay 7 gives a start of 4, and the first trigger comes
        // after 3 counted ticks instead of 7. Types 0 to 3 and 6/7 fire only when timer equals
        // attackDelay exactly, so timer must not be left above attackDelay.
        this.timer = this.attackDelay - this.attackDelay / 2;
        // The arrays from here down are shared by reference with StatTables and with every enemy
        // of the same type, so writing into them would change all of those enemies.
        this.shadowOffset = statTables.shadowOffsets[this.type];
        this.firePoints = statTables.firePoints[this.type];
        this.hitBox = statTables.hitBoxes[this.type];
        this.bodyBox = statTables.bodyBoxes[this.type];
        this.frameTable = statTables.frameData[this.type];
        this.animations = statTables.animFrames[this.type];
        // Every type starts in animation 0. For types 8 to 12 that is the entry descent, which
        // move() ends by switching to animation 1 or 2 once posY passes its threshold.
        this.setAnimation(0);
    }
    
    /**
     * typeImages holds each type's images, indexed by type. shadowImages and bulletImages hold
     * shared images reached through negative part indices in the default branch and in types 11
     * and 12.
     */
    public final void draw(final Graphics graphics, final Image[][] typeImages, final Image[] shadowImages, final Image[] bulletImages) {
        // Types 11 and 12 and the default branch draw the part list of the current frame. Type 10
        // ignores the frame data and draws fixed images by hand.
        switch (this.type) {
            case 11:
            case 12: {
                // negative part indices refer to the shared sprite offsets table
                for (int i = 0; i < this.currentFrames[this.frameIndex].length; ++i) {
                    // A part of 0 or more indexes frameTable. The entry's [0] picks an image of
                    // this type, and [1] and [2] are its x, y offsets from the enemy position.
                    if (this.currentFrames[this.frameIndex][i] >= 0) {
                        graphics.drawImage(typeImages[this.type][this.frameTable[this.currentFrames[this.frameIndex][i]][0]], this.posX + this.frameTable[this.currentFrames[this.frameIndex][i]][1], this.posY + this.frameTable[this.currentFrames[this.frameIndex][i]][2], 0);
                    }
                    else {
                        // Math.abs(part + 1) turns -1 into row 0 and -3 into row 2 of
                        // StatTables.spriteOffsets. That row gives the bullet image index and its
                        // x, y offsets, in the same layout as a frameTable entry.
                        graphics.drawImage(bulletImages[StatTables.spriteOffsets[Math.abs(this.currentFrames[this.frameIndex][i] + 1)][0]], this.posX + StatTables.spriteOffsets[Math.abs(this.currentFrames[this.frameIndex][i] + 1)][1], this.posY + StatTables.spriteOffsets[Math.abs(this.currentFrames[this.frameIndex][i] + 1)][2], 0);
                    }
                }
                break;
            }
            // Type 10 is drawn by hand. A base image (10, or 11 in animation 1) goes at (-19,
            // -15), with a body image over it chosen by animation and frameIndex. frameIndex values other
            // than 0 and 1 draw only the base.
            case 10: {
            	// Animation 0 is type 10's entry descent, 1 its death (update returns 1 when it
            	// ends), 2 its idle phase and 3 to 6 its attack phases.
            	switch (this.animation){
                case 0: {
                    graphics.drawImage(typeImages[this.type][10], this.posX - 19, this.posY - 15, 0);
                    graphics.drawImage(typeImages[this.type][0], this.posX - 9, this.posY - 18, 0);
                    break;
                }
                case 1: {
                    // The death animation swaps both the base (11) and the body (9) for their own
                    // images.
                    graphics.drawImage(typeImages[this.type][11], this.posX - 19, this.posY - 15, 0);
                    graphics.drawImage(typeImages[this.type][9], this.posX - 9, this.posY - 15, 0);
                    break;
                }
                case 2: {
                    graphics.drawImage(typeImages[this.type][10], this.posX - 19, this.posY - 15, 0);
                    // Animation 2 has a single body image, replaced by image 2 while hurt is set.
                    if (this.hurt)
                        graphics.drawImage(typeImages[this.type][2], this.posX - 9, this.posY - 18, 0);
                    else
                        graphics.drawImage(typeImages[this.type][0], this.posX - 9, this.posY - 18, 0);
                    break;
                }
                case 3: 
                case 5: {
                    graphics.drawImage(typeImages[this.type][10], this.posX - 19, this.posY - 15, 0);
                    // Frame 0 shows body image 0 and frame 1 shows image 1, and hurt replaces
                    // either with image 2 at the same offset. The break inside the hurt test only
                    // leaves this inner switch, so the hurt reset further down still runs.
                    switch (frameIndex) {
                    case 0: {
                        if (this.hurt){
                            graphics.drawImage(typeImages[this.type][2], this.posX - 9, this.posY - 18, 0);
                            break;
                        }
                        graphics.drawImage(typeImages[this.type][0], this.posX - 9, this.posY - 18, 0);
                        break;
                    }
                    case 1: {
                        if (this.hurt)
                            graphics.drawImage(typeImages[this.type][2], this.posX - 9, this.posY - 18, 0);
                        else
                            graphics.drawImage(typeImages[this.type][1], this.posX - 9, this.posY - 18, 0);
                    }
                }
                    break;
                }
                case 4: {
                    graphics.drawImage(typeImages[this.type][10], this.posX - 19, this.posY - 15, 0);
                    // Animation 4 uses body images 3 and 4, with image 5 while hurt. Frame 0 and
                    // the hurt image sit at (-12, -19), while frame 1 sits at (-9, -20).
                    switch (frameIndex) {
                        case 0: {
                            if (this.hurt)
                                graphics.drawImage(typeImages[this.type][5], this.posX - 12, this.posY - 19, 0);
                            else
                                graphics.drawImage(typeImages[this.type][3], this.posX - 12, this.posY - 19, 0);
                            break;
                        }
                        case 1: {
                            if (this.hurt)
                                graphics.drawImage(typeImages[this.type][5], this.posX - 12, this.posY - 19, 0);
                            else
                                graphics.drawImage(typeImages[this.type][4], this.posX - 9, this.posY - 20, 0);
                        }
                    }
                    break;
                }
                case 6: {
                    graphics.drawImage(typeImages[this.type][10], this.posX - 19, this.posY - 15, 0);
                    // Animation 6 uses body images 6 and 7, with image 8 while hurt, each at its
                    // own offset.
                    switch (frameIndex) {
                        case 0: {
                            if (this.hurt){
                                graphics.drawImage(typeImages[this.type][8], this.posX - 7, this.posY - 19, 0);
                                break;
                            }
                            graphics.drawImage(typeImages[this.type][6], this.posX - 10, this.posY - 19, 0);
                            break;
                        }
                        case 1: {
                            if (this.hurt)
                                graphics.drawImage(typeImages[this.type][8], this.posX - 7, this.posY - 19, 0);
                            else
                                graphics.drawImage(typeImages[this.type][7], this.posX - 9, this.posY - 20, 0);
                        }
                    }
                    break;
                }
            }
            // Clearing hurt here means one applyHit shows the hurt image for at most one draw
            // call. In animations 0 and 1, which have no hurt image, the flag is cleared without
            // being seen.
            if (this.hurt)
                this.hurt = false;
            break;
            }
            default: {
                // Used by types 0 to 9. It walks the same part list as types 11 and 12, except
                // that negative parts index shadowImages.
                for (int i = 0; i < this.currentFrames[this.frameIndex].length; ++i) {
                    if (this.currentFrames[this.frameIndex][i] >= 0) {
                        graphics.drawImage(typeImages[this.type][this.frameTable[this.currentFrames[this.frameIndex][i]][0]], this.posX + this.frameTable[this.currentFrames[this.frameIndex][i]][1], this.posY + this.frameTable[this.currentFrames[this.frameIndex][i]][2], 0);
                    }
                    else {
                        // In this branch a negative part -1 draws shadowImages[0], -2 draws
                        // shadowImages[1], and so on. It is always placed at shadowOffset, not at a
                        // frameTable entry.
                        graphics.drawImage(shadowImages[Math.abs(this.currentFrames[this.frameIndex][i] + 1)], this.posX + this.shadowOffset[0], this.posY + this.shadowOffset[1], 0);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Advances the enemy by one tick. move() runs first, so the off-screen checks and timers see
     * the new position. targetX and targetY are a point compared with posX and posY. canAttack
     * must be true for a new attack to start. The result is 0 for nothing to report, and 1 when the enemy has left the
     * field or finished dying. It is 100 instead of 1 when the enemy dies with a positive Bonus.
     * Type-specific event codes (3, 4, 10, 20, 30, 111, 222, 333, 444) mark the end of attack
     * phases.
     */
    public final int update(final int targetX, final int targetY, final boolean canAttack) {
        this.move();
        switch (this.type) {
            // Type 0: animation 0 waits to attack, 1 is the attack, and 2 is the death started by
            // checkHit or applyHit, which also set direction 2.
            case 0: {
                // Removal tests the bodyBox[0] offset against maxY. Types 3 and 4 move upward and
                // test bodyBox[1] against minY instead.
                if (this.posY + this.bodyBox[0] > this.maxY)
                    return 1;
                switch (this.animation) {
                
                case 0: {
                    if (canAttack) {
                        // With attackDelay 4, loadState leaves timer at 2, so two counting ticks
                        // pass before the firing tick. After that each cycle is 4 counting ticks
                        // plus the firing tick.
                        if (this.posY < targetY) {
                            // timer counts up to attackDelay and then restarts from 0. While
                            // canAttack is false, or the enemy is not above targetY, the count stays
                            // put and the frame only loops.
                            if (this.timer == this.attackDelay) {
                                this.timer = 0;
                                this.setAnimation(1);
                            }
                            else {
                                ++this.timer;
                                this.loopFrame();
                            }
                        }
                        else {
                             loopFrame();
                        }
                    }
                    else {
                        loopFrame();
                    }
                    break;
                }
                case 1: {
                    if (canAttack) {
                        // After switching back to animation 0, 4 is returned on the tick the
                        // attack is found on its last frame.
                        if (this.isLastFrame()) {
                            this.setAnimation(0);
                            // A new value from Utils.randomInt(2) replaces the old direction, so
                            // the sideways heading used by move() can change after each finished
                            // attack.
                            this.direction = Utils.randomInt(2);
                            return 4;
                        }
                        this.advanceFrame();
                    }
                    else {
                        // Losing canAttack in the middle of an attack cancels it without reporting 4.
                        this.setAnimation(0);
                    }
                    break;
                }
				// Death runs six update calls. The first (step 0) lifts posY by 4, cancelling the
				// 4 that move() added for direction 2. Steps 1 to 4 only count, and step 5 scores
				// and returns. Falling past maxY first returns 1 without adding ScoreValue.
				case 2: {
					switch (this.step) {
					
					case 0: {
						this.posY -= 4;
						break;
					}
					case 5: {
						Hero.score += this.ScoreValue;
						if (this.Bonus > 0) {
							return 100;
						}
						return 1;
					}
					}
					this.step += 1;
					break;
				}
                }
                break;
            }
            // Type 1 fires on its timer wherever it is, and reports 3 instead of attacking when it
            // is already below the target. Animation 3 is the flinch from applyHit and plays out
            // even without canAttack.
            case 1: {
                if (this.posY + this.bodyBox[0] > this.maxY)
                    return 1;
                switch (this.animation) {
                
                case 0: {
                    if (canAttack) {
                        if (this.timer == this.attackDelay) {
                            this.timer = 0;
                            // If the timer fires while the enemy is already below targetY, it
                            // reports 3 without an attack animation and waits another full cycle.
                            if (this.posY > targetY) {
                                this.loopFrame();
                                return 3;
                            }
                            setAnimation(1);
                        }
                        else {
                            ++this.timer;
                            this.loopFrame();
                        }
                    }
                    else {
                        loopFrame();
                    }
                    break;
                }
                case 1: {
                    if (canAttack) {
                        if (this.isLastFrame()) {
                            this.setAnimation(0);
                            return 4;
                        }
                        this.advanceFrame();
                    }
                    else {
                        this.setAnimation(0);
                    }
                    break;
                }
                // Death waits for the last frame and then spends six more calls there. Steps 0 to
                // 4 only count, and step 5 scores and returns 100 or 1, while move() keeps adding
                // 4 to posY.
                case 2: {
                    if (this.isLastFrame()) {
                        switch (this.step) {
                            case 5: {
                                Hero.score += this.ScoreValue;
                                if (this.Bonus > 0) {
                                    return 100;
                                }
                                return 1;
                            }
                        }
                        ++this.step;
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                case 3: {
                    if (this.isLastFrame()) {
                        this.setAnimation(0);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                }
                break;
            }
            // Type 2 matches type 0 without the sideways heading. It has the same attack rule, the
            // same six-call death with a 4-pixel lift on the first call, and a flinch in animation
            // 3.
            case 2: {
                if (this.posY + this.bodyBox[0] > this.maxY)
                    return 1;
                switch (this.animation) {
                
                case 0: {
                    if (canAttack) {
                        if (this.posY < targetY) {
                            if (this.timer == this.attackDelay) {
                                this.timer = 0;
                                this.setAnimation(1);
                            }
                            else {
                                ++this.timer;
                                this.loopFrame();
                            }
                        }
                        else {
                            loopFrame();
                        }
                    }
                    else {
                        loopFrame();
                    }
                    break;
                }
                case 1: {
                    if (canAttack) {
                        if (this.isLastFrame()) {
                            this.setAnimation(0);
                            return 4;
                        }
                        this.advanceFrame();
                    }
                    else {
                        this.setAnimation(0);
                    }
                    break;
                }
                case 2: {
					switch (this.step) {
					
					// Cancels this tick's 4-pixel step from move(), so the body holds still for
					// one call before falling.
					case 0: {
						this.posY -= 4;
						this.step += 1;
						break;
					}
					case 5: {
						Hero.score += this.ScoreValue;
						if (this.Bonus > 0) {
							return 100;
						}
						return 1;
					}
					default: {
						this.step += 1;
						break;
					}
					}
					break;
				}
                case 3: {
                    if (this.isLastFrame()) {
                        this.setAnimation(0);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                }
                break;
            }
            // Type 3 travels upward 6 a tick, so it is removed when its bodyBox[1] edge goes above
            // minY. While dying, move() sends it down 4 a tick instead.
            case 3: {
                if (this.posY + this.bodyBox[1] < this.minY)
                    return 1;
                switch (this.animation) {
                
                case 0: {
                    if (canAttack) {
                        if (this.timer == this.attackDelay) {
                            this.timer = 0;  
                                // posY greater than targetY here means the enemy has not yet risen
                                // past the target. It then reports 3 with no attack animation.
                                if (this.posY > targetY){
                                    this.loopFrame();
                                    return 3; 
                                }
                                setAnimation(1);
                        }
                        else {
                            ++this.timer;
                            this.loopFrame();
                        }
                    }
                    else {
                        loopFrame();
                    }
                    break;
                }
                case 1: {
                    if (canAttack) {
                        if (this.isLastFrame()) {
                            this.setAnimation(0);
                            return 4;
                        }
                        this.advanceFrame();
                    }
                    else {
                        this.setAnimation(0);
                    }
                    break;
                }
                case 2: {
                    if (this.isLastFrame()) {
                        switch (this.step) {
                            case 5: {
                                Hero.score += this.ScoreValue;
                                if (this.Bonus > 0) {
                                    return 100;
                                }
                                return 1;
                            }
                        }
                        ++this.step;
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                case 3: {
                    if (this.isLastFrame()) {
                        this.setAnimation(0);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                }
                break;
            }
            // Type 4 also rises 6 a tick and keeps rising while flinching or dying. Its flinch is
            // animation 1, set by applyHit, and it plays to the end even without canAttack.
            case 4: {
                if (this.posY + this.bodyBox[1] < this.minY)
                    return 1;
                switch (this.animation) {
                
                case 0: {
                    if (canAttack) {
                        // Type 4 has no attack animation. Every attackDelay + 1 ticks with
                        // canAttack set it reports 4 directly.
                        if (this.timer == this.attackDelay) {
                            this.timer = 0;
                            return 4;
                        }
                        ++this.timer;
                        loopFrame();
                    }
                    else {
                        loopFrame();
                    }
                    break;
                }
                case 1: {
                    if (this.isLastFrame()) {
                        this.setAnimation(0);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                // On the last death frame it adds ScoreValue and moves to animation 3 before
                // returning, so the score and the 100 or 1 result come once. Later calls only loop
                // animation 3 and return 0, or 1 once it leaves past minY.
                case 2: {
                    if (this.isLastFrame()) {
                        Hero.score += this.ScoreValue;
                        final int result = (this.Bonus > 0)? 100 : 1;
                        this.setAnimation(3);
                        return result;
                    }
                    this.advanceFrame();
                    break;
                }
                case 3: {
                    this.loopFrame();
                    break;
                }
                }
                break;
            }
            // Type 5 never reports attack codes. Animation 1 only marks that the target is within
            // 30 pixels, and it returns to 0 when the target is farther or canAttack is false.
            case 5: {
                if (this.posY + this.bodyBox[0] > this.maxY)
                    return 1;
                switch (this.animation) {
                    case 0: {
                        if (canAttack) {
                            // setDistanceSquared leaves its result in the static
                            // Layout.distanceSquared, so the value is read straight after the
                            // call. 900 is 30 squared, so animation 1 runs while (targetX, targetY)
                            // is within 30 pixels. For example, offsets of 18 and 24 give 324 + 576 = 900,
                            // which still counts as inside.
                            Layout.setDistanceSquared(this.posX, this.posY, targetX, targetY);
                            if (Layout.distanceSquared <= 900L) {
                                this.setAnimation(1);
                                break;
                            }
                            this.loopFrame();
                            break;
                        }
                        else {
                            this.loopFrame();
                            break;
                        }
                    }
                    // Leaving needs a distance squared above 900, so at exactly 30 pixels the
                    // enemy stays in animation 1.
                    case 1: {
                        if (canAttack) {
                            Layout.setDistanceSquared(this.posX, this.posY, targetX, targetY);
                            if (Layout.distanceSquared > 900L) {
                                this.setAnimation(0);
                                break;
                            }
                            this.loopFrame();
                            break;
                        }
						else {
							this.setAnimation(0);
						}
						break;
					}
                    // Same six-call death after the last frame as types 1 and 3.
                    case 2: {
                        if (this.isLastFrame()) {
                            switch (this.step) {
                                case 5: {
                                    Hero.score += this.ScoreValue;
                                    if (this.Bonus > 0) {
                                        return 100;
                                    }
                                    return 1;
                                }
                            }
                            ++this.step;
                            break;
                        }
                        this.advanceFrame();
                        break;
                    }
                    case 3: {
                        if (this.isLastFrame()) {
                            this.setAnimation(0);
                            break;
                        }
                        this.advanceFrame();
                        break;
                    }
                }
                break;
            }
            // Types 6 and 7 share one state machine. Their timed attack matches type 0's, but
            // move() gives them a plain 4-pixel fall with no sideways motion.
            case 6:
            case 7: {
                if (this.posY + this.bodyBox[0] > this.maxY)
                    return 1;
                switch (this.animation) {
                    case 0: {
						if (canAttack) {
							if (this.posY < targetY) {
								if (this.timer == this.attackDelay) {
									this.timer = 0;
									this.setAnimation(1);
								}
								else {
									++this.timer;
									this.loopFrame();
								}
							}
                            else {
                                loopFrame();
                            }
        				}
                        else {
                            loopFrame();
                        }
                        break;
                    }
                    case 1: {
                        if (canAttack) {
                            if (this.isLastFrame()) {
                                this.setAnimation(0);
                                return 4;
                            }
                            this.advanceFrame();
                        }
						else {
							this.setAnimation(0);
						}
						break;
					}
                    // Unlike types 1, 3 and 5, the death count starts at once instead of waiting
                    // for the last frame: six calls from the hit, with step 5 scoring.
                    case 2: {
                        switch (this.step) {
                            case 5: {
                                Hero.score += this.ScoreValue;
                                if (this.Bonus > 0) {
                                    return 100;
                                }
                                return 1;
                            }
                        }
                        ++this.step;
                        break;
                    }
                    case 3: {
                        if (this.isLastFrame()) {
                            this.setAnimation(0);
                            break;
                        }
                        this.advanceFrame();
                        break;
                    }
                }
                break;
            }
            // Type 8: animation 0 is the descent ended by move(), 1 and 2 travel right and left, 3
            // and 4 are the attacks, 5 and 6 the flinches in each direction, and 7 the death.
            case 8: {
                switch (this.animation) {
                    case 0: {
                        this.loopFrame();
                        break;
                    }
                    case 1: {
                        if (canAttack) {
                            // While moving right, a timed attack plays animation 3 and reports 3.
                            // While moving left it plays 4 and reports 4. Each then returns to the
                            // same heading. Without canAttack the timer keeps counting, so the attack
                            // starts on the first tick canAttack becomes true once 3 is reached.
                            if (this.timer >= 3) {
                                // From timer 0 after a turn, three counting ticks take timer to 3,
                                // so the fourth tick lands here and starts the attack.
                                this.setAnimation(3);
                                this.timer = 0;
                            }
                            else {
                                ++this.timer;
                                this.loopFrame();
                            }
                        }
                        else {
                            this.loopFrame();
                            ++this.timer;
                        }
                        break;
                    }
                    case 2: {
                        if (canAttack) {
                            if (this.timer >= 3) {
                                this.setAnimation(4);
                                this.timer = 0;
                            }
                            else {
                                ++this.timer;
                                this.loopFrame();
                            }
                        }
                        else {
                            ++this.timer;
                            this.loopFrame();
                        }
                        break;
                    }
                    // Both attacks return to the heading they came from, reporting 3 for the
                    // right-moving attack and 4 for the left one.
                    case 3: {
                        if (this.isLastFrame()) {
                            this.setAnimation(1);
                            return 3;
                        }
                        this.advanceFrame();
                        break;
                    }
                    case 4: {
                        if (this.isLastFrame()) {
                            this.setAnimation(2);
                            return 4;
                        }
                        this.advanceFrame();
                        break;
                    }
                    // Flinches return to the heading they interrupt. applyHit picks 5 when moving
                    // or attacking right, and 6 when moving or attacking left.
                    case 5: {
                        if (this.isLastFrame()) {
                            this.setAnimation(1);
                            break;
                        }
                        this.advanceFrame();
                        break;
                    }
                    case 6: {
                        if (this.isLastFrame()) {
                            this.setAnimation(2);
                            break;
                        }
                        this.advanceFrame();
                        break;
                    }
                    // Type 8 adds ScoreValue but returns 1 whatever Bonus holds.
                    case 7: {
                        if (this.isLastFrame()) {
                            Hero.score += this.ScoreValue;
                            return 1;
                        }
                        this.advanceFrame();
                        break;
                    }
                }
                break;
            }
            // Type 9 descends in animation 0 until move() sets animation 1 and clears
            // Scroller.scrolling. It then stays in place, attacking from animation 1 through
            // animation 2, flinching in 4 and dying in 3.
            case 9: {
                switch (this.animation) {
                    // Type 9 has no update case for animation 0, so its entry descent is driven
                    // only by move(). Its attack waits use >= attackDelay, not equality.
                    case 1: {
                        if (canAttack) {
                            if (this.timer >= this.attackDelay) {
                                this.timer = 0;
                                this.setAnimation(2);
                            }
                            else {
                                ++this.timer;
                                this.loopFrame();
                            }
                        }
						else {
							this.loopFrame();
						}
                        break;
                    }
                    // Losing canAttack mid-attack goes back to animation 1 without returning 4.
                    // timer stays at the 0 it was given when the attack started.
                    case 2: {
                        if (canAttack) {
                            if (this.isLastFrame()) {
                                this.setAnimation(1);
                                return 4;
                            }
                            this.advanceFrame();
                        }
                        else {
                            this.setAnimation(1);
                        }
                        break;
                    }
                    case 3: {
                        if (this.isLastFrame()) {
                            Hero.score += this.ScoreValue;
                            return 1;
                        }
                        this.advanceFrame();
                        break;
                    }
                    case 4: {
                        if (this.isLastFrame()) {
                            this.setAnimation(1);
                            break;
                        }
                        this.advanceFrame();
                        break;
                    }
                }
                break;
            }
            // Type 10 has no animation 0 case here: move() brings it down until posY is above 30,
            // then sets animation 2 and clears Scroller.scrolling. Its death (animation 1) returns
            // 1 without adding ScoreValue.
            case 10: {
                switch (this.animation) {
					
					case 1: {
						if (this.isLastFrame()) {
							return 1;
						}
						this.advanceFrame();
						break;
					}
					// timer is a clock here, advanced on every idle tick and not by the attack
					// animations. At 10, 20 or 30 a short attack (animation 3, ending with 20)
					// plays. At 40 the longer chain 4, 5, 6 plays, returning 10, 20 and 30 in
					// turn, and timer resets to 0, which the increment below makes 1.
					case 2: {
						switch (this.timer) {
						
						case 10: 
						case 20: 
						case 30: {
						
							this.setAnimation(3);
							break;
						}
						case 40: {
							this.setAnimation(4);
							this.timer = 0;
							break;
						}
						}
						// Also runs on the tick that starts an attack, so animation 3 entered at
						// 10 resumes the idle count from 11. The phases depend on timer passing
						// these exact values, so it has to start at 40 or below.
						++this.timer;
						break;
					}
					case 3: {
						if (this.isLastFrame()) {
							this.setAnimation(2);
							return 20;
						}
						this.advanceFrame();
						break;
					}
					case 4: {
						if (this.isLastFrame()) {
							this.setAnimation(5);
							return 10;
						}
						this.advanceFrame();
						break;
					}
					case 5: {
						if (this.isLastFrame()) {
							this.setAnimation(6);
							return 20;
						}
						this.advanceFrame();
						break;
					}
					case 6: {
						if (this.isLastFrame()) {
							this.setAnimation(2);
							return 30;
						}
						this.advanceFrame();
						break;
					}
                }
                break;
            }
            // Type 11 repeats type 8 with a lower entry threshold (posY above 26 in move()) and a
            // longer left-moving wait (timer >= 4).
            case 11: {
                switch (this.animation) {
                        
                        case 0: {
                    loopFrame();
                    break;
                }
                case 1: {
                    if (canAttack) {
                        if (this.timer >= 3) {
                            this.setAnimation(3);
                            this.timer = 0;
                        }
                        else {
                            ++this.timer;
                            this.loopFrame();
                        }
                    }
                    else {
                        this.loopFrame();
                        ++this.timer;
                    }
                    break;
                }
                // Five ticks per left attack: timer counts from 0 to 4, and the fifth tick starts
                // the attack.
                case 2: {
                    if (canAttack) {
                        if (this.timer >= 4) {
                            this.setAnimation(4);
                            this.timer = 0;
                        }
                        else {
                            ++this.timer;
                            this.loopFrame();
                        }
                    }
                    else {
                        ++this.timer;
                        this.loopFrame();
                    }
                    break;
                }
                case 3: {
                    if (this.isLastFrame()) {
                        this.setAnimation(1);
                        return 3;
                    }
                    this.advanceFrame();
                    break;
                }
                case 4: {
                    if (this.isLastFrame()) {
                        this.setAnimation(2);
                        return 4;
                    }
                    this.advanceFrame();
                    break;
                }
                case 5: {
                    if (this.isLastFrame()) {
                        this.setAnimation(1);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                case 6: {
                    if (this.isLastFrame()) {
                        this.setAnimation(2);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                case 7: {
                    if (this.isLastFrame()) {
                        Hero.score += this.ScoreValue;
                        return 1;
                    }
                    this.advanceFrame();
                    break;
                }
            }
                break;
        }
            // Type 12: animation 0 is the descent to posY above 40, 1 to 4 move right, 5 to 7 move
            // left and 8 is the death. From 1, a timed chain 2, 3, 4 returns 111, 222 and 333 and
            // comes back to 1. Reaching maxX in any of 1 to 4 jumps to 5, which leads into 6.
            case 12: {
                switch (this.animation) {
                case 0: {
                    loopFrame();
                    break;
                }
                case 1: {
                    if (canAttack) {
                        if (this.timer >= 3) {
                            this.setAnimation(2);
                            this.timer = 0;
                        }
                        else {
                            ++this.timer;
                            this.loopFrame();
                        }
                    }
                    else {
                        this.loopFrame();
                        ++this.timer;
                    }
                    break;
                }
                // The chain does not check canAttack, so once started all three codes are
                // returned.
                case 2: {
                    if (this.isLastFrame()) {
                        this.setAnimation(3);
                        return 111;
                    }
                    this.advanceFrame();
                    break;
                }
                case 3: {
                    if (this.isLastFrame()) {
                        this.setAnimation(4);
                        return 222;
                    }
                    this.advanceFrame();
                    break;
                }
                case 4: {
                    if (this.isLastFrame()) {
                        this.setAnimation(1);
                        return 333;
                    }
                    this.advanceFrame();
                    break;
                }
                case 5: {
                    if (this.isLastFrame()) {
                        this.setAnimation(6);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                case 6: {
                    System.out.println(this.lastFrame);
                    if (canAttack) {
                        // While moving left in animation 6 it reports 444 on every fifth tick with
                        // canAttack set. Without canAttack the timer still counts.
                        if (this.timer >= 4) {
                            this.timer = 0;
                            return 444;
                        }
                        this.loopFrame();
                        ++this.timer;
                    }
                    else {
                        this.loopFrame();
                        ++this.timer;
                    }
                    break;
                }
                // Animation 7 is the flinch that applyHit starts from 6. It plays out, and then
                // left travel resumes in 6.
                case 7: {
                    if (this.isLastFrame()) {
                        this.setAnimation(6);
                        break;
                    }
                    this.advanceFrame();
                    break;
                }
                // Death returns 1 without adding ScoreValue.
                case 8: {
                    if (this.isLastFrame()) {
                        return 1;
                    }
                    this.advanceFrame();
                    break;
                }
            }
                break;
            }
        } 
        // Reached by every tick that neither removes the enemy nor ends an attack phase.
        return 0;
    }
    
    // Moves the enemy according to its type and current animation.
    public final void move() {
        // Each branch changes posX, posY and sometimes the animation and timer. Because update
        // calls this before its state machine, an animation switch made here is handled in the
        // same update call.
        switch (this.type) {
            case 0: {
                switch (this.direction) {
                    case 0: {
                        // If one more step left would put the bodyBox[2] edge past minX, it turns
                        // and steps right instead. For example, posX 20 with bodyBox[2] of -4
                        // gives 15 < 16, so posX becomes 21.
                        if (this.posX - 1 + this.bodyBox[2] < this.minX) {
                            this.direction = 1;
                            this.posX += 1;
                        }
                        else {
                            this.posX -= 1;
                        }
                        this.posY += 5;
                        break;
                    }
                    // Mirror of the left case: posX 150 with bodyBox[3] of 10 gives 161 > 160, so
                    // the enemy turns and posX becomes 149.
                    case 1: {
                        if (this.posX + 1 + this.bodyBox[3] > this.maxX) {
                            this.direction = 0;
                            this.posX -= 1;
                        }
                        else {
                            this.posX += 1;
                        }
                        this.posY += 5;
                        break;
                    }
                    // Direction 2 is the death fall set by checkHit and applyHit.
                    case 2: {
                        this.posY += 4;
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Dying types 1, 2, 3 and 5 all fall 4 a tick, whatever their normal speed.
                if (this.animation == 2) {
                    this.posY += 4;
                    break;
                }
                this.posY += 2;
                break;
            }
            case 2: {
                if (this.animation == 2) {
                    this.posY += 4;
                    break;
                }
                this.posY += 5;
                break;
            }
            case 3: {
                if (this.animation == 2) {
                    this.posY += 4;
                    break;
                }
                // Rises 6 a tick while alive, which is why update tests this type against minY.
                this.posY -= 6;
                break;
            }
            case 4: {
                this.posY -= 6;
                break;
            }
            case 5: {
                if (this.animation == 2) {
                    this.posY += 4;
                    break;
                }
                this.posY += 6;
                // Velocity is active before moving, so the step that would cross a wall goes the
                // other way instead. A velocity of 0 gives no sideways motion.
                if (this.velocity > 0) {
                    // posX 150, velocity 3 and bodyBox[3] 9 give 150 + 3 + 9 = 162 > 160, so
                    // velocity becomes -3 and posX moves to 147.
                    if (this.posX + this.velocity + this.bodyBox[3] > this.maxX) {
                        this.velocity = -this.velocity;
                    }
                    this.posX += this.velocity;
                    break;
                }
                if (this.velocity < 0) {
                    if (this.posX + this.velocity + this.bodyBox[2] < this.minX) {
                        this.velocity = -this.velocity;
                    }
                    this.posX += this.velocity;
                    break;
                }
                break;
            }
            case 6: {
                this.posY += 4;
                break;
            }
            case 7: {
                this.posY += 4;
                break;
            }
            // Type 8's heading lives in its animation: 1, 3 and 5 move right 4, 2, 4 and 6 move
            // left 4, and 7 falls 4. Only 1 and 2 test the walls, and turning there zeroes timer,
            // so the attack wait restarts after each turn.
            case 8: {
                switch (this.animation) {
                    case 0: {
                        // Once posY passes 30, this call only switches to animation 1 and does not
                        // move. update then runs the animation 1 case in the same call.
                        if (this.posY > 30) {
                            this.setAnimation(1);
                            break;
                        }
                        this.posY += 2;
                        break;
                    }
                    case 1: {
                        if (this.posX + 1 + this.bodyBox[3] > this.maxX) {
                            this.setAnimation(2);
                            this.timer = 0;
                            break;
                        }
                        this.posX += 4;
                        break;
                    }
                    case 2: {
                        if (this.posX - 1 + this.bodyBox[2] < this.minX) {
                            this.setAnimation(1);
                            this.timer = 0;
                            break;
                        }
                        this.posX -= 4;
                        break;
                    }
                    // Attack and flinch animations have no wall test, so posX can pass a wall
                    // during them. The next animation 1 or 2 tick then turns at once.
                    case 3: {
                        this.posX += 4;
                        break;
                    }
                    case 4: {
                        this.posX -= 4;
                        break;
                    }
                    case 5: {
                        this.posX += 4;
                        break;
                    }
                    case 6: {
                        this.posX -= 4;
                        break;
                    }
                    case 7: {
                        this.posY += 4;
                        break;
                    }
                }
                break;
            }
            // Type 9 moves only in animation 0. On arrival it also sets the shared static
            // Scroller.scrolling to false, which nothing here sets back to true.
            case 9: {
                switch (this.animation) {
                    case 0: {
                        if (this.posY > 30) {
                            this.setAnimation(1);
                            Scroller.scrolling = false;
                            break;
                        }
                        this.posY += 4;
                        break;
                    }
                }
                break;
            }
            // Type 10 enters the same way but goes to its idle animation 2.
            case 10: {
                switch (this.animation) {
                    case 0: {
                        if (this.posY > 30) {
                            this.setAnimation(2);
                            Scroller.scrolling = false;
                            break;
                        }
                        this.posY += 4;
                        break;
                    }
                }
                break;
            }
            // Same as type 8 apart from stopping the descent at posY above 26. There is no
            // animation 7 case, so type 11 does not move while dying.
            case 11: {
                switch (this.animation) {
                    case 0: {
                        if (this.posY > 26) {
                            this.setAnimation(1);
                            break;
                        }
                        this.posY += 2;
                        break;
                    }
                    case 1: {
                        if (this.posX + 1 + this.bodyBox[3] > this.maxX) {
                            this.setAnimation(2);
                            this.timer = 0;
                            break;
                        }
                        this.posX += 4;
                        break;
                    }
                    case 2: {
                        if (this.posX - 1 + this.bodyBox[2] < this.minX) {
                            this.setAnimation(1);
                            this.timer = 0;
                            break;
                        }
                        this.posX -= 4;
                        break;
                    }
                    case 3: {
                        this.posX += 4;
                        break;
                    }
                    case 4: {
                        this.posX -= 4;
                        break;
                    }
                    case 5: {
                        this.posX += 4;
                        break;
                    }
                    case 6: {
                        this.posX -= 4;
                        break;
                    }
                }
                break;
            }
            // Animations 1 to 4 all travel right and 5 to 7 all travel left, so the attack chain
            // and the flinch keep the enemy moving. Both wall turns zero timer: the right wall
            // leads to 5 and the left wall back to 1. Death (8) does not move.
            case 12: {
                switch (this.animation) {
                    case 0: {
                        if (this.posY > 40) {
                            this.setAnimation(1);
                            break;
                        }
                        this.posY += 2;
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        if (this.posX + 1 + this.bodyBox[3] > this.maxX) {
                            this.setAnimation(5);
                            this.timer = 0;
                            break;
                        }
                        this.posX += 4;
                        break;
                    }
                    case 5:
                    case 6:
                    case 7: {
                        if (this.posX - 1 + this.bodyBox[2] < this.minX) {
                            this.setAnimation(1);
                            this.timer = 0;
                            break;
                        }
                        this.posX -= 4;
                        break;
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Tests the rectangle given by x, y and box against this enemy. Types 0, 6 and 7 use
     * bodyBox and the others use hitBox. It returns 1 when contact kills types 0, 2, 6 or 7, and 2
     * when types 1, 3, 4 or 5 are touched, which changes nothing here. Otherwise it returns 0,
     * including for types 8 to 12 and for enemies already dying.
     */
    public final int checkHit(final int x, final int y, final int[] box) {
        switch (this.type) {
            case 0: {
                switch (this.animation) {
                    case 0:
                    case 1: {
                        if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.bodyBox)) {
                            // Contact kills type 0 the same way applyHit does, but with a 4-pixel
                            // lift instead of 5. Direction 2 makes move() drop it 4 a tick during
                            // the death.
                            this.posY -= 4;
                            this.setAnimation(2);
                            this.direction = 2;
                            return 1;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 1:
            case 3:
            case 4:
            case 5: {
                switch (this.animation) {
                    case 0:
                    case 1: {
                        if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
                            return 2;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (this.animation) {
                    case 0:
                    case 1:
                    // Type 2 is also touchable while flinching (animation 3), unlike type 0, which
                    // has no flinch.
                    case 3: {
                        if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
                            this.posY -= 4;
                            this.setAnimation(2);
                            return 1;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 6:
            case 7: {
                switch (this.animation) {
                    case 0:
                    case 1:
                    case 3: {
                        // Types 6 and 7 test bodyBox, not hitBox, and are not lifted before dying.
                        if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.bodyBox)) {
                            this.setAnimation(2);
                            return 1;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        return 0;
    }
    
    /**
     * Tests the rectangle given by x, y and box against hitBox. On overlap it subtracts damage
     * from health and picks a flinch or death animation, then returns 1. Otherwise it returns 0.
     * Enemies in their death animation, or in any animation not listed for their type, ignore
     * hits.
     */
    public final int applyHit(final int x, final int y, final int[] box, final int damage) {
        switch (this.type) {
            case 0: {
                switch (this.animation) {
                
                
                case 0:
                case 1: {
					// Type 0 dies from any hit, and health and damage are not used.
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						// Lifted 5 here, against 4 in checkHit, and the death fall starts from
						// that height.
						this.posY -= 5;
						this.setAnimation(2);
						this.direction = 2;
						return 1;
					}
					break;
				}
                    
                }
                break;
            }
            case 1:
            case 3:
            case 6:
            case 7: {
                switch (this.animation){
                
                
                case 0:
                case 1:
                case 3: {
                    if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
                        // health 3 hit for 2 leaves 1 and plays the flinch (3). A second hit of 2
                        // leaves -1 and starts death (2). A hit during the flinch is handled the
                        // same way.
                        this.health -= damage;
                        this.setAnimation((this.health <= 0)? 2 : 3);
                        return 1;
                    }
                    break;
                }
            }
                break;
            }
            case 2:
            case 5: {
                switch (this.animation) {
                
                
                case 0:
                case 1:
                case 3: {
                    if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
                        this.health -= damage;
                        if (this.health <= 0) {
                            // Types 2 and 5 are lifted 4 only when the hit kills them.
                            this.posY -= 4;
                            this.setAnimation(2);
                        }
                        else {
                            this.setAnimation(3);
                        }
                        return 1;
                    }
                    break;
                }
            }
                break;
            }
            case 4: {
                switch (this.animation) {
                
                
                case 0:
                case 1: {
					// Type 4's flinch is animation 1, which is also listed here, so a flinching
					// type 4 can be hit again.
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						if (this.health <= 0) {
							this.setAnimation(2);
						}
						else {
							this.setAnimation(1);
						}
						return 1;
					}
					break;
				}
                }
                break;
            }
            // Type 8 chooses the flinch by heading. A hit while moving or attacking right (1, 3)
            // flinches in 5, and one while moving or attacking left (2, 4) flinches in 6. The
            // descent (0) and the death (7) ignore hits.
            case 8: {
                switch (this.animation) {	
				case 1:
                case 3: {
                    if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
                        this.health -= damage;
                        this.setAnimation((this.health <= 0)? 7 : 5);
                        return 1;
                    }
                    break;
                }
                case 2:
                case 4: {
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						this.setAnimation((this.health <= 0)? 7 : 6);
						return 1;
					}
					break;
				}
                case 5:
                case 6: {
					// During a flinch, further hits lower health and can kill, but do not restart
					// the flinch.
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						if (this.health <= 0) {
							this.setAnimation(7);
						}
						return 1;
					}
					break;
				}
                }
                break;
            }
            // Type 9 ignores hits during its descent (animation 0) and while dying (3).
            case 9: {
                switch (this.animation) {
                
                
                case 1:
                case 2: {
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						this.setAnimation((this.health <= 0)? 3 : 4);
						return 1;
					}
					break;
				}
					case 4: {
						if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
							this.health -= damage;
							if (this.health <= 0) {
								this.setAnimation(3);
							}
							return 1;
						}
						break;
					}
                }
                break;
            }
			case 10: {
				switch (this.animation) {
					case 2:
					case 3: 
					case 4:
					case 5:
					case 6: {
						// Type 10 has no flinch animation: a surviving hit only sets hurt for
						// draw, so its attack phases continue. Animations 0 and 1, the descent and
						// the death, ignore hits.
						if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
							this.health -= damage;
							if (this.health <= 0) {
								this.setAnimation(1);
							}
							else {
								this.hurt = true;
							}
							return 1;
						}
					}
				}
				break;
			}
            case 11: {
                switch (this.animation) {
                
                
                // Type 11 follows type 8, except that a hit during the left attack (4) has its own
                // case and keeps that attack running instead of flinching.
                case 1:
                case 3: {
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						this.setAnimation((this.health <= 0)? 7 : 5);
						return 1;
					}
					break;
				}
                case 2: {
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						this.setAnimation((this.health <= 0)? 7 : 6);
						return 1;
					}
					break;
				}
                case 5:
                case 6: {
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						if (this.health <= 0) {
							this.setAnimation(7);
						}
						return 1;
					}
					break;
				}
					case 4: {
						if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
							this.health -= damage;
							if (this.health <= 0) {
								this.setAnimation(7);
							}
							return 1;
						}
						break;
					}
                }
                break;
            }
            case 12: {
                switch (this.animation) {
                
                
                // Type 12 flinches only when hit in animation 6. In 1 to 5 and 7 a hit only lowers
                // health and can start the death (8), and animations 0 and 8 ignore hits.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
					if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
						this.health -= damage;
						if (this.health <= 0) {
							this.setAnimation(8);
						}
						return 1;
					}
					break;
				}
					case 7: {
						if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
							this.health -= damage;
							if (this.health <= 0) {
								this.setAnimation(8);
							}
							return 1;
						}
						break;
					}
                case 6: {
                    if (Utils.rectsOverlap(x, y, box, this.posX, this.posY, this.hitBox)) {
                        this.health -= damage;
                        this.setAnimation((this.health <= 0)? 8 : 7);
                        return 1;
                    }
                    break;
                }
                }
                break;
            }
        }
        // Returned when there is no overlap, when the animation is not listed for the type, and
        // for types outside 0 to 12.
        return 0;
    }
}
