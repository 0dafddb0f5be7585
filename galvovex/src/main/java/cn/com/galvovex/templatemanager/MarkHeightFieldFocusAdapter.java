/*
 * Relays focus gained and lost events to MarkParamPane's markHeightField_focusGained and
 * markHeightField_focusLost, passing each event through unchanged so that pane does the handling.
 */
package cn.com.galvovex.templatemanager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class MarkHeightFieldFocusAdapter extends FocusAdapter
{
	MarkParamPane pane;

	MarkHeightFieldFocusAdapter(MarkParamPane pane)
	{
		this.pane = pane;
	}

	public void focusGained(FocusEvent e)
	{
		pane.markHeightField_focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		pane.markHeightField_focusLost(e);
	}
}
