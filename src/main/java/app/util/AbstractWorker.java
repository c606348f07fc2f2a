/*
 * Runs a subclass's work as a Runnable. run passes the running flag to doWork, then routes the
 * outcome to the onComplete, onError or onExit hooks. Failures other than interrupts are logged
 * through handleFailure, and Errors are rethrown after that. On each exit path, under the shared
 * lock, run clears thread and running if running still holds the flag captured at entry, then
 * wakes waiters on the lock. getThreadFactory lazily builds a factory named by getThreadName.
 */
package app.util;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util2.DefaultThreadFactory;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class AbstractWorker implements Runnable {

    /**
     * Coverage probe flags for this class, filled lazily by $jacocoInit; methods set entries as
     * their paths run.
     */
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger LOG;
    /**
     * Monitor guarding thread and running during teardown; run calls notifyAll on it after each
     * exit so threads waiting on it wake and can recheck state.
     */
    public Object lock;
    /**
     * Flag handed to doWork; run compares its identity at exit, so a different flag put here
     * meanwhile is left untouched.
     */
    public AtomicBoolean running;
    public ThreadFactory threadFactory;
    public Thread thread;

    static {
        boolean[] probes = $jacocoInit();
        LOG = RuntimeUtils.getPrivateLogger(AbstractWorker.class);
        probes[69] = true;
    }

    /**
     * Does the worker's job with the flag read from running at entry; the checked crypto and
     * encoding exceptions it declares are caught by run and passed to handleFailure.
     */
    public abstract void doWork(AtomicBoolean atomicBoolean) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Supplies the name used when getThreadFactory first builds the factory.
     */
    public abstract String getThreadName();

    public AbstractWorker() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
        this.lock = new Object();
        probes[1] = true;
    }

    /**
     * Hook called after doWork returns normally; a runtime exception thrown here is caught like a
     * doWork failure and sent to handleFailure.
     */
    public void onComplete() {
        $jacocoInit()[66] = true;
    }

    /**
     * Called with the interrupt directly, or through handleFailure with any other failure; empty
     * by default.
     */
    public void onError(Throwable t) {
        $jacocoInit()[67] = true;
    }

    /**
     * Called last on each exit path, after the lock is released and state has been cleared.
     */
    public void onExit() {
        $jacocoInit()[68] = true;
    }

    /**
     * Builds the factory on the first call and caches it in threadFactory; later calls return the
     * cached instance without reading getThreadName again.
     */
    public ThreadFactory getThreadFactory() {
        boolean[] probes = $jacocoInit();
        if (this.threadFactory != null) {
            probes[55] = true;
        } else {
            probes[56] = true;
            String threadName = getThreadName();
            boolean[] factoryProbes = DefaultThreadFactory.$jacocoInit();
            DefaultThreadFactory factory = new DefaultThreadFactory(threadName, "{0}");
            factoryProbes[1] = true;
            this.threadFactory = factory;
            probes[57] = true;
        }
        ThreadFactory currentFactory = this.threadFactory;
        probes[58] = true;
        return currentFactory;
    }

    /**
     * Logs with a "Stopping" message before passing the failure to onError; final, so subclasses
     * cannot drop the logging step.
     */
    public final void handleFailure(Throwable t) {
        boolean[] probes = $jacocoInit();
        LOG.logObject("Stopping", t);
        probes[53] = true;
        onError(t);
        probes[54] = true;
    }

    @Override
    public void run() {
        boolean[] probes = $jacocoInit();
        // Snapshot of the flag; teardown compares running against it to tell whether the fields
        // still belong to this run.
        AtomicBoolean atomicBoolean = this.running;
        // The handlers only record how the try ended; the matching teardown branch below then runs
        // once.
        boolean interrupted = false;
        boolean failed = false;
        try {
            try {
                // Never runs; lets the compiler accept the InterruptedException handler below.
                if (false) {
                    throw (InterruptedException) null;
                }
                probes[25] = true;
                doWork(atomicBoolean);
                probes[26] = true;
                onComplete();
            } catch (InterruptedException e) {
                probes[32] = true;
                LOG.logWarning("Stopping - Interrupted");
                probes[33] = true;
                onError(e);
                interrupted = true;
            } catch (Exception e) {
                probes[39] = true;
                handleFailure(e);
                failed = true;
            } catch (Error e) {
                probes[45] = true;
                handleFailure(e);
                probes[46] = true;
                throw e;
            }
        } catch (Throwable t) {
            synchronized (this.lock) {
                try {
                    probes[47] = true;
                    // Example: run captured flag A; if running now holds B, thread and running
                    // keep what replaced A, otherwise both are set to null.
                    if (this.running != atomicBoolean) {
                        probes[48] = true;
                    } else {
                        this.thread = null;
                        this.running = null;
                        probes[49] = true;
                    }
                    // Notifies whether or not state was cleared, so waiters never miss the exit.
                    this.lock.notifyAll();
                } catch (Throwable inner) {
                    probes[50] = true;
                    throw inner;
                }
            }
            onExit();
            probes[51] = true;
            throw t;
        }
        // Same teardown as above for the interrupt, failure and success outcomes; each calls
        // onExit outside the lock.
        if (interrupted) {
            synchronized (this.lock) {
                try {
                    probes[34] = true;
                    if (this.running != atomicBoolean) {
                        probes[35] = true;
                    } else {
                        this.thread = null;
                        this.running = null;
                        probes[36] = true;
                    }
                    this.lock.notifyAll();
                } catch (Throwable inner) {
                    probes[37] = true;
                    throw inner;
                }
            }
            onExit();
            probes[38] = true;
        } else if (failed) {
            synchronized (this.lock) {
                try {
                    probes[40] = true;
                    if (this.running != atomicBoolean) {
                        probes[41] = true;
                    } else {
                        this.thread = null;
                        this.running = null;
                        probes[42] = true;
                    }
                    this.lock.notifyAll();
                } catch (Throwable inner) {
                    probes[43] = true;
                    throw inner;
                }
            }
            onExit();
            probes[44] = true;
        } else {
            synchronized (this.lock) {
                try {
                    probes[27] = true;
                    if (this.running != atomicBoolean) {
                        probes[28] = true;
                    } else {
                        this.thread = null;
                        this.running = null;
                        probes[29] = true;
                    }
                    this.lock.notifyAll();
                } catch (Throwable inner) {
                    probes[30] = true;
                    throw inner;
                }
            }
            onExit();
            probes[31] = true;
        }
        probes[52] = true;
    }

    /**
     * Fetches the probe array from the JaCoCo offline runtime on first use and caches it in
     * $jacocoData; later calls return the cached array.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes;
        boolean[] cached = $jacocoData;
        if (cached == null) {
            probes = Offline.getProbes(6671115003454365748L, "com/ralrelix/android/util/ThreadWrapper", 70);
            $jacocoData = probes;
        } else {
            probes = cached;
        }
        return probes;
    }
}
