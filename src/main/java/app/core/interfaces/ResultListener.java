/*
 * Receives the start, then the body, status and message of a PostRequestTask request.
 */
package app.core.interfaces;

public interface ResultListener {
    void onStart();

    void onEnd(String result, String response_code, String response_msg);
}
