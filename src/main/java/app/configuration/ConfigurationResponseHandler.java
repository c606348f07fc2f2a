/*
 * Bridges the configuration request to the waiting job: a success is saved, then signalled, and a
 * failure is logged, then passed on.
 */
package app.configuration;

import com.client.api.callback.ResultCallback;
import com.ralrelix.protocol.ApplicationConfiguration;

import jobs.JobCallback;

/**
 * Stores the server's application configuration in the client config, then releases the job
 * waiting on the callback.
 */
public class ConfigurationResponseHandler implements ResultCallback<ApplicationConfiguration> {
  public ApplicationConfigurationProcessor processor;
  public JobCallback callback;

  public ConfigurationResponseHandler(ApplicationConfigurationProcessor processor, JobCallback callback) {
    this.processor = processor;
    this.callback = callback;
  }

  @Override
  public void onSuccess(ApplicationConfiguration configuration) {
    // Saved before the job hears of it, so the job finds the new configuration already in place.
    processor.config.setConfiguration(configuration);
    callback.onSuccess(configuration);
  }

  @Override
  public void onFailure(int statusCode, String message) {
    ApplicationConfigurationProcessor.LOG.error("Unable to get application configuration: {} {}", statusCode, message);
    callback.onFailure(statusCode, message);
  }
}
