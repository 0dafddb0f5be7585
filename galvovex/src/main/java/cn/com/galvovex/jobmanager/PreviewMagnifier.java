/*
 * Keeps a small transparent box over a thumbnail component and moves it with the mouse, then turns
 * the box's position into a rectangle of the full-size screen image for the preview frame.
 * setSource attaches the two mouse handlers. Those handlers call moveit to place and clamp the
 * box, and a double-click inside the box calls getScreenViewData. The setters must supply the
 * image size, the scale factors and the box size beforehand, because getScreenViewData does
 * nothing while a scale factor is zero. When the thumbnail image is smaller than its parent, it
 * sits centred in it, so both moveit and getScreenViewData allow for that centring offset.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JViewport;

/** 
 *----------------------------------------------------
 *文件名称：PreviewMagnifier.java
 *文件描述：预览波放镜滑块，在预览缩略图中移动然后半表相应屏幕内容
 *----------------------------------------------------
 */
public class PreviewMagnifier extends JComponent
{
	private PreviewFrame previewFrame;
	private ThumbViewPane thumbViewPane;
	private DotViewPane dotViewPane;
	private Framework framework;
	/**
	 * The component the box moves over. It is set by setSource and read for its width and height
	 * by moveit and getScreenViewData, so setSource must come before any mouse input or view
	 * request.
	 */
	private JComponent parent = null;
	
	/**
	 * Full-size dimensions of the screen image, used by getScreenViewData to pin the requested
	 * rectangle against the right or bottom edge.
	 */
	private int nActualWidth;
	private int nActualHeight;
	/**
	 * Thumbnail pixels per full-size pixel. Zero means not set, and getScreenViewData then returns
	 * without requesting anything.
	 */
	private float fScaleFactorX;
	private float fScaleFactorY;
	private int nSlideWidth;  //滑块的宽度
	private int nSlideHeight; //滑块的高度
	
	/**
	 * 需要缩略图面板作为参数
	 * @param thumbViewPane ThumbViewPane 
	 */	
	public PreviewMagnifier(ThumbViewPane thumbViewPane)
	{
		this.thumbViewPane = thumbViewPane;
		this.dotViewPane = dotViewPane;
		previewFrame = thumbViewPane.previewFrame;
		framework = thumbViewPane.framework;
		setOpaque(false);
	}
	
	/**
	 * 在预览缩略图中加入此放镜滑块
	 * @param src JComponent
	 */
	public void setSource(JComponent src) 
	{
		parent = src;
		parent.addMouseListener(new MouseClickHandler(this));
		parent.addMouseMotionListener(new MouseMotionHandler(this));
	}
	
	/**
	 * Returns the sizes and scales to the unset state, so getScreenViewData does nothing until
	 * setScaleFactor runs again. The slide size goes back to 10 by 10, but the component's size is
	 * unchanged because only setSlideBoxSize calls setSize.
	 */
	public void reset()
	{
		nActualWidth = 0;
		nActualHeight = 0;
		fScaleFactorX = 0;
		fScaleFactorY = 0;
		nSlideWidth = 10;
		nSlideHeight = 10;
	}

	//--------------------------------------------------
	//事件代理类
	//  鼠标事件代理类
	//--------------------------------------------------
	static class MouseClickHandler extends MouseAdapter 
	{
		final PreviewMagnifier magnifier;

		MouseClickHandler(PreviewMagnifier magnifier) 
		{
			this.magnifier = magnifier;
		}
		
		public void mousePressed(MouseEvent e) 
		{
			//如果放镜不可见
			if(!magnifier.isVisible())
				return;
			
			// The left button alone moves the box: its top-left jumps to the press point, subject
			// to the clamping in moveit.
			int mods = e.getModifiers();
			Point p = e.getPoint();
			if((mods & InputEvent.BUTTON1_MASK) != 0) 
		  	{
		  	//如果按下鼠标左键
			  	magnifier.moveit(p.x, p.y);
		  	}
		}
		
		public void mouseReleased(MouseEvent e) 
		{
			//如果放镜不可见
			if(!magnifier.isVisible())
				return;
			magnifier.repaint();
		}
		
