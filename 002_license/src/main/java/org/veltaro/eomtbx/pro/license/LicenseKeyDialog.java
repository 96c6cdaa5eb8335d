/*
 * Builds and shows a modal license dialog with two cards: one for entering and activating a key
 * when no active license exists, and one listing the details of the active license. showDialog
 * assembles the components, and the label fields must exist before updateUi fills them from the
 * license held in currentLicense and switches the card. The key field's listener enables the
 * activation button only for keys that LicenseHandler accepts. The package-level accessors let the
 * separate activate, deactivate and trial actions read or set the key and refresh the view. A
 * second license lookup, under a progress overlay, runs only when the first one returns null.
 */
package org.veltaro.eomtbx.pro.license;

import com.licensespring.License;
import com.licensespring.model.LicenseIdentity;
import com.licensespring.model.LicenseType;

import eu.esa.snap.netbeans.javahelp.api.Help;

import java.awt.CardLayout;
import java.awt.Frame;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.veltaro.gui.Dialogs;
import org.veltaro.gui.OverlayProgressSwingWorker;
import org.veltaro.utils.ProgressManager;
import org.veltaro.utils.ProgressTask;
import org.esa.snap.rcp.SnapApp;
import org.esa.snap.rcp.util.BrowserUtils;
import org.jetbrains.annotations.NotNull;
import org.openide.util.Lookup;

public class LicenseKeyDialog {

  /**
   * Card names. updateUi picks the card by these, so they must match the names used when the cards
   * are added in createMainPanel.
   */
  private static final String DEACTIVE = "DEACTIVE";
  private static final String ACTIVE   = "ACTIVE";
  private static final String GTC_URL  = "https://www.vendor.example/terms-conditions";

  /**
   * Its only use is to be inverted and handed to ActivateKeyAction.
   */
  private final boolean startupMode;
  /**
   * Set by updateCurrentLicense or initLicense. While it is null, or the license is inactive,
   * updateUi shows the DEACTIVE card.
   */
  private License currentLicense;
  private JButton activationBtn;
  private JTextField licenseKeyFld;
  private JDialog jDialog;
  private CardLayout cardLayout;
  private JPanel cardsPanel;
  private JLabel emailLbl;
  private JLabel licenseTypeLbl;
  private JLabel daysRemainLbl;
  private JLabel activationsLbl;
  private JTextField licenseKeyLbl;
  private JButton activateModuleBtn;

  /**
   * Opens the dialog on its own, in startup mode.
   */
  public static void main(String[] args) {
    show(true);
  }

  private LicenseKeyDialog(boolean startupMode) {
    this.startupMode = startupMode;
  }

  public static void show(boolean startupMode) {
    final LicenseKeyDialog keyDialog = new LicenseKeyDialog(startupMode);
    keyDialog.showDialog();
  }

  /**
   * Replacing the text fires document events, so the listener checks the new key again and may
   * enable the activation button.
   */
  public void setLicenseKey(String licenseKey) {
    licenseKeyFld.setText(licenseKey);
  }

  /**
   * The detail labels are filled and the ACTIVE card is shown only when a license is present and
   * active; otherwise the DEACTIVE card is shown. The final pack resizes the dialog to fit the
   * card now shown.
   */
  void updateUi() {
    final License license = updateCurrentLicense();
    final boolean licenseActivated = license != null && license.getActive();
    if (licenseActivated) {
      final LicenseIdentity identity = currentLicense.getIdentity();

      emailLbl.setText(license.getData().getCustomer().getEmail());
      licenseKeyLbl.setText(identity.getLicenseKey());
      activationsLbl.setText(String.format(
            "%d / %d",
            currentLicense.getTimesActivated(),
            currentLicense.getMaxActivations()
      ));
      final LicenseType licenseType = currentLicense.getData().getLicenseType();
      final String optionalTrialPart = currentLicense.getData().isTrial() ? " (Trial)" : "";
      licenseTypeLbl.setText(String.format("%s%s", licenseType, optionalTrialPart));
      final long daysRemaining = currentLicense.daysRemaining();
      // The end date is today in UTC plus the remaining days. For example, 14 days left on a
      // Monday gives the Monday two weeks later. For consumption and perpetual types the label
      // shows "-" instead.
      final ZonedDateTime utcDate = Instant.now().atZone(ZoneId.of("UTC")).plusDays(daysRemaining);
      String endDate = utcDate.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy"));
      String endText = daysRemaining + " (" + endDate + ")";
      daysRemainLbl.setText(isEndlessLicense(licenseType) ? "-" : endText);
      // Offered only while the toolbox module is not yet enabled. Its hidemode 3 constraint
      // removes its space when it is hidden.
      activateModuleBtn.setVisible(!ToolboxActivation.isToolboxActivated());
    }
    cardLayout.show(cardsPanel, licenseActivated ? ACTIVE : DEACTIVE);

    jDialog.doLayout();
    jDialog.pack();
  }

