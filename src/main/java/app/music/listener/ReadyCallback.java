/*
 * A one-method callback, onReady, with no arguments and no result.
 */
package app.music.listener;

public interface ReadyCallback {
    void onReady();
}
