/*
 * Finds a tagged data block inside a big-endian table directory and hands its little-endian root
 * to IndirectIntTable. It scans the top-level entries for one tag, jumps to that table, scans its
 * entry list for either of two tags, then positions at the block. More than 100 tables or any tag
 * not found raises IOException. Work happens on a duplicate, so the caller's buffer position and
 * byte order stay untouched.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetadataReader {
   public static IndirectIntTable readMetadata(ByteBuffer buffer) throws IOException {
      ByteBuffer dupBuffer = buffer.duplicate();
      BufferReader reader = new BufferReader(dupBuffer);
      reader.skipBytes(4);
      long metadataTableIndex = -1L;
      // Masking keeps the count in 0..65535, so a stored value with the high bit set is not read
      // as negative.
      int countOfTables = 65535 & dupBuffer.getShort();
      if (countOfTables > 100) {
         throw new IOException("Cannot read metadata.");
      } else {
         reader.skipBytes(6);

         int index = 0;
         int tag;
         while (true) {
            if (index >= countOfTables) {
               metadataTableIndex = -1L;
               break;
            }
            tag = reader.buffer.getInt();
            // Each top-level entry is 16 bytes: tag, 4 skipped bytes, an unsigned offset, 4 more
            // skipped bytes.
            reader.skipBytes(4);
            metadataTableIndex = reader.readUnsignedInt();
            reader.skipBytes(4);

            // 'meta' table tag
            if (1835365473 == tag) {
               break;
            }
            index += 1;
         }

         if (metadataTableIndex != -1L) {
            // The offset is absolute but skipBytes is relative: e.g. offset 300 found in the first
            // entry, at position 12 + 16 = 28, skips 272.
            reader.skipBytes((int)(metadataTableIndex - (long)reader.buffer.position()));
            reader.skipBytes(12);
            long rootTableCount = reader.readUnsignedInt();
            long metadataTableStart = metadataTableIndex;
            index = 0;

            for(metadataTableIndex = -1L; index < rootTableCount; ++index) {
               tag = reader.buffer.getInt();
               long rootDataOffset = reader.readUnsignedInt();
               // skip the entry's size
               reader.readUnsignedInt();
               // 'Emji' or 'emji' table tag
               if (1164798569 == tag || 1701669481 == tag) {
                  // Entry offsets in this table count from the table's start, hence the addition.
                  metadataTableIndex = rootDataOffset + metadataTableStart;
                  break;
               }
            }

            if (metadataTableIndex != -1L) {
               ((Buffer) dupBuffer).position((int)metadataTableIndex);
               IndirectIntTable table = new IndirectIntTable();
               dupBuffer.order(ByteOrder.LITTLE_ENDIAN);
               // The int at the block's start is read without moving the position and is added to
               // that position to reach the root.
               int rootOffset = dupBuffer.getInt(dupBuffer.position());
               table.initFrom(dupBuffer.position() + rootOffset, dupBuffer);
               return table;
            } else {
               throw new IOException("Cannot read metadata.");
            }
         } else {
            throw new IOException("Cannot read metadata.");
         }
      }
   }

   public static final class BufferReader {
      public final ByteBuffer buffer;

      public final long readUnsignedInt() throws IOException {
         // Masking widens the signed int to unsigned, e.g. -1 becomes 4294967295.
         return (long)this.buffer.getInt() & 4294967295L;
      }

      public final void skipBytes(int bytes) throws IOException {
         ((Buffer) this.buffer).position(this.buffer.position() + bytes);
      }

      public BufferReader(ByteBuffer buffer) {
         super();
         this.buffer = buffer;
         this.buffer.order(ByteOrder.BIG_ENDIAN);
      }
   }
}