  License getCurrentLicense() {
    return currentLicense;
  }

  JDialog getJDialog() {
    return jDialog;
  }

  String getLicenseKey() {
    return licenseKeyFld.getText();
  }

  /**
   * Order matters here. jDialog must exist before createDialogButtonPanel hands it to the close
   * action, and createMainPanel must create the labels and the card layout before updateUi uses
   * them.
   */
  private void showDialog() {
    final JPanel contentPanel = new JPanel(new MigLayout("fillx, gap 5, insets 5, left"));
    jDialog = new JDialog((Frame) null, true);
    jDialog.setIconImage(LicenseHandler.ICON_EOMTBX.getImageIcon(16).getImage());
    jDialog.setContentPane(contentPanel);

    final JLabel icon = new JLabel(LicenseHandler.ICON_EOMTBX_PRO.getImageIcon(365));
    contentPanel.add(icon, "push 0, grow 0, center");

    final JPanel rightPanel = new JPanel(new MigLayout("fillx, gap 5, left"));
    rightPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    final JLabel titleLbl = createTitleLabel();
    rightPanel.add(titleLbl, "center, wrap");

    rightPanel.add(createMainPanel(), "grow, push, wrap");
    rightPanel.add(createDialogButtonPanel(), "gaptop 15, gapbottom 0, bottom right, growx, wrap");

    contentPanel.add(rightPanel, "grow, push");

    // Loads the license on the calling thread through updateCurrentLicense and picks the first
    // card before the dialog becomes visible.
    updateUi();

    final Frame mainFrame = SnapApp.getDefault().getMainFrame();
    jDialog.setLocationRelativeTo(mainFrame);

    jDialog.setVisible(true);
    // Does work only if the lookup in updateUi left currentLicense null.
    initLicense();
  }

  private static JLabel createTitleLabel() {
    final JLabel titleLbl = new JLabel("EOMTBX Pro License");
    Fonts.update(titleLbl, Fonts.BOLD | Fonts.UNDERLINE, 1.8f);
    return titleLbl;
  }

  /**
   * The inactive card is added first, so CardLayout shows it until updateUi chooses otherwise.
   */
  private JPanel createMainPanel() {
    final JPanel activeLicensePanel = createActivePanel();
    final JPanel inactiveLicensePanel = createInactivePanel();

    cardLayout = new CardLayout();
    cardsPanel = new JPanel(cardLayout);
    cardsPanel.add(inactiveLicensePanel, DEACTIVE);
    cardsPanel.add(activeLicensePanel, ACTIVE);
    return cardsPanel;
  }

  private JPanel createActivePanel() {
    final JPanel activeLicensePanel = new JPanel(new MigLayout("fillx, gap 5, insets 5, left"));

    final JLabel introLbl = new JLabel("<html>The VeltaRo Toolbox Pro is installed and activated.");
    activeLicensePanel.add(introLbl, "growx, push, bottom, gapbottom 5, spanx 3, wrap");

    final JLabel titleLbl = new JLabel("License Details:");
    Fonts.update(titleLbl, Fonts.BOLD | Fonts.UNDERLINE, 1.05f);
    activeLicensePanel.add(titleLbl, "growx, push, spanx 3, wrap");

    activeLicensePanel.add(new JLabel("E-Mail: "));
    emailLbl = new JLabel("mail@domain.com");
    activeLicensePanel.add(emailLbl, "spanx 2, wrap");

    activeLicensePanel.add(new JLabel("License Type: "));
    licenseTypeLbl = new JLabel("unknown");
    activeLicensePanel.add(licenseTypeLbl, "spanx 2, wrap");

    activeLicensePanel.add(new JLabel("Days Remaining: "));
    daysRemainLbl = new JLabel("?");
    activeLicensePanel.add(daysRemainLbl, "spanx 2, wrap");

    activeLicensePanel.add(new JLabel("Activations: "));
    activationsLbl = new JLabel("0 / 0");
    activeLicensePanel.add(activationsLbl, "spanx 2, wrap");

    activeLicensePanel.add(new JLabel("Key: "));
    // A read-only text field rather than a label, so the key can still be selected and copied.
    licenseKeyLbl = new JTextField("????-????-????-????");
    licenseKeyLbl.setEditable(false);
    Fonts.update(licenseKeyLbl, Fonts.BOLD, 1.15f);
    activeLicensePanel.add(licenseKeyLbl, "growx, pushx");
    final JButton deactivationBtn = new JButton(new DeactivateKeyAction(this));
    deactivationBtn.requestFocusInWindow();
    activeLicensePanel.add(deactivationBtn, "growx, wrap");

    activateModuleBtn = new JButton("Activate Toolbox Module");
    // A failed module activation is reported in an error dialog, and the license dialog stays
    // open.
    activateModuleBtn.addActionListener(e -> {
      try {
        ToolboxActivation.activateToolboxModule(jDialog);
      } catch (ToolboxActivationException ex) {
        Dialogs.error("EOMaster Toolbox Activation", "Could not enable the Toolbox module", ex);
      }
    });
    activeLicensePanel.add(activateModuleBtn, "skip 2, hidemode 3");

    return activeLicensePanel;
  }

