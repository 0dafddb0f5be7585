/*
 * Forwards the preview window's closing event to PreviewFrame.frame_windowClosing, so the frame
 * decides what closing does.
 */
package cn.com.galvovex.jobmanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PreviewFrameWindowAdapter extends WindowAdapter {
    final PreviewFrame previewFrame;

    PreviewFrameWindowAdapter(PreviewFrame previewframe) {
        previewFrame = previewframe;
    }

    public void windowClosing(WindowEvent windowevent) {
    	previewFrame.frame_windowClosing(windowevent);
    }
}
