/*
 * Runnable that sends the more-apps request and gives the reply to an AppListCallback, which fills
 * the shared lists and refreshes this activity's grid.
 */
package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.network.ServerRequest;

class AppListLoader implements Runnable {
    final MainActivity activity;

    AppListLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerRequest.request("", "galaxy_inofotech_spalsh_1/60", false, new AppListCallback(this));
    }
}
