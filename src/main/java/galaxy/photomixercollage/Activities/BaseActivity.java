package galaxy.photomixercollage.Activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Common parent activity that only adds the getSupportActionBar().hide() call after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {


    private String tag = "BaseActivity";

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

    }
}
