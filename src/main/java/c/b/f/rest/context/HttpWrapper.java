/*
 * Empty marker interface; the delete worker casts it to HttpWrapperImpl.
 */
package c.b.f.rest.context;

public interface HttpWrapper {

}
