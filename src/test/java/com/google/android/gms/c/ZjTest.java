/*
 * Robolectric tests against a stub GoogleApiClient that records each run call's thread and pending
 * result and counts disconnects. The first test logs two events through separate zj instances and
 * checks fields, serialized bytes and counters, and that both runs reached the stub in order on
 * one named thread. The second runs one zk twice.
 */
package com.google.android.gms.c;

import static org.junit.Assert.*;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZjTest {
    /**
     * Vectors, because run is recorded on another thread while the test thread reads the lists;
     * the latch opens after two runs, one per logged event.
     */
    static class Client extends GoogleApiClient {
        final List<Thread> threads = new Vector<>();
        final List<PendingResult> tasks = new Vector<>();
        final CountDownLatch ran = new CountDownLatch(2);
        int disconnects;

        @Override
        public void run(PendingResult task) {
            threads.add(Thread.currentThread());
            tasks.add(task);
            super.run(task);
            ran.countDown();
        }

        @Override
        public void disconnect() {
            disconnects++;
        }
    }

    @Test
    public void logsEventsOnOneSharedThread() throws Exception {
        // The counters are static and outlive a single test, so only their change is checked.
        int calls = zj.counts.calls.get(), done = zj.counts.done.get();
        Client client = new Client();
        LogEventParcelable empty = new LogEventParcelable(), set = new LogEventParcelable();
        for (LogEventParcelable e : Arrays.asList(empty, set)) {
            e.j = () -> new int[] {1, 2};
            e.k = () -> new int[] {3};
        }
        set.message.k = new int[] {9};
        PendingResult r1 = new zj().logEvent(client, empty), r2 = new zj().logEvent(client, set);
        assertArrayEquals(new int[] {1, 2}, empty.message.k);
        assertArrayEquals(new int[] {3}, empty.message.r);
        assertArrayEquals(new int[] {9}, set.message.k);
        assertArrayEquals(new int[] {3}, set.message.r);
        assertArrayEquals(ay.toBytes(empty.message), empty.messageBytes);
        assertArrayEquals(ay.toBytes(set.message), set.messageBytes);
        assertEquals(calls + 2, zj.counts.calls.get());
        // The runs may finish after logEvent returns, so the lists are read only once the latch
        // opens, waiting up to ten seconds.
        assertTrue(client.ran.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(r1, r2), client.tasks);
        assertSame(client.threads.get(0), client.threads.get(1));
        assertEquals("ClearcutLoggerApiImpl", client.threads.get(0).getName());
        assertEquals(done + 2, zj.counts.done.get());
    }

    @Test
    public void disconnectsManagedClientOnce() {
        zj logger = new zj();
        Client client = new Client();
        logger.managedClient = client;
        zk run = new zk(logger);
        run.run();
        run.run();
        assertEquals(1, client.disconnects);
        assertNull(logger.managedClient);
        // A zk over a logger with no managed client must run without throwing.
        new zk(new zj()).run();
    }
}
