package com.fireant.Tools.DXDSF;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the SMS billing dialog of an outside SDK, which is not rebuilt here. It shows the
 * paid-continue prompt and the in-game shop and answers every purchase unpaid. Only tests set paid.
 */
public final class PromptDialog {
    // Set by tests alone: a confirm then answers paid.
    public static boolean paid;

    private static final String[] goods = {"武器升满", "生命补满", "一个炸弹", "三个炸弹", "一个护盾", "三个护盾"};

    public final TextBox textBox = new TextBox();
    private boolean shop;
    private int selected;
    // Ticks left to show that the last purchase was not paid.
    private int unpaidTicks;

    public void openPrompt(int kind) {
        shop = false;
        unpaidTicks = 0;
        textBox.reset();
    }

    public void openShop() {
        shop = true;
        selected = 0;
        unpaidTicks = 0;
        textBox.reset();
    }

    public void update() {
        if (unpaidTicks > 0) {
            unpaidTicks--;
        }
    }

    /**
     * -2 closes the dialog (declined, or the prompt answered unpaid), -1 keeps it open, and 0 or a
     * shop good's index is a paid purchase.
     */
    public int handleKey(int key) {
        switch (key) {
            case -21:
                return -2;
            case -22:
            case -20:
            case Canvas.KEY_NUM5:
                if (paid) {
                    return shop ? selected : 0;
                }
                if (!shop) {
                    return -2;
                }
                unpaidTicks = 20;
                return -1;
            case -1:
            case Canvas.KEY_NUM2:
                if (shop) {
                    selected = (selected + goods.length - 1) % goods.length;
                }
                return -1;
            case -6:
            case Canvas.KEY_NUM8:
                if (shop) {
                    selected = (selected + 1) % goods.length;
                }
                return -1;
            default:
                return -1;
        }
    }

    public void paint(Graphics g) {
        int w = 176;
        g.setClip(0, 0, w, 204);
        g.setColor(0);
        g.fillRect(0, 0, w, 204);
        if (shop) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
            for (int i = 0; i < goods.length; i++) {
                g.setColor(i == selected ? 16711680 : 16777215);
                g.drawString(goods[i], w / 2, 30 + i * 22, Graphics.HCENTER | Graphics.TOP);
            }
            if (unpaidTicks > 0) {
                textBox.drawText(g, 0, "未付费", 0, 170, w, 20, 16776960, false, true, false);
            }
            paintSoftKey(g, 0, "购买");
            paintSoftKey(g, 1, "返回");
        } else {
            textBox.drawText(g, 0, "是否付费继续游戏？", 8, 60, w - 16, 80, 16777215, false, true, false);
            paintSoftKey(g, 0, "是");
            paintSoftKey(g, 1, "否");
        }
    }

    // Label 0 sits at the right corner (key -22), label 1 at the left (key -21).
    public void paintSoftKey(Graphics g, int which, String label) {
        g.setClip(0, 0, 176, 204);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        g.setColor(16777215);
        if (which == 0) {
            g.drawString(label, 175, 200, Graphics.RIGHT | Graphics.BOTTOM);
        } else {
            g.drawString(label, 1, 200, Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    /** Draws text wrapped inside a box; the lines of the last text are kept until reset. */
    public static final class TextBox {
        private String text;
        private Vector lines;

        public void reset() {
            text = null;
            lines = null;
        }

        /**
         * firstLine is the first wrapped line shown and centre centres each line. The game passes
         * false for the other two flags, so the stand-in draws neither a fill nor a frame.
         */
        public void drawText(Graphics g, int firstLine, String s, int x, int y, int w, int h, int colour,
                boolean fill, boolean centre, boolean frame) {
            Font font = g.getFont();
            if (!s.equals(text)) {
                text = s;
                lines = new Vector();
                int start = 0;
                for (int end = 1; end <= s.length(); end++) {
                    if (font.substringWidth(s, start, end - start) > w && end - 1 > start) {
                        lines.addElement(s.substring(start, end - 1));
                        start = end - 1;
                    }
                }
                lines.addElement(s.substring(start));
            }
            g.setClip(x, y, w, h);
            g.setColor(colour);
            for (int i = firstLine; i < lines.size(); i++) {
                int lineY = y + (i - firstLine) * font.getHeight();
                String line = (String) lines.elementAt(i);
                if (centre) {
                    g.drawString(line, x + w / 2, lineY, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawString(line, x, lineY, Graphics.LEFT | Graphics.TOP);
                }
            }
        }
    }
}
