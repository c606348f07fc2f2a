/*
 * Empty marker interface that the V4 metadata updater implements while declaring its own method.
 */
package sighting.parser;

public interface MetadataUpdater {
}
