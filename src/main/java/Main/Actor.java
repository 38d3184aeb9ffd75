package Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Tools.Utils;

/**
 * collisionBoxes and drawOffsets both have 23 rows, one per state 0 to 22. States 16 to 19 are
 * null, so draw throws NullPointerException in those states.
 */
public final class Actor
{
	// position
	public int posX;
	public int posY;
	// velocity
	public int velX;
	public int velY;
	// active
	public boolean active;
	// image index
	public int state;
	// damage a hit deals
	public int damage = 1;

	// collision bounds < x0 x1 y0 y1 > by state
	public static int[][] collisionBoxes = {
		{-1, 1, -1, 1},		// state 00
		{-1, 1, -1, 1},		// state 01
		{0, 6, -1, 1},		// state 02
		{0, 8, -2, 2},		// state 03
		{-2, 2, -2, 2},		// state 04
		{-6, 6, -3, 1},		// state 05
		{-5, 3, -5, 5},		// state 06
		{-5, 4, -4, 5},		// state 07
		{-5, 0, -3, 0},		// state 08
		{-8, 0, -3, 0},		// state 09
		{-9, 0, -4, 0},		// state 10
		{-5, 0,  0, 3},		// state 11
		{-8, 0,  0, 3},		// state 12
		{-9, 0,  0, 4},		// state 13
		{-10, 0, -1, 1},	// state 14
		{-12, 0, -2, 1},	// state 15
		null,              	// state 16
		null,               // state 17
		null,               // state 18
		null,               // state 19
		{0, 11, 0, 18},   	// state 20
		{0, 11, 0, 18},  	// state 21
		{-2, 2, -2, 2}};	// state 22

	// actor position's offsets to draw method
	private static int[][] drawOffsets = {
		{-1, 1},  // 0
		{-1, -1}, // 1
		{-1, 0},  // 2
		{-2, 0},  // 3
		{-2, 2},  // 4
		{-3, -6},  // 5
		{-5, -5}, // 6
		{-4, -5}, // 7
		{-3, -5}, // 8
		{-3, -8},  // 9
		{-4, -9}, // 10
		{0, -5}, // 11
		{0, -8},  // 12
		{0, -9},  // 13
		{-1, -10},  // 14
		{-2, -12}, // 15
		null,               // state 16
		null,               // state 17
		null,               // state 18
		null,               // state 19
		{0, 0},   	// state 20
		{0, 0},  	// state 21
		{-2, 2},  // 22
	};

	/**
	 * Collision is tested at the position before this step's velocity is added. On 1, position and
	 * state stay as they were. Otherwise states 5, 6, 7 cycle and 20, 21 alternate on each call.
	 */
	public final int update()
	{
		if (collides())
			{
				return 1;
			}
		posX += velX;
		posY += velY;
		switch (state)
			{
				case 5:
					state = 6;
					break;
				case 6:
					state = 7;
					break;
				case 7:
					state = 5;
					break;
				case 20:
					state = 21;
					break;
				case 21:
					state = 20;
					break;
			}
		return 0;
	}

	/**
	 * Only states 8 to 15 set damage, and any other state keeps the previous one. States 8 and 11
	 * give 1, 9, 12 and 14 give 2, and 10, 13 and 15 give 4.
	 */
	public final void setState(int pX, int pY, int pNewState)
	{
		state = pNewState;
		posX = pX;
		posY = pY;

		// the player's shot states deal their own damage
		switch (state)
			{
				case 8:
				case 11:
					damage = 1;
					break;
				case 9:
				case 12:
					damage = 2;
					break;
				case 10:
				case 13:
					damage = 4;
					break;
				case 14:
					damage = 2;
					break;
				case 15:
					damage = 4;
					break;
			}
	}

	public final void setVelocity(int pVelX, int pVelY)
	{
		velX = pVelX;
		velY = pVelY;
	}

	private boolean collides()
	{
		return Utils.rectsDisjoint(
			this.posX, this.posY,
			collisionBoxes[this.state],
			Layout.bounds);
	}

	public final void draw(Graphics g, Image[] pFrames)
	{
		// Anchor 0 means top-left in MIDP, and pFrames needs an image at index state.
		g.drawImage(
			pFrames[state],             		// image
			posX + drawOffsets[state][0], 		// x
			posY + drawOffsets[state][1], 	// y
			0);   	// anchor
	}
}
