/*
 * Forwards each focus-lost event from the component it is added to to the owning
 * DTMediaSizeNodeObj's mediaYTF_focusLost handler.
 */
package cn.com.galvovex.templatemanager.konica;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class MediaYFocusLostListener extends FocusAdapter
{
    final DTMediaSizeNodeObj owner;

    MediaYFocusLostListener(DTMediaSizeNodeObj owner)
    {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e)
    {
        owner.mediaYTF_focusLost(e);
    }
}
