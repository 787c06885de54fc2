/*
 * Final screen after saving: it shows the bitmap and file path held in static fields of
 * ImageEditingActivity and offers share targets. onClick builds one ACTION_SEND intent for the
 * saved file with the app name and creator text. It then either restricts the intent to one app's
 * package or wraps it in a chooser, or handles Back and Home instead. A share aimed at an app that
 * is not installed fails in startActivity, and each targeted case catches this to show a toast.
 */
package galaxy.photomixercollage.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.utils.AppConfig;

import java.io.File;

public class ShareActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    ImageView instagramButton;
    ImageView whatsappButton;
    ImageView facebookButton;
    ImageView shareMoreButton;
    ImageView twitterButton;
    TextView pathText;
    ImageView backButton;
    ImageView homeButton;
    ImageView imagePreview;
    Bitmap sharedBitmap;
    
    private void initViews() {
        pathText = (TextView) findViewById(R.id.tv_Title_Share);
        backButton = (ImageView) findViewById(R.id.iv_Back_Share);
        backButton.setOnClickListener(this);
        homeButton = (ImageView) findViewById(R.id.iv_Home);
        homeButton.setOnClickListener(this);
        pathText = (TextView) findViewById(R.id.ic_path);
        // The path text comes from the static savedImagePath, the same path the share intent
        // attaches as a file URI.
        pathText.setText(ImageEditingActivity.savedImagePath);
        
        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);
        twitterButton = (ImageView) findViewById(R.id.iv_Twitter);
        twitterButton.setOnClickListener(this);
        showPreviewImage();
    }

    void showPreviewImage() {
        imagePreview = (ImageView) findViewById(R.id.iv_Show_Image);
        // sharedBitmap refers to the same Bitmap object held in
        // ImageEditingActivity.compositeBitmap; nothing is decoded from the saved file.
        sharedBitmap = ImageEditingActivity.compositeBitmap;
        imagePreview.setImageBitmap(sharedBitmap);

    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    
    @Override
    public void onClick(View view) {
        // The intent is built once before the switch; each share case only adds a target package
        // or a chooser.
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("image/*");
        // The text reads "<appName> Create By : <createdBy>", filled from the two AppConfig
        // values.
        i.putExtra(Intent.EXTRA_TEXT, AppConfig.appName+" Create By : " + AppConfig.createdBy);
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.savedImagePath)));
        switch (view.getId()) {
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits the intent to that one app, so when it is missing
                    // startActivity throws ActivityNotFoundException, caught by the broad catch
                    // below.
                    i.setPackage("com.whatsapp");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    i.setPackage("com.instagram.android");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    i.setPackage("com.facebook.katana");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                // The chooser lists every app that accepts the image type, so no single package is
                // required.
                startActivity(Intent.createChooser(i, "Share Image using"));
                break;
            case R.id.iv_Twitter:
                try {
                    i.setPackage("com.twitter.android");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Back_Share:
                finish();
                break;
            case R.id.iv_Home:
                Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
                //clear activity stack
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i2);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share);
        getSupportActionBar().hide();
        initViews();
    }
}
