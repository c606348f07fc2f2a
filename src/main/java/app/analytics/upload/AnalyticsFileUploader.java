/*
 * Uploads one queued analytics file to a fixed URL and deletes it once the upload succeeds. The
 * queue hands each file to accept, which uses the queue's FileUploader to set basic-auth
 * credentials on its HTTP client. It then builds client timezone, platform and SDK headers and
 * posts the file. A non-successful response or an Http4xxException ends in a thrown Exception, so
 * deletion is skipped and the file stays on disk. Only after a successful post is the file
 * deleted, and a failed delete is just logged.
 */
package app.analytics.upload;

import app.networking.Http4xxException;
import app.networking.HttpResponse;
import app.sdk.internal.network.RequestHeaders;
import app.logging.PrivateLogger;

import com.ralrelix.internal.rest.context.AuthenticationProperties;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.File;
import java.util.HashMap;
import java.util.TimeZone;

public class AnalyticsFileUploader
  implements LogFileQueue.FileConsumer
{
  // Coverage probe flags for this class.
  public static transient boolean[] probes;
  /**
   * Queue whose uploader, logger and file name accept uses; it is shared with the queue that calls
   * this consumer.
   */
  public final LogFileQueue analytics;
  public final String url;
  
  public AnalyticsFileUploader(LogFileQueue analytics, String url)
  {
    // The probe array is fetched lazily, so each entry point repeats this null check before
    // setting any flag.
    boolean[] probes = AnalyticsFileUploader.probes;
    if (probes == null) {
      probes = Offline.getProbes(-5639541152802285751L, "com/ralrelix/internal/processors/analytics/FileUtil$1", 2);
      AnalyticsFileUploader.probes = probes;
    }
    this.analytics = analytics;
    this.url = url;
    probes[0] = true;
  }
  
  @Override
  public void accept(File file) throws Exception
  {
    boolean[] probes = AnalyticsFileUploader.probes;
    if (probes == null) {
      probes = Offline.getProbes(-5639541152802285751L, "com/ralrelix/internal/processors/analytics/FileUtil$1", 2);
      AnalyticsFileUploader.probes = probes;
    }
    LogFileQueue analytics = this.analytics;
    String url = this.url;
    boolean[] queueProbes = LogFileQueue.initProbes();
    PrivateLogger log = LogFileQueue.LOG;
    log.logInfo("Attempting to upload file {}", analytics.fileName);
    queueProbes[27] = true;
    
    // Upload the file with authentication and client headers.
    FileUploader uploader = analytics.uploader;
    boolean[] uploaderProbes = FileUploader.initProbes();
    HashMap<String, String> headers = new HashMap<>();
    uploaderProbes[11] = true;
    // Credentials are read on every call, so changed stored credentials take effect at the next
    // upload; they go on the shared client, not into the header map.
    AuthenticationProperties properties = uploader.settings.getCredentials();
    uploaderProbes[17] = true;
    uploader.client.setBasicAuth(properties.getUserName(), properties.getUserPassword());
    uploaderProbes[18] = true;
    uploaderProbes[19] = true;
    uploaderProbes[12] = true;
    // Sent as the zone ID of the device default zone at upload time, not as a numeric offset.
    headers.put("X-Client-Timezone", TimeZone.getDefault().getID());
    uploaderProbes[13] = true;
    headers.put("X-Client-Platform", "android");
    uploaderProbes[14] = true;
    headers.put(RequestHeaders.HEADER_NAME, RequestHeaders.HEADER_VALUE);
    uploaderProbes[15] = true;
    try
    {
      uploaderProbes[1] = true;
      FileUploader.LOG.trace("### POST {}  Headers: {}", url, headers);
      uploaderProbes[2] = true;
      HttpResponse response = uploader.client.postFile(url, file, headers);
      uploaderProbes[3] = true;
      // A failed response becomes a generic Exception carrying only a fixed message, so the caller
      // does not get the status code.
      if (!response.isSuccessful())
      {
        response.getStatusCode();
        uploaderProbes[5] = true;
        Exception failure = new Exception("Failed to upload the file");
        uploaderProbes[6] = true;
        throw failure;
      }
      uploaderProbes[4] = true;
      file.getName();
    }
    catch (Http4xxException e)
    {
      // Client errors from postFile are logged at trace level with status and message, then
      // rethrown as a plain Exception, which skips the deletion below.
      uploaderProbes[7] = true;
      FileUploader.LOG.trace("Unable to send client log files to the server with status {} and message {}", e.getStatusCode(), e.getErrorMessage());
      uploaderProbes[8] = true;
      Exception failure = new Exception("Something went wrong with uploading the analytic file.");
      uploaderProbes[9] = true;
      throw failure;
    }
    uploaderProbes[10] = true;
    queueProbes[28] = true;
    
    // Reached only after a successful post, so only uploaded files are removed; a failed delete
    // leaves the file on disk and is only logged.
    if (file.delete())
    {
      queueProbes[29] = true;
    }
    else
    {
      Object[] args = new Object[1];
      queueProbes[30] = true;
      args[0] = file.getName();
      queueProbes[31] = true;
      log.logDetails("Couldn't delete pending file after upload: {}", args);
      queueProbes[32] = true;
    }
    queueProbes[33] = true;
    queueProbes[79] = true;
    probes[1] = true;
  }
}
