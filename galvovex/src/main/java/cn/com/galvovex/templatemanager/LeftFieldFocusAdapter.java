/*
 * Relays focus gained and lost events to MarkParamPane's leftField_focusGained and
 * leftField_focusLost, passing each event through unchanged so the pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class LeftFieldFocusAdapter extends FocusAdapter
{
	MarkParamPane pane;

	LeftFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.leftField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.leftField_focusLost(e);
	}
}
