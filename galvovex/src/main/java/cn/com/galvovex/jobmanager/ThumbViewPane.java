/*
 * A Swing panel that shows a preview image in a scroll pane, with a PreviewMagnifier placed on the
 * drawing surface, and handles zoom-in, zoom-out and drag-to-pan with the mouse. The mode flags
 * (iszoomin, iszoomout, isMove), the zoom step counter zoomclickcount, the source image bitemp and
 * the rotation choice rotateList all live on PreviewFrame, and the nested handlers read and change
 * them. A left click in a zoom mode rotates bitemp by the chosen angle and scales it by 2 to the
 * power of the counter. It then installs the result through setBufferImage and moves the viewport
 * near the click. Dragging in move mode shifts the viewport and stores the position in scrollTo,
 * which update() reapplies.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

/**
 * 缩略图预览控件
 */
public class ThumbViewPane extends JPanel implements  MouseListener {

	private Dimension area;
	private DrawingPane drawingPane;
	private BufferedImage buffImage;	// screen being displayed
	private int nPageNumber;

	private boolean isMirror;		// whether current image is mirrored or not
	private PreviewMagnifier magnifier;  // used for zoom preview image

	Framework framework;
	PreviewFrame previewFrame;

	JScrollPane scroller;

	private Cursor zoomincursor;
	private Image imagezoomin;
	private Cursor zoomoutcursor;
	private Image imagezoomout;

	/**
	 * One instance is registered as both mouse listener and motion listener, so the anchor it
	 * records on press is there when drag events arrive.
	 */
	private MouseInputListener dragHandler = new mousemotionhandler(this);
	int scalerate = 2;

	Dimension viewprotdimension;

	/**
	 * Holds the point of the last left-button press on the drawing pane, written by
	 * MouseHandler.mousePressed.
	 */
	private Point last = new Point();
	/**
	 * Last view position reached by dragging; update() restores the viewport to it.
	 */
	private Point scrollTo = new Point(0, 0);

	public ThumbViewPane(PreviewFrame previewFrame) {
		super(new BorderLayout());
		this.previewFrame = previewFrame;
		framework = previewFrame.framework;
		area = new Dimension(0, 0);
		buffImage = null;
		nPageNumber = 0;
		isMirror = false;

//		加载光标
		Point hotSpot = new Point(0, 0);
		// The cast requires the framework to return an ImageIcon for this key; any other Icon type
		// throws ClassCastException.
		ImageIcon tempIcon = (ImageIcon) framework.getResIcon("zoomin");
		imagezoomin = tempIcon.getImage();
		zoomincursor = Toolkit.getDefaultToolkit().createCustomCursor(
				imagezoomin, hotSpot, "myCursor");

		// The zoom-out cursor's hotspot sits at (10,10) in its image, while the zoom-in cursor
		// uses the top-left corner.
		Point hotSpot2 = new Point(10, 10);
		ImageIcon tempIcon2 = (ImageIcon) framework.getResIcon("zoomout");
		imagezoomout = tempIcon2.getImage();
		zoomoutcursor = Toolkit.getDefaultToolkit().createCustomCursor(
				imagezoomout, hotSpot2, "myCursor2");

		drawingPane = new DrawingPane(framework);
		drawingPane.setBackground(Color.white);
		drawingPane.setFocusable(true);
		// The drawing pane gets two listeners: MouseHandler sets the cursor and handles zoom
		// clicks, and dragHandler pans. Both receive every press.
		drawingPane.addMouseListener(new MouseHandler(this));
		drawingPane.addMouseListener(dragHandler);
		drawingPane.addMouseMotionListener(dragHandler);

		drawingPane.setBufferImage(buffImage);

		// The magnifier is a child of the drawing pane, so it sits in content coordinates and
		// scrolls with the image.
		magnifier = new PreviewMagnifier(this);
		magnifier.setSource(drawingPane);
		magnifier.setBorder(new LineBorder(Color.blue, 1));
		drawingPane.add(magnifier);

		// The scroll extent comes from the drawing pane's preferred size, which setBufferImage
		// sets from the image size.
		scroller = new JScrollPane(drawingPane);
		add(scroller, BorderLayout.CENTER);

	}

	public void resetSlideBox() {//重置放大镜
		magnifier.reset();
	}

	public void setScreenImageSize(int nActualWidth, int nActualHeight) {
		magnifier.setScreenImageSize(nActualWidth, nActualHeight);
	}

