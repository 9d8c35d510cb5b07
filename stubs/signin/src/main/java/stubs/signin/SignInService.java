/*
 * Stand-in for the sign-in services of the "spid" and "expressen" login modules (the account services these modules
 * sign in with can't be had here). As such a service does on a device signed in to an account, it gives back an
 * access token of that account, which it asks of the identity service at the address the module's config names (the
 * content server stand-in's /identity/). The account signed in on this device is the Java system property
 * reader.signin.account (the tests sign in the stand-in server's user, reader@example.com).
 */
package stubs.signin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignInService {

    /** The signed-in account's access token, its refresh token and when it expires (seconds since the epoch). */
    public static final class Session {
        public final String accessToken;
        public final String refreshToken;
        public final long expiresAt;

        Session(String accessToken, String refreshToken, long expiresAt) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    private SignInService() {
    }

    /** The session of the account signed in on this device, from the identity service at serviceUrl. Blocks. */
    public static Session signIn(String serviceUrl) throws IOException {
        String account = System.getProperty("reader.signin.account");
        if (account == null || serviceUrl == null) {
            throw new IOException("No account is signed in on this device");
        }
        HttpURLConnection http = (HttpURLConnection) new URL(serviceUrl + "/token").openConnection();
        try {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("account=" + URLEncoder.encode(account, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Sign-in refused: HTTP " + http.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject token = new JSONObject(body.toString("UTF-8"));
            return new Session(token.getString("access_token"), token.getString("refresh_token"),
                    System.currentTimeMillis() / 1000 + token.getLong("expires_in"));
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            http.disconnect();
        }
    }
}
