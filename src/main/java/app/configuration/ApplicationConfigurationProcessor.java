/*
 * Holds the collaborators the configuration fetch needs. ApplicationConfigurationJob reads
 * endpoints to build the URL and store to create its RestPostWorker, and hands this processor to
 * the ConfigurationResponseHandler.
 */
package app.configuration;

import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.UrlBuilder;
import app.store.ClientConfig;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ApplicationConfigurationProcessor {
  public static transient boolean[] $jacocoData;
  public static final PublicLogger LOG;
  public ClientConfig config;
  /**
   * ApplicationConfigurationJob casts this to UrlBuilderImpl, so it must be that type when the job
   * runs.
   */
  public UrlBuilder endpoints;
  public HttpWrapper store;

  static {
    boolean[] $jacocoInit = $jacocoInit();
    // Created once, when the class loads, and shared by every instance.
    LOG = RuntimeUtils.getPublicLogger(ApplicationConfigurationProcessor.class);
    $jacocoInit[9] = true;
  }

  public ApplicationConfigurationProcessor(UrlBuilder urlBuilder, ClientConfig clientConfig, HttpWrapper httpWrapper) {
    boolean[] $jacocoInit = $jacocoInit();
    this.endpoints = urlBuilder;
    this.store = httpWrapper;
    this.config = clientConfig;
    $jacocoInit[0] = true;
  }

  public static boolean[] $jacocoInit() {
    boolean[] zArr = $jacocoData;
    if (zArr != null) {
      return zArr;
    }
    boolean[] probes = Offline.getProbes(-8972966546553289502L, "com/ralrelix/internal/configuration/ApplicationConfigurationProcessor", 10);
    $jacocoData = probes;
    return probes;
  }
}
