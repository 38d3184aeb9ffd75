/*
 * Draws a five-bar volume meter flanked by two arrow marks, reading MusicPlayer.volumeLevel
 * directly on each paint. A bar is filled once the level reaches its threshold of 20, 40, 60, 80
 * or 100, so a level of 60 fills the three leftmost bars. setPosition centres the widget's box on
 * a given point and resets the field grid. paint reads only fields and the shared level.
 */
package Tools;

import javax.microedition.lcdui.Graphics;

public final class PowerMeter {
   private int x = 40;
   private int y = 64;
   private int width = 104;
   private int height = 44;
   /**
    * Heights grow by 8 from left to right, with one entry per threshold, because paint indexes
    * both arrays with the same i.
    */
   private int[] heights = new int[]{10, 18, 26, 34, 42};
   private int barWidth = 8;
   private int spacing = 4;
   private int baseY;
   private final int[] thresholds;
   private int step;
   private int[][] field;

   public PowerMeter() {
      // baseY is the line the bars stand on; with the default y of 64 it is 96.
      this.baseY = this.y + 32;
      this.thresholds = new int[]{20, 40, 60, 80, 100};
      int[] colors = new int[]{16711680, 65280, 255};
      this.step = 10;
      // This gives 4 rows of step, or 10, cells each, and setPosition fills every cell with -1.
      this.field = new int[4][this.step];
      int[][] smallLevel = new int[][]{{10, 3, 7}, {10, 8, 2}, {10, 3, 7}, {10, 8, 2}};
   }

   public final void paint(Graphics g) {
      for(int i = 0; i < this.heights.length; ++i) {
         g.setColor(9079434);
         // The row of bars is centred in the box: total width is 5*8+4*4=56, so with x 40 and
         // width 104 the first bar starts at 40+52-28=64 and bar i at 64+12i. The top is placed so
         // each bar ends at baseY+1.
         g.drawRect(this.x + this.width / 2 - (this.barWidth * this.heights.length + this.spacing * (this.heights.length - 1)) / 2 + i * (this.barWidth + this.spacing), this.baseY + 1 - this.heights[i], this.barWidth, this.heights[i]);
         if (MusicPlayer.volumeLevel >= this.thresholds[i]) {
            g.setColor(16777215);
            // The fill is inset one pixel inside the outline on the left and top, so the outline
            // stays visible.
            g.fillRect(this.x + this.width / 2 - (this.barWidth * this.heights.length + this.spacing * (this.heights.length - 1)) / 2 + i * (this.barWidth + this.spacing) + 1, this.baseY - this.heights[i] + 2, this.barWidth - 1, this.heights[i] - 1);
         }
      }

      g.setColor(65280);
      // Left arrow: the tip is at x+8, two strokes run back 7 px to x+15 while rising or falling
      // by 4, and a shaft runs from x+12 to x+19.
      g.drawLine(this.x + 15 - 7, this.y + this.height / 2, this.x + 15 + 7 - 7, this.y + this.height / 2 - 4);
      g.drawLine(this.x + 15 - 7, this.y + this.height / 2, this.x + 15 + 7 - 7, this.y + this.height / 2 + 4);
      g.drawLine(this.x + 15 + 4 - 7, this.y + this.height / 2, this.x + 15 + 4 + 7 - 7, this.y + this.height / 2);
      // The right arrow mirrors the left one, with its tip at x+width-8.
      g.drawLine(this.x + this.width - 15 + 7, this.y + this.height / 2, this.x + this.width - 15 - 7 + 7, this.y + this.height / 2 - 4);
      g.drawLine(this.x + this.width - 15 + 7, this.y + this.height / 2, this.x + this.width - 15 - 7 + 7, this.y + this.height / 2 + 4);
      g.drawLine(this.x + this.width - 15 - 4 + 7, this.y + this.height / 2, this.x + this.width - 15 - 4 - 7 + 7, this.y + this.height / 2);
   }

   public final void setPosition(int x, int y) {
      // The arguments are the centre. With width 104 and height 44, a centre of (100,50) gives x
      // 48, y 28 and baseY 70.
      this.x = x - this.width / 2;
      this.y = y - this.height / 2;
      this.baseY = this.y + 32;
      // The extra 10 puts the baseline 42 below the top, so the tallest 42-px bar reaches y+1 and
      // fits inside the box.
      this.baseY += 10;

      for(int i = 0; i < this.field.length; ++i) {
         for(int j = 0; j < this.field[i].length; ++j) {
            this.field[i][j] = -1;
         }
      }

   }
}
