/*
 * Relays focus gained and lost events to MarkParamPane's vField_focusGained and vField_focusLost,
 * passing each event through unchanged so the pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class VFieldFocusAdapter extends FocusAdapter
{
	private MarkParamPane pane;

	VFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.vField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.vField_focusLost(e);
	}
}
