/*
 * Reads a queued event file line by line into a caller-supplied list, acting as one of the queue's
 * file consumers. Each line becomes one list entry, in file order. An IOException stops reading
 * and is logged with the file name but not rethrown, so lines read before the failure stay in the
 * list. The reader is closed through the queue's closeQuietly on both the normal and the
 * exceptional path.
 */
package app.analytics.upload;

import app.logging.PrivateLogger;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class EventFileReader
  implements LogFileQueue.FileConsumer
{
  // Coverage probe flags for this class.
  public static transient boolean[] probes;
  public final LogFileQueue analytics;
  /**
   * Shared output list: accept appends to it and never clears it, so reading several files gathers
   * all their lines in one list.
   */
  public final List<String> events;
  
  public EventFileReader(LogFileQueue analytics, List<String> events)
  {
    boolean[] probes = EventFileReader.probes;
    if (probes == null) {
      probes = Offline.getProbes(-5141912065818400967L, "com/ralrelix/internal/processors/analytics/FileUtil$2", 13);
      EventFileReader.probes = probes;
    }
    this.analytics = analytics;
    this.events = events;
    probes[0] = true;
  }
  
  @Override
  public void accept(File file)
  {
    boolean[] probes = EventFileReader.probes;
    if (probes == null) {
      probes = Offline.getProbes(-5141912065818400967L, "com/ralrelix/internal/processors/analytics/FileUtil$2", 13);
      EventFileReader.probes = probes;
    }
    // br stays null if opening the file fails, and that null is what closeQuietly then receives.
    BufferedReader br = null;
    IOException readError;
    try
    {
      try
      {
        probes[1] = true;
        br = new BufferedReader(new FileReader(file));
        probes[2] = true;
        for (;;)
        {
          String line = br.readLine();
          if (line == null) {
            break;
          }
          probes[3] = true;
          this.events.add(line);
          probes[4] = true;
        }
        readError = null;
      }
      catch (IOException e)
      {
        readError = e;
      }
      if (readError != null)
      {
        probes[6] = true;
        PrivateLogger log = LogFileQueue.LOG;
        Object[] args = new Object[2];
        probes[7] = true;
        args[0] = file.getName();
        args[1] = readError;
        probes[8] = true;
        log.logDetails("Couldn't read events out from file: {}", args);
        probes[9] = true;
      }
    }
    catch (Throwable thro)
    {
      // Any other throwable, such as a runtime exception from the list, still closes the reader
      // before it is rethrown.
      this.analytics.closeQuietly(br);
      probes[11] = true;
      throw thro;
    }
    this.analytics.closeQuietly(br);
    if (readError == null) {
      probes[5] = true;
    } else {
      probes[10] = true;
    }
    probes[12] = true;
  }
}