		public void mouseClicked(MouseEvent evt)
		{
		//如果放镜不可见
			if(!magnifier.isVisible())
				return;
		
			//如果是双击，并且不是鼠标右键
			if(evt.getClickCount() == 2 && !magnifier.framework.isPopupTrigger(evt)) 
			{
				Point p = evt.getPoint();
				if(magnifier.isInSlideBox(p.x, p.y))
				{
					magnifier.getScreenViewData();
				}
			} //end of 如果是双击
			//如果是单击，并且不是鼠标右键
			else if(evt.getClickCount() == 1 && !magnifier.framework.isPopupTrigger(evt) ) 
			{
				Point p = evt.getPoint();
				int mods = evt.getModifiers();
				//如果单击鼠标左键
				if((mods & InputEvent.BUTTON1_MASK) != 0 && !magnifier.isInSlideBox(p.x,p.y)) 
				{
					magnifier.moveit(p.x,p.y);
				} //end of 单击鼠标左键
			} //end of 如果是单击
		}
	} 
	
	//--------------------------------------------------
	//  鼠标移动事件代理类
	//--------------------------------------------------
	public static class MouseMotionHandler extends MouseMotionAdapter 
	{
		
		final PreviewMagnifier magnifier;
		
		public MouseMotionHandler(PreviewMagnifier magnifier) 
		{
			this.magnifier = magnifier;
		}
		
		public void mouseDragged(MouseEvent e) 
		{
			//如果放镜不可见
			if(!magnifier.isVisible())
				return;
		
			Point p = e.getPoint();
			int mods = e.getModifiers();
			if((mods & InputEvent.BUTTON1_MASK) != 0) 
			{
				magnifier.moveit(p.x ,p.y);
			} 
		}
	}
	
	/**
	 * 设置屏幕缩略图的大小
	 * @param nActualWidth 图的宽度
	 * @param nActualHeight 图的高度
	 */
	public void setScreenImageSize(int nActualWidth, int nActualHeight)
	{
		this.nActualWidth = nActualWidth;
		this.nActualHeight = nActualHeight;
	}
	
	/**
	 * 设置屏幕缩略图的缩放比例
	 * @param fScaleFactorX 水平缩放比例
	 * @param fScaleFactorY 垂直缩放比例
	 */
	public void setScaleFactor(float fScaleFactorX, float fScaleFactorY)
	{
		this.fScaleFactorX = fScaleFactorX;
		this.fScaleFactorY = fScaleFactorY;
	}
	
	/**
	 * 设置滑块的大小
	 * @param nSlideWidth 宽度
	 * @param nSlideHeight 高度
	 */
	public void setSlideBoxSize(int nSlideWidth, int nSlideHeight)
	{
		this.nSlideWidth = nSlideWidth;
		this.nSlideHeight = nSlideHeight;
		
		// Resizing the component keeps the painted box the same size as the one used by
		// isInSlideBox and moveit.
		setSize( new Dimension(nSlideWidth, nSlideHeight) );
	}
	
	/**
	 * 将屏幕缩略图中滑块区域对应的屏幕区域交给预览窗口显示
	 */
	public void getScreenViewData()
	{
		//缩放比例未设置则返回
		if(fScaleFactorX == 0 || fScaleFactorY == 0)
			return;
		
		//获移动滑块的有效区域位置
		Point pt = new Point(0, 0);
		// The box's location in its container, treated as thumbnail coordinates.
		getLocation(pt);
		
		
		//查看PreviewRuller面板中的有效窗口（包括边框）
		int nParentWidth = parent.getWidth();
		int nParentHeight = parent.getHeight();
		
		//如果在有效窗口的中央区域显示则需要特殊处理
		BufferedImage buffImage = thumbViewPane.getBufferImage();
		int nImageWidth = buffImage.getWidth();
		int nImageHeight = buffImage.getHeight();
		
		int nOffsetX=0,nOffsetY=0;

		// Removes the centring margin. With a parent 300 wide and an image 200 wide, the offset is
		// 50, so a box at x=80 becomes 30 in image coordinates.
		if( (nImageWidth < nParentWidth))
		{
			//在中央区域需要转换这些坐标
			nOffsetX = ((nParentWidth - nImageWidth)/2);
			
			pt.x = pt.x - nOffsetX;
			if( pt.x < 0 )
				pt.x = 0;
			
		}
		if( (nImageHeight < nParentHeight))
		{
			//在中央区域需要转换这些坐标
			nOffsetY = ((nParentHeight - nImageHeight)/2);
			pt.y = pt.y - nOffsetY;
			if( pt.y < 0 )
				pt.y = 0;
		}
		
		
		//重新计算坐标
		int nPosX = (int)((pt.x/fScaleFactorX));
		int nPosY = (int)((pt.y/fScaleFactorY));
		
		int nWidth = (int)(nSlideWidth/fScaleFactorX);
		int nHeight = (int)(nSlideHeight/fScaleFactorY);
		
		//如果快越过显示界以外则进行调整
		if( (pt.x + nSlideWidth) >= nImageWidth )
		{
			nPosX = nActualWidth - nWidth;	
		}
		
		if( (pt.y + nSlideHeight) >= nImageHeight )
		{
			nPosY = nActualHeight - nHeight;	
		}
		
		previewFrame.getScreenViewData(nPosX, nPosY, nWidth, nHeight);
	} //getScreenViewData
	
