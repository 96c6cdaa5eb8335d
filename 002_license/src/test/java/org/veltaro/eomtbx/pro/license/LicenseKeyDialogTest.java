/*
 * The licence dialog as the menu action opens it: the key field enables Activate only for a valid
 * key, and the trial prompt refuses an invalid address and stays open.
 */
package org.veltaro.eomtbx.pro.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Drives the licence dialog through the Swing event thread: it opens the dialog through its menu
 * action, finds components by type and label, and checks when Activate is enabled and that the
 * trial prompt rejects an invalid address. Dialogs are found by polling the visible windows,
 * because the action shows them without returning a handle.
 */
public class LicenseKeyDialogTest {

  @Test(timeout = 60000)
  public void activateFollowsKeyAndTrialPromptRefusesInvalidAddress() throws Exception {
    // invokeLater keeps the test thread free even if showing the dialog blocks until the dialog is
    // closed.
    SwingUtilities.invokeLater(() -> new LicenseKeyDialogAction().actionPerformed(null));
    final JDialog dialog = waitForDialog(null);
    // The key field is taken as the only editable text field; the predicate skips read-only
    // fields.
    final JTextField keyField = find(dialog, JTextField.class, JTextField::isEditable);
    final AbstractButton activate = find(dialog, AbstractButton.class, b -> "Activate".equals(b.getText()));
    SwingUtilities.invokeAndWait(() -> keyField.setText("AB12-CD34-EF56-GH78"));
    // invokeAndWait returns only after setText has run on the event thread, so the button state is
    // read after the change.
    assertTrue(activate.isEnabled());
    SwingUtilities.invokeAndWait(() -> keyField.setText("AB12-CD34"));
    assertFalse(activate.isEnabled());

    // Request Trial opens a second dialog, so the click is queued with invokeLater and the test
    // then polls for the prompt by its title.
    SwingUtilities.invokeLater(find(dialog, AbstractButton.class, b -> "Request Trial".equals(b.getText()))::doClick);
    final JDialog prompt = waitForDialog("Request EOMTBX Pro Trial License");
    final JTextField mailField = find(prompt, JTextField.class, f -> true);
    // The text and the OK click run in one event-thread task, so the address check sees exactly
    // this text.
    SwingUtilities.invokeAndWait(() -> {
      mailField.setText("not-an-address");
      find(prompt, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
    });
    // An invalid address leaves the prompt visible and puts the message into the field's tool tip.
    assertTrue(prompt.isVisible());
    assertEquals("The e-mail 'not-an-address' is not valid", mailField.getToolTipText());
    // Cancel and then Close shut both dialogs, so no window outlives the test.
    SwingUtilities.invokeAndWait(find(prompt, AbstractButton.class, b -> "Cancel".equals(b.getText()))::doClick);
    SwingUtilities.invokeAndWait(find(dialog, AbstractButton.class, b -> "Close".equals(b.getText()))::doClick);
  }

  /**
   * Polls every 100 ms on the event thread for a visible JDialog; a null title accepts any dialog,
   * otherwise the title must match exactly. When several match, the last one in window order wins,
   * and only the test timeout ends a wait that finds none.
   */
  private static JDialog waitForDialog(String title) throws Exception {
    final AtomicReference<JDialog> found = new AtomicReference<>();
    while (found.get() == null) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        for (Window window : Window.getWindows()) {
          if (window instanceof JDialog && window.isVisible() && (title == null || title.equals(((JDialog) window).getTitle()))) {
            found.set((JDialog) window);
          }
        }
      });
    }
    return found.get();
  }

  /**
   * Depth-first search of the component tree that returns the first match in child order, or null
   * when nothing matches, which then fails at the caller as a NullPointerException.
   */
  private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child) && test.test(type.cast(child))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        final T inner = find((Container) child, type, test);
        if (inner != null) {
          return inner;
        }
      }
    }
    return null;
  }
}
