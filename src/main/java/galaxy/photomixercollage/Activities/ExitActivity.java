/*
 * Exit screen that shows a grid of other apps plus Yes and No buttons. onCreate reuses the static
 * AppDataStore exit lists when exitNames is non-empty and calls showGrid. Otherwise it empties the
 * name, icon and link lists and starts ExitAppLoader on a new thread. showGrid builds a
 * BackAppListAdapter over the three lists and applies it through runOnUiThread. Back works as a
 * two-press exit guarded by backPressed.
 */
package galaxy.photomixercollage.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.adapters.BackAppListAdapter;
import galaxy.photomixercollage.network.AppDataStore;

public class ExitActivity extends android.support.v7.app.AppCompatActivity
{
  GridView appGrid;
  private TextView noButton;
  private TextView yesButton;
  
  boolean backPressed = false;

  private void bindButtons()
  {
    this.yesButton = ((TextView)findViewById(R.id.btnYes));
    this.noButton = ((TextView)findViewById(R.id.btnNo));
    this.yesButton.setOnClickListener(new ExitCancelListener(this));
    this.noButton.setOnClickListener(new ExitOpenMainListener(this));
  }
  
  private void clearAndLoad()
  {
    AppDataStore.exitNames.clear();
    AppDataStore.exitIconUrls.clear();
    AppDataStore.exitLinks.clear();
    new Thread(new ExitAppLoader(this)).start();
  }
  
  final void showGrid()
  {
    BackAppListAdapter listAdapter = new BackAppListAdapter(this, AppDataStore.exitLinks, AppDataStore.exitIconUrls, AppDataStore.exitNames);
    runOnUiThread(new ExitAdapterSetter(this, listAdapter));
    appGrid.setOnItemClickListener(new ExitItemClickListener(this));
  }
  
  @Override
  public void onBackPressed()
  {
    if (backPressed)
    {
      super.onBackPressed();
      return;
    }
    backPressed = true;

    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

    // The first press only sets backPressed and shows the toast; ExitFlagReset is posted to this
    // thread's looper to run 2000 ms later, and any press while backPressed is true goes to the
    // default handling.
    new Handler().postDelayed(new ExitFlagReset(this), 2000L);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exit);
    getSupportActionBar().hide();
    this.appGrid = ((GridView)findViewById(R.id.gvAppList));
    if (AppDataStore.exitNames.size() > 0) {
      showGrid();
    } else {
      clearAndLoad();
    }
    bindButtons();
  }
}
