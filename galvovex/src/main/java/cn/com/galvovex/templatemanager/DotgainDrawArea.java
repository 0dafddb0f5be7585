/*
 * Plots a dot gain curve on a 200 by 200 pixel area at two pixels per percent, over a light gray
 * grid. The curve comes from paintValue, which holds one height per pixel column; setNode
 * resamples it from a 256-entry table passed in by DotgainCurvePane. Pointer moves are passed back
 * to that pane so it can show the position.
 */
package cn.com.galvovex.templatemanager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class DotgainDrawArea extends JComponent {

    final int BASEWIDTH = 100;
    final int BASEHEIGHT = 100;
    final int SCALEFACTOR = 2;
    final int WIDTH = BASEWIDTH * SCALEFACTOR;
    final int HEIGHT = BASEHEIGHT * SCALEFACTOR;

    private int[] x;
    private float[] y;
    private int[] paintValue;
    DotgainCurvePane curvePane;

    public DotgainDrawArea(DotgainCurvePane curvePane) {
        this.curvePane = curvePane;

        x = new int[36];
        y = new float[36];
        paintValue=new int[WIDTH+1];

        setDefaultNode();
    }

    //重置曲线为默认设置
    public void setDefaultNode() {

        for (int i = 0; i < 10; i++) {
            x[i] = (i + 1) * SCALEFACTOR;
            y[i] = (i + 1) * SCALEFACTOR;
        }

        for (int i = 10; i < 26; i++) {
            x[i] = (i - 7) * 5;
            y[i] = (i - 7) * 5;
        }

        for (int i = 26; i < 36; i++) {
            x[i] = (90 + (i - 25)) * SCALEFACTOR;
            y[i] = (90 + (i - 25)) * SCALEFACTOR;
        }
        
        for (int i = 0; i < WIDTH+1; i ++) {
            paintValue[i] =  i;
        }

        repaint();

    }
    
    /**
     * Node values are doubled into pixels. paintValue is resampled from 256 entries on a 0 to 255
     * scale to 201 column heights on a 0 to 200 scale. Example: column 100 reads entry 100*255/200
     * = 127, and a value of 127.5 there becomes 127.5*200/255 = 100 pixels.
     */
    public void setNode(int[] xx, float[] yy, float[] paintValue) {
        for (int i = 0; i < 36; i ++) {
            x[i] = xx[i]*SCALEFACTOR;
            y[i] = yy[i]*SCALEFACTOR;
        }
        for (int i = 0; i < WIDTH+1; i ++) {
            this.paintValue[i] = d2i((paintValue[i*255/WIDTH]*HEIGHT/255.0f));
        }
        repaint();

    }

    //把曲线画入画布
    public void paint(Graphics g) {

        int x1, x2, y1, y2;

        //画网格
        g.setColor(Color.lightGray);
        drawGrid(g);

        g.setColor(Color.black);
        x1 = 0;
        if (paintValue[0] == 0) {
            y1 = HEIGHT;
        } else {
            y1 = HEIGHT - paintValue[0];
        }
        // Joins the 201 column heights with 200 segments, subtracting each from HEIGHT so that
        // larger values plot higher.
        for (int i = 0; i < WIDTH; i++) {
            x2 = i + 1;
            y2 = HEIGHT - paintValue[x2];
            g.drawLine(x1, y1, x2, y2);
            x1 = x2;
            y1 = y2;
        }

    }

    //画网格
    private void drawGrid(Graphics g) {
        int x1, y1, x2, y2;
        x1 = y1 = 0;
        x2 = WIDTH;
        y2 = HEIGHT;

        // Draws a line every 20 pixels, that is every 10 percent, giving 11 lines each way
        // including both edges.
        for (int i = 0; i <= WIDTH; i += SCALEFACTOR * 10) {
            g.drawLine(i, y1, i, y2);
        }

        for (int i = 0; i <= HEIGHT; i += SCALEFACTOR * 10) {
            g.drawLine(x1, i, x2, i);
        }
    }
    
    /**
     * Adds 0.5 and truncates, which rounds to the nearest integer for non-negative values.
     */
    final int d2i(float fValue) {
        return ((int) (fValue + 0.5));
    }

    void mouseMoved(MouseEvent e) {
        if (curvePane != null) {
            //显示鼠标的位置
            curvePane.setMouseLocation(e.getPoint());
        }
    }
    
}
