/*
 * Lists the videos found in a DownloadAll folder on external storage in two lists and plays a
 * picked one in an embedded player that a DraggableView hosts. One static MediaPlayer draws on
 * surfaceViewFrame, and initializeVideoView1 rebuilds it. playVideo and playVideoSpecificTime give
 * it a source and prepare it synchronously. onPrepared sizes the surface and starts it, and a
 * timer from updateMediaProgress then drives the seek bar once a second. Most playback state is
 * static and is shared by the lifecycle and surface callbacks: outside the interstitial case
 * onPause releases the player, onStop sets isStop, and the next surfaceCreated after onResume
 * rebuilds it at a saved position. A full-screen toggle, share and delete-all actions, and AdMob,
 * Facebook and Appnext ads sit around that flow.
 */
package com.ralvavex.allvideosdownloader.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.ralvavex.allvideosdownloader.BaseActivity;
import com.ralvavex.allvideosdownloader.CustomUI.DraggableView;
import com.ralvavex.allvideosdownloader.Globals.Globals;
import com.ralvavex.allvideosdownloader.R;
import com.ralvavex.allvideosdownloader.adapters.VideosListAdapter;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every listener the screen needs is this one instance: seek bar, surface holder, the four
 * MediaPlayer callbacks, surface clicks and the hide animation, so all of them read and write the
 * same fields.
 */
