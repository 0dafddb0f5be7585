/*
 * Forwards each focus-lost event from the component it is added to to the owning
 * DTMediaSizeNodeObj's mediaXTF_focusLost handler.
 */
package cn.com.galvovex.templatemanager.konica;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class MediaXFocusLostListener extends FocusAdapter
{
    final DTMediaSizeNodeObj owner;

    MediaXFocusLostListener(DTMediaSizeNodeObj owner)
    {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e)
    {
        owner.mediaXTF_focusLost(e);
    }
}
