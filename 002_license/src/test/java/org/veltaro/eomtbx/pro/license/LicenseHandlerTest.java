/*
 * The licence rules against the licence-server stand-in on a free port: key format, refusals carried
 * as LicenseException with the server's message, and a stopped server.
 */
package org.veltaro.eomtbx.pro.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.licensespring.LicenseClient;
import com.licensespring.server.LicenseServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests LicenseHandler against a local licence server started on a free port, with the client
 * pointed at it through the server system property. One server serves the whole class. The last
 * test briefly points the client at a closed port and restores the address afterwards.
 */
public class LicenseHandlerTest {

  private static HttpServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    // Port 0 lets the system pick a free port; the chosen port is read back to build the URL.
    server = LicenseServer.start(0);
    // The client reads this property on every request, so setting it once before the tests is
    // enough.
    System.setProperty(LicenseClient.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
  }

  @Test
  public void keyFormat() {
    // Both letter cases match; a key needs four groups of exactly four letters or digits, joined
    // by three hyphens.
    assertTrue(LicenseHandler.isValidKey("AB12-cd34-EF56-gh78"));
    assertFalse(LicenseHandler.isValidKey(null));
    assertFalse(LicenseHandler.isValidKey("AB12-CD34-EF56"));
    assertFalse(LicenseHandler.isValidKey("AB12-CD34-EF56-GH7!"));
    // Without the hyphens the key fails, although all its characters are allowed.
    assertFalse(LicenseHandler.isValidKey("AB12CD34EF56GH78"));
  }

  @Test
  public void activationAndTrialAreRefusedWithTheServersMessage() {
    LicenseException activation = assertThrows(LicenseException.class, () -> LicenseHandler.activateLicense("AB12-CD34-EF56-GH78"));
    assertEquals(LicenseServer.REFUSAL, activation.getMessage());
    LicenseException trial = assertThrows(LicenseException.class, () -> LicenseHandler.getTrialLicense("user@example.org"));
    assertEquals(LicenseServer.REFUSAL, trial.getMessage());
    // No licence was activated, so the server refuses the check and getCurrentLicense returns null
    // instead of throwing.
    assertNull(LicenseHandler.getCurrentLicense());
  }

  @Test(timeout = 30000)
  public void stoppedServerGivesLicenseException() throws Exception {
    // Starting a server and stopping it at once leaves a port with no listener, so the request
    // cannot connect.
    final HttpServer stopped = LicenseServer.start(0);
    final String url = "http://localhost:" + stopped.getAddress().getPort();
    stopped.stop(0);
    System.setProperty(LicenseClient.SERVER_PROPERTY, url);
    try {
      assertThrows(LicenseException.class, () -> LicenseHandler.activateLicense("AB12-CD34-EF56-GH78"));
    } finally {
      // Restores the shared server's address even when the assertion fails, so other tests still
      // reach it whatever order they run in.
      System.setProperty(LicenseClient.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }
  }
}