public class VideoPlaying extends BaseActivity implements SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, View.OnClickListener, MediaPlayer.OnSeekCompleteListener,
        Animation.AnimationListener {
    Toolbar toolbar;


    ImageView imgBack;
    TextView txtName, DeleteAll;
    private SurfaceView surfaceViewFullScreen;
    FrameLayout flRoot;
    private SurfaceHolder holder;
    /**
     * Range and progress are in whole seconds. onPrepared sets the max to duration / 1000, and the
     * timer sets progress to position / 1000.
     */
    public static SeekBar seekBarProgress;
    public String path;
    /**
     * Static, so it outlives a single instance. Each path that replaces it releases the old one
     * first, and onPause, onBackPressed, onResume and onDestroy leave it null, so callbacks that
     * can run after those check for null.
     */
    public static MediaPlayer player;
    public static ProgressBar progressBarWait;
    private TextView textViewPlayed;
    private TextView textViewLength;
    public static LinearLayout topLayout;
    public static ListView listView, listFrame;
    public static SurfaceView surfaceViewFrame;
    public static Button vBackgroung2;
    RelativeLayout fsLayout, rlInnerList;
    File sdCard ;
    public static VideosListAdapter adapter_list;
    public static VideosListAdapter adapter_list2;
    public static ImageView imageViewPauseIndicator;
    public Animation hideMediaController;
    long start;
    /**
     * Request code for the storage permission prompts in onCreate and in both list click handlers.
     */
    private static final int Request_read_storage = 1;
    public static NotificationManager notificationManager;
    /**
     * Set in onCreate so the first surfaceCreated plays even if homePressed is already true.
     * surfaceCreated clears it on that first run.
     */
    public static boolean homeFirst = false;
    /**
     * True while the full-screen layout from the maximize button shows. The maximize button,
     * onPause, onBackPressed and setSeekbarInitial set it back to false.
     */
    public static boolean isFull = false;
    public static boolean backToMax;
    /**
     * onCompletion moves on to the next list entry only while this is true.
     */
    public static boolean AutoNext = false;
    public static LinearLayout linearLayoutMediaController;
    public static int bottom_bound;
    /**
     * Height in pixels that setVideoProportion last gave the draggable view's top part.
     */
    public static int VideoHeight;
    /**
     * While true, a timer tick that finds the player playing pauses it outside full screen and
     * shows the pause indicator.
     */
    public static boolean isPause = false;
    public static int maxDurration;
    public static Activity mActivity;
    /**
     * Index into the folder scan of the clip in the player. onResume uses it to recover url after
     * the player is released. Every write here moves it together with counter.
     */
    public static int currentIndex;
    public static DraggableView draggableView;
    boolean hasActiveHolder;
    public static boolean fromNotification = false;
    /**
     * Playback position in milliseconds that onResume saves before releasing the player.
     * surfaceCreated seeks back to it.
     */
    public static int currentSeekPos = 0;
    /**
     * Epoch milliseconds as a decimal string, written when onCompletion advances. surfaceCreated
     * parses it to add the time spent away to the resume position.
     */
    public static String updateTime;
    /**
     * surfaceCreated compares it with "pause" and "playing" to choose the resume position. onPause
     * writes "pause".
     */
    public static String flagplay;
    public static boolean isBack = false;
    /**
     * True from onCreate or onResume until onStop or onDestroy. surfaceCreated uses it to tell
     * whether time passed while the screen was away.
     */
    public static boolean isFront;
    public static Notification notification;
    RemoteViews notificationView;
    public static Context mContext;
    public static String url;
    String URL = null;
    private Button vBackgroung;
    /**
     * Index of the current clip for auto-advance. onCompletion increments it and compares it with
     * the adapter count.
     */
    public int counter = 0;
    /**
     * Only one timer runs at a time. updateMediaProgress cancels the old one before making a new
     * one, and onDestroy cancels the last.
     */
    private Timer updateTimer;
    /**
     * Set by onPause and cleared by onBackPressed. While set, surfaceCreated does nothing unless
     * homeFirst is also set.
     */
    boolean homePressed = false;
    public static boolean flagBack = false;
    /**
     * While true, onPause leaves the player and layout as they are. Only onBackPressed writes it
     * here, to false.
     */
    public boolean isInterstitial = false;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Set by onStop and onDestroy, and cleared when a url extra arrives in onCreate. When true,
     * onResume releases the player, surfaceCreated resumes at a saved position, and onCompletion
     * only prepares the next clip without showing it.
     */
    public boolean isStop = false;
    //AppNext
    private Interstitial interstitial;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;
    private AdView adView;
    private com.google.android.gms.ads.AdView mAdView;
    private ImageView ivShare, ivAdd, ivMaximize;

    /**
     * The order here matters. initializeVideoView1 and initializeVideoView2 must run before the
     * adapters and listeners below, because they fill the list, button and player fields those
     * lines use. The storage scan runs right after the permission request, whether or not the user
     * has answered yet.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playing);


        // The AdMob interstitial must be assigned before loadAdmobAd, which calls loadAd on this
        // field.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        Appnext_Ads();
        Admob_banner();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Request_read_storage);
        }

        mContext = VideoPlaying.this;
        flagBack = false;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        imgBack = toolbar.findViewById(R.id.img_back_toolbar);
        txtName = findViewById(R.id.txtName1);

        DeleteAll = toolbar.findViewById(R.id.toolbar_status);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The snackbar is only built here. ConfirmationDialoge shows it after the files are
        // deleted, and its Dismiss action hides it again.
        DeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Snackbar snackbar = Snackbar.make(txtName, "Successfully Delete All", Snackbar.LENGTH_INDEFINITE);
                View sbView = snackbar.getView();
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.easyPaisaGreen));
                snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
                snackbar.setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                ConfirmationDialoge(snackbar);
            }
        });

        draggableView = findViewById(R.id.draggable_view);
        isFront = true;
        initializeVideoView1();
        initializeVideoView2();

        // The download folder is the external storage root plus DownloadAll. onResume and
        // ConfirmationDialoge rebuild the same path.
        sdCard = new File(Environment.getExternalStorageDirectory() + File.separator + "DownloadAll" + File.separator);


        // With no videos, a snackbar that stays until acted on offers to close this screen and
        // open SearchActivity. The two lists below are still built, just empty.
        int count = searchVid(sdCard).size();
        if(count==0)
        {
            final Snackbar snackbar = Snackbar.make(txtName, "Download list empty please go to download first", Snackbar.LENGTH_INDEFINITE);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.easyPaisaGreen));
            snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
            snackbar.setAction("Search", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    finish();
                    startActivity(new Intent(VideoPlaying.this,SearchActivity.class));
                }
            });
            snackbar.show();

        }

        // Each list gets its own adapter over its own scan, with 1 for the main list and 2 for the
        // list inside the player frame.
        adapter_list = new VideosListAdapter(this, searchVid(sdCard), 1);
        listView.setAdapter(adapter_list);

        adapter_list2 = new VideosListAdapter(this, searchVid(sdCard), 2);
        listFrame.setAdapter(adapter_list2);

        homeFirst = true;

        adapter_list.notifyDataSetChanged();
        adapter_list2.notifyDataSetChanged();

        // The player stays hidden until a url extra or a pick in the frame list shows it.
        draggableView.setVisibility(View.GONE);

        URL = getIntent().getStringExtra("url");
        // With a url extra, the main list scrolls to its end and counter and currentIndex point at
        // the last entry, so auto-advance continues from there. With 5 videos, both become 4.
        if (URL != null) {
            scrollMyListViewToBottom();
            counter = adapter_list.getCount() - 1;
            currentIndex = adapter_list.getCount() - 1;
            draggableView.setVisibility(View.VISIBLE);
            isBack = false;
            isStop = false;
            draggableView.setVisibility(View.VISIBLE);
            // Drops the first seven characters of the extra. The rest is the path that playVideo
            // gives to setDataSource once the surface exists.
            url = URL.substring(7);
        }


        // A pick in the main list does not use the embedded player. It starts VideoViewActivity
        // with the picked path, then shows an AdMob interstitial if one is loaded, or else the
        // Appnext one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Request_read_storage);
                }
                // position indexes a fresh scan, so the scan must return files in the same order
                // the adapter shows them.
                url = searchVid(sdCard).get(position);

                startActivity(new Intent(VideoPlaying.this, VideoViewActivity.class).putExtra("url", url));
                showAdmobInterstitial();

            }
        });

        // A pick in the frame list switches the embedded player to that entry. counter and
        // currentIndex move to the position, the title shows the file name, and the old player is
        // stopped, released and replaced through playVideo.
        listFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Request_read_storage);
                }

                counter = position;
                currentIndex = position;
                if (searchVid(sdCard).size() > 0) {
                    url = searchVid(sdCard).get(position);
                    // The title is the text after the last slash, so a path ending in
                    // /DownloadAll/clip.mp4 shows clip.mp4.
                    String name[] = searchVid(sdCard).get(position).split("/");
                    txtName.setText(name[name.length - 1]);
                }


                // playVideo runs only if a player exists. It builds the new player itself through
                // initializeVideoView1.
                if (player != null) {
                    player.stop();
                    isPause = false;
                    player.release();
                    player = null;
                    playVideo();
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Thread is never started. runOnUiThread calls its run method on the UI
                // thread, so the Toast and startActivity inside run there.
                Thread thread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Resolves the current url to a MediaStore content URI. A file the media
                        // scanner has not indexed gives null, and a toast replaces the share
                        // sheet.
                        String key =  getVideoContentUriFromFilePath(VideoPlaying.this, url);
                        if (key == null) {
                            Toast.makeText(VideoPlaying.this, "Video not yet in the media library", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Title");
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(key));
                        // When no app can take the share, the exception is caught and nothing else
                        // happens.
                        try {
                            startActivity(Intent.createChooser(share,"Upload video via:"));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                });
                runOnUiThread(thread);
            }
        });

        // Toggles full screen. Leaving it brings back the toolbar, list and light backgrounds and
        // re-places the controller through setSeekbarInitial. Entering it hides those, blackens
        // the backgrounds and calls draggableView.full.
        ivMaximize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFull){
                    toolbar.setVisibility(View.VISIBLE);
                    rlInnerList.setVisibility(View.VISIBLE);
                    flRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                    listView.setBackgroundColor(Color.parseColor("#ffffff"));
                    listView.setDividerHeight(1);
                    listView.setVisibility(View.VISIBLE);
                    isFull = false;
                    backToMax = false;

                    draggableView.maximize();
                    setSeekbarInitial();
                }else{
                    toolbar.setVisibility(View.GONE);
                    rlInnerList.setVisibility(View.INVISIBLE);
                    flRoot.setBackgroundColor(Color.parseColor("#000000"));
                    listView.setBackgroundColor(Color.parseColor("#000000"));
                    listView.setVisibility(View.INVISIBLE);
                    listView.setDividerHeight(0);
                    draggableView.full();
                    isFull = true;
                    int height = getWindowManager().getDefaultDisplay().getHeight();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The controller's top margin is the display height minus 120 px, so a 1920 px
                    // tall display puts it at 1800.
                    params.setMargins(0, height - 120, 0, 0);
                    linearLayoutMediaController.setLayoutParams(params);
                }
            }
        });

        // The add button only shows the black overlay button, and tapping that overlay hides it
        // again.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vBackgroung.setVisibility(View.VISIBLE);
            }
        });

        vBackgroung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vBackgroung.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Starts the Mobile Ads SDK and requests the AdMob banner in R.id.adView. Only a failed load
     * reaches the Facebook banner, through the listener below.
     */
    public void Admob_banner() {
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Fall back to the Facebook banner when the AdMob request fails.
                Fb_banner();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });

    }

    /**
     * Builds a 50-dp-high Facebook banner and appends it to R.id.banner_container. Each call adds
     * a new AdView to that container.
     */
    public void Fb_banner() {
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Builds the Appnext interstitial with callbacks that do nothing. onResume loads it, and
     * showAdmobInterstitial shows it when no AdMob ad is loaded.
     */
    private void Appnext_Ads() {
        onAdLoaded = new OnAdLoaded() {

            @Override
            public void adLoaded(String placementID) {

            }
        };
        onAdError = new OnAdError() {

            @Override
            public void adError(String error) {
            }
        };
        onAdClosed = new OnAdClosed() {

            @Override
            public void onAdClosed() {

            }
        };

        onAdClicked = new OnAdClicked() {

            @Override
            public void adClicked() {

            }
        };
        // Appnext fullscreen ad

        // 1 - Create an interstitial object of Appnext
        interstitial = new Interstitial(this, getString(R.string.Appnext_Full));

        // 2 - Set your Callbacks
        interstitial.setOnAdClickedCallback(onAdClicked);
        interstitial.setOnAdClosedCallback(onAdClosed);
        interstitial.setOnAdErrorCallback(onAdError);
        interstitial.setOnAdLoadedCallback(onAdLoaded);
    }

// AppNext Ads end


    private void scrollMyListViewToBottom() {
        // Posted so the selection runs after the list view has handled the adapter just set in
        // onCreate.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter_list.getCount() - 1);
            }
        });
    }

    /**
     * Maps a file path to a MediaStore content URI string by matching the DATA column and adding
     * the row id. Row id 42 gives the external video URI followed by /42. The path is passed as
     * the LIKE argument with no wildcards added.
     */
    public static String getVideoContentUriFromFilePath(Context context, String filePath) {
        ContentResolver contentResolver = context.getContentResolver();
        Log.d("first log", "Loading file " + filePath);
        Uri videosUri = MediaStore.Video.Media.getContentUri("external");
        Log.d("second log", "videosUri = " + videosUri.toString());
        String[] projection = {MediaStore.Video.VideoColumns._ID};
        Cursor cursor = contentResolver.query(videosUri, projection, MediaStore.Video.VideoColumns.DATA + " LIKE ?", new String[] { filePath }, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        // A file the media scanner has not indexed yet has no row, and gives -1.
        long videoID = cursor.moveToFirst() ? cursor.getLong(columnIndex) : -1;
        Log.d("third log", "Video ID is " + videoID);
        cursor.close();

        if (videoID != -1) {
            return videosUri.toString() + "/" + videoID;
        }
        else {
            return null;
        }
    }

    /**
     * Binds the controller, seek bar, time labels, surfaces and pause indicator, and adds this
     * activity as surface callback. It always ends with a fresh MediaPlayer wired to this
     * activity's listeners. Every play path calls it first, so each playback begins on a new, idle
     * player.
     */
    private void initializeVideoView1() {
        linearLayoutMediaController = findViewById(R.id.linearLayoutMediaController);
        linearLayoutMediaController.setVisibility(View.GONE);

        flRoot = findViewById(R.id.frameLayoutRoot);
        rlInnerList = findViewById(R.id.rv_thumbnail);
        hideMediaController = AnimationUtils.loadAnimation(this, R.anim.disapearing);
        hideMediaController.setAnimationListener(this);
        imageViewPauseIndicator = findViewById(R.id.imageViewPauseIndicator);
        imageViewPauseIndicator.setVisibility(View.GONE);

        // Either branch releases the static player, such as the idle one that onCreate made, and
        // replaces it with a new MediaPlayer.
        if (player != null && player.isPlaying()) {


            surfaceViewFullScreen = findViewById(R.id.video_view1);

            textViewPlayed = findViewById(R.id.textViewPlayed);
            textViewLength = findViewById(R.id.textViewLength);
            seekBarProgress = findViewById(R.id.seekBarProgress);
            seekBarProgress.setOnSeekBarChangeListener(this);
            seekBarProgress.setProgress(0);
            progressBarWait = findViewById(R.id.progressBarWait);
            surfaceViewFrame = findViewById(R.id.video_view);

            surfaceViewFrame.setOnClickListener(this);
            surfaceViewFrame.setClickable(false);

            holder = surfaceViewFrame.getHolder();
            holder.addCallback(this);
            player.release();
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnSeekCompleteListener(this);
            // Keeping the screen on takes effect only once a display is set, which the play
            // methods do after this call.
            player.setScreenOnWhilePlaying(true);

        } else {


            surfaceViewFullScreen = findViewById(R.id.video_view1);


            textViewPlayed = findViewById(R.id.textViewPlayed);
            textViewLength = findViewById(R.id.textViewLength);
            seekBarProgress = findViewById(R.id.seekBarProgress);
            seekBarProgress.setOnSeekBarChangeListener(this);
            seekBarProgress.setProgress(0);
            progressBarWait = findViewById(R.id.progressBarWait);
            surfaceViewFrame = findViewById(R.id.video_view);

            surfaceViewFrame.setOnClickListener(this);
            surfaceViewFrame.setClickable(false);

            holder = surfaceViewFrame.getHolder();
            holder.addCallback(this);
            if (player != null)
                player.release();
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnSeekCompleteListener(this);
            player.setScreenOnWhilePlaying(true);
        }
    }


    /**
     * Binds only the lists, overlay buttons, top layout and icons. onCreate needs listView,
     * listFrame and the three icons from here before it attaches their listeners.
     */
    private void initializeVideoView2() {

        listView = findViewById(R.id.list);
        listFrame = findViewById(R.id.listFrame);
        vBackgroung = findViewById(R.id.viewBlack);
        vBackgroung2 = findViewById(R.id.viewBlack2);
        topLayout = findViewById(R.id.topLayout);

        fsLayout = findViewById(R.id.FullScreenVideo);
        ivShare = findViewById(R.id.share);
        ivAdd = findViewById(R.id.add);
        ivMaximize = findViewById(R.id.iv_maximize);
    }

    /**
     * Prepares the next clip without giving it a display or showing the view. onCompletion uses it
     * while the activity is stopped, and its only call passes 0. Starting playback is left to
     * onPrepared. Any failure goes through showToast, which also ends the screen.
     */
    public void playVideoSpecificTimeBackground(int msec) {

        try {
            initializeVideoView1();
            player.setDataSource(url);
            player.prepare();

            player.seekTo(msec * 1000);

        } catch (IllegalArgumentException e) {
            showToast("Error while playing video");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            showToast("Error while playing video");
            e.printStackTrace();
        } catch (IOException e) {
            showToast("Error while playing video. Please, check your network connection.");
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds the player at a saved position: synchronous prepare, maximized draggable view sized
     * to the clip, then seek, then the display. backToMax is true here and false in playVideo.
     * msec is already in milliseconds, unlike the seek bar's seconds.
     */
    public void playVideoSpecificTime(int msec) {

        try {
            initializeVideoView1();
            player.setDataSource(url);
            player.prepare();
            backToMax = true;
            draggableView.maximize();
            setVideoProportion();
            setVideoSizeMax();
            player.seekTo(msec);
            player.setDisplay(holder);
            if (player.isPlaying()) {
                imageViewPauseIndicator.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException e) {
            showToast("Error while playing video");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            showToast("Error while playing video");
            e.printStackTrace();
        } catch (IOException e) {
            showToast("Error while playing video. Please, check your network connection.");
            e.printStackTrace();
        }


    }

    /**
     * Only detaches the display so the player stops drawing to a surface that is gone. The player
     * itself stays alive.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null)
            player.setDisplay(null);
    }


    /**
     * Runs on the UI thread because it touches views. It rebuilds the player and views, attaches
     * the display before setting the source, prepares synchronously, then sizes the draggable view
     * and the full-screen surface. Starting playback is left to onPrepared.
     */
    private void playVideo() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                try {


                    // Rerunning initializeVideoView2 binds the same views again, so the listeners
                    // set in onCreate stay attached.
                    initializeVideoView1();

                    initializeVideoView2();
                    player.setDisplay(holder);
                    player.setDataSource(url);
                    player.prepare();

                    backToMax = false;
                    draggableView.maximize();
                    setVideoProportion();
                    setVideoSizeMax();
                } catch (IllegalArgumentException e) {
                    showToast("Error while playing video");
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    showToast("Error while playing video");
                    e.printStackTrace();
                } catch (IOException e) {
                    showToast("Error while playing video. Please, check your network connection.");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Top-view height that fits the clip. It is the full screen height when the clip is narrower
     * than the screen, or else the screen width divided by the clip ratio. A 1920x1080 clip (1.78)
     * on a 1080x1920 screen (0.56) is wider, so the height is 1080 / 1.78 = 607.
     */
    public int setVideoProportion() {
        // getVideoHeight is 0 for a clip without video, so the ratio becomes Infinity (height 0
        // below) or NaN for 0/0 (height stays the screen height).
        float videoProportion = (float) player.getVideoWidth() / (float) player.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;


        int height = screenHeight;
        if (videoProportion > screenProportion) {

            height = (int) ((float) screenWidth / videoProportion);


        }

        draggableView.setTopViewHeight(height);
        VideoHeight = height;
        return height;
    }

    /**
     * Letterboxes the full-screen surface. A clip wider than the screen spans its width, so
     * 1920x1080 on 1080x1920 gives 1080x607. A narrower one spans its height, so 480x1080 (0.44)
     * on 1080x1920 gives 853x1920.
     */
    private void setVideoSizeMax() {

        float videoProportion = (float) player.getVideoWidth() / (float) player.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        android.view.ViewGroup.LayoutParams lp = surfaceViewFullScreen.getLayoutParams();

        if (videoProportion > screenProportion) {
            lp.width = screenWidth;

            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }

        surfaceViewFullScreen.setLayoutParams(lp);


    }


    /**
     * Returns to the normal layout. It works out the frame size from the clip ratio, then puts the
     * media controller 20 px above the frame's bottom edge. A frame 607 px high gives a top margin
     * of 587.
     */
    private void setSeekbarInitial() {
        isFull = false;
        float videoProportion = (float) player.getVideoWidth() / (float) player.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        android.view.ViewGroup.LayoutParams lp = surfaceViewFrame.getLayoutParams();

        if (videoProportion > screenProportion) {
            lp.width = screenWidth;

            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }

        // place the media controller just below the video frame
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, lp.height - 20, 0, 0);
        linearLayoutMediaController.setLayoutParams(params);


    }


    /**
     * Safe to call from any thread, because the toast is posted to the UI thread. After the long
     * toast it finishes the activity, so every playback error closes this screen.
     */
    private void showToast(final String text) {

        VideoPlaying.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VideoPlaying.this, text, Toast.LENGTH_LONG).show();
                finish();
            }
        });

    }


    /**
     * Starts or resumes playback once the surface exists. It acts only on the first creation or
     * when no onPause has run since the last back press. After a stop, flagplay "pause" with the
     * screen in front resumes at currentSeekPos, while "pause" away from the screen adds the time
     * since updateTime. A saved 30000 ms plus 5000 ms away seeks to 35000. Any other flagplay
     * value gives 0.
     */
    public void surfaceCreated(SurfaceHolder holder) {


        if (!homePressed || homeFirst) {


            homeFirst = false;
            if (isStop) {

                int millis = 0;
                if (flagplay.equals("pause")) {

                    if (isFront) {
                        millis = currentSeekPos;
                    } else {


                        // Long.valueOf throws NumberFormatException if updateTime is null or not a
                        // number. Only onCompletion writes it.
                        long time = Long.valueOf(updateTime);
                        long currentTime = System.currentTimeMillis();
                        long diff = currentTime - time;
                        millis = currentSeekPos + (int) diff;
                    }
                } else if (flagplay.equals("playing")) {

                    millis = currentSeekPos;
                }


                playVideoSpecificTime(millis);
                player.getCurrentPosition();
            } else {
                // isStop is false in this branch, so every case below ends in playVideo.
                if (isFull) {
                    playVideo();
                } else if (!isStop) {
                    playVideo();
                } else if (!isBack) {
                    playVideo();
                }


            }

        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (player != null) {
            player.getCurrentPosition();
        }
    }

    /**
     * The buffered percent becomes seconds for the seek bar's second bar. A 200000 ms clip at 50 %
     * gives 100000 ms, shown as 100. The spinner changes only if the bar has not moved for over a
     * second and the pause indicator is hidden. It shows while playing and hides while paused.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBarProgress.setSecondaryProgress((int) (mp.getDuration() * ((float) percent / 100)) / 1000);

        long current = System.currentTimeMillis();
        if (current - start > 1000) {
            if (imageViewPauseIndicator.getVisibility() == View.GONE) {
                if (isPause) {
                    progressBarWait.setVisibility(View.GONE);
                } else {
                    progressBarWait.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Surface taps only raise the shared Globals.flag_touch flag.
     */
    public void onClick(View v) {
        Globals.flag_touch = true;

    }


    /**
     * Shows the pause indicator, and with AutoNext on, advances when the position is within two
     * seconds of the end. maxDurration 60 with position 59500 ms gives 59 + 2 = 61 > 60. The next
     * path comes from a fresh scan at counter. After the last entry, counter stays past the end
     * and the player is paused outside full screen.
     */
    @Override
    public void onCompletion(MediaPlayer thisPlayer) {
        imageViewPauseIndicator.setVisibility(View.VISIBLE);

        isPause = true;

        if (maxDurration < player.getCurrentPosition() / 1000 + 2 && AutoNext) {

            counter++;
            currentIndex++;
            int count = adapter_list.getCount();
            if (counter < count) {

                // Records when the next clip began, which surfaceCreated may later add to
                // currentSeekPos for time spent away.
                updateTime = String.valueOf(System.currentTimeMillis());
                url = searchVid(sdCard).get(counter);
                player.stop();
                player.release();

                isPause = false;
                player = null;
                if (isStop) {
                    playVideoSpecificTimeBackground(0);
                } else {
                    playVideo();
                }

            } else {
                isPause = true;
                if (!isFull) {
                    player.pause();
                }
                imageViewPauseIndicator.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs once the clip is prepared. It sets the seek bar range and length label, fits
     * surfaceViewFrame to the clip the same way setVideoSizeMax fits the full-screen surface, and
     * pins the controller under it. Only outside full screen does it start the timer, show the
     * controls and start playback.
     */
    public void onPrepared(MediaPlayer mediaPlayer) {

        // maxDurration is kept in seconds, the unit onCompletion compares against.
        int duration = mediaPlayer.getDuration() / 1000;
        maxDurration = duration;
        seekBarProgress.setMax(duration);
        textViewLength.setText(convertTimeFormate(duration));

        float videoProportion = (float) player.getVideoWidth() / (float) player.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        android.view.ViewGroup.LayoutParams lp = surfaceViewFrame.getLayoutParams();

        if (videoProportion > screenProportion) {
            lp.width = screenWidth;

            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }

        surfaceViewFrame.setLayoutParams(lp);


        // place the media controller just below the video frame
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, lp.height - 20, 0, 0);
        linearLayoutMediaController.setLayoutParams(params);

        if (!isFull) {
            updateMediaProgress();
            linearLayoutMediaController.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);

            progressBarWait.setVisibility(View.GONE);
            player.start();
        }

    }

    /**
     * Fits surfaceViewFrame the same way screenMin does, then sets the height to the screen width,
     * so only the branch's width remains. On a 1080 px wide screen the frame becomes 1080 px high.
     */
    public void screenMax() {


        float videoProportion = (float) player.getVideoWidth() / (float) player.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        android.view.ViewGroup.LayoutParams lp = surfaceViewFrame.getLayoutParams();

        if (videoProportion > screenProportion) {
            lp.width = screenWidth;

            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }

        lp.height = screenWidth;

        surfaceViewFrame.setLayoutParams(lp);


    }

    /**
     * Fits surfaceViewFrame inside the screen by the same wider-or-narrower rule as
     * setVideoSizeMax.
     */
    public void screenMin() {

        float videoProportion = (float) player.getVideoWidth() / (float) player.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        android.view.ViewGroup.LayoutParams lp = surfaceViewFrame.getLayoutParams();

        if (videoProportion > screenProportion) {
            lp.width = screenWidth;

            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }


        surfaceViewFrame.setLayoutParams(lp);

    }

    /**
     * Shows the spinner after a seek. The next seek bar update through onProgressChanged hides it.
     */
    public void onSeekComplete(MediaPlayer mp) {
        progressBarWait.setVisibility(View.VISIBLE);

    }

    /**
     * Called for timer ticks and user drags alike. progress is in seconds, so 125 reads 02:05.
     * Setting start makes onBufferingUpdate leave the spinner alone for one second after any
     * progress.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        textViewPlayed.setText(convertTimeFormate(progress));
        start = System.currentTimeMillis();
        if (progressBarWait != null) {
            progressBarWait.setVisibility(View.GONE);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks only when the user lets go, turning the bar's seconds back into milliseconds, so
     * progress 90 seeks to 90000.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressBarWait.setVisibility(View.VISIBLE);
        int currentPosition = seekBar.getProgress();
        if (player != null) {
            player.seekTo(currentPosition * 1000);
        }
    }


    /**
     * Frees what this instance holds: the Facebook banner, the progress timer and the static
     * player. It also marks the screen stopped and not in front, for static state read later.
     */
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        isStop = true;
        isFront = false;
        holder = null;
        if (updateTimer != null)
            updateTimer.cancel();
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }

        super.onDestroy();

    }


    /**
     * Cancels notification id 1 each time the activity finishes, before it closes.
     */
    public void finish() {

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
        super.finish();
    }

    /**
     * After a stop, cancels notification 1, saves the player position in milliseconds into
     * currentSeekPos, releases the player and recovers url from a fresh scan at currentIndex. If
     * the scan no longer has that index, the exception is only logged. The Appnext interstitial
     * loads on every resume.
     */
    public void onResume() {
        isFront = true;
        if (isStop) {
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
            if (player != null) {
                currentSeekPos = player.getCurrentPosition();
                player.stop();
                player.release();
                player = null;
            }

            try {
                sdCard = new File(Environment.getExternalStorageDirectory() + File.separator + "DownloadAll" + File.separator);
                url = searchVid(sdCard).get(currentIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        super.onResume();
        interstitial.loadAd();
    }


    protected void onPause() {
        // Makes the next surfaceCreated do nothing until onBackPressed clears homePressed.
        homePressed = true;

        // When isInterstitial is set, the player is left untouched here; onBackPressed clears the
        // flag.
        if (!isInterstitial) {
            if (player != null) {
                // Recorded before the release below, so that surfaceCreated treats the clip as
                // paused.
                flagplay = "pause";

                player.pause();
            }

            // Full screen is left first, so the user comes back to the normal layout. In both
            // branches the player is then stopped, released and hidden, with isBack and flagBack
            // set.
            if (isFull) {
                toolbar.setVisibility(View.VISIBLE);
                rlInnerList.setVisibility(View.VISIBLE);
                flRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                listView.setBackgroundColor(Color.parseColor("#ffffff"));
                listView.setVisibility(View.VISIBLE);
                listView.setDividerHeight(1);
                isFull = false;
                backToMax = false;

                draggableView.maximize();
                setSeekbarInitial();
                if (player != null) {
                    if (player.isPlaying())
                        player.stop();
                    holder = null;
                    player.release();
                    player = null;
                    isBack = true;
                    flagBack = true;
                    linearLayoutMediaController.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                    draggableView.setVisibility(View.GONE);
                }

            } else {
                if (player != null) {
                    if (player.isPlaying())
                        player.stop();
                    holder = null;
                    player.release();
                    player = null;
                    isBack = true;

                    flagBack = true;
                    linearLayoutMediaController.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                    draggableView.setVisibility(View.GONE);
                }
            }
        }
        super.onPause();
    }


    /**
     * isStop tells onResume, surfaceCreated and onCompletion that the player must be rebuilt or
     * run without a display.
     */
    protected void onStop() {
        isStop = true;
        isFront = false;
        super.onStop();
    }


    /**
     * A change to either landscape or portrait shows a toast and requests portrait orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(getApplicationContext(), "LandScape Orientation", Toast.LENGTH_LONG).show();
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(getApplicationContext(), "LandScape Orientation", Toast.LENGTH_LONG).show();
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }



    /**
     * Drives the seek bar from the player and enforces isPause. A tick that finds the player
     * playing while isPause is set pauses it outside full screen and hides the spinner.
     */
    private void updateMediaProgress() {

        if (updateTimer != null)
            updateTimer.cancel();
        updateTimer = new Timer("progress Updater");

        // Ticks every 1000 ms, starting at once. The timer thread may not touch views, so each
        // tick posts its work to the UI thread. Each onPrepared outside full-screen mode replaces
        // the previous clip's timer, and onDestroy cancels the last one.
        updateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            if (player.isPlaying()) {

                                if (seekBarProgress != null) {

                                    int pos = player.getCurrentPosition();
                                    seekBarProgress.setProgress(pos / 1000);
                                }
                                if (isPause) {
                                    if (!isFull) {
                                        player.pause();
                                        imageViewPauseIndicator.setVisibility(View.VISIBLE);

                                    }

                                    progressBarWait.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

            }
        }, 0, 1000L);
    }


    /**
     * Formats seconds as mm:ss, or as hh:mm:ss from one hour up. 3725 gives 01:02:05 and 125 gives
     * 02:05.
     */
    public String convertTimeFormate(int totalSeconds) {

        int second = totalSeconds % 60;
        int minute = totalSeconds % 3600 / 60;
        int hour = totalSeconds / 3600;
        String duration;
        if (hour > 0)
            duration = String.format("%02d:%02d:%02d", hour, minute, second);
        else
            duration = String.format("%02d:%02d", minute, second);
        return duration;
    }

    @Override
    public void onBackPressed() {
        // Clearing homePressed lets the next surfaceCreated play again.
        isInterstitial = false;
        homePressed = false;

        // Back works in steps. From full screen it only leaves full screen. With a player showing,
        // it releases the player and hides it. Only when no player shows does the activity finish.
        // onCreate always makes a player, so an idle one behind a hidden view does not count.
        if (isFull) {
            toolbar.setVisibility(View.VISIBLE);
            rlInnerList.setVisibility(View.VISIBLE);
            flRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
            listView.setBackgroundColor(Color.parseColor("#ffffff"));
            listView.setVisibility(View.VISIBLE);
            listView.setDividerHeight(1);
            isFull = false;
            backToMax = false;

            draggableView.maximize();
            setSeekbarInitial();
        } else {

            if (player != null && draggableView.getVisibility() == View.VISIBLE) {
                if (player.isPlaying())
                    player.stop();
                holder = null;
                player.release();
                isPause = false;
                player = null;
                isBack = true;
                flagBack = true;
                linearLayoutMediaController.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                draggableView.setVisibility(View.GONE);
            } else {
                holder = null;
                finish();
                super.onBackPressed();
            }
        }
    }


    /**
     * Asks for confirmation. On DELETE it removes each file the scan lists, rebuilds both lists
     * and shows the snackbar from onCreate. An empty folder only gives a toast. CANCEL closes the
     * dialog and does nothing else.
     */
    private void ConfirmationDialoge(final Snackbar deleted) {
        ProgressDialog dialog = new ProgressDialog(VideoPlaying.this);
        dialog.setTitle("Delete All");
        dialog.setMessage("Are you sure, you want to Delete all videos !");

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "DownloadAll" + File.separator;
                sdCard = new File(downloadPath);

                ArrayList<String> youtubeList = searchVid(sdCard);

                if (youtubeList.size() > 0) {
                    for (int x = 0; x < youtubeList.size(); x++) {
                        File file = new File(youtubeList.get(x));
                        // If a plain delete leaves the file, the code tries the canonical path,
                        // then Context.deleteFile with just the file name.
                        file.delete();
                        if (file.exists()) {
                            try {
                                file.getCanonicalFile().delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (file.exists()) {
                                deleteFile(file.getName());
                            }
                        }
                    }

                    // Both lists are rebuilt from one new scan so that deleted files drop out.
                    ArrayList<String> videos = searchVid(sdCard);
                    adapter_list = new VideosListAdapter(VideoPlaying.this, videos, 1);
                    listView.setAdapter(adapter_list);
                    adapter_list.notifyDataSetChanged();
                    adapter_list2 = new VideosListAdapter(VideoPlaying.this, videos, 2);
                    listFrame.setAdapter(adapter_list2);
                    deleted.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Not found any video", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

///// ADMOB

    private InterstitialAd showAdmobFullAd() {
        // Builds the AdMob interstitial and its listener but neither loads nor shows it. Closing a
        // shown ad loads the next one.
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intertestial_id));

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAd;
    }

    /**
     * Needs mInterstitialAdMob to be set already, which is why onCreate assigns it before calling
     * this.
     */
    private void loadAdmobAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the AdMob ad only if it has finished loading. Otherwise it shows the Appnext
     * interstitial that onResume loads.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        } else {
            interstitial.showAd();

        }
    }


    /**
     * These three animation callbacks do nothing at any stage of hideMediaController.
     */
    public void onAnimationEnd(Animation hideMediaController) {
    }

    public void onAnimationRepeat(Animation hideMediaController) {
    }

    public void onAnimationStart(Animation hideMediaController) {
    }

}
