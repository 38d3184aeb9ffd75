package Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Tools.Utils;

/**
 * kind must be 0 to 2, since it indexes both tables and picks image 23, 24 or 25 in draw. place
 * must run before advance or collide, and release removes the hit box they read.
 */
public final class Projectile
{
	public boolean active;
	public int kind;
	public int[] hitBox;

	public static int[][] hitBoxTable = {
		{-4, 4, -4, 3},
		{-4, 3, -5, 4},
		{-5, 4, -5, 4}
	};

	public int[] drawOffset;

	private static int[][] drawOffsetTable = {
		{-4, -4},
		{-5, -4},
		{-5, -5}
	};

	int x;
	int y;

	public final void release()
	{
		hitBox = null;
		drawOffset = null;
	}

	public final void place(int pX, int pY, int pKind)
	{
		kind = pKind;
		x = pX;
		y = pY;
		hitBox = hitBoxTable[kind];
		drawOffset = drawOffsetTable[kind];
	}

	/**
	 * Returns 1 once past the bound. Otherwise it moves 2 down per call, only while scrolling.
	 */
	public final int advance()
	{
		if (y + this.hitBox[0] > Layout.bounds[1])
			{
				return 1;
			}
		if (Scroller.scrolling)
			{
				y += 2;
			}
		return 0;
	}

	public final void draw(Graphics g, Image[] pImages)
	{
		switch (kind)
			{
				case 0:
					g.drawImage(pImages[23], x + drawOffset[0], y + drawOffset[1], 0);
					break;
				case 1:
					g.drawImage(pImages[24], x + drawOffset[0], y + drawOffset[1], 0);
					break;
				case 2:
					g.drawImage(pImages[25], x + drawOffset[0], y + drawOffset[1], 0);
					break;
			}
	}

	public final int collide(int pX, int pY, int[] pHitBox)
	{
		// -1 means no overlap and cannot clash with kinds 0 to 2.
		return Utils.rectsOverlap(pX, pY, pHitBox, this.x, this.y, this.hitBox) ? this.kind : -1;
	}
}
