/*
 * Stand-in for the SNAP desktop's application class: only the members the plug-in calls. The main
 * frame is the platform's main window.
 */
package org.esa.snap.rcp;

import java.awt.Frame;

import org.openide.windows.WindowManager;

public class SnapApp {

    private static final SnapApp DEFAULT = new SnapApp();

    public static SnapApp getDefault() {
        return DEFAULT;
    }

    public Frame getMainFrame() {
        return WindowManager.getDefault().getMainWindow();
    }
}
