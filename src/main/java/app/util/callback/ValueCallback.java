/*
 * Callback that receives a value together with an int position.
 */
package app.util.callback;

public interface ValueCallback {
    void accept(Object value, int position);
}
