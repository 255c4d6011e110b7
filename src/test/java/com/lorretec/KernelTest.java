/*
 * Tests the coroutine support classes. They cover how a coroutine completes with a value or a
 * failure, and how context elements are added, found, folded and removed by key. They also cover
 * how resumeWithDispatch either hands work to a dispatcher or resumes inline through an event
 * loop, how continuations are described as text, and how SynchronizedHelper compare-and-sets
 * FutureBase fields. Co, El, Rec and Disp are minimal test doubles that record completion and
 * hooks, carry a key, record resume results with an optional callback, and capture the dispatched
 * task.
 */
package com.lorretec;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.junit.Test;

public class KernelTest {
    static final CoroutineContext EMPTY = EmptyExecutionContext.INSTANCE;

    static class Co extends AbstractCoroutine {
        Object done;
        String hooks = "";

        Co() {
            // Built on the empty context.
            super(EMPTY, true);
        }

        @Override
        public void afterResume(Object state) {
            // Records the final state passed at completion: the value, or a CompletedExceptionally
            // on failure.
            done = state;
        }

        public void onStart() {
            hooks += "start";
        }

        public void onCancelled() {
            hooks += "cancelled";
        }
    }

    static class El extends AbstractContextElement {
        El(ContextKey key) {
            super(key);
        }
    }

    static class Rec implements ContinuationHandle {
        final List<Object> got = new ArrayList<>();
        final CoroutineContext context;
        Runnable onResume;

        Rec(CoroutineContext context) {
            this.context = context;
        }

        public void resumeWith(Object result) {
            got.add(result);
            // The optional callback lets a test act while the resume is still in progress.
            if (onResume != null) onResume.run();
        }

        public CoroutineContext getContext() {
            return context;
        }
    }

    static class Disp implements TaskDispatcher {
        final boolean needed;
        Runnable task;

        Disp(boolean needed) {
            this.needed = needed;
        }

        public boolean isDispatchNeeded(CoroutineContext context) {
            return needed;
        }

        public void dispatch(CoroutineContext context, Runnable task) {
            // The task is only stored. The test decides when to run it.
            this.task = task;
        }
    }

    /**
     * Collects elements in fold order, which shows the order plus and minusKey leave them in.
     */
    static List<Object> elements(CoroutineContext c) {
        return c.fold(new ArrayList<>(), (acc, e) -> {
            ((List<Object>) acc).add(e);
            return acc;
        });
    }

    @Test
    public void coroutineCompletesWithValueOrFailure() {
        Co ok = new Co();
        assertTrue(ok.isActive());
        // The coroutine's own context holds the coroutine itself under the job key.
        assertSame(ok, ok.getContext().get(TaskJob.KEY));
        ok.resumeWith("v");
        assertEquals("v", ok.done);
        assertFalse(ok.isActive());
        // Even after normal completion, the cancellation cause is a generic exception naming the
        // class.
        assertEquals("Co was cancelled", ok.cancellationCause().getMessage());
        // A second resume on a completed coroutine is rejected.
        assertThrows(IllegalStateException.class, () -> ok.resumeWith("again"));

        Co bad = new Co();
        Exception boom = new Exception("boom");
        bad.resumeWith(MiscUtils.createFailure(boom));
        // A failure is stored wrapped, and the original exception is reported as the cancellation
        // cause.
        assertSame(boom, ((CompletedExceptionally) bad.done).cause);
        assertSame(boom, bad.cancellationCause());

        ok.onStartInternal();
        assertEquals("start", ok.hooks);
    }

    @Test
    public void contextsAddFindFoldAndDropByKey() {
        ContextKey k1 = new ContextKey() {}, k2 = new ContextKey() {}, k3 = new ContextKey() {};
        El a = new El(k1), b = new El(k2), c = new El(k3), a2 = new El(k1);
        CoroutineContext ab = a.plus(b);
        assertSame(a, ab.get(k1));
        assertSame(b, ab.get(k2));
        assertEquals(Arrays.asList(a, b), elements(ab));
        // same key: the new element replaces the old one
        CoroutineContext replaced = ab.plus(a2);
        assertSame(a2, replaced.get(k1));
        // The replacing element moves to the end of the fold order: [b, a2], not [a2, b].
        assertEquals(Arrays.asList(b, a2), elements(replaced));
        assertEquals(Arrays.asList(a, c), elements(ab.plus(c).minusKey(k2)));
        // Removing one key from a pair returns the remaining element itself. Removing an absent
        // key returns the same context, and removing the only element gives the empty context.
        assertSame(b, ab.minusKey(k1));
        assertSame(ab, ab.minusKey(k3));
        assertSame(EMPTY, a.minusKey(k1));
        assertSame(a, EMPTY.plus(a));
        assertSame(a, a.plus(EMPTY));

        Function1<Object, Object> cast = o -> o;
        AbstractContextKey sub = new AbstractContextKey(k1, cast) {};
        // A key built on a key that has a base reports the innermost base, k1, as its top key.
        assertSame(k1, new AbstractContextKey(sub, cast) {}.topKey);
        NullPointerException e = assertThrows(NullPointerException.class, () -> new AbstractContextKey(k1, null) {});
        assertTrue(e.getMessage().contains("safeCast"));
    }