	public void setSlideBoxScaleFactor(float fFactorX, float fFactorY) {
		magnifier.setScaleFactor(fFactorX, fFactorY);
	}

	public void setSlideBoxSize(int nSlideWidth, int nSlideHeight) {
		magnifier.setSlideBoxSize(nSlideWidth, nSlideHeight);
	}

	/**
	 * 设置放大镜位置
	 */
	public void setSlideBoxLocation(int x, int y) {
		magnifier.setLocation(x, y);
	}

	public void setSlideBoxVisible(boolean isVisible) {
		magnifier.setVisible(isVisible);
	}

	public boolean isEmpty() {
		if (buffImage == null) return true;
		else return false;
	}
	/**
	 * Unlike the default JComponent.update, this paints nothing; it only puts the viewport back at
	 * the last dragged position.
	 */
	@Override
	public void update(Graphics g) {

		JViewport viewport = scroller.getViewport();
		viewport.setViewPosition(scrollTo);

	}
	/**
	 * Unlike setBufferImage(null), this leaves the preferred size at the last image's dimensions
	 * instead of 800x600.
	 */
	public void clear() {
		buffImage = null;
		nPageNumber = 0;
		drawingPane.setBufferImage(buffImage);
	}

	public BufferedImage getBufferImage() {
		return buffImage;
	}

	/**
	 * Sizes the drawing pane to the image, or to 800x600 when the image is null, then revalidates
	 * so the scroll pane recomputes its scrollbars.
	 */
	public void setBufferImage(BufferedImage buffImage) {

		this.buffImage = buffImage;
		if (buffImage != null) {
			area.width = buffImage.getWidth();

			area.height = buffImage.getHeight();

		} else {
			area.width = 800;
			area.height = 600;

		}
		drawingPane.setPreferredSize(area);
		drawingPane.setBufferImage(buffImage);
		drawingPane.revalidate();

	}

	public void setPageNumber(int nPageNumber) {
		this.nPageNumber = nPageNumber;
	}

	public int getPageNumber() {
		return nPageNumber;
	}

	/**
	 * The panel's own MouseListener methods do nothing; the handlers registered on drawingPane do
	 * all the mouse work.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Handles cursor choice and zoom clicks on the drawing pane. Its cursor calls go to the owning
	 * panel, not to the pane.
	 */
	static class MouseHandler extends  MouseAdapter {
		final ThumbViewPane owner;
		MouseHandler(ThumbViewPane pane) {
			this.owner = pane;
		}

		/**
		 * @param e 事件类
		 */
		public void mouseEntered(MouseEvent e) {
			// Precedence is zoom-in, then zoom-out, then move; the first flag that is set decides
			// the cursor.
			if (owner.previewFrame.iszoomin) {
				owner.setCursor(owner.zoomincursor);
			} else if (owner.previewFrame.iszoomout) {
				owner.setCursor(owner.zoomoutcursor);
			} else if (owner.previewFrame.isMove) {
				owner.setCursor(new Cursor(Cursor.HAND_CURSOR));
			} else {
				owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}

		public void mousePressed(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				owner.last.x = e.getPoint().x;
				owner.last.y = e.getPoint().y;
			}
		}

		public void mouseReleased(MouseEvent e){
		}

