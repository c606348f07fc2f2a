package c.b.f.rest.context;

/**
 * Declares no methods; the URL building lives in UrlBuilderImpl.
 */
public interface UrlBuilder {

}
