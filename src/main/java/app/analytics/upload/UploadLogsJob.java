/*
 * Runs once as a job that uploads queued analytics log files to the v10/analytics/ endpoint when
 * analytics is enabled in the client config. It drains the processor's writer queue through its
 * pendingFiles iterator, with an AnalyticsFileUploader as the consumer. The file count or the
 * error is reported through a JobCallback.
 */
package app.analytics.upload;

import app.AppComponents;
import jobs.JobCallback;
import app.jobs.OneTimeJob;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import app.store.ClientConfig;
import app.util.PreferencesStore;
import app.util.TimeProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadLogsJob extends OneTimeJob {
    public final EventProcessor callback;

    public UploadLogsJob(PreferencesStore preferencesStore, TimeProvider timeProvider, final EventProcessor callback) {
        super(preferencesStore, timeProvider, "UploadClientLogsJob");
        this.callback = callback;
    }

    @Override
    public void execute(final AtomicBoolean cancel) {
        JobCallback jobCallback = new JobCallback<>();
        // The callback must be an EventLogProcessorImpl, or this cast throws.
        EventLogProcessorImpl processor = (EventLogProcessorImpl) callback;
        ClientConfig config = AppComponents.getInstance().getClientConfig();
        // With analytics off, nothing is uploaded and the job still reports success.
        if (config.isAnalyticsEnabled()) {
            UrlBuilder urlBuilder = processor.queue;
            String url = ((UrlBuilderImpl) urlBuilder).buildBaseUrl(new String[]{"v10/analytics/"});
            EventLogProcessorImpl.LOG.logDebug("Uploading analytics");
            LogFileQueue queue = processor.writer;
            // Locking the queue object keeps two uploads from draining it at once. append uses
            // appendLock instead of this lock, so events can still be written meanwhile.
            synchronized (queue) {
                AnalyticsFileUploader consumer = new AnalyticsFileUploader(queue, url);
                try {
                    int count = queue.processFiles(consumer, queue.pendingFiles, "upload");
                    if (count != 0) {
                        jobCallback.onSuccess(count + " files uploaded successfully");
                    } else {
                        LogFileQueue.LOG.logInfo("No files to upload");
                        jobCallback.onSuccess("No files to upload");
                    }
                } catch (Exception e) {
                    LogFileQueue.LOG.logDetails("Failed to upload '{}'", queue.fileName, e);
                    // Every failure maps to code 20003. The message is the processFiles text
                    // naming the file that failed.
                    jobCallback.onFailure(20003, e.getMessage());
                }
            }
        } else {
            jobCallback.onSuccess(null);
        }
        // Every path above has called onSuccess or onFailure before this wait.
        jobCallback.await();
    }

    @Override
    public boolean canRun() {
        return true;
    }
}
