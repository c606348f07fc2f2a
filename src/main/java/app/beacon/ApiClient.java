/*
 * Wraps the manager REST API: each call sends JSON to a path under managerUrl with an
 * "Authorization: Token token=<apiKey>" header, using one shared OkHttpClient and Gson. The
 * blocking methods, createBeacon through publishCommunication, return ids or throw IOException and
 * must run off the main thread. BeaconSetupTask chains them, so the beacon id feeds createPlace
 * and the place and communication ids feed the later calls. The three methods that take a Context
 * show a progress dialog, enqueue the request and report through ResultCallback from OkHttp's
 * callback thread.
 */
package app.beacon;

import android.app.ProgressDialog;
import android.content.Context;

import com.ralrelix.hello.android.model.Application;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ApiClient {

  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  /**
   * Fixed JSON body posted by createApplication; String.format inserts the values without
   * escaping, so they must stay free of quotes.
   */
  public static final String APP_DESCRIPTOR = String.format("{ \"name\" : \"%s\", \"platform\" : \"%s\", \"identifier\" : \"%s\", \"category\" : \"%s\" }", "Hello Gimbal App", "Android", "com.ralrelix.hello.android", "Demo");

  /**
   * Shared by every request so connections and threads are pooled across calls.
   */
  public static final OkHttpClient httpClient = new OkHttpClient();

  /**
   * Base URL of the manager API that every call is written against; a run or a test points it
   * elsewhere.
   */
  public static String managerUrl = "https://manager.ralrelix.com/";
  public static final Gson gson = new Gson();

  /**
   * The anonymous TypeToken subclass keeps the generic element type, so Gson builds an ArrayList
   * of Application in listApplications rather than a list of maps.
   */
  public static final Type applicationListType = new TypeToken<ArrayList<Application>>() {
  }.getType();

  /**
   * Registers a beacon by factory id and returns the server-assigned id. Checks run in order: a
   * 404 means an unknown factory id, then an "error.message" in the body wins over the HTTP status
   * text, then a non-2xx status throws with that text, and only after that is the body read for
   * "id".
   */
  public static String createBeacon(String apiKey, String manufacturerId) throws IOException {
    String json = String.format("{ \"name\" : \"Hello Gimbal Beacon\", \"factory_id\" : \"%s\" }", manufacturerId);

    Request request = new Request.Builder()
        .url(managerUrl + "api/beacons")
        .header("Authorization", "Token token=" + apiKey)
        .post(RequestBody.create(JSON_MEDIA_TYPE, json))
        .build();

    Response response = httpClient.newCall(request).execute();

    if (response.code() == 404) {
      // Closed here because this path never reads the body, and an unread, unclosed body keeps its
      // connection busy.
      response.body().close();
      throw new IOException("Invalid factory id");
    }

    // string() reads and closes the body, so it is read once and reused for both the error check
    // and the id lookup.
    String responseBody = response.body().string();

    // Anything that is not an object with an "error" member falls through; for example, an HTML
    // error page fails to parse, the generic catch swallows that, and the status message is thrown
    // below instead.
    try {
      JsonElement jelement = gson.fromJson(responseBody, JsonElement.class);
      if(jelement != null && jelement instanceof JsonObject) {
        JsonObject jobject = (JsonObject) jelement;
        if(jobject.has("error")) {
          JsonObject error = (JsonObject) jobject.get("error");
          throw new IOException(error.get("message").getAsString());
        }
      }
    } catch (IOException e1) {
      // Rethrown so the server's own message is not swallowed by the generic catch that follows.
      throw e1;
    } catch (Exception e1) {
      // send the original error message
    }

    if (!response.isSuccessful()) {
      throw new IOException(response.message());
    }
    try {
      // Any parse or missing-field failure, such as a body without "id", is turned into an
      // IOException so callers handle one exception type.
      return gson.fromJson(responseBody, JsonElement.class).getAsJsonObject().get("id").getAsString();
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Creates a place holding the single given beacon and returns its id from the response's "id"
   * field.
   */
  public static String createPlace(String apiKey, String beaconId) throws IOException {
    String json = String.format("{\"name\" : \"Hello Gimbal Place\", \"beacons\" : [ { \"id\" : \"%s\"}]}", beaconId);

    Request request = new Request.Builder()
        .url(managerUrl + "api/v2/places")
        .header("Authorization", "Token token=" + apiKey)
        .post(RequestBody.create(JSON_MEDIA_TYPE, json))
        .build();

    Response response = httpClient.newCall(request).execute();
    String responseBody = response.body().string();

    return gson.fromJson(responseBody, JsonElement.class).getAsJsonObject().get("id").getAsString();
  }

  /**
   * Creates a communication with a fixed name and date range and returns its id, which the
   * trigger, notification and publish calls put in their paths.
   */
  public static String createCommunication(String apiKey) throws IOException {
    String json = "{\"name\" : \"Hello Gimbal Communicate\", \"start_date\" : \"2013-04-18\", \"end_date\" : \"2020-04-19\" }";

    Request request = new Request.Builder()
        .url(managerUrl + "api/communications")
        .header("Authorization", "Token token=" + apiKey)
        .post(RequestBody.create(JSON_MEDIA_TYPE, json))
        .build();

    Response response = httpClient.newCall(request).execute();
    String responseBody = response.body().string();

    return gson.fromJson(responseBody, JsonElement.class).getAsJsonObject().get("id").getAsString();
  }

  /**
   * Attaches an "at" geofence trigger for the place to the communication; the response is closed
   * without being read.
   */
  public static void triggerGeofence(String apiKey, String placeId, String communicationId) throws IOException {
    String json = String.format("{\"event_type\" : \"at\", \"places\" : [\"%s\"]}", placeId);

    Request request = new Request.Builder()
        .url(managerUrl + "api/communications/" + communicationId + "/geofence_trigger")
        .header("Authorization", "Token token=" + apiKey)
        .post(RequestBody.create(JSON_MEDIA_TYPE, json))
        .build();

    // Closing the body returns the connection to the pool.
    httpClient.newCall(request).execute().body().close();
  }

  /**
   * Attaches the fixed notification content to the communication.
   */
  public static void sendNotification(String apiKey, String communicationId) throws IOException {
    String json = "{\"title\" : \"Hello Gimbal Communicate\", \"description\" : \"Welcome to Hello Gimbal\", \"url\" : \"https://www.ralrelix.com\", \"combine_title_description\" : \"NO\"}";

    Request request = new Request.Builder()
        .url(managerUrl + "api/communications/" + communicationId + "/notification")
        .header("Authorization", "Token token=" + apiKey)
        .post(RequestBody.create(JSON_MEDIA_TYPE, json))
        .build();

    httpClient.newCall(request).execute().body().close();
  }

  /**
   * Publishes the communication with an empty JSON-typed body, since OkHttp requires a request
   * body for POST.
   */
  public static void publishCommunication(String apiKey, String communicationId) throws IOException {
    Request request = new Request.Builder()
        .url(managerUrl + "api/communications/" + communicationId + "/publish")
        .header("Authorization", "Token token=" + apiKey)
        .post(RequestBody.create(JSON_MEDIA_TYPE, ""))
        .build();

    httpClient.newCall(request).execute().body().close();
  }

  /**
   * Creates an application from APP_DESCRIPTOR and hands its "api_key" to the callback; the dialog
   * is dismissed before either outcome is reported.
   */
  public static void createApplication(Context context, String apiKey, final ResultCallback<String> callback) {
    final ProgressDialog dialog = ProgressDialog.show(context, "Creating application", "Please wait…");

    Request request = new Request.Builder()
        .url(managerUrl + "api/v2/applications")
        .header("Authorization", "Token token=" + apiKey)
        .post(RequestBody.create(JSON_MEDIA_TYPE, APP_DESCRIPTOR))
        .build();

    httpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Request failedRequest, IOException e) {
        dialog.dismiss();
        callback.onFailure(e);
      }

      @Override
      public void onResponse(Response response) throws IOException {
        dialog.dismiss();
        if (!response.isSuccessful()) {
          response.body().close();
          callback.onFailure(new IOException("Unexpected code " + response));
          return;
        }
        String responseBody = response.body().string();
        JsonObject json = gson.fromJson(responseBody, JsonElement.class).getAsJsonObject();
        callback.onSuccess(json.get("api_key").getAsString());
      }
    });
  }

  /**
   * Same flow as createApplication, but as a GET of one application by appId.
   */
  public static void retrieveApiKey(Context context, String apiKey, String appId, final ResultCallback<String> callback) {
    final ProgressDialog dialog = ProgressDialog.show(context, "Retrieving API Key", "Please wait…");

    Request request = new Request.Builder()
        .url(managerUrl + "api/v2/applications/" + appId)
        .header("Authorization", "Token token=" + apiKey)
        .build();

    httpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Request failedRequest, IOException e) {
        dialog.dismiss();
        callback.onFailure(e);
      }

      @Override
      public void onResponse(Response response) throws IOException {
        dialog.dismiss();
        if (!response.isSuccessful()) {
          response.body().close();
          callback.onFailure(new IOException("Unexpected code " + response));
          return;
        }
        String responseBody = response.body().string();
        JsonObject json = gson.fromJson(responseBody, JsonElement.class).getAsJsonObject();
        callback.onSuccess(json.get("api_key").getAsString());
      }
    });
  }

  /**
   * Lists applications. A 401 is reported as onSuccess(null) rather than as a failure, so callers
   * must tell null (key rejected) apart from an empty list.
   */
  public static void listApplications(Context context, String apiKey, final ResultCallback<ArrayList<Application>> callback) {
    final ProgressDialog dialog = ProgressDialog.show(context, "Retrieving applications", "Please wait…");

    Request request = new Request.Builder()
        .url(managerUrl + "api/v2/applications")
        .header("Authorization", "Token token=" + apiKey)
        .build();

    httpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Request failedRequest, IOException e) {
        dialog.dismiss();
        callback.onFailure(e);
      }

      @Override
      public void onResponse(Response response) throws IOException {
        dialog.dismiss();
        if (response.code() == 401) {
          response.body().close();
          callback.onSuccess(null);
          return;
        }
        if (!response.isSuccessful()) {
          response.body().close();
          callback.onFailure(new Exception("Not successful: " + response.code()));
          return;
        }
        String responseBody = response.body().string();
        ArrayList<Application> apps = gson.fromJson(responseBody, applicationListType);
        callback.onSuccess(apps);
      }
    });
  }

  /**
   * Results from ApiClient and BeaconSetupTask arrive on a background thread, so UI updates must
   * be posted to the main thread.
   */
  public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
  }
}
