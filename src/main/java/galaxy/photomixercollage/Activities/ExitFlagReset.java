package galaxy.photomixercollage.Activities;

/**
 * Runnable that sets ExitActivity.backPressed back to false when run.
 */
class ExitFlagReset implements Runnable {
    final ExitActivity activity;

    ExitFlagReset(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backPressed = false;
    }
}
