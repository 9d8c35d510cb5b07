/*
 * Builds the three custom headers sent with client-authenticated requests: a Base64 form of
 * "clientId|clientSecret", the device UUID and the app version. The constructor fixes these values
 * once. Each headers() call encodes the credentials again and returns a fresh map, so a caller may
 * change the result without affecting later calls.
 */
package se.synenia.prenlyapi.api;

import kotlin.jvm.internal.Intrinsics;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.ApiClient;
import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClientHeaderCreator implements ApiClient.HeaderCreator {
    
    @NotNull
    public static final Companion Companion = new Companion(null);
    
    @NotNull
    private static final String HEADER_APP_VERSION = "X-Prenly-App-Version";
    
    @NotNull
    private static final String HEADER_CLIENT_AUTHORIZE = "X-Synenia-Content-Client-Authorize";
    
    @NotNull
    private static final String HEADER_CLIENT_DEVICE_ID = "X-Synenia-Content-Device-Id";
    
    @NotNull
    private final String appVersion;
    
    @NotNull
    private final String credentials;
    
    @NotNull
    private final String deviceUuid;
    
    public ClientHeaderCreator(
            @NotNull final String deviceUuid,
            @NotNull final String clientId,
            @NotNull final String clientSecret,
            @NotNull final String appVersion) {
        // Each argument is checked so that a null passed from Java fails at once with a
        // NullPointerException naming the parameter, not later while headers are built.
        Intrinsics.checkNotNullParameter(deviceUuid, "deviceUuid");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(clientSecret, "clientSecret");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        this.deviceUuid = deviceUuid;
        this.appVersion = appVersion;
        // The two parts are joined with a '|' separator: clientId "abc" and clientSecret "xyz"
        // give "abc|xyz".
        this.credentials = clientId + '|' + clientSecret;
    }
    
    private final String encodeCredentials() {
        final byte[] bytes = this.credentials.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Flag 2 is Base64.NO_WRAP, so no line break is appended. "abc|xyz" encodes to the
        // single-line value "YWJjfHh5eg==", and a header value must not contain a newline.
        final String s = Base64.encodeToString(bytes, 2);
        Intrinsics.checkNotNullExpressionValue(s, "encodeToString(credentia\u2026eArray(), Base64.NO_WRAP)");
        return s;
    }
    
    @NotNull
    @Override
    public Map<String, String> headers() {
        // A new HashMap is made on each call, and it does not keep the order in which the three
        // entries are put.
        final Map<String, String> map = (Map<String, String>)new HashMap();
        map.put("X-Synenia-Content-Client-Authorize", this.encodeCredentials());
        map.put("X-Synenia-Content-Device-Id", this.deviceUuid);
        map.put("X-Prenly-App-Version", this.appVersion);
        return map;
    }
    
    public static final class Companion
    {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
