/*
 * Runs a progress task's runnable off the event thread while an indeterminate progress bar covers
 * the root pane. waitFor returns when the task is done; called on the event thread, it keeps
 * dispatching events meanwhile, so the runnable may open modal dialogs.
 */
package org.veltaro.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.veltaro.utils.ProgressTask;

public class OverlayProgressSwingWorker extends SwingWorker<Void, Void> {

    private final JRootPane rootPane;
    private final ProgressTask task;
    private final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();

    public OverlayProgressSwingWorker(JRootPane rootPane, ProgressTask task) {
        this.rootPane = rootPane;
        this.task = task;
    }

    public void waitFor() {
        final Component glassPane = rootPane.getGlassPane();
        final JPanel overlay = new JPanel(new BorderLayout());
        overlay.setOpaque(false);
        final JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setString(task.getName());
        progressBar.setStringPainted(true);
        overlay.add(progressBar, BorderLayout.SOUTH);
        rootPane.setGlassPane(overlay);
        overlay.setVisible(true);
        execute();
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                loop.enter();
            }
            get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Logger.getLogger(getClass().getName()).log(Level.WARNING, task.getName() + " failed", e.getCause());
        } finally {
            rootPane.setGlassPane(glassPane);
        }
    }

    @Override
    protected Void doInBackground() {
        task.run();
        return null;
    }

    @Override
    protected void done() {
        loop.exit();
    }
}
