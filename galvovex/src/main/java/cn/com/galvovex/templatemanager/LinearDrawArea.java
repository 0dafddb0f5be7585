/*
 * Paints a 200 by 200 pixel grid and a curve with one value per pixel column, mapping 0..100 onto
 * pixels with SCALEFACTOR 2. LinearCurvePane fills it through setNode or resets it through
 * setDefaultNode, each ending in repaint; paint reads only paintValue.
 */
package cn.com.galvovex.templatemanager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * DrawArea
 * 
 */
public class LinearDrawArea extends JComponent {

	final int BASEWIDTH = 100;
	
	final int BASEHEIGHT = 100;
	
	final int SCALEFACTOR = 2;
	
	final int WIDTH = BASEWIDTH * SCALEFACTOR;
	
	final int HEIGHT = BASEHEIGHT * SCALEFACTOR;
	
	//Control Point
	private int[] x;
	
	private float[] y;
	
	//Paint Value
	private int[] paintValue;
	
	LinearCurvePane curvePane;
	
	//Default Constructor
	public LinearDrawArea(LinearCurvePane curvePane)
	{
		this.curvePane = curvePane;
		
		x = new int[36];
		y = new float[36];
		paintValue = new int[201];
		setDefaultNode();
	}
	
	//Set Default Node
	public void setDefaultNode()
	{
		for(int i = 0; i<10; i++)
		{
			x[i] = (i+1)*SCALEFACTOR;
			y[i] = (i+1)*SCALEFACTOR;
		}
		for(int i = 10; i<26; i++)
		{
			x[i] = (i-7)*5*SCALEFACTOR;
			y[i] = (i-7)*5*SCALEFACTOR;
		}
		
		for(int i = 26; i<36; i++)
		{
			x[i] = (90 + (i-25))*SCALEFACTOR;
			y[i] = (90 + (i-25))*SCALEFACTOR;
		}
		
		for(int i = 0; i<201; i++)
		{
			paintValue[i] = i;
		}	
		repaint();
	}
	
	//SetNode
	public void setNode(int[] xx, float[] yy, float[] paintValue)
	{
		for(int i = 0; i<36; i++)
		{
			x[i] = xx[i]*SCALEFACTOR;
			y[i] = yy[i]*SCALEFACTOR;
		}
		
		for(int i = 0; i<201; i++)
		{
			 // Resamples a 256-entry curve onto 201 columns: column i reads entry i*255/200 and
			 // scales it by 200/255, rounded by d2i. Example: column 100 reads entry 127, and a
			 // value of 128 there becomes 100.4, stored as 100.
			 this.paintValue[i] = d2i(paintValue[i*255/200]*200/255);
		}
		
		repaint();
	}
	
	public void paint(Graphics g)
	{
		g.setColor(Color.lightGray);
		drawGrid(g);
		g.setColor(Color.black);
		// A value v is drawn at row HEIGHT - v, so 0 lies on the bottom edge and 200 on the top.
		int y0 = HEIGHT;
		if(paintValue[0]!=0)
		{
			y0 = HEIGHT - paintValue[0];
		}
		for(int i = 0; i<200; i++)
		{
			int y1 = HEIGHT - paintValue[i+1];
			g.drawLine(i, y0, i+1, y1);
			y0 = y1;
		}		
	}
	
	//Draw Grid
	private void drawGrid(Graphics g)
	{
		int i;
		
		// BASEWIDTH/5 puts a line every 20 pixels from 0 to 200, eleven in each direction, forming
		// a 10 by 10 grid.
		for (i = 0; i <= WIDTH; i += BASEWIDTH / 5)
			  g.drawLine(i, 0, i, HEIGHT);
		for (i = 0; i <= HEIGHT; i += BASEHEIGHT / 5)
			  g.drawLine(0, i, WIDTH, i);
	}
	
	//Float Convert To Integer (rounded)
	final int d2i (float fValue) 
	{
		// Adds 0.5 and truncates, so 100.5 becomes 101, while negatives truncate toward zero and
		// -0.7 becomes 0.
		return (int)(fValue + 0.5);
	}
	
	void mouseMoved(MouseEvent e)
	{
		if(curvePane!=null)
		{
			curvePane.setMouseLocation(e.getPoint());
		}
	}
	
}
