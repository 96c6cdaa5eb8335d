/*
 * Requests a trial license key from within the license dialog. The action asks for an e-mail
 * address in a modal sub-dialog and checks it. It then fetches a trial key through LicenseHandler
 * as a progress task, shown as an overlay on the license dialog, and writes the key into the
 * dialog's key field before refreshing the dialog. The key is only entered here, not activated.
 * Writing it fires the dialog's key listener, which can enable its activation button.
 */
package org.veltaro.eomtbx.pro.license;

import com.bc.ceres.swing.UriLabel;
import com.licensespring.model.ActivationLicense;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.veltaro.gui.Dialogs;
import org.veltaro.gui.Highlighter;
import org.veltaro.gui.OverlayProgressSwingWorker;
import org.veltaro.utils.MailTo;
import org.veltaro.utils.ProgressManager;
import org.veltaro.utils.ProgressTask;
import org.veltaro.utils.TextUtils;
import org.jetbrains.annotations.NotNull;

class RequestTrialAction extends AbstractAction {
  
  private final LicenseKeyDialog dialog;
  
  public RequestTrialAction(LicenseKeyDialog dialog) {
    super("Request Trial");
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    requestTrialKey(dialog);
  }
  
  /**
   * A null address means the prompt was cancelled or closed, so no request is sent.
   */
  private void requestTrialKey(LicenseKeyDialog dialog) {
    EmailDialog emailDialog = new EmailDialog(dialog.getJDialog());
    final String email = emailDialog.prompt();
    if (email == null) {
      return;
    }
    // Repeats the OK button's check before any request is sent.
    if (!TextUtils.isValidEmailAddress(email)) {
      Dialogs.error(dialog.getJDialog(), "Requesting Trial License", String.format("The e-mail '%s' is not valid", email));
      return;
    }
    requestTrialKey(dialog, email);
    // Runs after the request returns, whether the request succeeded or failed.
    dialog.updateUi();
  }
  
  private static void requestTrialKey(LicenseKeyDialog dialog, String email) {
    // try-with-resources closes the task after the worker has been waited for, and also when an
    // exception escapes.
    try (final ProgressTask task = ProgressManager.registerTask("Request_Trial", -1)) {
      task.setRunnable(() -> {
        try {
          final ActivationLicense trialLicense = LicenseHandler.getTrialLicense(email);
          dialog.setLicenseKey(trialLicense.getLicenseKey());
        } catch (LicenseException e) {
          final String msg = "The trial license could not be activated.";
          LicenseHandler.LOG.log(Level.SEVERE, msg, e);
          Dialogs.error(dialog.getJDialog(), "Request EOMTBX Pro Trial License", "<html>" + msg + "<br>" + e.getMessage());
        }
      });
      final JRootPane dialogPane = dialog.getJDialog().getRootPane();
      final OverlayProgressSwingWorker overlayProgressSwingWorker = new OverlayProgressSwingWorker(dialogPane, task);
      overlayProgressSwingWorker.waitFor();
    }
  }
  
  /**
   * Shows only the e-mail prompt, with no owner dialog, and discards its result.
   */
  public static void main(String[] args) {
    EmailDialog emailDialog = new EmailDialog(null);
    emailDialog.prompt();
  }
  
  /**
   * Modal prompt whose result is kept in mailAddress. OK sets it only for a valid address, Cancel
   * resets it to null, and it stays null if the window is closed any other way.
   */
  private static class EmailDialog extends JDialog {
    private JTextField mailFld;
    private String mailAddress;
    
    public EmailDialog(JDialog jDialog) {
      super(jDialog, "Request EOMTBX Pro Trial License", true);
    }
    
    /**
     * Rebuilds the UI on every call, then blocks in setVisible until the modal dialog is hidden,
     * and then returns the stored address.
     */
    String prompt() {
      initUI();
      setLocationRelativeTo(getOwner());
      setVisible(true);
      return mailAddress;
    }
    
    private void initUI() {
      setIconImage(LicenseHandler.ICON_EOMTBX.getImageIcon(16).getImage());
      final JPanel panel = new JPanel(new MigLayout("fillx, insets 5"));
      final JLabel askLbl = new JLabel("<html>Provide your e-mail address to activate a 14-day trial period.");
      mailFld = new JTextField(20);
      final JLabel consentLbl = new JLabel("<html>You may receive information emails after the trial period. " +
                                           "You may withdraw your consent at any time.");
      JComponent mailToLbl;
      // If building the mailto URI fails, a plain label with the same text replaces the clickable
      // one.
      try {
        final URI mailToUri = new MailTo("info@vendor.example")
              .subject("Remove me from EOMTBXP trial list")
              .body("Please remove my email address from the trial customer list.\nThank you").toUri();
        mailToLbl = new UriLabel("Just email info@vendor.example", mailToUri);
      } catch (MailTo.MailToException e) {
        mailToLbl = new JLabel("Just email info@vendor.example");
      }
      final JPanel dialogButtonPanel = createButtonPanel();
      final UriLabel gdprLbl = new UriLabel("GDPR", URI.create("https://www.vendor.example/data-protection-policy-gdpr"));
      Fonts.update(gdprLbl, 0.95f);
      panel.add(askLbl, "wrap");
      panel.add(mailFld, "pushx, growx, gapbottom 10, wrap");
      panel.add(consentLbl, "gapbottom 2, wrap");
      panel.add(mailToLbl, "wrap");
      final JPanel lowerPanel = new JPanel(new MigLayout("ins 0"));
      lowerPanel.add(gdprLbl, "left, pushx");
      lowerPanel.add(dialogButtonPanel, "right, pushx");
      panel.add(lowerPanel, "pushx, growx");
      setContentPane(panel);
      pack();
    }
    
    @NotNull
    private JPanel createButtonPanel() {
      final JPanel dialogButtonPanel = new JPanel(new MigLayout("fillx, ins 0, gap 5"));
      final JButton okBtn = new JButton("OK");
      // An invalid entry is highlighted and the prompt stays open, so OK can only return a valid
      // address.
      okBtn.addActionListener(e -> {
        final String mailText = mailFld.getText();
        if (!TextUtils.isValidEmailAddress(mailText)) {
          Highlighter.error(mailFld, String.format("The e-mail '%s' is not valid", mailText));
          return;
        }
        mailAddress = mailText;
        close();
      });
      dialogButtonPanel.add(okBtn, "right, pushx");
      final JButton cancelBtn = new JButton("Cancel");
      cancelBtn.addActionListener(e -> {
        mailAddress = null;
        close();
      });
      dialogButtonPanel.add(cancelBtn, "right, growx, wrap");
      return dialogButtonPanel;
    }
    
    /**
     * Hiding the dialog ends the modal wait in prompt, and dispose releases the window's native
     * resources.
     */
    private void close() {
      setVisible(false);
      dispose();
    }
  }
}
