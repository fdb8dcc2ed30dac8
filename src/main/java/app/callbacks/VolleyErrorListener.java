package app.callbacks;

import garrato.newringtones.sonneries.AppHomeActivity;

public class VolleyErrorListener implements f.a.b.q.a_2 {

    public VolleyErrorListener(AppHomeActivity appHomeActivity) {
    }

    @Override
    public void a(f.a.b.u volleyError) {
        // Only logs, so the static status fields keep their earlier values.
        System.out.println("There is an error: " + volleyError.getMessage());
    }
}
