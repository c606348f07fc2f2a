package app.io.util;

import java.nio.charset.Charset;

/**
 * Helpers for looking up {@link java.nio.charset.Charset Charset}s with a
 * fallback to the platform's default charset.
 */
public class Charsets {

  static {
    // Looks up the standard character sets
    Charset.forName("ISO-8859-1");
    // Results are discarded. All six charsets are required on every Java platform, so these
    // lookups are not expected to throw.
    Charset.forName("US-ASCII");
    Charset.forName("UTF-16");
    Charset.forName("UTF-16BE");
    Charset.forName("UTF-16LE");
    Charset.forName("UTF-8");
  }

  /**
   * Returns the given charset or the default charset if it is <code>null</code>.
   *
   * @param charset  a charset or <code>null</code>
   * @return the given charset or the default charset if it is <code>null</code>
   */
  public static Charset nonNullCharset(final Charset charset) {
    return (charset == null)?Charset.defaultCharset():charset;
  }

  /**
   * Returns a <code>Charset</code> for the named charset. If the name
   * is <code>null</code>, returns the <code>Charset</code>
   * for the default character encoding.
   *
   * @param charsetName   the name of the requested charset, may be <code>null</code>
   * @return a <code>Charset</code> for the named charset or 
   *         <code>Charset.defaultCharset()</code> if the name is <code>null</code>
   *
   * @throws java.nio.charset.UnsupportedCharsetException if the named charset is not supported
   */
  public static Charset charsetForName(final String charsetName) {
    // Only null falls back to the default. An unknown name throws UnsupportedCharsetException, and
    // a malformed name throws IllegalCharsetNameException.
    return (charsetName == null)?Charset.defaultCharset():Charset.forName(charsetName);
  }
}
