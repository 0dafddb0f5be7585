/*
 * Relays focus gained and lost events to MarkParamPane's topField_focusGained and
 * topField_focusLost, passing each event through unchanged so the pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class TopFieldFocusAdapter extends FocusAdapter
{
	MarkParamPane pane;

	TopFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.topField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.topField_focusLost(e);
	}
}
