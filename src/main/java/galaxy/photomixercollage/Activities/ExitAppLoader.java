/*
 * Runnable that requests the exit-screen app list and passes the reply to ExitAppCallback, which
 * fills the exit lists and shows ExitActivity's grid.
 */
package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.network.ServerRequest;

class ExitAppLoader implements Runnable {
    final ExitActivity activity;

    ExitAppLoader(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerRequest.request("", "galaxy_infotech_exit_1/60", false, new ExitAppCallback(this));
    }
}
