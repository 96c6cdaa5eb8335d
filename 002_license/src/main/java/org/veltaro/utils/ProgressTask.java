/*
 * A named unit of work, shown in the platform's progress bar while its runnable runs.
 */
package org.veltaro.utils;

import org.netbeans.api.progress.ProgressHandle;

public class ProgressTask implements AutoCloseable {

    private final String name;
    private final int workUnits;
    private final ProgressHandle handle;
    private Runnable runnable;
    private boolean running;

    ProgressTask(String name, int workUnits) {
        this.name = name;
        this.workUnits = workUnits;
        this.handle = ProgressHandle.createHandle(name);
    }

    public String getName() {
        return name;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * A negative number of work units starts the progress as indeterminate.
     */
    public void run() {
        synchronized (this) {
            if (workUnits < 0) {
                handle.start();
            } else {
                handle.start(workUnits);
            }
            running = true;
        }
        try {
            runnable.run();
        } finally {
            close();
        }
    }

    @Override
    public synchronized void close() {
        if (running) {
            running = false;
            handle.finish();
        }
    }
}
