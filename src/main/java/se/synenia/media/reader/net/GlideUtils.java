/*
 * Builds Glide requests for media thumbnails that carry the headers the content server expects: a
 * Base64 client credential, a bearer token, the device id and the accepted encodings.
 */
package se.synenia.media.reader.net;

import android.util.Base64;

import java.net.URL;

import se.synenia.domain.model.Media;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.utils.MediaThumbnailUtil;
import se.synenia.media.reader.utils.Preferences;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

public class GlideUtils {

    /**
     * Headers are rebuilt on every call, so each request picks up the token stored in Preferences
     * at that moment. The client id and secret are joined with "|" and Base64-encoded with
     * NO_WRAP, so the value has no line breaks.
     */
    public static Headers getHeaders() {
		String clientAndSecret = ApplicationVariantConfiguration.clientId + "|" + ApplicationVariantConfiguration.clientSecret;
        String authentication = Base64.encodeToString(clientAndSecret.getBytes(), Base64.NO_WRAP);
        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
        headersBuilder.addHeader("X-Synenia-Content-Client-Authorize", authentication);
        String prenlyToken = Preferences.getPrenlyToken();
        headersBuilder.addHeader("Authorization", "Bearer " + prenlyToken);
        headersBuilder.addHeader("X-Synenia-Content-Device-Id", SyneniaReaderApplication.getDeviceUuidString());
        headersBuilder.addHeader("Accept-Encoding", "gzip, deflate");
        return headersBuilder.build();
    }

    public static GlideUrl getMediaThumbnailGlideUrl(final int titleId, final Media media) {
        // Uses 300 as the desired width when none is given.
        return getMediaThumbnailGlideUrl(titleId, media, 300);
    }

    public static GlideUrl getMediaThumbnailGlideUrl(final int titleId, final Media media, final int desiredWidth) {
        URL mediaUrl = MediaThumbnailUtil.INSTANCE.getMediaThumbnailUrl(titleId, media, desiredWidth);
        // Returns null when no thumbnail URL can be resolved, so callers must check before
        // loading.
        if (mediaUrl == null) {
            return null;
        }
        return new GlideUrl(mediaUrl, getHeaders());
    }
}
