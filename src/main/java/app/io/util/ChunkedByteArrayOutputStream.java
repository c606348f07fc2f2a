package app.io.util;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * An {@link OutputStream} that keeps the written bytes in a list of
 * buffers. When the current buffer is full, a new buffer is added instead
 * of reallocating and copying the data written so far.
 */
public class ChunkedByteArrayOutputStream extends OutputStream {

  /** The buffers list */
  public final List<byte[]> buffers;

  /** The current buffer */
  public byte[] currentBuffer;

  /** The number of valid bytes in the buffers */
  public int count;

  /** The index of the buffers list of the current buffer */
  public int bufferIndex;

  /** The offset of the current buffer in the overall buffer */
  public int bufferOffset;

  /**
   * Creates a new byte array output stream. The buffer capacity is
   * initially 1024 bytes, though its size increases if necessary.
   */
  public ChunkedByteArrayOutputStream() {
    buffers = new ArrayList<byte[]>();
    // addBuffer is not synchronized itself; every caller shown here holds this stream's monitor
    // while it runs, so the constructor takes the lock too.
    synchronized (this) {
      addBuffer(1024);
    }
  }

  /**
   * Moves to the next existing buffer, or adds a new buffer large enough
   * for minSize bytes in total.
   * 
   * @param minSize the minimum requested total size
   */
  public final void addBuffer(int minSize) {
    if (bufferIndex < buffers.size() - 1) {
      //Found an existing buffer
      bufferOffset += currentBuffer.length;
      currentBuffer = buffers.get(++bufferIndex);
    } else {
      //No buffer available, create a new one
      final int newBufferSize;
      if (currentBuffer == null) {
        newBufferSize = minSize;
        bufferOffset = 0;
      } else {
        // Computed before bufferOffset advances. The new buffer is at least double the previous
        // one, or large enough for minSize counted from the old buffer's offset, so one new buffer
        // always holds the rest of a single write. E.g. a 1024-byte first buffer with 5000 bytes
        // written at count 0: max(2048, 5000) = 5000, which fits the 3976 bytes left over.
        newBufferSize = Math.max(currentBuffer.length << 1, minSize - bufferOffset);
        bufferOffset += currentBuffer.length;
      }
      bufferIndex++;
      currentBuffer = new byte[newBufferSize];
      buffers.add(currentBuffer);
    }
  }

  /** An empty buffer */
  public static final byte[] emptyBytes = new byte[0];
  
  /**
   * Creates a newly allocated byte array. Its size is the current size
   * of this output stream and the valid contents of the buffers have
   * been copied into it.
   *
   * @return the current contents of this output stream, as a byte array.
   */
  public synchronized byte[] toByteArray() {
    int remaining = count;
    // An empty stream returns the shared zero-length array rather than a new one.
    if (remaining == 0) return emptyBytes;
    byte[] newBytes = new byte[remaining];
    int pos = 0;
    for (byte[] buffer : buffers) {
      // Buffers are copied in list order. Only the last one in use is partly filled, so each copy
      // is capped by the bytes still owed.
      final int copySize = Math.min(buffer.length, remaining);
      System.arraycopy(buffer, 0, newBytes, pos, copySize);
      pos += copySize;
      remaining -= copySize;
      if (remaining == 0) break;
    }
    return newBytes;
  }

  /**
   * Closing a <tt>ChunkedByteArrayOutputStream</tt> has no effect. The methods
   * in this class can be called after the stream has been closed.
   */
  @Override
  public void close() {
  }

  /**
   * Converts the buffer's contents into a string, translating bytes into
   * characters according to the platform's default character encoding.
   *
   * @return String translated from the buffer's contents.
   */
  @Override
  @Deprecated
  public String toString() {
    return new String(toByteArray(), Charset.defaultCharset());
  }

  /**
   * Writes the specified byte to this output stream.
   *
   * @param   b   the final byte to be written.
   */
  @Override
  public synchronized void write(int b) {
    // Position inside the current buffer; a value equal to its length means the buffer is full.
    int currIndex = count - bufferOffset;
    if (currIndex == currentBuffer.length) {
      addBuffer(count + 1);
      currIndex = 0;
    }
    currentBuffer[currIndex] = (byte) b;
    count += 1;
  }

  /**
   * Writes <code>len</code> bytes from the specified byte array
   * starting at offset <code>off</code> to this output stream.
   *
   * @param   b     the data.
   * @param   off   the start offset in the data.
   * @param   len   the number of bytes to write.
   */
  @Override
  public void write(byte b[], int off, int len) {
    // (off + len) < 0 catches int overflow of off + len. Arguments are checked before the lock is
    // taken.
    if ((off < 0) || (off > b.length) || (len < 0) ||
        ((off + len) > b.length) || ((off + len) < 0)) {
      throw new IndexOutOfBoundsException();
    } else if (len == 0) {
      return;
    }
    synchronized (this) {
      int newCount = count + len;
      int remaining = len;
      int inBufferPos = count - bufferOffset;
      while (remaining > 0) {
        int part = Math.min(remaining, currentBuffer.length - inBufferPos);
        // off + len - remaining is the first source byte not yet copied.
        System.arraycopy(b, off + len - remaining, currentBuffer, inBufferPos, part);
        remaining -= part;
        if (remaining > 0) {
          addBuffer(newCount);
          inBufferPos = 0;
        }
      }
      // count advances once, only after every part has been copied.
      count = newCount;
    }
  }
}
