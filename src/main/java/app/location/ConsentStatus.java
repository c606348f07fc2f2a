package app.location;

/**
 * A stored consent: unknown until the user grants or refuses it.
 */
public enum ConsentStatus {
    CONSENT_UNKNOWN,
    CONSENT_GRANTED,
    CONSENT_REFUSED
}
