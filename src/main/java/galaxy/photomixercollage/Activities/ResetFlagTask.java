package galaxy.photomixercollage.Activities;

/**
 * Runnable that sets MainActivity.backPending back to false when run.
 */
class ResetFlagTask implements Runnable {
    final MainActivity activity;

    ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backPending = false;
    }
}
