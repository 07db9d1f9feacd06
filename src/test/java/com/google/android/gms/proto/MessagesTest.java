/*
 * Round-trip tests for the kv, kw and ku messages. write sizes a byte array by the message's c()
 * and requires out.a() to match that length once the message is written. Each test feeds bytes to
 * a fresh kv's a() through an ss and checks the fields that result. The tests cover equality, hash
 * codes, unknown fields surviving a rewrite, and repeated entries that other fields split apart.
 */
package com.google.android.gms.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The messages encode, decode, compare and size themselves. */
public class MessagesTest {
    private static byte[] write(tb message) throws su {
        byte[] bytes = new byte[message.c()];
        st out = new st(bytes);
        message.a(out);
        assertEquals("computed size equals the bytes written", bytes.length, out.a());
        return bytes;
    }

    private static kv sample() {
        kv message = new kv();
        // 1L << 40 does not fit in an int, so the round trip passes only if the high bits survive.
        message.a = 1L << 40;
        message.b = "route";
        kw step = new kw();
        step.a = "from";
        step.b = "to";
        ku flag = new ku();
        flag.a = "gps";
        flag.b = true;
        flag.d = 3;
        // The second step keeps all its default fields, yet the round trip must still yield two
        // entries.
        message.c = new kw[]{step, new kw()};
        message.d = new ku[]{flag};
        return message;
    }

    @Test
    public void nestedAndRepeatedFieldsRoundTrip() throws Exception {
        kv message = sample();
        kv back = new kv();
        back.a(new ss(write(message)));
        assertEquals(message, back);
        assertEquals(message.hashCode(), back.hashCode());
        assertEquals(2, back.c.length);
        // Changing a field inside one array element must break equality, so equals has to reach
        // into nested repeated entries.
        back.c[0].b = "elsewhere";
        assertNotEquals(message, back);
    }

    @Test
    public void unknownFieldsAreKeptAndWrittenBack() throws Exception {
        byte[] known = write(sample());
        // Fields 15 and 16 are expected to be unknown to kv. They take 10 bytes: tag 120 plus the
        // value 99 is 2 bytes, and tag 130 as a two-byte varint, plus a length byte, plus 5
        // characters is 8. So spaceLeft is 6, and all is the sample's bytes followed by those 10.
        byte[] extra = new byte[16];
        CodedOutputByteBufferNano tail = CodedOutputByteBufferNano.newInstance(extra);
        tail.writeInt64(15, 99);
        tail.writeString(16, "later");
        byte[] all = Arrays.copyOf(known, known.length + extra.length - tail.spaceLeft());
        System.arraycopy(extra, 0, all, known.length, all.length - known.length);

        kv back = new kv();
        back.a(new ss(all));
        // Exact byte equality requires the unknown fields to be written back after the known ones,
        // in the order they were read.
        assertArrayEquals(all, write(back));
        // Kept unknown fields count toward equality, so back must differ from a sample that lacks
        // them.
        assertNotEquals(sample(), back);
    }

    @Test
    public void aRepeatedFieldSplitByOthersIsMerged() throws Exception {
        kw first = new kw();
        first.a = "a";
        kw second = new kw();
        second.a = "b";
        byte[] buffer = new byte[64];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(buffer);
        // writeMessage takes the length prefix from computeSerializedSize, so Raw can embed bytes
        // already produced by write as field 4.
        out.writeMessage(4, new Raw(write(first)));
        out.writeString(2, "between");
        out.writeMessage(4, new Raw(write(second)));
        kv back = new kv();
        // Only the bytes actually written are parsed. Field 4 appears twice with field 2 between,
        // and the second occurrence must append to c rather than replace it.
        back.a(new ss(Arrays.copyOf(buffer, buffer.length - out.spaceLeft())));
        assertEquals(2, back.c.length);
        assertEquals("a", back.c[0].a);
        assertEquals("b", back.c[1].a);
        assertEquals("between", back.b);
    }

    /** Already encoded bytes, written as a nested message. */
    private static final class Raw extends com.google.protobuf.nano.MessageNano {
        private final byte[] bytes;

        Raw(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            output.writeRawBytes(bytes);
        }

        @Override
        protected int computeSerializedSize() {
            return bytes.length;
        }

        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) {
            // Never used for reading; Raw only feeds bytes to writeMessage.
            return this;
        }
    }
}
