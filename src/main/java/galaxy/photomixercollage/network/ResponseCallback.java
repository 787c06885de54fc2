package galaxy.photomixercollage.network;

/**
 * Receives the outcome of a ServerRequest: onResponse for a 2xx reply, onError for any other reply
 * or a failure to connect.
 */
public interface ResponseCallback {

    void onResponse(int code, String response);

    void onError(int code, String response);
}
