/*
 * Turns the extras of an incoming push message into one system notification, with the layout
 * chosen by which keys are present. A message whose isCustom is "true" opens ExitActivity.
 * Otherwise, a message with a .png or .jpg image_url shows the downloaded picture, and any other
 * message shows as expandable text; both of those open play_link in a viewer. onHandleIntent runs
 * on the IntentService worker thread, so the image download may block there. It finishes by
 * releasing the wake lock taken by GcmBroadcastReceiver.
 */
package galaxy.photomixercollage.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import galaxy.photomixercollage.Activities.ExitActivity;
import galaxy.photomixercollage.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GCMNotificationIntentService extends IntentService {

    public static int notificationId = 111222;
    public static int defaultFlag = 1;
    private NotificationManager notificationManager;

    public GCMNotificationIntentService() {
        // The name passed to IntentService is used to label its worker thread.
        super("GcmIntentService");
    }

    /**
     * Picks one of three notification layouts from the bundle's keys; a bundle without "message"
     * posts nothing in any branch.
     */
    private void handleMessage(Context context, Bundle bundle) {
        Log.i("GCMIntentService", "handleMessage:  DEVICE_ID");

        String isCustom = bundle.getString("isCustom");
        // Calling equalsIgnoreCase on the literal tolerates a null isCustom and also matches
        // "TRUE" or "True"; any other value takes the image or text path.
        if ("true".equalsIgnoreCase(isCustom)) {
            String message = bundle.getString("message");
            if (message != null) {
                try {
                    notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent intent = new Intent(GCMNotificationIntentService.this, ExitActivity.class);
                    // Marks this launch of ExitActivity as coming from the notification.
                    intent.putExtra("fromNotification", true);
                    // The request code is a random value from 0 to 99 (Math.random() 0.537 gives
                    // 53); with FLAG_UPDATE_CURRENT, an existing matching PendingIntent has its
                    // extras replaced instead of a new one being created.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

                    // setWhen(0L) sets the timestamp to the epoch rather than the arrival time;
                    // the message is used both as the collapsed text and as the expanded
                    // BigTextStyle body.
                    Notification notification = mBuilder
                            .setSmallIcon(R.mipmap.appicon)
                            .setTicker(getString(R.string.app_name))
                            .setWhen(0L)
                            .setAutoCancel(true)
                            .setContentTitle(getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("message")))
                            .setContentIntent(pendingIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(bundle.getString("message"))
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext()
                                    .getResources(), R.mipmap.appicon))
                            .build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mBuilder.setSmallIcon(R.mipmap.appicon);
                    else
                        mBuilder.setSmallIcon(R.mipmap.appicon);

                    // Assigning flags replaces any flags the builder set with auto-cancel alone,
                    // so the notification is dismissed when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    // Every branch posts with id 0, so a new message replaces whatever
                    // notification from this service is still showing.
                    notificationManager.notify(0, notification);


                } catch (Throwable e) {
                    // Any failure while building or posting is printed and dropped, so
                    // onHandleIntent still goes on to completeWakefulIntent.
                    e.printStackTrace();
                }
            }
        } else {

            String message = bundle.getString("message");
            String url = bundle.getString("image_url");
            // The suffix check is case-sensitive: "pic.jpg" takes this path, while "pic.JPG" or
            // "pic.jpeg" falls through to the text-only branch below.
            if (message != null && url != null && (url.endsWith(".png") || url.endsWith(".jpg"))) {
                try {
                        Log.v("TAG_IMAGE",""+bundle.getString("message"));
                        Log.v("TAG_IMAGE",""+bundle.getString("image_url"));
                        Log.v("TAG_IMAGE",""+bundle.getString("play_link"));
                    NotificationCompat.BigPictureStyle bigPic = new NotificationCompat.BigPictureStyle();
                    bigPic.setSummaryText(bundle.getString("message"));
                    Bitmap picture = null;
                    // Downloading here is allowed because onHandleIntent runs off the main thread;
                    // try-with-resources closes the stream, and decodeStream yields null for data
                    // it cannot decode.
                    try (InputStream in = (InputStream) new URL(bundle.getString("image_url")).getContent()) {
                        picture = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the download failed, picture is still null and the notification is posted
                    // anyway.
                    bigPic.bigPicture(picture);

                    notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    String link = bundle.getString("play_link");
                    // ACTION_VIEW with play_link as its data lets the system choose an app that
                    // handles that URI.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link));
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), i, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    // The later setStyle(bigPic) replaces the BigTextStyle set earlier in this
                    // chain, so the expanded view shows the picture with the message as its
                    // summary text.
                    Notification notification = mBuilder
                            .setSmallIcon(R.mipmap.appicon)
                            .setTicker(getString(R.string.app_name))
                            .setWhen(0L)
                            .setAutoCancel(true)
                            .setContentTitle(getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("message")))
                            .setContentIntent(pendingIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(bundle.getString("message"))
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext()
                                    .getResources(), R.mipmap.appicon))
                            .setStyle(bigPic)
                            .build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mBuilder.setSmallIcon(R.mipmap.appicon);
                    else
                        mBuilder.setSmallIcon(R.mipmap.appicon);

                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    notificationManager.notify(0, notification);


                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (message != null) {
                try {
                    Log.v("TAG_IMAGE",""+bundle.getString("message"));
                    Log.v("TAG_IMAGE",""+bundle.getString("play_link"));
                    notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    String link = bundle.getString("play_link");
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link));
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), i, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    Notification notification = mBuilder
                            .setSmallIcon(R.mipmap.appicon)
                            .setTicker(getString(R.string.app_name))
                            .setWhen(0L)
                            .setAutoCancel(true)
                            .setContentTitle(getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("message")))
                            .setContentIntent(pendingIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(bundle.getString("message"))
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext()
                                    .getResources(), R.mipmap.appicon))
                            .build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mBuilder.setSmallIcon(R.mipmap.appicon);
                    else
                        mBuilder.setSmallIcon(R.mipmap.appicon);

                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    notificationManager.notify(0, notification);


                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles one delivered message on the worker thread: non-empty extras go to handleMessage
     * with the application context, and then the wake lock held since GcmBroadcastReceiver started
     * this service is released.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();

        com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this).getMessageType(intent);


        if (!extras.isEmpty()) {
            handleMessage(getApplicationContext(), extras);

            // Logged after handling, so this line appears even when handleMessage posted nothing.
            Log.i("GCMIntentService", "Received: " + extras.toString());
        }
        // Must run after handling so the device stays awake while the notification and any image
        // download are produced; it pairs with startWakefulService in GcmBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
