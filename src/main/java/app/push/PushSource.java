package app.push;

/**
 * Which messaging service receives the app's pushes: the SDK's own, the library's default, one of
 * the app's, or none.
 */
public enum PushSource {
    GIMBAL,
    FIREBASE,
    APP_OR_THIRD_PARTY,
    NONE_OR_INVALID
}
