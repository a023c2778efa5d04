/*
 * Working replacement for AndroidPicker's LineConfig (cn.addapp.pickers), not served here: the
 * colour, alpha and width of the lines around the chosen row of a picker wheel (kept only: the
 * plain wheel SinglePicker shows draws its own lines).
 */
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFF83CDE6;
    private int alpha = 220;
    private int width;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
