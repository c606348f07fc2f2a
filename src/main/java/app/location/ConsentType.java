package app.location;

/**
 * The consents the user can give; each is stored under its name. Places is the one the
 * configuration request carries.
 */
public enum ConsentType {
    PLACES
}
