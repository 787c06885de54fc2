package com.google.android.gms.c;

import com.google.android.gms.clearcut.LogEventParcelable;

import java.nio.ByteBuffer;

/**
 * Writes a message to bytes.
 */
class ay {
    /** Each array as its length, then its values. */
    static byte[] toBytes(LogEventParcelable.Message message) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * (2 + message.k.length + message.r.length));
        buffer.putInt(message.k.length);
        for (int value : message.k) {
            buffer.putInt(value);
        }
        buffer.putInt(message.r.length);
        for (int value : message.r) {
            buffer.putInt(value);
        }
        return buffer.array();
    }
}
