/*
 * Unit checks of Actor's bounds test, state cycling and damage table, Projectile's drift and hit
 * test, and Scroller's tile recycling.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Actor and Projectile movement and the play area's bounds; Scroller's tile recycling. */
public class MovementTest {
    @Test
    public void actorStopsOutsideTheAreaAndCyclesItsStates() {
        Actor shot = new Actor();
        // From y 2 at dy -4, the first update moves to -2. The second still finds -2 inside and
        // moves to -6. The third finds -6 outside, returns 1 and leaves y there, with the state
        // stepped from 5 to 7.
        shot.setState(100, 2, 5);
        shot.setVelocity(0, -4);
        assertEquals(0, shot.update());
        assertEquals(6, shot.state);
        assertEquals(-2, shot.posY);
        assertEquals("tested before moving: still inside at -2 + 1", 0, shot.update());
        assertEquals(1, shot.update());
        assertEquals("kept where it left", -6, shot.posY);
        assertEquals(7, shot.state);
        shot.setState(10, 10, 20);
        shot.update();
        assertEquals(21, shot.state);
        shot.update();
        assertEquals(20, shot.state);
    }

    @Test
    public void actorDamageComesFromStatesEightToFifteen() {
        Actor shot = new Actor();
        // States 8 to 15 give damage 1, 2, 4, 1, 2, 4, 2, 4; state 4 then leaves the 4 set by
        // state 15.
        int[] damages = {1, 2, 4, 1, 2, 4, 2, 4};
        for (int state = 8; state <= 15; state++) {
            shot.setState(0, 0, state);
            assertEquals("state " + state, damages[state - 8], shot.damage);
        }
        shot.setState(0, 0, 4);
        assertEquals("other states keep it", 4, shot.damage);
    }

    @Test
    public void itemDriftsOnlyWhileScrollingAndLeavesAtTheBottom() {
        Projectile item = new Projectile();
        item.place(50, 200, 1);
        Scroller.scrolling = false;
        assertEquals(0, item.advance());
        assertEquals(200, item.y);
        // Each advance moves the item 2 down only while scrolling; from y 208 it reports 1, having
        // left at the bottom.
        Scroller.scrolling = true;
        assertEquals(0, item.advance());
        assertEquals(202, item.y);
        item.y = 208;
        assertEquals(1, item.advance());
        assertEquals(1, item.collide(53, 205, new int[]{0, 0, 0, 0}));
        assertEquals(-1, item.collide(60, 205, new int[]{0, 0, 0, 0}));
    }

    @Test
    public void scrollerRecyclesTheBottomTileToTheTopWithTheNextRow() throws Exception {
        // Tile 0 starts at y -84 on map row 40 and tile 3 at 132. After 18 scrolls tile 0 is at
        // -12, 72 lower, so each scroll moves 4 pixels. Tile 3 has gone off the bottom and come
        // back at -84 carrying row 39.
        Scroller scroller = new Scroller();
        scroller.setupTiles(0);
        int[][] positions = (int[][]) Driver.get(scroller, "tilePositions");
        assertEquals(-84, positions[0][0]);
        assertEquals(40, positions[0][1]);
        assertEquals(132, positions[3][0]);
        for (int i = 0; i < 18; i++) {
            scroller.scroll();
        }
        assertEquals(-84, positions[3][0]);
        assertEquals(39, positions[3][1]);
        assertEquals(-12, positions[0][0]);
        for (int i = 0; i < 18 * 40; i++) {
            scroller.scroll();
        }
        assertEquals("wrapped back to the map's last rows", 43, positions[3][1]);
        Scroller.scrolling = false;
        scroller.scroll();
        assertEquals(-84, positions[3][0]);
        Scroller.scrolling = true;
    }
}
