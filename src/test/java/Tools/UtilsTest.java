/*
 * Checks the Utils helpers that bound values, test box overlap and split a move into per-axis
 * steps. Boxes are offset arrays around a position, and computeStep leaves its result in the
 * static fields stepX and stepY.
 */
package Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The clamps, overlaps and steps that menus, volume, collisions and aiming rest on. */
public class UtilsTest {
    @Test
    public void clampsResetOrHoldAtTheBound() {
        // Reaching the bound exactly is kept: 80 + 20 gives 100; 90 + 20 passes 100 and resets to
        // 0 when the flag is true, but holds at 100 when it is false.
        assertEquals(100, Utils.clampedAdd(80, 20, 100, 0, true));
        assertEquals(0, Utils.clampedAdd(90, 20, 100, 0, true));
        assertEquals(100, Utils.clampedAdd(90, 20, 100, 0, false));
        // 20 - 20 stays at 0; 0 - 1 passes 0 and goes to 6 with the flag; 10 - 20 holds at 0
        // without it.
        assertEquals(0, Utils.clampedSubtract(20, 20, 0, 6, true));
        assertEquals(6, Utils.clampedSubtract(0, 1, 0, 6, true));
        assertEquals(0, Utils.clampedSubtract(10, 20, 0, 6, false));
    }

    @Test
    public void rectsMeetingAtAnEdgeTouch() {
        // Box {-1, 1, -1, 1} spans 2 each way; centres 2 apart share an edge and count as
        // overlapping, while 3 apart leave a gap.
        int[] box = {-1, 1, -1, 1};
        assertTrue(Utils.rectsOverlap(0, 0, box, 2, 0, box));
        assertFalse(Utils.rectsOverlap(0, 0, box, 3, 0, box));
        assertFalse(Utils.rectsOverlap(0, 0, box, 0, -3, box));
        int[] area = {0, 203, 0, 175};
        // The area lets the first coordinate reach 175 and the second 203: at 176 the box edge
        // meets 175, so not disjoint; at 177 it is.
        assertFalse(Utils.rectsDisjoint(176, 100, box, area));
        assertTrue(Utils.rectsDisjoint(177, 100, box, area));
        assertTrue(Utils.rectsDisjoint(100, -2, box, area));
        assertTrue(Utils.rectsDisjoint(100, 205, box, area));
    }

    private static void assertStep(int x1, int y1, int x2, int y2, int speed, int stepX, int stepY) {
        // Results come back through statics, so they are read right after the call.
        Utils.computeStep(x1, y1, x2, y2, speed);
        assertEquals("x of " + x1 + "," + y1 + " to " + x2 + "," + y2, stepX, Utils.stepX);
        assertEquals("y of " + x1 + "," + y1 + " to " + x2 + "," + y2, stepY, Utils.stepY);
    }

    @Test
    public void stepsTakeTheMajorAxisAtFullSpeedInEveryQuadrant() {
        // The longer axis gets the full speed with its sign; the shorter gets a smaller share, 1
        // for 30 by 10, 0 for 5 by 30 and for 2 by 1.
        assertStep(0, 0, 30, 10, 3, 3, 1);
        assertStep(30, 10, 0, 0, 3, -3, -1);
        assertStep(0, 10, 30, 0, 3, 3, -1);
        assertStep(30, 0, 0, 10, 3, -3, 1);
        assertStep(0, 0, 5, 30, 3, 0, 3);
        assertStep(0, 30, 10, 0, 3, 1, -3);
        assertStep(0, 0, 2, 1, 3, 3, 0);
        // A zero offset still yields a step, -3 on x.
        assertStep(5, 5, 5, 5, 3, -3, 0);
        assertStep(5, 5, 5, 20, 3, 0, 3);
    }
}
