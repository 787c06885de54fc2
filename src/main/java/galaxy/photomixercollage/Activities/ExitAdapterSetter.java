package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.adapters.BackAppListAdapter;

/**
 * Runnable that attaches a prepared BackAppListAdapter to ExitActivity's appGrid when run.
 */
class ExitAdapterSetter implements Runnable {
    final ExitActivity activity;
    final BackAppListAdapter adapter;

    ExitAdapterSetter(ExitActivity activity, BackAppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.activity.appGrid.setAdapter(this.adapter);
    }
}
