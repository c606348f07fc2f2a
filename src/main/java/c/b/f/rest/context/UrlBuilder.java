package c.b.f.rest.context;

/**
 * The URL building lives in UrlBuilderImpl; callers holding only this type build user URLs.
 */
public interface UrlBuilder {

    String buildUserUrl(String resource, String... queryParameters);
}
