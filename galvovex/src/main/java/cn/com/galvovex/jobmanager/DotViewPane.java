/*
 * Wraps a DrawingPane in a scroll pane to show one preview image and keeps its own image reference
 * in step with it. setBufferImage hands the image to DrawingPane, sets a preferred size and
 * revalidates so the scroll pane lays out again. clear and isEmpty work on the same reference. The
 * pane registers itself for mouse events on the drawing area, but its mouse handlers are empty.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class DotViewPane extends JPanel implements MouseListener, MouseMotionListener {
  /**
   * A reused Dimension holding the size last given to the drawing area.
   */
  private Dimension area;
  private DrawingPane drawingPane;
  private BufferedImage buffImage;
  private Framework framework;
  private PreviewFrame previewFrame;

  public DotViewPane (PreviewFrame previewFrame) {
    super(new BorderLayout());

    this.previewFrame = previewFrame;
    // framework comes from the preview frame; DrawingPane needs it for the empty-preview text.
    framework = previewFrame.framework;
    area = new Dimension(0, 0);
    buffImage = null;
    drawingPane = new DrawingPane(framework);
    drawingPane.setBackground(Color.white);
    drawingPane.addMouseListener(this);
    drawingPane.setBufferImage(buffImage);
    JScrollPane scroller = new JScrollPane(drawingPane);
    add(scroller, BorderLayout.CENTER);
  }

  public boolean isEmpty() {
    if (buffImage == null) {
      return true;
    }
    return false;
  }

  public void clear() {
    // Drops only the image; the preferred size stays as the last setBufferImage left it.
    buffImage = null;
    drawingPane.setBufferImage(buffImage);
  }

  public void setBufferImage(BufferedImage buffImage) {
    this.buffImage = buffImage;
    drawingPane.setBufferImage(buffImage);
    // A null image falls back to 800 by 600. Otherwise the area matches the image, so a 1200 by
    // 900 image gives 1200 by 900.
    if (buffImage != null) {
      area.width = buffImage.getWidth();
      area.height = buffImage.getHeight();
    }
    else {
      area.width = 800;
      area.height = 600;
    }
    drawingPane.setPreferredSize(area);
    // revalidate makes the enclosing scroll pane lay out again so its scrollbars follow the new
    // size.
    drawingPane.revalidate();
  }

  public void mouseReleased(MouseEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {}

}
