package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.adapters.AppListAdapter;

/**
 * Runnable that attaches an adapter built by the caller to MainActivity's moreAppsGrid when run.
 */
class AdapterSetter implements Runnable {
    final MainActivity activity;
    final AppListAdapter adapter;

    AdapterSetter(MainActivity activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.activity.moreAppsGrid.setAdapter(this.adapter);
    }
}
