/*
 * Shared base for WorkManager pickup jobs. It takes the pickup manager from AppComponents when
 * constructed. Its helpers log an outcome under the running subclass's name and turn it into a
 * success, retry or failure result. It also maps server and I/O exceptions onto those results,
 * telling the on-the-way service about server errors that will not be retried.
 */
package com.ralrelix.internal.orders;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.logging.PrivateLogger;
import app.pickup.PickupManager;
import app.pickup.RuntimeUtils;

import app.AppComponents;
import app.context.SupportUtils;
import c.b.f.rest.context.ServerException;

import com.ralrelix.android.OnTheWayService;
import com.ralrelix.proguard.Keep;

import java.io.IOException;

public abstract class AbstractPickupWorker extends Worker implements Keep {

  private static final PrivateLogger privateLogger = RuntimeUtils.getPrivateLogger(AbstractPickupWorker.class);
  public PickupManager centralPickupManager;

  public AbstractPickupWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
    // Library setup runs before the AppComponents lookup on the next line, which reads the pickup
    // manager from those components.
    SupportUtils.initializeLibraries(context);
    centralPickupManager = AppComponents.getInstance().getPickupComponents().getPickupMonitor();
  }

  public Result success(InternalPickup pickup) {
    // Each result helper logs under the concrete subclass name, so log lines show which worker
    // produced them.
    privateLogger.logMessage("{} Success: pickup {}", getClass().getSimpleName(), pickup.getPickupUuid());
    return new Result.Success();
  }

  public Result retry(String reason) {
    privateLogger.logMessage("{} Retry: {}", getClass().getSimpleName(), reason);
    return new Result.Retry();
  }

  public Result failure(String reason) {
    privateLogger.logError("{} Failure: {}", getClass().getSimpleName(), reason);
    return new Result.Failure();
  }

  public void emitPickup(InternalPickup pickup) {
    centralPickupManager.startOnTheWayService(pickup);
  }

  public void emitError(InternalPickup pickup, String errorMessage){
    PickupManager centralPickupManager = this.centralPickupManager;
    // The error is reported through OnTheWayService using the manager's context rather than the
    // worker's own.
    OnTheWayService.startWithError(centralPickupManager.context, pickup, errorMessage);
  }

  public Result resultForException(InternalPickup pickup, ServerException e) {
    // 5xx responses are treated as temporary and retried
    if (e.getStatusCode() >= 500 && e.getStatusCode() < 600) {
      // A 503 is retried without notifying the service, while a 400 first reports a generic server
      // error and then fails the job for good.
      return retry("received HTTP " + e.getStatusCode());
    } else {
      emitError(pickup, "Failed to communicate with server");
      return failure("received HTTP " + e.getStatusCode());
    }
  }

  public Result resultForException(InternalPickup pickup, IOException e) {
    // I/O errors are always retried and are never reported to the on-the-way service.
    privateLogger.logTwoObjects("Error persisting Pickup Place {}", pickup.getPickupUuid(), e);
    return retry("Error persisting Pickup " + pickup.getPickupUuid());
  }

}
