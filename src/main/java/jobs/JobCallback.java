package jobs;

import com.client.api.callback.ResultCallback;

import java.util.concurrent.CountDownLatch;

/**
 * A ResultCallback a job waits on, so that an asynchronous request ends within the job's run.
 */
public class JobCallback<T> implements ResultCallback<T> {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile String failure;

    @Override
    public void onSuccess(T result) {
        done.countDown();
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        failure = statusCode + " " + errorMessage;
        done.countDown();
    }

    /**
     * Blocks until onSuccess or onFailure is called. A failure is thrown, so the job's run counts
     * as failed and is retried.
     */
    public void await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted", e);
        }
        if (failure != null) {
            throw new IllegalStateException("Failed: " + failure);
        }
    }
}
