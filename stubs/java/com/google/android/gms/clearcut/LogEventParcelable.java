// Stand-in for Play services' clearcut LogEventParcelable: one event to log, with its message,
// the sources that fill the message's k and r (j, k) and the message's bytes.
package com.google.android.gms.clearcut;

public class LogEventParcelable {
    public Message message = new Message();
    public Source j;
    public Source k;
    public byte[] messageBytes;

    /** The event's message; k and r stay empty until filled. */
    public static class Message {
        public int[] k = new int[0];
        public int[] r = new int[0];
    }

    /** Gives the values that fill an empty message field. */
    public interface Source {
        int[] values();
    }
}
