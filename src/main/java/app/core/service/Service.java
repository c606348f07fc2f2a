package app.core.service;

/**
 * Marks the SDK's long-lived services.
 */
public interface Service {
}
