/*
 * Adds one sighting to the processor's sightingCache when run; SightingsUploadJob later drains
 * that same queue and posts it.
 */
package app.proximity.sighting;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

/**
 * Queues one sighting in the processor's cache for upload.
 */
public class SightingCacheTask implements Runnable {
    public final SightingProcessorImpl processor;
    public final Sighting sighting;

    /**
     * Holds the processor and sighting so the add can happen later, on whatever thread runs the
     * task.
     */
    public SightingCacheTask(SightingProcessorImpl processor, Sighting sighting) {
        this.processor = processor;
        this.sighting = sighting;
    }

    @Override
    public void run() {
        processor.sightingCache.add(sighting);
    }
}