    @Test
    public void resumeWithDispatchDispatchesOrResumesInLoop() {
        Exception boom = new Exception("boom");
        Rec r = new Rec(EMPTY);
        Disp d = new Disp(true);
        AppUtils.resumeWithDispatch(MiscUtils.createFailure(boom), new DispatchingContinuation(d, r));
        // When dispatch is needed, nothing is delivered until the captured task runs. The failure
        // then reaches the continuation unchanged.
        assertTrue(r.got.isEmpty());
        d.task.run();
        assertSame(boom, ResultBox.exceptionOrNull_impl(r.got.get(0)));

        // inline: the thread names the job meanwhile, a nested resume waits in the loop
        Co job = new Co();
        Rec outer = new Rec(job.getContext()), inner = new Rec(EMPTY);
        String name = Thread.currentThread().getName();
        List<Object> seen = new ArrayList<>();
        outer.onResume = () -> {
            seen.add(Thread.currentThread().getName());
            AppUtils.resumeWithDispatch("in", new DispatchingContinuation(new Disp(false), inner));
            seen.add(inner.got.size());
        };
        AppUtils.resumeWithDispatch("out", new DispatchingContinuation(new Disp(false), outer));
        // During the inline resume, the thread name has " @" plus the job appended. The nested
        // resume is queued, so inner has received nothing yet inside outer's callback.
        assertEquals(Arrays.asList(name + " @" + job, 0), seen);
        assertEquals(Arrays.asList("in"), inner.got);
        // The original thread name is restored once the resume returns.
        assertEquals(name, Thread.currentThread().getName());

        // a job no longer active resumes with its cause
        job.resumeWith(MiscUtils.createFailure(boom));
        Rec late = new Rec(job.getContext());
        // The value "x" is replaced by the job's failure cause because the job is no longer
        // active.
        AppUtils.resumeWithDispatch("x", new DispatchingContinuation(new Disp(false), late));
        assertSame(boom, ResultBox.exceptionOrNull_impl(late.got.get(0)));

        // a throwing delegate goes to the uncaught handler; the loop stays balanced
        List<Throwable> caught = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> caught.add(e));
        RuntimeException fatal = new RuntimeException();
        Rec thrower = new Rec(EMPTY);
        thrower.onResume = () -> { throw fatal; };
        try {
            AppUtils.resumeWithDispatch("v", new DispatchingContinuation(new Disp(false), thrower));
        } finally {
            // The handler is cleared even if the resume throws, so later tests on this thread are
            // not affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Arrays.asList(fatal), caught);
        // The loop's use count is back to 0 after the exception, so it is not left marked as
        // running.
        assertEquals(0, LoopHolder.current().useCount);
    }

    @Test
    public void describeContinuation() {
        Rec r = new Rec(EMPTY);
        // The plain form is toString, then @, then the hex address.
        String plain = r + "@" + AppUtils.hexAddress(r);
        assertEquals(plain, AppUtils.describeContinuation(r));
        Disp d = new Disp(false);
        assertEquals("DispatchingContinuation[" + d + ", " + plain + "]",
                AppUtils.describeContinuation(new DispatchingContinuation(d, r)));
        Rec broken = new Rec(EMPTY) {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        // When toString throws, the description falls back to the class name and the hex address.
        assertEquals(broken.getClass().getName() + "@" + AppUtils.hexAddress(broken), AppUtils.describeContinuation(broken));
    }

    @Test
    public void synchronizedHelperSwapsFutureFields() throws InterruptedException {
        AtomicHelper h = new SynchronizedHelper();
        FutureBase f = new FutureBase();
        assertTrue(h.casValue(f, null, 0));
        // The value is already 0, so a swap expecting null fails.
        assertFalse(h.casValue(f, null, 1));
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread(() -> {
                for (int n = 0; n < 100000; n++) {
                    Object v;
                    // Each increment retries until its compare-and-set wins. Four threads times
                    // 100000 must total exactly 400000 if no update is lost.
                    do v = f.value; while (!h.casValue(f, v, (Integer) v + 1));
                }
            });
            threads[i].start();
        }
        for (Thread t : threads) t.join();
        assertEquals(400000, f.value);

        ListenerNode l = new ListenerNode();
        assertTrue(h.casListeners(f, null, l));
        assertSame(l, h.getListeners(f));
        WaiterNode w1 = new WaiterNode(), w2 = new WaiterNode();
        h.setNextWaiter(w2, w1);
        assertTrue(h.casWaiter(f, null, w1));
        assertTrue(h.casWaiter(f, w1, w2));
        // The head is w2 now, so a swap expecting w1 fails and leaves w2 in place.
        assertFalse(h.casWaiter(f, w1, null));
        assertSame(w2, h.getWaiters(f));
        // property unset: shared states
        assertTrue(CompletionState.CANCELLED.cancelled);
        assertFalse(CompletionState.NOT_CANCELLED.cancelled);
    }
}
