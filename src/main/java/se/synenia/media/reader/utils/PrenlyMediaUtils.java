/*
 * Singleton helpers for media: file size and existence checks on a local path, the base URL for
 * media requests, and reading a whole input stream into a UTF-8 string.
 */
package se.synenia.media.reader.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.Config;
import se.synenia.media.reader.net.SyneniaContentApi;

public final class PrenlyMediaUtils {

    /**
     * Returns 0 when the path is missing or names a directory, so a 0 does not tell an empty file
     * from an absent one.
     */
    public final long getMediaFileSize(
            @NotNull String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0

        ;
    }// Get the size in bytes

    @NotNull
    public final String getPrenlyMediaBaseUrl(int articleContentId) {
        // A configured media host takes precedence; otherwise "media/get/" is appended to the
        // JSON-RPC base URL from Config.
        String host = SyneniaContentApi.getMediaHost();
        String baseUrl;
        if (host != null) {
            baseUrl = host + "/api/v2/media/get/";
        } else {
            baseUrl = new StringBuilder().append(Config.baseJsonRpcUrl).append("media/get/").toString();
        }

        // -1 means no article, and the bare base URL is returned. Any other id is appended with a
        // trailing slash, so 42 gives the base URL followed by "42/".
        return articleContentId == -1 ? baseUrl : (new StringBuilder()).append(baseUrl).append(articleContentId).append('/').toString();
    }

    public final boolean mediaExists(
            @NotNull String path) {
        return new File(path).exists();
    }

    @NotNull
    public final String readString(
            @NotNull InputStream inputStream) {

        // Reads 1024-byte chunks until read() returns -1 and decodes all the bytes as UTF-8 only
        // at the end, so a multi-byte character split across chunks stays intact. On IOException
        // an empty string is returned, which callers cannot tell from an empty stream. The stream
        // is not closed here, so the caller keeps ownership of it.
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }

            String text = result.toString("UTF-8");
            return text;
        } catch (IOException e) {
            return "";
        }
    }

    @NotNull
    public static final PrenlyMediaUtils INSTANCE = new PrenlyMediaUtils();

    private PrenlyMediaUtils() {
    }
}
