package cn.com.galvovex.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A centred row of buttons with the given gap between them; the callers' insets give the space
 * above and below. When isSameWidth is set, every visible component gets the width of the widest
 * one. Constraints given to add are ignored.
 */
public class FZFlowLayout extends FlowLayout
{
	private boolean isSameWidth;

	public FZFlowLayout(boolean isSameWidth, int nGap)
	{
		super(FlowLayout.CENTER, nGap, 0);
		this.isSameWidth = isSameWidth;
	}

	/** { count, widest width, highest height } of the visible components */
	private int[] measure(Container target)
	{
		int[] size = new int[3];
		for(int i = 0; i < target.getComponentCount(); i++)
		{
			Component comp = target.getComponent(i);
			if(comp.isVisible())
			{
				Dimension dim = comp.getPreferredSize();
				size[0]++;
				size[1] = Math.max(size[1], dim.width);
				size[2] = Math.max(size[2], dim.height);
			}
		}
		return size;
	}

	public Dimension preferredLayoutSize(Container target)
	{
		if(!isSameWidth)
			return super.preferredLayoutSize(target);
		synchronized(target.getTreeLock())
		{
			int[] size = measure(target);
			Insets insets = target.getInsets();
			return new Dimension(size[0] * size[1] + (size[0] + 1) * getHgap() + insets.left + insets.right,
				size[2] + 2 * getVgap() + insets.top + insets.bottom);
		}
	}

	public void layoutContainer(Container target)
	{
		if(!isSameWidth)
		{
			super.layoutContainer(target);
			return;
		}
		synchronized(target.getTreeLock())
		{
			int[] size = measure(target);
			Insets insets = target.getInsets();
			int x = insets.left + (target.getWidth() - insets.left - insets.right - size[0] * size[1] - (size[0] - 1) * getHgap()) / 2;
			for(int i = 0; i < target.getComponentCount(); i++)
			{
				Component comp = target.getComponent(i);
				if(comp.isVisible())
				{
					int nHeight = comp.getPreferredSize().height;
					comp.setBounds(x, insets.top + getVgap() + (size[2] - nHeight) / 2, size[1], nHeight);
					x += size[1] + getHgap();
				}
			}
		}
	}
}
