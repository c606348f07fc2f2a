package app.sdk.internal.config;

/**
 * The SDK's own configuration, one per AppComponents. PlaceManager keeps it; nothing reads a
 * setting from it yet.
 */
public class SdkConfig {
}
