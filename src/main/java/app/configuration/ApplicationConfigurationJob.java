/*
 * Runs a periodic job that posts a configuration request to the server. The constructor passes the
 * job name and the interval from ClientConfig to PeriodicJob, and getIntervalMillis reads the
 * interval again on each call. execute builds the URL from the processor's UrlBuilder and sends a
 * ConfigRequest with privacy consents through a RestPostWorker over the processor's HttpWrapper.
 * It then waits on a JobCallback that the ConfigurationResponseHandler also holds.
 */
package app.configuration;

import app.AppComponents;
import app.jobs.PeriodicJob;
import c.b.f.privacy.PrivacyProcessor;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import app.store.ClientConfig;
import app.util.PreferencesStore;
import app.util.TimeProvider;

import com.ralrelix.internal.configuration.ConfigRequest;
import com.ralrelix.protocol.ApplicationConfiguration;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import jobs.JobCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class ApplicationConfigurationJob extends PeriodicJob {
  public static transient boolean[] $jacocoData;
  public ApplicationConfigurationProcessor processor;
  public ClientConfig config;

  public ApplicationConfigurationJob(PreferencesStore preferencesStore, TimeProvider timeProvider,
      ApplicationConfigurationProcessor applicationConfigurationProcessor, ClientConfig clientConfig) {
    super(preferencesStore, timeProvider, "ApplicationConfigurationJob", clientConfig.getApplicationConfigurationInterval());
    boolean[] $jacocoInit = $jacocoInit();
    this.processor = applicationConfigurationProcessor;
    this.config = clientConfig;
    $jacocoInit[0] = true;
  }

  @Override
  public long getIntervalMillis() {
    boolean[] $jacocoInit = $jacocoInit();
    // Read from config on every call rather than kept from the constructor, so this reflects
    // whatever ClientConfig returns now.
    long l = this.config.getApplicationConfigurationInterval();
    $jacocoInit[4] = true;
    return l;
  }

  @Override
  public void execute(AtomicBoolean atomicBoolean) {
    boolean[] $jacocoInit = $jacocoInit();
    JobCallback jobCallback = new JobCallback();
    $jacocoInit[1] = true;
    ApplicationConfigurationProcessor configurationProcessor = this.processor;
    boolean[] processorProbes = ApplicationConfigurationProcessor.$jacocoInit();
    UrlBuilder urlBuilder = configurationProcessor.endpoints;
    String[] pathSegments = {"v10/application/configuration"};
    // The cast requires endpoints to be a UrlBuilderImpl; any other UrlBuilder fails here with
    // ClassCastException.
    UrlBuilderImpl urlBuilderImpl = (UrlBuilderImpl) urlBuilder;
    boolean[] urlProbes = UrlBuilderImpl.$jacocoInit();
    StringBuilder builder = new StringBuilder();
    urlProbes[38] = true;
    builder.append(urlBuilderImpl.persistence.getBaseUrl());
    urlProbes[39] = true;
    // Drop the last character of the base URL before the path is appended
    builder.replace(urlBuilderImpl.persistence.getBaseUrl().length() - 1, urlBuilderImpl.persistence.getBaseUrl().length(), "");
    urlProbes[40] = true;
    urlBuilderImpl.appendSegments(builder, pathSegments);
    urlProbes[41] = true;
    String url = builder.toString();
    urlProbes[42] = true;
    processorProbes[1] = true;
    RestPostWorker worker = new RestPostWorker<>(configurationProcessor.store);
    processorProbes[2] = true;
    ConfigRequest request = new ConfigRequest();
    processorProbes[4] = true;
    PrivacyProcessor privacyProcessor = AppComponents.getInstance().getPrivacyProcessor();
    processorProbes[6] = true;
    // Consents come from the app-wide PrivacyProcessor at the moment of each run.
    request.setConsents(privacyProcessor.buildConsents());
    processorProbes[5] = true;
    // The handler receives both the processor and jobCallback, the same callback execute waits on
    // below.
    worker.sendAsync(url, request, ApplicationConfiguration.class,
        new ConfigurationResponseHandler(configurationProcessor, jobCallback));
    processorProbes[3] = true;
    $jacocoInit[2] = true;
    // execute returns only after this wait on the callback the response handler holds.
    jobCallback.await();
    $jacocoInit[3] = true;
  }

  @Override
  public boolean canRun() {
    // No condition is checked, so the job always reports that it may run.
    $jacocoInit()[5] = true;
    return true;
  }

  public static boolean[] $jacocoInit() {
    boolean[] zArr = $jacocoData;
    if (zArr != null) {
      return zArr;
    }
    boolean[] probes = Offline.getProbes(5564588942721663950L, "com/ralrelix/internal/configuration/ApplicationConfigurationJob", 6);
    $jacocoData = probes;
    return probes;
  }
}
