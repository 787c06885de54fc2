package galaxy.photomixercollage.Activities;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button asks for the permissions again; any other button does nothing here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.checkStoragePermissions();
            default:
        }
    }
}
