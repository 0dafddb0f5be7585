/*
 * Relays focus gained and lost events to MarkParamPane's hField_focusGained and hField_focusLost,
 * passing each event through unchanged so the pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class HFieldFocusAdapter extends FocusAdapter
{
	private MarkParamPane pane;

	HFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.hField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.hField_focusLost(e);
	}
}
