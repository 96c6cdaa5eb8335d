/*
 * Message and error dialogs, always shown on the event thread, whichever thread calls.
 */
package org.veltaro.gui;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows option-pane dialogs from any thread: each public method wraps its dialog in a Runnable for
 * onEventThread, which runs it at once on the event thread or otherwise blocks the caller until it
 * has run there. The variant that takes an exception also logs it as a warning before showing it.
 */
public class Dialogs {

    private static final Logger LOG = Logger.getLogger(Dialogs.class.getName());

    public static void error(String title, String msg, Exception ex) {
        LOG.log(Level.WARNING, msg, ex);
        // A null owner leaves placement to the option pane's default frame; the exception's
        // message is added under the text as a second HTML line.
        error(null, title, "<html>" + msg + "<br>" + ex.getMessage());
    }

    public static void error(Component owner, String title, String msg) {
        onEventThread(() -> JOptionPane.showMessageDialog(owner, msg, title, JOptionPane.ERROR_MESSAGE));
    }

    public static void message(Component owner, String title, JComponent content, Icon icon) {
        onEventThread(() -> JOptionPane.showMessageDialog(owner, content, title, JOptionPane.INFORMATION_MESSAGE, icon));
    }

    private static void onEventThread(Runnable show) {
        // On the event thread the dialog runs directly, because invokeAndWait throws an Error when
        // called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(show);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            // An exception thrown while showing the dialog is only logged and never reaches the
            // caller.
            LOG.log(Level.WARNING, "Dialog failed", e.getCause());
        }
    }
}
