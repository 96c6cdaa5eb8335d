/*
 * The e-mail check and the mailto encoding that the trial prompt rests on.
 */
package org.veltaro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Checks which addresses the e-mail pattern accepts and rejects, and the exact mailto text for a
 * subject and body that hold spaces, a newline and reserved characters.
 */
public class TextRulesTest {

  @Test
  public void emailCheckAndMailtoEncoding() throws Exception {
    assertTrue(TextUtils.isValidEmailAddress("first.last@mail.example.org"));
    assertFalse(TextUtils.isValidEmailAddress("first last@example.org"));
    assertFalse(TextUtils.isValidEmailAddress("user@localhost"));
    assertFalse(TextUtils.isValidEmailAddress("@example.org"));
    assertFalse(TextUtils.isValidEmailAddress(null));
    // A space becomes %20, a newline %0A, & becomes %26, = %3D and ? %3F, while the address stays
    // unencoded and a plain & joins the two parameters.
    assertEquals("mailto:info@vendor.example?subject=Remove%20me&body=Line%201%0AA%26B%3D%3F",
                 new MailTo("info@vendor.example").subject("Remove me").body("Line 1\nA&B=?").toUri().toString());
  }
}
