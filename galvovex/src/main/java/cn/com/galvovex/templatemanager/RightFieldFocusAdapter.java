/*
 * Relays focus gained and lost events to MarkParamPane's rightField_focusGained and
 * rightField_focusLost, passing each event through unchanged so the pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class RightFieldFocusAdapter extends FocusAdapter
{
	MarkParamPane pane;

	RightFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.rightField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.rightField_focusLost(e);
	}
}
