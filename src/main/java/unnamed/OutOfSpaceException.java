/*
 * Signals that a CodedOutputStream writing into a fixed byte array ran out of room. The
 * two-argument form appends the detail message, and a null detail shows as the text null.
 */
package unnamed;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
  public OutOfSpaceException(String msg, Throwable cause) {
    super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.: "
            .concat(String.valueOf(msg)),
        cause);
  }

  public OutOfSpaceException(Throwable cause) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
  }
}
