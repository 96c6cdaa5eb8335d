/*
 * Stand-in for the licence client library: posts JSON to the licence server named by the system
 * property licensespring.server (default http://localhost:8090) and reads its JSON answer. Any
 * refusal or failed connection is thrown with the server's message or the cause.
 */
package com.licensespring;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.licensespring.model.ActivationLicense;
import com.licensespring.model.LicenseIdentity;

public class LicenseClient {

    public static final String SERVER_PROPERTY = "licensespring.server";
    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private final HttpClient http = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();
    private final Gson gson = new Gson();
    /** The licence this client activated last, sent along when the server is asked to check it. */
    private License held;

    public License activateLicense(LicenseIdentity identity) throws LicenseServerException {
        held = post("/api/activate", Map.of("licenseKey", identity.getLicenseKey()), License.class);
        return held;
    }

    public void deactivateLicense() throws LicenseServerException {
        post("/api/deactivate", Map.of("licenseKey", heldKey()), JsonObject.class);
        held = null;
    }

    public License checkLicense() throws LicenseServerException {
        return post("/api/check", Map.of("licenseKey", heldKey()), License.class);
    }

    public ActivationLicense trialLicense(String email) throws LicenseServerException {
        return post("/api/trial", Map.of("email", email), ActivationLicense.class);
    }

    private String heldKey() {
        return held == null ? "" : held.getIdentity().getLicenseKey();
    }

    private <T> T post(String path, Map<String, String> body, Class<T> type) throws LicenseServerException {
        final String server = System.getProperty(SERVER_PROPERTY, "http://localhost:8090");
        final HttpRequest request = HttpRequest.newBuilder(URI.create(server + path))
              .timeout(TIMEOUT)
              .header("Content-Type", "application/json")
              .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(body)))
              .build();
        final HttpResponse<String> response;
        try {
            response = http.send(request, HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            throw new LicenseServerException("The licence server cannot be reached: " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new LicenseServerException("Interrupted while asking the licence server", e);
        }
        try {
            if (response.statusCode() / 100 != 2) {
                final JsonObject error = gson.fromJson(response.body(), JsonObject.class);
                throw new LicenseServerException(error.get("message").getAsString(), null);
            }
            return gson.fromJson(response.body(), type);
        } catch (JsonParseException | NullPointerException | IllegalStateException e) {
            throw new LicenseServerException("Unreadable answer from the licence server (HTTP " + response.statusCode() + ")", e);
        }
    }
}
