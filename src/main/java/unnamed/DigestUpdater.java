package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * Feeds data into message digests.
 */
public interface DigestUpdater {

    /**
     * Returns a length value as a long.
     */
    long getLength();

    /**
     * Updates the given digests.
     *
     * @param digests the digests that need to be updated
     * @throws IOException if there is an error in updating the digest
     */
    void update(MessageDigest[] digests, long start, int end) throws IOException;
}
