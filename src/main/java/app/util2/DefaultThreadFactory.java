/*
 * Creates threads that share one uncaught-exception handler and, when a prefix is set, receive
 * numbered names.
 */
package app.util2;

import java.text.MessageFormat;
import java.util.concurrent.ThreadFactory;

public class DefaultThreadFactory implements ThreadFactory {
	public String namePrefix;
	public String nameFormat;
	public int threadCount;
	public Thread.UncaughtExceptionHandler exceptionHandler;

	public static transient boolean[] $jacocoData = new boolean[2];

	public DefaultThreadFactory(String namePrefix, String nameFormat) {
		this.namePrefix = namePrefix;
		this.nameFormat = nameFormat;
		this.exceptionHandler = new ThreadExceptionHandler();
		this.threadCount = 0;
	}

	public Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		t.setUncaughtExceptionHandler(exceptionHandler);
		int count;
		synchronized (this) {
			// Incremented under the lock, so concurrent callers get distinct numbers starting at
			// 1.
			count = ++threadCount;
		}

		if (namePrefix != null) {
			// The prefix fills {0} and the count fills {1}: "{0}-{1}" with prefix "worker" gives
			// "worker-1". A null prefix keeps the default name.
			t.setName(MessageFormat.format(nameFormat, namePrefix, count));
		}
		return t;
	}

	public static boolean[] $jacocoInit() {
		return $jacocoData;
	}
}
