package app.util2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An implementation of Future that waits for a value to be set manually.
 */
public class FutureValue<V> implements Future<V> {
	public V value;
	public boolean done;
	public boolean cancelled;

	/**
	 * Create a FutureValue that waits for a value to be set.
	 */
	public FutureValue() {
		
	}

	/**
	 * Set the value for the FutureValue and wake any threads waiting for
	 * {@link #get()}.
	 * 
	 * @param value
	 *            Value to set.
	 */
	public synchronized void set(V value) {
		if (this.cancelled) {
			return;
		}
		this.value = value;
		this.done = true;
		this.notifyAll();
	}

	/**
	 * Cancels the FutureValue and notifies any threads waiting on
	 * {@link #get()} or {@link #get(long, TimeUnit)}.
	 */
	public synchronized boolean cancel(boolean mayInterruptIfRunning) {
		if (this.done) {
			return false;
		}
		
		this.cancelled = true;
		this.notifyAll();
		return true;
	}

	public synchronized V get() throws InterruptedException {
		while (!this.done && !this.cancelled) {
			this.wait();
		}

		if (done) {
			return this.value;
		}
		if (cancelled) {
			throw new CancellationException();
		}
		return null;
	}

	public synchronized boolean isCancelled() {
		return this.cancelled;
	}

	public synchronized boolean isDone() {
		return this.done;
	}

	public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
		long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, unit);
		long endWait = System.currentTimeMillis() + timeoutMs;

		while (!this.done && !this.cancelled && System.currentTimeMillis() < endWait) {
			// subtract off time we have already waited in the current loop
			long timeToWait = Math.max(1, endWait - System.currentTimeMillis());
			
			wait(timeToWait);
		}
		
		if (this.done) {
			return this.value;
		}
		if (this.cancelled) {
			throw new CancellationException();
		}
		throw new TimeoutException();		
	}
}
