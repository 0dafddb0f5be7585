/*
 * Paints a preview image centered in its bounds, or a resource text when no image is set.
 * setBufferImage stores the image reference and repaints. getPreferredSize follows the image, so
 * an enclosing scroll pane can scroll across it.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public class DrawingPane extends JComponent {

    private BufferedImage buffImage;

    private Framework framework;

    public DrawingPane(Framework framework) {
        setLayout(null);
        this.framework = framework;
        buffImage = null;
    }

    public void setBufferImage(BufferedImage buffImage) {
        this.buffImage = buffImage;
        repaint();
    }

    /**
     * Each axis is centered only when the image is smaller than the component. For a 500 wide area
     * and a 300 wide image, x starts at (500 - 300) / 2 = 100. A 700 wide image starts at 0 and
     * runs past the right edge.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D)g;
        if (buffImage != null) {
            int nStartX = 0;
            int nStartY = 0;
            int nWidth = buffImage.getWidth();
            int nHeight = buffImage.getHeight();
            Rectangle rect = getBounds();
            // make it at center
            if (nWidth < rect.width) {
                nStartX = (rect.width - nWidth) / 2;
            }
            if (nHeight < rect.height) {
                nStartY = (rect.height - nHeight) / 2;
            }
            g2d.drawImage(buffImage, nStartX, nStartY, this);
        }
        else {
            // draw a empty information
            Rectangle rect = new Rectangle(getSize());
            // The text starts at the center point, so it runs rightward from the middle rather
            // than sitting centered.
            g2d.drawString(framework.getResString("Preview.empty"), rect.x
                + rect.width / 2, rect.y + rect.height / 2);
        }
    }

    /**
     * Returns the image size, or 600 by 600 when there is no image; a new Dimension is built on
     * each call.
     */
    public Dimension getPreferredSize() {
        Dimension dim = null;
        if (buffImage != null) {
            dim = new Dimension(buffImage.getWidth(), buffImage.getHeight());
        }
        else {
            dim = new Dimension(600, 600);
        }
        return dim;
    }

    /**
     * Passes update straight to paintComponent instead of going through paint.
     */
    public void update(Graphics g) {
        this.paintComponent(g);
    }
}
