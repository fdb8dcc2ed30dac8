/*
 * Callback that receives a position and the item an event concerns.
 */
package app.data.db;

public interface ItemCallback {
    void onItemEvent(int position, Object item);
}
