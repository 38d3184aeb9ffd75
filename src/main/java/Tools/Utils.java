/*
 * Shared helpers for the game: a random source, clamped or wrapping counters, axis-aligned box
 * tests, a per-tick step calculation and digit drawing from an image array. The box tests read
 * hitbox arrays ordered top, bottom, left, right, with index 0 and 1 added to y and index 2 and 3
 * added to x. computeStep returns nothing and leaves its answer in the public statics stepX and
 * stepY. Callers must therefore read those fields right after the call, before another call
 * overwrites them. The other statics keep intermediate values of that calculation.
 */
package Tools;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Utils {
    public static Random random = new Random();
    private static int deltaX;
    private static int deltaY;
    private static int absDeltaX;
    private static int absDeltaY;
    private static int steps;
    public static int stepX;
    public static int stepY;

    public static int randomInt(int maxValue) {
        // The remainder of a signed int can be negative, so abs maps it into 0..maxValue-1; with
        // maxValue 6, -13 % 6 is -1 and the result is 1. A maxValue of 0 throws
        // ArithmeticException.
        return Math.abs(random.nextInt() % maxValue);
    }

    /**
     * With useReset the value wraps to resetValue instead of clamping: 90 plus 20 with max 100 and
     * reset 0 gives 0, while without useReset it gives 100.
     */
    public static int clampedAdd(int currentValue, int increment, int maxValue, int resetValue, boolean useReset) {
        if (useReset) {
            if (currentValue + increment > maxValue) {
                return resetValue;
            } else {
                return currentValue + increment;
            }
        } else {
            return Math.min(maxValue, currentValue + increment);
        }
    }

    /**
     * This mirrors clampedAdd: 10 minus 20 with min 0 gives resetValue when useReset is set and 0
     * otherwise.
     */
    public static int clampedSubtract(int currentValue, int decrement, int minValue, int resetValue, boolean useReset) {
        if (useReset) {
            if (currentValue - decrement < minValue) {
                return resetValue;
            } else {
                return currentValue - decrement;
            }
        } else {
            return Math.max(minValue, currentValue - decrement);
        }
    }

    /**
     * rect1 is offset by (x1, y1), but rect2 is used as absolute coordinates. The method returns
     * true as soon as one side separates the boxes, and equal edges do not count as separated.
     */
    public static boolean rectsDisjoint(int x1, int y1, int[] rect1, int[] rect2) {
        if (x1 + rect1[2] > rect2[3]) return true;
        if (x1 + rect1[3] < rect2[2]) return true;
        if (y1 + rect1[0] > rect2[1]) return true;
        if (y1 + rect1[1] < rect2[0]) return true;
        return false;
    }

    /**
     * Both boxes are offset by their own origins, and the result is true only when all four
     * separation tests fail. Boxes that merely share an edge therefore overlap: x1 0 with left 0
     * and right 10 against x2 10 with left 0 and right 5 passes on x.
     */
    public static boolean rectsOverlap(int x1, int y1, int[] rect1, int x2, int y2, int[] rect2) {
        if (x1 + rect1[2] > x2 + rect2[3]) return false;
        if (x1 + rect1[3] < x2 + rect2[2]) return false;
        if (y1 + rect1[0] > y2 + rect2[1]) return false;
        if (y1 + rect1[1] < y2 + rect2[0]) return false;
        return true;
    }

    // Computes the per-tick step (stepX, stepY) for moving from (x1, y1) towards (x2, y2).
    public static void computeStep(int x1, int y1, int x2, int y2, int speedMagnitude) {
        // The deltas run from the target to the current point, so a positive deltaX means the
        // target lies to the left and stepX becomes negative.
        deltaX = x1 - x2;
        deltaY = y1 - y2;
        absDeltaX = Math.abs(deltaX);
        absDeltaY = Math.abs(deltaY);
        steps = 0;
        stepX = 0;
        stepY = 0;

        if (deltaX == 0) {
            stepX = 0;
            if (deltaY > 0) {
                stepY = -speedMagnitude;
            } else {
                stepY = speedMagnitude;
                stepX = 0;
            }
        }

        if (deltaY == 0) {
            if (deltaX > 0) {
                stepX = -speedMagnitude;
            } else {
                stepX = speedMagnitude;
            }
            stepY = 0;
        }

        // The four branches cover every sign combination, so exactly one runs and sets both steps.
        // The longer axis moves at full speed and the other covers its distance over the same
        // number of steps. From (0,0) to (100,30) at speed 5 the third branch runs: steps is 20,
        // stepX is 5 and stepY is 30/20=1 after integer division. A speed of 0 throws
        // ArithmeticException.
        if (deltaX >= 0 && deltaY >= 0) {
            if (absDeltaX >= absDeltaY) {
                steps = absDeltaX / speedMagnitude;
                // steps is 0 when the longer distance is below speedMagnitude; the minor axis then
                // gets 0 while the major axis still moves a full speedMagnitude.
                if (steps != 0) {
                    stepX = -speedMagnitude;
                    stepY = -absDeltaY / steps;
                } else {
                    stepX = -speedMagnitude;
                    stepY = 0;
                }
            } else {
                steps = absDeltaY / speedMagnitude;
                if (steps != 0) {
                    stepX = -absDeltaX / steps;
                } else {
                    stepX = 0;
                }
                stepY = -speedMagnitude;
            }
        } else if (deltaX >= 0 && deltaY < 0) {
            if (absDeltaX >= absDeltaY) {
                steps = absDeltaX / speedMagnitude;
                if (steps != 0) {
                    stepX = -speedMagnitude;
                    stepY = absDeltaY / steps;
                } else {
                    stepX = -speedMagnitude;
                    stepY = 0;
                }
            } else {
                steps = absDeltaY / speedMagnitude;
                if (steps != 0) {
                    stepX = -absDeltaX / steps;
                    stepY = speedMagnitude;
                } else {
                    stepX = 0;
                    stepY = speedMagnitude;
                }
            }
        } else if (deltaX < 0 && deltaY < 0) {
            if (absDeltaX >= absDeltaY) {
                steps = absDeltaX / speedMagnitude;
                if (steps != 0) {
                    stepX = speedMagnitude;
                    stepY = absDeltaY / steps;
                } else {
                    stepX = speedMagnitude;
                    stepY = 0;
                }
            } else {
                steps = absDeltaY / speedMagnitude;
                if (steps != 0) {
                    stepX = absDeltaX / steps;
                    stepY = speedMagnitude;
                } else {
                    stepX = 0;
                    stepY = speedMagnitude;
                }
            }
        } else if (deltaX < 0 && deltaY >= 0) {
            if (absDeltaX >= absDeltaY) {
                steps = absDeltaX / speedMagnitude;
                if (steps != 0) {
                    stepX = speedMagnitude;
                    stepY = -absDeltaY / steps;
                } else {
                    stepX = speedMagnitude;
                    stepY = 0;
                }
            } else {
                steps = absDeltaY / speedMagnitude;
                if (steps != 0) {
                    stepX = absDeltaX / steps;
                } else {
                    stepX = 0;
                }
                stepY = -speedMagnitude;
            }
        }
    }

    /**
     * Centres the number on x with each digit 8 px wide, so for 305 the offset is 12 and the
     * digits are drawn at x-12, x-4 and x+4. The digit value plus colorFrame indexes images. A
     * negative number fails at the minus sign with NumberFormatException.
     */
    public static void drawNumber(Graphics g, int number, int x, int y, Image[] images, int colorFrame) {
        String str = String.valueOf(number);
        int len = str.length();

        for (int i = 0; i < len; i++) {
            int digit = Integer.parseInt(str.substring(i, i + 1));
            g.drawImage(images[digit + colorFrame], x + i * 8 - len * 8 / 2, y, 0);
        }
    }
}
