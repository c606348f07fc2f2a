/*
 * Marker interface with no members, implemented by EventLogProcessorImpl.
 */
package app.analytics.upload;

public abstract interface EventProcessor
{
}
