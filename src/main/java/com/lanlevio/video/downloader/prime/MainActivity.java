/*
 * Home-screen activity whose tiles open per-source download screens, external store links or a
 * share sheet. Startup runs in two stages: initialize binds views, wires every click listener and
 * attaches the Firebase "data" listener that caches three link strings in SharedPreferences.
 * initializeLogic then runs, either directly when storage read permission is already held or from
 * the permission callback. It styles the status bar, starts a Play Core immediate-update check,
 * reads the installed version name before attaching the "update" listener that compares it with a
 * remote version, and creates the download folders. onResume finishes an already downloaded Play
 * update, and onDestroy detaches both database listeners and the install-state listener.
 */
package com.lanlevio.video.downloader.prime;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Serves as the request code for both the storage permission request and the Play update flow;
     * the two never mix because permission results arrive in onRequestPermissionsResult and flow
     * results in onActivityResult.
     */
    private static final int REQUEST_CODE_UPDATE = 1000;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;

    public final int REQ_CD_ST = 101;
    
    /**
     * Bound by id in initialize, which also gives each RelativeLayout tile its click listener.
     */
    private ImageView RLTopLayout;
    private RelativeLayout rvFB;
    private RelativeLayout rvWhatsApp;
    private RelativeLayout rvTwitter;
    private RelativeLayout rvInsta;
    private RelativeLayout rvGallery;
    private RelativeLayout rvJosh;
    private RelativeLayout rvRoposo;
    private RelativeLayout rvTikTok;
    private RelativeLayout rvAbout;
    private RelativeLayout rvChingari;
    private RelativeLayout rvMitron;
    private RelativeLayout rvRateApp;
    private RelativeLayout rvMoreApp;
    private RelativeLayout rvMX;
    private RelativeLayout rvLikee;
    private RelativeLayout rvSnack;
    private RelativeLayout rvShareApp;
    private RelativeLayout rvShareChat;
    private RelativeLayout rvMoj;
    private RelativeLayout rvGames;

    /**
     * Preferences file "sp"; the data listener writes AppLink, ConsoleLink and RateLink here, and
     * the rate, more-apps and share tiles read them at tap time, so they see the latest cached
     * value.
     */
    private SharedPreferences sp;
    /**
     * One builder serves every update prompt; each prompt sets the title, message and both buttons
     * again before create().show(), so values from an earlier prompt are overwritten.
     */
    private AlertDialog.Builder dialog;
    
    /**
     * getInstance runs during field initialization, before onCreate calls
     * FirebaseApp.initializeApp, so a default FirebaseApp must already exist when the activity is
     * constructed.
     */
    private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();

    private String storagePermission = null;

    private String instagramPath = "";
    private String twitterPath = "";
    private String whatsappPath = "";
    private String facebookPath = "";
    private String pinterestPath = "";
    private String douyinPath = "";
    private String threadsPath = "";
    /**
     * Installed versionName, filled in initializeLogic and compared by string equality with the
     * remote version.
     */
    private String app_version = "";
    private String version = "";
    /**
     * Read when the Update button is pressed rather than when the dialog is built, so a later
     * remote change to the link is what gets opened.
     */
    private String update_link = "";
    private HashMap<String, Object> map = new HashMap<>();
    private String shareApp = "";
    private String rateApp = "";
    private String moreApp = "";

    /**
     * Shared by the tiles that open an activity without extras; setClass replaces the target
     * component on each tap, so one instance can be reused. Tiles that pass an extra build their
     * own Intent instead.
     */
    private Intent intent = new Intent();

    /**
     * Listener for this node is attached only in initializeLogic, after app_version has been read.
     */
    private DatabaseReference update = _firebase.getReference("update");
    private ChildEventListener _update_child_listener;
    private Intent send = new Intent();
    /**
     * Listener for this node is attached at the end of initialize, so the link cache refreshes
     * whatever the permission outcome.
     */
    private DatabaseReference data = _firebase.getReference("data");
    private ChildEventListener _data_child_listener;
    private Intent share = new Intent();
    private Intent rate = new Intent();
    private Intent more = new Intent();
    private Intent st = new Intent(Intent.ACTION_GET_CONTENT);

    // Play Core Library
    private AppUpdateManager appUpdateManager;
    
    /**
     * Play Core calls this on every install state change; only DOWNLOADED is handled, and it just
     * shows a toast. The install itself is completed in onResume. It is registered in
     * initializeLogic and unregistered in onDestroy.
     */
    private InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showCompleteConfirmation();
        }
    };

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // The layout must be inflated before initialize, because initialize looks up every view
        // with findViewById.
        setContentView(R.layout.main);
        initialize(_savedInstanceState);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);

        // Only the read permission is checked, while both read and write are requested. If it is
        // held, setup continues at once; otherwise initializeLogic waits for the permission
        // callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_UPDATE);
        } else {
            initializeLogic();
        }
    }

    /**
     * Runs initializeLogic for this request code without looking at grantResults, so the update
     * check, version listener and folder creation happen whether the user granted or denied. Any
     * exception from folder creation is caught there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_UPDATE) {
            initializeLogic();
        }
    }

    private void initialize(Bundle _savedInstanceState) {
        RLTopLayout = findViewById(R.id.RLTopLayout);
        rvFB = findViewById(R.id.rvFB);
        rvWhatsApp = findViewById(R.id.rvWhatsApp);
        rvTwitter = findViewById(R.id.rvTwitter);
        rvInsta = findViewById(R.id.rvInsta);
        rvGallery = findViewById(R.id.rvGallery);
        rvJosh = findViewById(R.id.rvJosh);
        rvRoposo = findViewById(R.id.rvRoposo);
        rvTikTok = findViewById(R.id.rvTikTok);
        rvAbout = findViewById(R.id.rvAbout);
        rvChingari = findViewById(R.id.rvChingari);
        rvMitron = findViewById(R.id.rvMitron);
        rvRateApp = findViewById(R.id.rvRateApp);
        rvMoreApp = findViewById(R.id.rvMoreApp);
        rvMX = findViewById(R.id.rvMX);
        rvLikee = findViewById(R.id.rvLikee);
        rvSnack = findViewById(R.id.rvSnack);
        rvShareApp = findViewById(R.id.rvShareApp);
        rvShareChat = findViewById(R.id.rvShareChat);
        rvMoj = findViewById(R.id.rvMoj);
        rvGames = findViewById(R.id.rvGames);
        
        sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
        dialog = new AlertDialog.Builder(this);
        
        // Configures a content picker for any MIME type with multi-select allowed.
        st.setType("*/*");
        st.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // Each of these tiles reuses the shared intent field, changing only its target class
        // before starting it.
        rvFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), FacebookActivity.class);
                startActivity(intent);
            }
        });

        rvWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), WhatsappActivity.class);
                startActivity(intent);
            }
        });

        rvTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), TwitterActivity.class);
                startActivity(intent);
            }
        });

        rvInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), InstagramActivity.class);
                startActivity(intent);
            }
        });

        rvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Unlike the neighbouring tiles, this launch is guarded; any exception is shown to
                // the user as its toString text in a toast.
                try {
                    intent.setClass(getApplicationContext(), MultipleActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    SketchwareUtil.showMessage(getApplicationContext(), e.toString());
                }
            }
        });

        rvJosh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), JoshActivity.class);
                startActivity(intent);
            }
        });

        rvRoposo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
            }
        });

        rvTikTok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
            }
        });

        rvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), AboutusActivity.class);
                startActivity(intent);
            }
        });

        rvChingari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), ChingariActivity.class);
                startActivity(intent);
            }
        });

        rvMitron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                intent.setClass(getApplicationContext(), MitronActivity.class);
                startActivity(intent);
            }
        });

        rvRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // The link comes from the RateLink preference cached by the data listener. Any
                // exception from parsing or starting the viewer is caught and ignored, so a failed
                // launch shows no feedback.
                try {
                    rate.setAction(Intent.ACTION_VIEW);
                    rate.setData(Uri.parse(sp.getString("RateLink", "")));
                    startActivity(rate);
                } catch (Exception e) {
                }
            }
        });

        rvMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Same pattern as the rate tile, but it reads the ConsoleLink preference.
                try {
                    more.setAction(Intent.ACTION_VIEW);
                    more.setData(Uri.parse(sp.getString("ConsoleLink", "")));
                    startActivity(more);
                } catch (Exception e) {
                }
            }
        });

        // These tiles all open YtdActivity and differ only in the string stored under the "data"
        // extra. A new Intent per tap keeps the extra off the shared intent field.
        rvMX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent j = new Intent();
                j.setClass(getApplicationContext(), YtdActivity.class);
                j.putExtra("data", "Mashable");
                startActivity(j);
            }
        });

        rvLikee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent j = new Intent();
                j.setClass(getApplicationContext(), YtdActivity.class);
                j.putExtra("data", "Tumblr");
                startActivity(j);
            }
        });

        rvSnack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent j = new Intent();
                j.setClass(getApplicationContext(), YtdActivity.class);
                j.putExtra("data", "Rumble");
                startActivity(j);
            }
        });

        // Shares the cached RateLink text through a system chooser; this launch is not wrapped in
        // a try block.
        rvShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent j = new Intent(Intent.ACTION_SEND);
                j.setType("text/*");
                j.putExtra(Intent.EXTRA_TEXT, sp.getString("RateLink", ""));
                startActivity(Intent.createChooser(j, "Share"));
            }
        });

        rvShareChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent j = new Intent();
                j.setClass(getApplicationContext(), YtdActivity.class);
                j.putExtra("data", "TED");
                startActivity(j);
            }
        });

        rvMoj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent j = new Intent();
                j.setClass(getApplicationContext(), YtdActivity.class);
                j.putExtra("data", "LinkedIn");
                startActivity(j);
            }
        });

        rvGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent j = new Intent();
                j.setClass(getApplicationContext(), YtdActivity.class);
                j.putExtra("data", "BuzzFeed");
                startActivity(j);
            }
        });

        // The Firebase child listener delivers onChildAdded once for each existing child when
        // attached, then again for any new child. Only the child keyed "version update" is acted
        // on; every other key is ignored.
        _update_child_listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                if (_childKey.equals("version update")) {
                    // The child must hold version, link, title and description; each is read with
                    // toString() without a null check, so a missing field throws inside this
                    // callback.
                    version = _childValue.get("version").toString();
                    update_link = _childValue.get("link").toString();
                    // This listener is attached in initializeLogic once app_version is read. If
                    // that lookup failed, app_version is empty and any remote version counts as
                    // different. The comparison is exact string
                    // equality: "1.2" and "1.2.0" differ, and a remote version older than the
                    // installed one also shows the dialog.
                    if (!version.equals(app_version)) {
                        dialog.setTitle(_childValue.get("title").toString());
                        dialog.setMessage(_childValue.get("description").toString());
                        // The dialog cannot be dismissed by back or an outside tap, and Cancel
                        // calls finishAffinity, which closes this task's activities. The user
                        // either follows the update link or leaves the app.
                        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface _dialog, int _which) {
                                send.setAction(Intent.ACTION_VIEW);
                                send.setData(Uri.parse(update_link));
                                startActivity(send);
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface _dialog, int _which) {
                                finishAffinity();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.create().show();
                    }
                }
            }

            // Repeats the onChildAdded handling, so editing the remote version while the activity
            // is alive shows the prompt again at once.
            @Override
            public void onChildChanged(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                if (_childKey.equals("version update")) {
                    version = _childValue.get("version").toString();
                    update_link = _childValue.get("link").toString();
                    if (!version.equals(app_version)) {
                        dialog.setTitle(_childValue.get("title").toString());
                        dialog.setMessage(_childValue.get("description").toString());
                        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface _dialog, int _which) {
                                send.setAction(Intent.ACTION_VIEW);
                                send.setData(Uri.parse(update_link));
                                startActivity(send);
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface _dialog, int _which) {
                                finishAffinity();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.create().show();
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot _param1) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
            }

            @Override
            public void onChildMoved(DataSnapshot _param1, String _param2) {
            }

            @Override
            public void onCancelled(DatabaseError _param1) {
                final int _errorCode = _param1.getCode();
                final String _errorMessage = _param1.getMessage();
            }
        };
        
        // Syncs cached links from the "appData" child. Each of the three keys sits in its own try
        // block, so a missing key, which throws at toString(), skips only that key and not the
        // others.
        _data_child_listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                if (_childKey.equals("appData")) {
                    try {
                        // After each event the stored value equals the remote one. Example: stored
                        // RateLink "a" and remote "b" differ, so the old entry is removed and "b"
                        // is put. Stored "b" and remote "b" match, so nothing is written. With
                        // nothing stored, the remote value is put directly.
                        if (!sp.getString("AppLink", "").isEmpty()) {
                            if (!_childValue.get("AppLink").toString().equals(sp.getString("AppLink", ""))) {
                                // The remove and the put are two separate synchronous commits on
                                // the main thread; the put alone would already replace the value.
                                sp.edit().remove("AppLink").commit();
                                sp.edit().putString("AppLink", _childValue.get("AppLink").toString()).commit();
                            }
                        } else {
                            sp.edit().putString("AppLink", _childValue.get("AppLink").toString()).commit();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (!sp.getString("ConsoleLink", "").isEmpty()) {
                            if (!_childValue.get("ConsoleLink").toString().equals(sp.getString("ConsoleLink", ""))) {
                                sp.edit().remove("ConsoleLink").commit();
                                sp.edit().putString("ConsoleLink", _childValue.get("ConsoleLink").toString()).commit();
                            }
                        } else {
                            sp.edit().putString("ConsoleLink", _childValue.get("ConsoleLink").toString()).commit();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (!sp.getString("RateLink", "").isEmpty()) {
                            if (!_childValue.get("RateLink").toString().equals(sp.getString("RateLink", ""))) {
                                sp.edit().remove("RateLink").commit();
                                sp.edit().putString("RateLink", _childValue.get("RateLink").toString()).commit();
                            }
                        } else {
                            sp.edit().putString("RateLink", _childValue.get("RateLink").toString()).commit();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Same synchronisation as onChildAdded, so remote edits made while the activity is
            // alive reach the cache as well.
            @Override
            public void onChildChanged(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                if (_childKey.equals("appData")) {
                    try {
                        if (!sp.getString("AppLink", "").isEmpty()) {
                            if (!_childValue.get("AppLink").toString().equals(sp.getString("AppLink", ""))) {
                                sp.edit().remove("AppLink").commit();
                                sp.edit().putString("AppLink", _childValue.get("AppLink").toString()).commit();
                            }
                        } else {
                            sp.edit().putString("AppLink", _childValue.get("AppLink").toString()).commit();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (!sp.getString("ConsoleLink", "").isEmpty()) {
                            if (!_childValue.get("ConsoleLink").toString().equals(sp.getString("ConsoleLink", ""))) {
                                sp.edit().remove("ConsoleLink").commit();
                                sp.edit().putString("ConsoleLink", _childValue.get("ConsoleLink").toString()).commit();
                            }
                        } else {
                            sp.edit().putString("ConsoleLink", _childValue.get("ConsoleLink").toString()).commit();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (!sp.getString("RateLink", "").isEmpty()) {
                            if (!_childValue.get("RateLink").toString().equals(sp.getString("RateLink", ""))) {
                                sp.edit().remove("RateLink").commit();
                                sp.edit().putString("RateLink", _childValue.get("RateLink").toString()).commit();
                            }
                        } else {
                            sp.edit().putString("RateLink", _childValue.get("RateLink").toString()).commit();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot _param1) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
            }

            @Override
            public void onChildMoved(DataSnapshot _param1, String _param2) {
            }

            @Override
            public void onCancelled(DatabaseError _param1) {
                final int _errorCode = _param1.getCode();
                final String _errorMessage = _param1.getMessage();
            }
        };
        data.addChildEventListener(_data_child_listener);
    }

    /**
     * Runs once after the permission step. Calling it again registers the install listener and
     * attaches the update listener a second time.
     */
    private void initializeLogic() {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window draw the status bar itself, which setStatusBarColor needs in order to take
        // effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/".concat("animation.gif"))).into(RLTopLayout);
        try {
            // The listener is registered before _checkupdate so install progress from a flow
            // started there reaches it. If creation throws, appUpdateManager stays null; onResume
            // and onDestroy wrap their uses in try blocks, which absorb that case.
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.registerListener(installStateUpdatedListener);
            _checkupdate();
        } catch (Exception e) {
            SketchwareUtil.showMessage(getApplicationContext(), e.toString());
        }

        try {
            // Flags 0 request only the basic package data, which already includes versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Firebase immediately delivers the existing "version update" child, so the update prompt
        // can appear right after startup.
        update.addChildEventListener(_update_child_listener);

        // Builds seven per-source folders under one fixed parent in the shared Download directory,
        // creating each only if missing. The first exception stops the remaining creations, and
        // its text is shown as a toast.
        try {
            instagramPath = "/storage/emulated/0/Download/All Video Downloader Prime/Instagram/";
            twitterPath = "/storage/emulated/0/Download/All Video Downloader Prime/Twitter/";
            facebookPath = "/storage/emulated/0/Download/All Video Downloader Prime/Facebook/";
            whatsappPath = "/storage/emulated/0/Download/All Video Downloader Prime/Whatsapp/";
            pinterestPath = "/storage/emulated/0/Download/All Video Downloader Prime/Pinterest/";
            douyinPath = "/storage/emulated/0/Download/All Video Downloader Prime/Douyin/";
            threadsPath = "/storage/emulated/0/Download/All Video Downloader Prime/Threads/";
            if (!FileUtil.isExistFile(instagramPath)) {
                FileUtil.makeDir(instagramPath);
            }
            if (!FileUtil.isExistFile(twitterPath)) {
                FileUtil.makeDir(twitterPath);
            }
            if (!FileUtil.isExistFile(facebookPath)) {
                FileUtil.makeDir(facebookPath);
            }
            if (!FileUtil.isExistFile(whatsappPath)) {
                FileUtil.makeDir(whatsappPath);
            }
            if (!FileUtil.isExistFile(pinterestPath)) {
                FileUtil.makeDir(pinterestPath);
            }
            if (!FileUtil.isExistFile(douyinPath)) {
                FileUtil.makeDir(douyinPath);
            }
            if (!FileUtil.isExistFile(threadsPath)) {
                FileUtil.makeDir(threadsPath);
            }
        } catch (Exception e) {
            SketchwareUtil.showMessage(getApplicationContext(), e.toString());
        }
    }

    /**
     * Handles only the immediate-update flow. Any result other than RESULT_OK, such as the user
     * backing out of the Play screen, shows a short toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode != RESULT_OK) {
                try {
                    Toast.makeText(this, "Update failed", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * onResume also runs right after the first onCreate. If initializeLogic is still waiting for
     * the permission callback, appUpdateManager is null and the resulting exception is caught.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                // A Play update already fully downloaded, for example one left behind when the
                // user moved away mid-flow, is installed here through completeUpdate.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.completeUpdate();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Detaching the Firebase listeners stops their callbacks from reaching this destroyed
     * activity, for example to show a dialog. The unregister call is guarded because
     * appUpdateManager may never have been created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        update.removeEventListener(_update_child_listener);
        data.removeEventListener(_data_child_listener);
        try {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        } catch (Exception e) {
        }
    }

    /**
     * Maps the orientation name to the matching GradientDrawable.Orientation and applies a
     * two-colour gradient with the given corner radius in pixels. Example: "LEFT_RIGHT",
     * "#000000", "#FFFFFF", 8 gives a horizontal black-to-white fill with 8px corners.
     * Color.parseColor throws on colour strings it cannot parse. Any unrecognised orientation
     * shows a toast and leaves the view unchanged.
     */
    public void setBackgroundGradient(View _view, String _orientation, String _startColor, String _endColor, int _radius) {
        if (_orientation.equals("TOP_BOTTOM")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else if (_orientation.equals("BOTTOM_TOP")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else if (_orientation.equals("LEFT_RIGHT")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else if (_orientation.equals("RIGHT_LEFT")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else if (_orientation.equals("TL_BR")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else if (_orientation.equals("TR_BL")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else if (_orientation.equals("BL_TR")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else if (_orientation.equals("BR_TL")) {
                int[] colors = {Color.parseColor(_startColor), Color.parseColor(_endColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, colors);
                gradientDrawable.setCornerRadius(_radius);
                _view.setBackground(gradientDrawable);
        } else {
            showMessage("Wrong Orientation Settet");
        }
    }

    /**
     * The radius is narrowed by an int cast, which truncates, so 12.9 becomes 12.
     */
    public void _setBackgroundGradient(final View _view, final String _orientation, final String _startColor, final String _endColor, final double _radius) {
        setBackgroundGradient(_view, _orientation, _startColor, _endColor, (int)_radius);
    }

    /**
     * The check is asynchronous. The full-screen flow starts only when an update is available and
     * the immediate type is allowed, and its outcome returns to onActivityResult under
     * REQUEST_CODE_UPDATE. If no update is available, nothing happens.
     */
    public void _checkupdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQUEST_CODE_UPDATE);
                } catch (Exception e) {
                    SketchwareUtil.showMessage(getApplicationContext(), e.toString());
                }
            }
        });
    }

    private void showCompleteConfirmation() {
        Toast.makeText(this, "Update Downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same request as the one in onCreate, so its result also goes through
     * onRequestPermissionsResult and runs initializeLogic again.
     */
    public void _requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_UPDATE);
    }

	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity's window.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window
		// rather than the screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can hold entries set to false for positions that were unchecked, so
		// each value is tested and only true keys are added, converted to double.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void _GradientLibary() {
	}
}
