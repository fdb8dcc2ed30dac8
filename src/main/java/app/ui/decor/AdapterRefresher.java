/*
 * Runnable that has the given adapter's activity refresh its adapters each time it runs.
 */
package app.ui.decor;

import garrato.newringtones.sonneries.adapter.RTItemAdapter;

public class AdapterRefresher implements Runnable {
    public final RTItemAdapter adapter;

    public AdapterRefresher(RTItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.activity.notifyAdapters();
    }
}
