/*
 * Builds a mailto: URI with an encoded subject and body.
 */
package org.veltaro.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Builder for a mailto: URI: the address is fixed at construction, subject and body are set by
 * chained calls that return this builder, and toUri joins them as query parameters.
 */
public class MailTo {

    private final String address;
    private String subject;
    private String body;

    public MailTo(String address) {
        this.address = address;
    }

    public MailTo subject(String subject) {
        this.subject = subject;
        return this;
    }

    public MailTo body(String body) {
        this.body = body;
        return this;
    }

    public URI toUri() throws MailToException {
        // The address is appended as given, without encoding; only subject and body are encoded.
        final StringBuilder uri = new StringBuilder("mailto:").append(address);
        // The first parameter present is preceded by ? and any later one by &; with neither set,
        // the URI is just mailto: followed by the address.
        char separator = '?';
        if (subject != null) {
            uri.append(separator).append("subject=").append(encode(subject));
            separator = '&';
        }
        if (body != null) {
            uri.append(separator).append("body=").append(encode(body));
        }
        try {
            return new URI(uri.toString());
        } catch (URISyntaxException e) {
            throw new MailToException("Not a valid mailto URI: " + uri, e);
        }
    }

    private static String encode(String text) {
        // URLEncoder encodes for HTML forms and turns spaces into +, which in a mailto URI means a
        // plus sign. A real plus has already become %2B, so replacing + with %20 touches only
        // spaces; Remove me becomes Remove%20me.
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public static class MailToException extends Exception {
        public MailToException(String msg, Exception cause) {
            super(msg, cause);
        }
    }
}
