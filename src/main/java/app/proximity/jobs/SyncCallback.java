package app.proximity.jobs;

import jobs.JobCallback;

/**
 * The proximity jobs' name for JobCallback.
 */
public class SyncCallback<T> extends JobCallback<T> {
}
