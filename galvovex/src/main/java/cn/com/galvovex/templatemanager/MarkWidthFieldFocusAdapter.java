/*
 * Relays focus gained and lost events to MarkParamPane's markWidthField_focusGained and
 * markWidthField_focusLost, passing each event through unchanged so that pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class MarkWidthFieldFocusAdapter extends FocusAdapter
{
	MarkParamPane pane;

	MarkWidthFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.markWidthField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.markWidthField_focusLost(e);
	}
}
