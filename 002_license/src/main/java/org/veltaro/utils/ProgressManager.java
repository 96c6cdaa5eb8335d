/*
 * Creates the progress tasks that the dialogs run under a progress overlay.
 */
package org.veltaro.utils;

public class ProgressManager {

    /**
     * @param workUnits the task's units of work, or -1 when they are not known
     */
    public static ProgressTask registerTask(String name, int workUnits) {
        return new ProgressTask(name, workUnits);
    }
}
