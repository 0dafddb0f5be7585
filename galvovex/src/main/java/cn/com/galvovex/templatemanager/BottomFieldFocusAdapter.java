/*
 * Relays focus gained and lost events to MarkParamPane's bottomField_focusGained and
 * bottomField_focusLost, passing each event through unchanged so the pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class BottomFieldFocusAdapter extends FocusAdapter
{
	MarkParamPane pane;

	BottomFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.bottomField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.bottomField_focusLost(e);
	}
}