  @NotNull
  private JPanel createInactivePanel() {
    final JPanel inactiveLicensePanel = new JPanel(new MigLayout("fillx, gap 5, insets 5, left"));

    final JLabel introLbl = new JLabel("<html>The VeltaRo Toolbox Pro is installed but not activated.");
    inactiveLicensePanel.add(introLbl, "growx, push, bottom, wrap");
    inactiveLicensePanel.add(new JLabel("<html>If you don't have a license key yet, you can buy one from the shop or " +
                                        "request a trial license first.") , "center, growx, push, wrap");

    final JPanel orderButtonPanel = new JPanel(new MigLayout("top, fillx, insets 5, gap 5"));
    orderButtonPanel.add(new JButton(new BuyLicenseAction()), "align right");
    orderButtonPanel.add(new JButton(new RequestTrialAction(this)), "align Left");

    inactiveLicensePanel.add(orderButtonPanel, "center, gapbottom 5, wrap");
    inactiveLicensePanel.add(getGenTermsConditionsLabel(), "center, gapbottom 20, wrap");
    final JPanel keyPanel = new JPanel(new MigLayout("fillx, insets 5, gap 5, top, left"));
    keyPanel.add(new JLabel("License Key:"), "push 0");
    licenseKeyFld = new JTextField(25);
    licenseKeyFld.requestFocusInWindow();
    licenseKeyFld.getDocument().addDocumentListener(new LicenseKeyDocumentListener());
    keyPanel.add(licenseKeyFld, "growx, push");
    // Stays disabled until the document listener sees a key that LicenseHandler.isValidKey
    // accepts.
    activationBtn = new JButton(new ActivateKeyAction(this, !startupMode));
    activationBtn.setEnabled(false);
    keyPanel.add(activationBtn, "push 0, shrink 0, wrap");

    inactiveLicensePanel.add(keyPanel, "grow, push, wrap");
    return inactiveLicensePanel;
  }

  /**
   * The mouse listener sits on the whole label, so a click anywhere on it opens the terms page,
   * not only a click on the link text.
   */
  private static JLabel getGenTermsConditionsLabel() {
    final String termsLink = "<a href=\"" + GTC_URL + "\">General Terms & Conditions</a>";
    JLabel termsLabel = new JLabel("<html>The " + termsLink + " apply", SwingConstants.CENTER);
    termsLabel.addMouseListener(new BrowserUtils.URLClickAdaptor(GTC_URL));
    return termsLabel;
  }

  @NotNull
  private JPanel createDialogButtonPanel() {
    final JPanel dialogButtonPanel = new JPanel(new MigLayout("fillx, ins 0, gap 5"));
    dialogButtonPanel.add(new JButton(new CloseDialogAction(jDialog)), "right, pushx");
    // The help button is added only when a Help service is registered in the global lookup.
    final Help help = Lookup.getDefault().lookup(Help.class);
    if (help != null) {
      dialogButtonPanel.add(new JButton(new HelpAction()), "right, growx, wrap");
    }
    return dialogButtonPanel;
  }


  /**
   * These types have no end date, so updateUi shows "-" for the remaining days.
   */
  private static boolean isEndlessLicense(LicenseType licenseType) {
    return licenseType == LicenseType.CONSUMPTION || licenseType == LicenseType.PERPETUAL;
  }

  /**
   * Fetches only while nothing is cached. Once a license is found, later refreshes reuse it.
   */
  private License updateCurrentLicense() {
    if (currentLicense == null) {
      currentLicense = LicenseHandler.getCurrentLicense();
    }
    return currentLicense;
  }

  /**
   * Runs the lookup as a progress task under an overlay on the dialog's root pane and waits for
   * it. The task refreshes the UI itself once the license is set.
   */
  private void initLicense() {
    if (currentLicense == null) {
      final ProgressTask task = ProgressManager.registerTask("License", -1);
      task.setRunnable(() -> {
        currentLicense = LicenseHandler.getCurrentLicense();
        updateUi();
      });
      final OverlayProgressSwingWorker worker = new OverlayProgressSwingWorker(jDialog.getRootPane(), task);
      worker.waitFor();
    }
  }

  /**
   * Checks the whole text again on every insert or removal, so typing, pasting and setText all
   * update the button.
   */
  private class LicenseKeyDocumentListener implements DocumentListener {
    
    @Override
    public void insertUpdate(DocumentEvent e) {
      activationBtn.setEnabled(LicenseHandler.isValidKey(licenseKeyFld.getText()));
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
      activationBtn.setEnabled(LicenseHandler.isValidKey(licenseKeyFld.getText()));
    }

    /**
     * Plain text fields fire this only for attribute changes, which do not alter the key.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    
    }
  }
}
