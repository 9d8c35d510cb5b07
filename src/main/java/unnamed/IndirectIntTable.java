/*
 * Reads one int field indirectly: a zero offset yields 0; otherwise the int stored there is a
 * relative offset to the value.
 */
package unnamed;

public final class IndirectIntTable extends Table {
   public final int readValue() {
      int offset = this.offsetOf(6);
      int value;
      if (offset != 0) {
         offset += this.position;
         value = this.buffer.getInt(offset + this.buffer.getInt(offset));
      } else {
         value = 0;
      }

      return value;
   }
}
