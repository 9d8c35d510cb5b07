/*
 * Computes protobuf wire-format sizes and declares the abstract write methods that subclasses
 * implement on an output. The static size methods let callers measure data before writing it. A
 * varint takes one byte per 7 bits of payload, a length-delimited value adds a varint length
 * prefix, and a nested message caches its own size so later calls skip measuring it again.
 */
package unnamed;

import com.google.protobuf.ByteOutput;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

public abstract class CodedOutputStream extends ByteOutput {
    public static final Logger LOGGER = Logger.getLogger(CodedOutputStream.class.getName());
    public static final boolean useUnsafe = UnsafeAccess.HAS_UNSAFE_ARRAY_OPERATIONS;
    public OutputWriter output;

    @Deprecated
    public static int computeGroupSize(int fieldNumber, Message value, MessageSchema schema) {
        int tagSize = computeUInt32SizeNoTag(fieldNumber << 3);
        // A group field is framed by a start tag and an end tag around its body.
        // The tag is counted twice and no length prefix is added: field 1 with a 10-byte body
        // gives 1 + 1 + 10 = 12.
        int doubledTagSize = tagSize + tagSize;
        AbstractMessage nested = (AbstractMessage) value;
        int size;
        // A cached size of -1 means the size hasn't been computed; the schema result is stored
        // back so later calls reuse it.
        if ((size = nested.getCachedSize()) == -1) {
            size = schema.getSerializedSize(nested);
            nested.setCachedSize(size);
        }
        return doubledTagSize + size;
    }

    public static int computeMessageSizeNoTag(Message value, MessageSchema schema) {
        AbstractMessage nested = (AbstractMessage) value;
        int size;
        if ((size = nested.getCachedSize()) == -1) {
            size = schema.getSerializedSize(nested);
            nested.setCachedSize(size);
        }
        // A 300-byte message needs a 2-byte length prefix, so the total is 302.
        return computeUInt32SizeNoTag(size) + size;
    }

    public static int computeStringSizeNoTag(String value) {
        int length;
        try {
            // Utf8.encodedLength throws on malformed input such as unpaired surrogates; the
            // fallback counts the bytes of the JDK's own UTF-8 encoding instead.
            length = Utf8.encodedLength(value);
        } catch (InvalidUtf8Exception e) {
            length = value.getBytes(StandardCharsets.UTF_8).length;
        }

        return computeUInt32SizeNoTag(length) + length;
    }

    public static int computeUInt32SizeNoTag(int value) {
        // Each mask clears the low 7, 14, 21 or 28 bits, and if nothing is left the value fits in
        // that many 7-bit groups. For example, 300 & -128 is 256, which is not zero, but 300 &
        // -16384 is 0, so 300 takes 2 bytes. A negative int falls through to 5.
        if ((value & -(1 << 7)) == 0) {
            return 1;
        } else if ((value & -(1 << 14)) == 0) {
            return 2;
        } else if ((value & -(1 << 21)) == 0) {
            return 3;
        } else {
            return (value & -(1 << 28)) == 0 ? 4 : 5;
        }
    }

    public static int computeUInt64SizeNoTag(long value) {
        if ((value & -128L) == 0L) {
            return 1;
        } else if (value < 0L) {
            return 10;
        } else {
            int size;
            // Counts in steps. A value at or above 2^35 starts at 6 and drops 28 bits; a smaller
            // one starts at 2. After that, add 2 if the value is at or above 2^21 and then drop 14
            // bits, and add 1 if it is at or above 2^14. For example, 2^20 starts at 2, skips the
            // 2^21 step and gains 1, giving 3.
            if ((value & -(1L << 35)) != 0L) {
                size = 6;
                value >>>= 28;
            } else {
                size = 2;
            }

            if ((value & -(1L << 21)) != 0L) {
                size += 2;
                value >>>= 14;
            }

            if ((value & -(1L << 14)) != 0L) {
                ++size;
            }

            return size;
        }
    }

    public static int computeBytesSizeNoTag(ByteString value) {
        int size = value.size();
        return computeUInt32SizeNoTag(size) + size;
    }

    public static int computeInt32SizeNoTag(int value) {
        // A negative int32 is sign-extended to 64 bits on the wire, so it always takes 10 bytes.
        return value >= 0 ? computeUInt32SizeNoTag(value) : 10;
    }

    public static int computeTagSize(int fieldNumber) {
        // The low 3 bits of a tag carry the wire type, so only the field number affects the size:
        // field 16 shifts to 128, which takes 2 bytes.
        return computeUInt32SizeNoTag(fieldNumber << 3);
    }

    public abstract void writeRawByte(byte value) throws IOException;

    public abstract void writeBool(int fieldNumber, boolean value) throws IOException;

    public abstract void writeBytes(int fieldNumber, ByteString value) throws IOException;

    public abstract void writeUInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeFixed32NoTag(int value) throws IOException;

    public abstract void writeFixed64(int fieldNumber, long value) throws IOException;

    public abstract void writeUInt64NoTag(long value) throws IOException;

    public abstract void writeSFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeInt32NoTag(int value) throws IOException;

    public abstract void writeString(int fieldNumber, String value) throws IOException;

    public abstract void writeSInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeEnumNoTag(int value) throws IOException;

    public abstract void writeInt64(int fieldNumber, long value) throws IOException;

    public abstract void writeUInt64NoTagRaw(long value) throws IOException;

    public CodedOutputStream() {
    }

    public CodedOutputStream(ConstructorMarker unused) {
    }
}