		public void mouseClicked(MouseEvent e) {

			int  i = e.getButton();
			// Zoom-in runs only when the counter is between -3 and 0 before the increment, so the
			// counter ends between -2 and 1. The largest scale is 2^1 = 2.
			if (i == MouseEvent.BUTTON1) {
				if (owner.previewFrame.iszoomin && owner.previewFrame.zoomclickcount < 1
						&& -4 < owner.previewFrame.zoomclickcount) {
					// Both names point at the unscaled source. Each click re-renders from it with
					// an absolute factor, so repeated zooms do not compound scaling.
					BufferedImage tempimg = owner.previewFrame.bitemp;
					BufferedImage bi = owner.previewFrame.bitemp;
					if (bi == null)
						return;
					int nIndex = owner.previewFrame.rotateList.getSelectedIndex();
					int nNewAngle = 0;
					// List index to angle: 0→0, 1→270, 2→180, 3→90; any other index leaves 0.
					switch (nIndex)
					{
						case 0:
							nNewAngle = 0;
							break;
						case 1:
							nNewAngle = 270;
							break;
						case 2:
							nNewAngle = 180;
							break;
						case 3:
							nNewAngle = 90;
							break;
						default:
							break;
					}

					int nWidth = bi.getWidth();
					int nHeight = bi.getHeight();
					// 旋转角度转为弧度
					double nRadian = Math.toRadians(nNewAngle);

					AffineTransform transform = null;
					int nNewWidth = nWidth;
					int nNewHeight = nHeight;

					// For 90 and 270 the width and height swap, and a translate applied before the
					// rotation brings the result back to positive coordinates. Example at 90° with
					// a 400x300 source: (0,0)→(0,-300)→(300,0), which lands inside the new 300x400
					// image. 0 and 180 rotate about the centre and keep the size.
					if (nNewAngle == 90 || nNewAngle == 270)
					{
						nNewWidth = nHeight;
						nNewHeight = nWidth;
						transform = AffineTransform.getRotateInstance(nRadian);
						if (nNewAngle == 90)
							transform.translate(0, -nHeight);
						else
							transform.translate(-nWidth, 0);
					}
					else
						transform = AffineTransform.getRotateInstance(nRadian, nWidth / 2, nHeight / 2);


					// TYPE_INT_RGB has no alpha channel, so any transparency in the source is lost
					// here.
					BufferedImage biMirror = new BufferedImage(nNewWidth, nNewHeight, BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = biMirror.createGraphics();
					g2d.drawRenderedImage(bi, transform);
					g2d.dispose();

					owner.setBufferImage(biMirror);
					owner.previewFrame.zoomclickcount++;
					int x = e.getX();
					int y = e.getY();

					AffineTransformOp op;
					// Every branch computes a scale of 2^counter: counter 1 gives 2.0, 0 gives 1.0
					// and -1 gives 0.5.
					if (owner.previewFrame.zoomclickcount > 0) {
						op = new AffineTransformOp(AffineTransform.getScaleInstance(
						Math.pow(2.0, owner.previewFrame.zoomclickcount), Math.pow(2.0,
						owner.previewFrame.zoomclickcount)), null);
					} else if (owner.previewFrame.zoomclickcount == 0) {
						op = new AffineTransformOp(AffineTransform.getScaleInstance(Math.pow(
								2.0, 0.0), Math.pow(2.0, 0.0)), null);

					} else {
						op = new AffineTransformOp(AffineTransform.getScaleInstance(Math.pow(
								2.0, owner.previewFrame.zoomclickcount),Math.pow(
								2.0, owner.previewFrame.zoomclickcount)),null);
					}

					// A null destination makes filter allocate a new image sized for the scaled
					// result.
					Image itemp = (Image) op.filter(biMirror, null);
					owner.setBufferImage((BufferedImage) itemp);

					// The new view position doubles the click point and then subtracts a fixed 300
					// and 500. Example: source width 800 and click x 500 give 400, offset 200 and
					// p.x = 800 + 200 - 300 = 700.
					int imgwidth = tempimg.getWidth() / 2;
					int imghight = tempimg.getHeight() / 2;
					int offsetw = 2 * (x - imgwidth);
					int offseth = 2 * (y - imghight);

					Point p = new Point(tempimg.getWidth() + offsetw-300 , tempimg
							.getHeight()
							+ offseth-500);
					// The view size is set to twice the source size, whatever the counter.
					owner.scroller.getViewport().setViewSize(
							new Dimension(tempimg.getWidth() * 2,
									tempimg.getHeight() * 2));
					owner.scroller.getViewport().setViewPosition(p);

					owner.setCursor(owner.zoomincursor);
					// Only asks the JVM to collect the large discarded images; the JVM may ignore
					// the request.
					System.gc();//JVM 提供垃圾回收

				} else if (owner.previewFrame.iszoomout && owner.previewFrame.zoomclickcount < 2
						&& -3 < owner.previewFrame.zoomclickcount) {
					BufferedImage tempimg =  owner.previewFrame.bitemp;
					BufferedImage bi = owner.previewFrame.bitemp;
					if (bi == null)
						return;
					int nIndex = owner.previewFrame.rotateList.getSelectedIndex();
					int nNewAngle = 0;
					switch (nIndex)
					{
						case 0:
							nNewAngle = 0;
							break;
						case 1:
							nNewAngle = 270;
							break;
						case 2:
							nNewAngle = 180;
							break;
						case 3:
							nNewAngle = 90;
							break;
						default:
							break;
					}

					int nWidth = bi.getWidth();
					int nHeight = bi.getHeight();
					// 旋转角度转为弧度
					double nRadian = Math.toRadians(nNewAngle);

					AffineTransform transform = null;
					int nNewWidth = nWidth;
					int nNewHeight = nHeight;

					if (nNewAngle == 90 || nNewAngle == 270)
					{
						nNewWidth = nHeight;
						nNewHeight = nWidth;
						transform = AffineTransform.getRotateInstance(nRadian);
						if (nNewAngle == 90)
							transform.translate(0, -nHeight);
						else
							transform.translate(-nWidth, 0);
					}
					else
						transform = AffineTransform.getRotateInstance(nRadian, nWidth / 2, nHeight / 2);


					BufferedImage biMirror = new BufferedImage(nNewWidth, nNewHeight, BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = biMirror.createGraphics();
					g2d.drawRenderedImage(bi, transform);
					g2d.dispose();

					owner.setBufferImage(biMirror);
					owner.previewFrame.zoomclickcount--;
					int x = e.getX();
					int y = e.getY();
					AffineTransformOp op;
					if (owner.previewFrame.zoomclickcount < 0) {
						op = new AffineTransformOp(AffineTransform.getScaleInstance(
								Math.pow(2.0, owner.previewFrame.zoomclickcount), Math.pow(
								2.0, owner.previewFrame.zoomclickcount)), null);

					} else if (owner.previewFrame.zoomclickcount == 0) {
						op = new AffineTransformOp(AffineTransform.getScaleInstance(Math.pow(
								2.0, 0.0), Math.pow(2.0, 0.0)), null);

					} else {
						op = new AffineTransformOp(AffineTransform.getScaleInstance(Math.pow(
								2.0, owner.previewFrame.zoomclickcount),Math.pow(
										2.0,owner.previewFrame.zoomclickcount)),null);
					}

					Image itemp = (Image) op.filter(biMirror, null);
					owner.setBufferImage((BufferedImage) itemp);

					int imgwidth = tempimg.getWidth() / 2;
					int imghight = tempimg.getHeight() / 2;
					int offsetw = 2 * (x - imgwidth);
					int offseth = 2 * (y - imghight);

					// Doubles the click point as zoom-in does, but without the fixed 300/500 shift
					// and without setting a view size.
					Point p = new Point(tempimg.getWidth() + offsetw, tempimg
							.getHeight()
							+ offseth);
					owner.scroller.getViewport().setViewPosition(p);

					owner.setCursor(owner.zoomoutcursor);
					System.gc();

				} else if (owner.previewFrame.isMove) {
					owner.setCursor(new Cursor(Cursor.HAND_CURSOR));
				} else {
					owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				}
			}

			// Repaints after every click, whatever the button or mode.
			owner.repaint();
		}

		public void mouseExited(MouseEvent e) {
			owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}
	}

	/**
	 * Pans the viewport by dragging with the left button while PreviewFrame is in move mode.
	 */
	static class mousemotionhandler extends MouseInputAdapter {

		private int anchorX;
		private int anchorY;

		final ThumbViewPane owner;

		mousemotionhandler(ThumbViewPane pane) {
			this.owner = pane;
		}

		public void mousePressed(MouseEvent e) {
			//鼠标左键
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				this.anchorX = e.getX();
				this.anchorY = e.getY();

			}
		}

		/**
		 * The offset is anchor minus current point, added to the view position. Example: anchor x
		 * 100 dragged to 130 gives deltaX -30, so the view moves 30 left and the content follows
		 * the cursor. The anchor is not updated during a drag.
		 */
		public void mouseDragged(MouseEvent e) {
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0
					&& owner.previewFrame.isMove) {
				int x = e.getX();
				int y = e.getY();
				JViewport viewport = owner.scroller.getViewport();
				Point p = viewport.getViewPosition();
				int deltaX = this.anchorX - x;
				int deltaY = this.anchorY - y;
				if(owner.previewFrame.zoomclickcount > 0)
				p.translate(deltaX, deltaY);
				else
					p.translate(deltaX, deltaY);
				viewport.setViewPosition(p);
				// Stored so the next update() call restores this position.
				owner.scrollTo = p;
			}
		}
	}




}