	//判断鼠标是否在滑块区域内
	public boolean isInSlideBox(int px, int py)
	{
		
		boolean isRet = true;
		if(!isVisible()) 
			return false;
		
		Point pt = getLocation();
		// All four bounds are inclusive, so a point on the edge is inside; an invisible box
		// contains no point.
		if(( px< pt.x ) || (px > pt.x + nSlideWidth) || ( py< pt.y ) || ( py > pt.y + nSlideHeight ))
			{
				isRet = false;
			}

		return isRet;
	}
	//按信息移动的方法
	public final void moveit(int px, int py) 
	{
		//如果放镜不可见
		if(!isVisible())
			return;
		int x=0 ,y=0;
		
		//查看PreviewRuller面板中的有效窗口（包括边框）
		int nParentWidth = parent.getWidth();
		int nParentHeight = parent.getHeight();
		
		//如果在有效窗口的中央区域显示则需要特殊处理
		BufferedImage buffImage = thumbViewPane.getBufferImage();
		int nImageWidth = buffImage.getWidth();
		int nImageHeight = buffImage.getHeight();
		
		int nOffsetX=0,nOffsetY=0;
		//判断可移动的极限位置，并转换坐标
		if(( nImageWidth < nParentWidth ) || (nImageHeight < nParentHeight))
		{
			//在中央区域需要转换这些坐标
			if( nImageWidth < nParentWidth )
			{
				nOffsetX = ((nParentWidth - nImageWidth)/2);
				if(px < nOffsetX)
				{
					x = nOffsetX;
				}
				else if(px > (nParentWidth-nOffsetX-nSlideWidth))
				{
					x = nParentWidth-nOffsetX-nSlideWidth;
				}
				else //正常的坐标
				{
					x = px;
				}
			}
			else
			{
				// When the image is at least as wide as the parent, x runs from 0 to the right
				// edge of the viewport's visible rectangle less the box width.
				if( px < 0 )
					x = 0;
				else
				{
					JViewport viewprot = thumbViewPane.scroller.getViewport();
					Rectangle rect = viewprot.getViewRect();
					if( px > (rect.x + rect.width - nSlideWidth) )
						x = rect.x + rect.width - nSlideWidth;
					else
						x = px;
				}
			}
			
			if( nImageHeight < nParentHeight )
			{
				nOffsetY = ((nParentHeight - nImageHeight)/2);
				if(py < nOffsetY)
				{
					y = nOffsetY;
				}
				else if( py > (nParentHeight-nOffsetY-nSlideHeight))
				{
					y = nParentHeight-nOffsetY-nSlideHeight;
				}
				else //正常的坐标
				{
					y = py;
				}
			}
			else
			{
				if( py < 0 )
					y = 0;
				else
				{
					JViewport viewprot = thumbViewPane.scroller.getViewport();
					Rectangle rect = viewprot.getViewRect();
					if( py > (rect.y + rect.height - nSlideHeight) )
						y = rect.y + rect.height - nSlideHeight;
					else
						y = py;
				}
			}

		}
		else //没有越过界限
		{
			// When the image fills the parent in both directions, each axis is held between 0 and
			// the visible rectangle of the thumbnail's scroll viewport, so the box stays in view
			// while scrolled.
			x = px;
			if( x < 0 )
				x = 0;
			else
			{
				JViewport viewprot = thumbViewPane.scroller.getViewport();
				Rectangle rect = viewprot.getViewRect();
				if( x > (rect.x + rect.width - nSlideWidth) )
					x = rect.x + rect.width - nSlideWidth;
			}
			y = py;
			if( y < 0 )
				y = 0;
			else
			{
				JViewport viewprot = thumbViewPane.scroller.getViewport();
				Rectangle rect = viewprot.getViewRect();
				if( y > (rect.y + rect.height - nSlideHeight) )
					y = rect.y + rect.height - nSlideHeight;
			}
		}

		// Only the top-left corner is set here; the box's size comes from setSlideBoxSize.
		setLocation(x, y);
	}

} //PreviewMagnifier类定义结束
