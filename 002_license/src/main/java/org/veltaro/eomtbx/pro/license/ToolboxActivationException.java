/*
 * Checked exception for failures while enabling or disabling toolbox modules.
 */
package org.veltaro.eomtbx.pro.license;

public class ToolboxActivationException extends Exception {

    public ToolboxActivationException(String msg, Exception e) {
        super(msg, e);
    }
}
