/*
 * Relays focus gained and lost events to MarkParamPane's lineWidthField_focusGained and
 * lineWidthField_focusLost, passing each event through unchanged so that pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class LineWidthFieldFocusAdapter extends FocusAdapter
{
	MarkParamPane pane;

	LineWidthFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.lineWidthField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.lineWidthField_focusLost(e);
	}
}
