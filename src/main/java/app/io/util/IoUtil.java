package app.io.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * <i>Stream utility class.  This class contains convenient methods to
 * work with {@link InputStream}, {@link OutputStream}, {@link Reader},
 * {@link Writer} and other stream types.</i>
 *
 */
public class IoUtil {

  /**
   * Copies the characters from a <code>Reader</code> to an
   * <code>OutputStream</code>, encoding the characters in the named
   * character encoding or using the platform default encoding when the
   * encoding name is <code>null</code>.
   *
   * @param reader  the reader to copy from, may not be <code>null</code>
   * @param stream  the output stream to copy to, may not be <code>null</code>
   * @param enc       the optional encoding name, may be <code>null</code> in
   *                  which case the platform's default encoding is used
   *
   * @throws NullPointerException if the input or output is null
   * @throws IOException if an I/O error occurs
   */
  public static void copyToStream(final Reader reader, final OutputStream stream, final String enc)
      throws IOException {
    final Charset charset = Charsets.charsetForName(enc);
    // The writer is flushed but never closed, so the stream stays open and remains the caller's to
    // close.
    final Writer writer = new OutputStreamWriter(stream, Charsets.nonNullCharset(charset));
    copyCharacters(reader, writer);
    // OutputStreamWriter buffers encoded bytes; without this flush the tail may never reach the
    // stream.
    writer.flush();
  }

  /**
   * Copies the characters decoded from an <code>InputStream</code> to a
   * <code>Writer</code>, using the named character set or the platform
   * default character set when the name is <code>null</code>.
   * 
   * @param stream  the input stream to copy from, may not be <code>null</code>
   * @param writer  the writer to copy to, may not be <code>null</code>
   * @param charsetName  the optional character set name, may be <code>null</code>
   *                          in which case the platform's default character set is used
   * @throws NullPointerException if the input or output is null
   * @throws IOException if an I/O error occurs
   */
  public static void copyToWriter(final InputStream stream, final Writer writer, final String charsetName)
      throws IOException {
    final Charset charset = Charsets.charsetForName(charsetName);
    final Reader reader = new InputStreamReader(stream, Charsets.nonNullCharset(charset));
    // Neither the reader nor the stream is closed, and the writer is not flushed; both remain the
    // caller's to manage.
    copyCharacters(reader, writer);
  }

  /**
   * Copies the characters from a <code>Reader</code> to a <code>Writer</code>.
   *
   * @param reader  the reader to copy from, may not be <code>null</code>
   * @param writer  the writer to copy to, may not be <code>null</code>
   * @return the number of characters copied, or -1 if more than
   *         <code>Integer.MAX_VALUE</code>
   *
   * @throws NullPointerException if the input or output is null
   * @throws IOException if an I/O error occurs
   */
  public static int copyCharacters(final Reader reader, final Writer writer) throws IOException {
    final char[] buffer = new char[4096];
    int n = 0;
    // Kept as a long so totals past Integer.MAX_VALUE do not wrap; such totals are reported as -1.
    long count = 0L;
    // read returns -1 only at end of input; a zero-length read just writes nothing.
    while ((n = reader.read(buffer)) != -1) {
      writer.write(buffer, 0, n);
      count += n;
    }
    return (count > Integer.MAX_VALUE)?-1:(int)count;
  }

  /**
   * Reads from the specified {@link InputStream} its data up to the
   * end of the stream into a byte array.
   *
   * @param in  an input stream
   * @return the array retrieved from the stream
   * @throws IOException if an I/O error occurs
   */
  public static byte[] readAllBytes(final InputStream in) throws IOException {
    // Growth adds chunks instead of copying, so the data is copied only once, in toByteArray.
    final ChunkedByteArrayOutputStream out = new ChunkedByteArrayOutputStream();
    int n;
    final byte[] buffer = new byte[4096];
    long count = 0L;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
      count += n;
    }
    // An empty input yields a zero-length array. The input stream is left open.
    return out.toByteArray();
  }

  /**
   * Closes a Closeable unconditionally, ignoring any <code>IOException</code>.
   * Closing a null Closeable has no effect.
   *
   * @param closeable the object to close, may be null or already closed
   */
  public static void closeQuietly(final Closeable closeable) {
    // Only IOException is swallowed; runtime exceptions from close still propagate.
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException ignored) {
    }
  }

  /**
   * Closes an Input Stream unconditionally, ignoring any <code>IOException</code>.
   * Closing a null stream has no effect.
   *
   * @param closeable the stream to close, may be null or already closed
   */
  public static void closeQuietlyInput(final InputStream closeable) {
    // The typed variants all delegate to closeQuietly.
    closeQuietly(closeable);
  }

  /**
   * Closes an Output Stream unconditionally, ignoring any <code>IOException</code>.
   * Closing a null stream has no effect.
   *
   * @param closeable the stream to close, may be null or already closed
   */
  public static void closeQuietlyOutput(final OutputStream closeable) {
    closeQuietly(closeable);
  }

  /**
   * Closes a Reader unconditionally, ignoring any <code>IOException</code>.
   * Closing a null reader has no effect.
   *
   * @param closeable the reader to close, may be null or already closed
   */
  public static void closeQuietlyReader(final Reader closeable) {
    closeQuietly(closeable);
  }

  static {
    final char separatorChar = File.separatorChar;

    // Prints a line separator into a small in-memory writer
    final StringWriter out = new StringWriter(4);
    final PrintWriter outPrint = new PrintWriter(out);
    outPrint.println();
    out.toString();
    outPrint.close();
  }
}
