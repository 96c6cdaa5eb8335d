/*
 * Enables or disables the toolbox modules through the NetBeans update API and then restarts SNAP
 * so the change takes effect. The public activate and deactivate methods run the module operation
 * on a separate single-thread executor and block on its result. Any failure inside the operation
 * is turned into a ToolboxActivationException. After enabling, a modal dialog lets the user
 * restart now or later. After disabling, SNAP is restarted right away.
 */
package org.veltaro.eomtbx.pro.license;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

import org.veltaro.gui.Dialogs;
import org.esa.snap.core.util.StringUtils;
import org.netbeans.api.autoupdate.OperationContainer;
import org.netbeans.api.autoupdate.OperationException;
import org.netbeans.api.autoupdate.OperationSupport;
import org.netbeans.api.autoupdate.UpdateElement;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.openide.LifecycleManager;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;

public class ToolboxActivation {

    /**
     * Code names are matched by membership against the installed module units, so the order here
     * does not set the order in which they are processed.
     */
    private static final String[] MODULES_TO_ACTIVATE = new String[]{
            "org.veltaro.eomtbxp.eomtbxp.toolbox",
            "org.veltaro.eomtbxp.eomtbxp.kit"
    };

    private static final String[] MODULES_TO_DEACTIVATE = new String[]{
            "org.veltaro.eomtbxp.eomtbxp.kit",
            "org.veltaro.eomtbxp.eomtbxp.toolbox"
    };


    /**
     * Shows the restart dialog on its own, with no parent window.
     */
    public static void main(String[] args) {
        showRestartDialog(null);
    }

    /**
     * The Future's value is the constant true passed to submit, so the restart dialog appears
     * whenever activate returns normally. A RuntimeException thrown by execOperation reaches this
     * method as an ExecutionException and is wrapped here.
     */
    public static void activateToolboxModule(JDialog dialog) throws ToolboxActivationException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Boolean> activation = executor.submit(ToolboxActivation::activate, true);
        Boolean activated;
        try {
            activated = activation.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new ToolboxActivationException("Toolbox module could not be activated.", e);
        }
        if (activated) {
            showRestartDialog(dialog);
        }
    }

    /**
     * Once the disable operation has finished, restart is called with now set to true, which marks
     * SNAP for restart and exits at once.
     */
    public static void deactivateToolboxModule(JDialog dialog) throws ToolboxActivationException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> deactivation = executor.submit(ToolboxActivation::deactivate);
        try {
            deactivation.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new ToolboxActivationException("Toolbox module could not be deactivated.", e);
        }
        restart(dialog, true);
    }

    /**
     * Both buttons mark SNAP for restart, but only "Restart Now" goes on to exit. The dialog is
     * modal, so this call blocks until one of the buttons hides it.
     */
    private static void showRestartDialog(JDialog parent) {
        JDialog dialog = new JDialog(parent, true);
        dialog.setTitle("Restart SNAP");
        dialog.setIconImage(LicenseHandler.ICON_EOMTBX.getImageIcon(16).getImage());
        Container content = dialog.getContentPane();
        content.setLayout(new MigLayout("ins dialog, fillx"));
        content.add(new JLabel("<html>Thanks for registering the license key. Enjoy using VeltaRo Toolbox!." +
                               "<br>SNAP must be restarted to complete the activation."), "wrap");

        JButton restartLaterBtn = new JButton("Restart Later");
        restartLaterBtn.addActionListener(e -> {
            restart(dialog, false);
            dialog.setVisible(false);
        });
        content.add(restartLaterBtn, "align right");
        JButton restartNow = new JButton("Restart Now");
        restartNow.addActionListener(e -> {
            restart(dialog, true);
            dialog.setVisible(false);
        });
        content.add(restartNow, "wrap");
        dialog.doLayout();
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    /**
     * A failure from markForRestart is caught as any Throwable. The message is shown only when an
     * immediate restart was asked for. Exit is still called in that case, so SNAP then closes
     * without a scheduled restart.
     */
    private static void restart(JDialog dialog, boolean now) {
        try {
            LifecycleManager.getDefault().markForRestart();
        } catch (Throwable e) {
            if(now) {
                Dialogs.message(dialog,
                                "VeltaRo Toolbox",
                                new JLabel("<html>" +
                                                   "Automatic restart cannot be initiated. " +
                                                   "Probably because SNAP is running in development mode." +
                                                   "<br>Please restart SNAP manually."
                                ),
                                LicenseHandler.ICON_EOMTBX.getImageIcon(16)
                );
            }
        }
        if (now) {
            LifecycleManager.getDefault().exit();
        }
    }

    private static void activate() throws RuntimeException {
        execOperation(OperationContainer.createForEnable(), MODULES_TO_ACTIVATE);
    }

    private static void deactivate() throws RuntimeException {
        execOperation(OperationContainer.createForDisable(), MODULES_TO_DEACTIVATE);
    }

    /**
     * Keeps the update units whose code name is in the given array and takes the installed element
     * of each one. Each element is added to the container together with the elements it requires,
     * and then the whole batch runs in one doOperation call. If no unit matches, nothing is done.
     */
    private static void execOperation(OperationContainer<OperationSupport> operation, String[] codeNames) throws RuntimeException {
        UpdateManager updateManager = UpdateManager.getDefault();
        List<UpdateUnit> updateUnits = updateManager.getUpdateUnits(UpdateManager.TYPE.MODULE);
        List<UpdateElement> modules = updateUnits.stream().filter(updateUnit -> StringUtils.contains(codeNames,
                                                                                         updateUnit.getCodeName()))
                .map(UpdateUnit::getInstalled).collect(Collectors.toList());
        if (!modules.isEmpty()) {

            for (UpdateElement module : modules) {
                if (!operation.canBeAdded(module.getUpdateUnit(), module)) {
                    continue;
                }
                OperationContainer.OperationInfo<OperationSupport> info = operation.add(module);
                if (info != null)
                    operation.add(info.getRequiredElements());
            }
            OperationSupport support = operation.getSupport();
            try {
                // No progress handle is passed. A checked OperationException is rethrown unchecked
                // so that it can pass through the executor's Future.
                support.doOperation(null);
            } catch (OperationException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    /**
     * Returns false when no module with this code name base is found or when the module is
     * disabled.
     */
    static boolean isToolboxActivated() {
        ModuleInfo tbxModule = Modules.getDefault().findCodeNameBase("org.veltaro.eomtbxp.eomtbxp.toolbox");
        return tbxModule != null && tbxModule.isEnabled();
    }
}
