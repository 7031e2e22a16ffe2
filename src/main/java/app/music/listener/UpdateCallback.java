/*
 * Receives the start, then the body, status and message of a request.
 */
package app.music.listener;

public interface UpdateCallback {
    void onStart();

    void onResult(String result, String st, String message);
}
