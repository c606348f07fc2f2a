/*
 * Queue consumer that deletes each file it is given and logs the file name when deletion fails,
 * without throwing. The queue passed to the constructor is not stored; only the queue's static
 * logger is used.
 */
package app.analytics.upload;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.File;

public class FileDeleter
  implements LogFileQueue.FileConsumer
{
  // Coverage probe flags for this class.
  public static transient boolean[] probes;
  
  public FileDeleter(LogFileQueue analytics)
  {
    boolean[] probes = FileDeleter.probes;
    if (probes == null) {
      probes = Offline.getProbes(4844599228828811830L, "com/ralrelix/internal/processors/analytics/FileUtil$3", 5);
      FileDeleter.probes = probes;
    }
    probes[0] = true;
  }
  
  @Override
  public void accept(File file)
  {
    boolean[] probes = FileDeleter.probes;
    if (probes == null) {
      probes = Offline.getProbes(4844599228828811830L, "com/ralrelix/internal/processors/analytics/FileUtil$3", 5);
      FileDeleter.probes = probes;
    }
    // File.delete reports failure by returning false rather than throwing, for example for a
    // missing file, so failure here is only logged.
    if (file.delete())
    {
      probes[1] = true;
    }
    else
    {
      probes[2] = true;
      LogFileQueue.LOG.logDetails("Could not delete file: {}", new Object[] { file.getName() });
      probes[3] = true;
    }
    probes[4] = true;
  }
}
