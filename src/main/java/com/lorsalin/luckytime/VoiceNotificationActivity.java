/*
 * Screen that plays voice notification clips. It may start a clip passed in through intent extras,
 * then posts a request for the notification list; the listeners in this package write
 * notifications, baseUrl and the views directly. Row taps read those fields to build a clip URL
 * and replace the single shared MediaPlayer. The play button's tag holds the play state that its
 * click handler toggles, and a banner ad loads when the device reports an active network.
 */
package com.lorsalin.luckytime;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class VoiceNotificationActivity extends AppCompatActivity {
    /**
     * Filled by StatusResponseListener from the response's data array; row positions index into
     * it.
     */
    JSONArray notifications;
    /**
     * baseUrl comes from the list response and is joined with each row's sound path; audioUrl is
     * the extras clip, which the resume path reads again.
     */
    String baseUrl = "", audioUrl = "";
    ImageView playButton;
    /**
     * One player shared by the extras clip, the play button and row taps; null when no clip is
     * loaded.
     */
    MediaPlayer mediaPlayer;
    RelativeLayout musicLayout;
    ListView notificationList;
    TextView titleView;
    /**
     * Created only when the device is online at start; the response and error listeners dismiss
     * it.
     */
    ProgressDialog progressDialog;
    private RelativeLayout adLayout;

    private AdView adView;
    private DatabaseReference dbReference;
    private RelativeLayout blankLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_voice_notification);
        this.playButton = (ImageView) this.findViewById(R.id.imgplay);
        this.titleView = (TextView) this.findViewById(R.id.lblTitle);
        this.musicLayout = (RelativeLayout) this.findViewById(R.id.rlmusic);
        // Root reference, so the listener below fires on changes anywhere in the database.
        this.dbReference = FirebaseDatabase.getInstance().getReference();
        // Each time this listener gets data, it overwrites ApiConfig.baseUrl with the "abc" child.
        // The request URL below reads ApiConfig.baseUrl as it stands when onCreate reaches that
        // line.
        this.dbReference.addValueEventListener(new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot snapshot) {
                // ApiConfig.baseUrl is static, and the fragments in this package also build their
                // request URLs from it.
                ApiConfig.baseUrl = snapshot.child("abc").getValue().toString();
            }

            @Override
            public final void onCancelled(DatabaseError databaseError) {
            }
        });
        Bundle extras = this.getIntent().getExtras();
        // Extras carry the clip to start with: "audiourl" gives its source and "message" its
        // title.
        if (extras != null) {
            this.musicLayout.setVisibility(View.VISIBLE);
            this.audioUrl = extras.getString("audiourl");
            // Concatenating with "" turns a missing message into the text "null" rather than
            // passing null.
            this.titleView.setText("" + extras.getString("message"));

            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setDataSource(this.audioUrl);
                // prepare() loads synchronously, so start() runs only once the source is ready;
                // any failure skips start().
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // When playback ends, tag 2 makes the next tap take the resume path.
            this.mediaPlayer.setOnCompletionListener(player -> {
                    this.playButton.setTag(2);
                    this.playButton.setBackgroundResource(R.drawable.playbtn);
            });
            // Tag 1 with the pause icon marks the clip as playing.
            this.playButton.setTag(1);
            this.playButton.setBackgroundResource(R.drawable.pausebtn);
            // A clip that failed to load leaves no player, so taps do nothing.
            if (!this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }

        // Tag 1 means playing, tag 2 means paused or finished
        this.playButton.setTag(1);
        // Taps act on the tag: 1 pauses and switches to 2, and 2 switches back to 1, sets audioUrl
        // as the source and starts.
        this.playButton.setOnClickListener(view -> {
                if (this.mediaPlayer != null) {
                    if (this.playButton.getTag().equals(1)) {
                        this.playButton.setTag(2);
                        this.playButton.setBackgroundResource(R.drawable.playbtn);
                        this.mediaPlayer.pause();
                    } else if (this.playButton.getTag().equals(2)) {
                        this.playButton.setTag(1);
                        this.playButton.setBackgroundResource(R.drawable.pausebtn);

                        try {
                            // The resume path reads audioUrl, the clip from the intent extras.
                            this.mediaPlayer.setDataSource(this.audioUrl);
                            this.mediaPlayer.prepare();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        this.mediaPlayer.start();
                    }
                }

        });
        this.notificationList = (ListView) this.findViewById(R.id.listviewnotification);
        this.blankLayout = findViewById(R.id.rl1);
        // Consumes clicks so they don't reach the views underneath
        this.blankLayout.setOnClickListener((view) -> {

        });
        // ApiConfig.isOnline decides whether the list is requested; the ad block below checks
        // connectivity separately through ConnectivityManager.
        if (ApiConfig.isOnline(this)) {
            RequestQueue queue = Volley.newRequestQueue(this);
            String url = ApiConfig.baseUrl + ApiConfig.VOICE_NOTIFICATIONS_PATH;
            this.progressDialog = new ProgressDialog(this);
            // With both flags off, the dialog stays up until a listener dismisses it, so the
            // screen can't be used while the list loads.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setMessage("Please Wait....");
            this.progressDialog.show();
            // The method argument is ignored, because NotificationRequest always passes POST to its
            // superclass.
            Request<String> request = new NotificationRequest(this, Request.Method.POST, url, new StatusResponseListener(this), new ErrorResponseListener(this));
            // Caching is off, so each visit fetches a fresh list.
            request.setShouldCache(false);
            queue.add(request);
        } else {
            // Offline, no dialog is created and progressDialog stays null.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        this.adLayout = (RelativeLayout) this.findViewById(R.id.rlads);
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which skips the
        // banner.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            this.adView = new AdView(this);
            this.adView.setAdSize(AdSize.SMART_BANNER);
            this.adView.setAdUnitId(Prefs.getString(this, Prefs.KEY_BANNER_AD_UNIT, ""));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            this.adLayout.addView(this.adView);
        }

        // A row tap switches to that row's clip. The old player is stopped and released first, so
        // only one clip plays at a time.
        this.notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // position is used directly as an index into notifications.
                JSONObject item = notifications.getJSONObject(position);
                titleView.setText("" + item.getString("msg"));
                // Plain concatenation adds no separator, so baseUrl must end where the sound path
                // begins: baseUrl "B/" with sound "n.mp3" gives "B/n.mp3".
                String soundUrl = baseUrl + item.getString("sound");
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(soundUrl);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A clip that failed to load leaves no player, so taps do nothing.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Marks the new clip as playing for the play button's handler.
                playButton.setTag(1);
                playButton.setBackgroundResource(R.drawable.pausebtn);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            }
        });
    }

    public void onclick_back(View view) {
        // Finishing the activity leads to onDestroy, which releases any player.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the clip and frees its player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }
}
