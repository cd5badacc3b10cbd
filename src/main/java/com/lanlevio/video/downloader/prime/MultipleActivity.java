/*
 * Takes a video page link that the user types or pastes, sends it URL-encoded to a remote service
 * through RequestNetwork, and turns the JSON reply into a header (thumbnail, title, source,
 * duration) and a two-column grid of download options. The download button's click handler clears
 * the old results and starts the request. The shared listener parses the reply, fills listData,
 * rebuilds the adapter, and resends once after a malformed reply. Tapping a grid cell passes its
 * url to the system DownloadManager, and long-pressing a cell copies the url. At start-up a native
 * ad is loaded into nativeLayout, and each start gives the buttons a random gradient.
 */
package com.lanlevio.video.downloader.prime;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.FirebaseApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import static java.util.Objects.requireNonNull;

import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class MultipleActivity extends AppCompatActivity {
	
	/**
	 * Holds one map per usable dlN entry of the last reply. The url key is always set; format,
	 * ext, acodec, vcodec, protocol and size are set only when non-empty. Every
	 * Recyclerview1Adapter is given this same list object, so clearing or adding here changes what
	 * the grid shows once an adapter is set again.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<>();
	/**
	 * Replaced by a fresh instance on each download tap; its milliseconds become both the download
	 * title and the file name.
	 */
	private Calendar cal = Calendar.getInstance();
	
	private NestedScrollView nested_scroll_view;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear9;
	private CardView cardview2;
	private LinearLayout RLDownloadLayout;
	private FrameLayout nativeLayout;
	private CardView cardview1;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private CircleImageView circleimageview1;
	private TextView textview1;
	private ImageView imBack;
	private LinearLayout linear8;
	private ImageView imInfo;
	private EditText et_text;
	private TextView login_btn1;
	private TextView tv_paste;
	private ShapeableImageView thumbimg;
	private TextView titleText;
	private TextView sourceText;
	private TextView durationText;
	private RecyclerView recyclerview1;
	
	/**
	 * Created in initialize; every request made here passes _api_request_listener as its callback.
	 */
	private RequestNetwork api;
	private RequestNetwork.RequestListener _api_request_listener;
	/**
	 * Toggled in the JSON error path of onResponse to allow one automatic resend. It is set back
	 * to false whenever a reply has a data object.
	 */
	private boolean resent = false;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.multiple);
		// Views and listeners must be bound first, because initializeLogic uses cardview1,
		// recyclerview1 and nativeLayout right away.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// The ads SDK is initialized before initializeLogic sends the native ad request.
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		nested_scroll_view = findViewById(R.id.nested_scroll_view);
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		linear9 = findViewById(R.id.linear9);
		cardview2 = findViewById(R.id.cardview2);
		RLDownloadLayout = findViewById(R.id.RLDownloadLayout);
		nativeLayout = findViewById(R.id.nativeLayout);
		cardview1 = findViewById(R.id.cardview1);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		linear6 = findViewById(R.id.linear6);
		circleimageview1 = findViewById(R.id.circleimageview1);
		textview1 = findViewById(R.id.textview1);
		imBack = findViewById(R.id.imBack);
		linear8 = findViewById(R.id.linear8);
		imInfo = findViewById(R.id.imInfo);
		et_text = findViewById(R.id.et_text);
		login_btn1 = findViewById(R.id.login_btn1);
		tv_paste = findViewById(R.id.tv_paste);
		thumbimg = findViewById(R.id.thumbimg);
		titleText = findViewById(R.id.titleText);
		sourceText = findViewById(R.id.sourceText);
		durationText = findViewById(R.id.durationText);
		recyclerview1 = findViewById(R.id.recyclerview1);
		api = new RequestNetwork(this);
		
		imBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Starts a chain of three guide overlays: the link field, then the paste button, then the
		// download button. Each overlay is built inside the previous one's onDismiss, so the next
		// appears only after a tap dismisses the current one.
		imInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				new GuideView.Builder(MultipleActivity.this)
						      .setTitle("Add Link Manually")
						      .setContentText("To Download desired Video")
						      .setDismissType(DismissType.anywhere)
						      .setTargetView(et_text)
						      .setContentTextSize(12)
						      .setTitleTextSize(14)
						      .setGuideListener(new GuideListener() {
							      @Override
							      public void onDismiss(View view) {
								      new GuideView.Builder(MultipleActivity.this)
										      .setTitle("Click on Paste Button")
										      .setContentText("To Paste Link Automatically")
										      .setDismissType(DismissType.anywhere)
										      .setTargetView(tv_paste)
										      .setContentTextSize(12)
										      .setTitleTextSize(14)
										      .setGuideListener(new GuideListener() {
											      @Override
											      public void onDismiss(View view) {
												      new GuideView.Builder(MultipleActivity.this)
														      .setTitle("Click On Download")
														      .setContentText("To Download Desired Video")
														      .setDismissType(DismissType.anywhere)
														      .setTargetView(login_btn1)
														      .setContentTextSize(12)
														      .setTitleTextSize(14)
														      .setGuideListener(new GuideListener() {
															      @Override
															      public void onDismiss(View view) {
															      }
														      }).build()
														      .show();
											      }
										      }).build()
										      .show();
							      }
						      }).build()
						      .show();
			}
		});
		
		login_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				try {
					// The loader is shown before the input is checked, so the empty-input branch
					// has to dismiss it again.
					Utils.displayLoader(MultipleActivity.this);
					if (!et_text.getText().toString().isEmpty()) {
						// Old rows and header views are cleared before the request, so a slow or
						// failed reply never shows the previous link's results.
						listData.clear();
						cardview1.setVisibility(View.GONE);
						titleText.setVisibility(View.GONE);
						sourceText.setVisibility(View.GONE);
						durationText.setVisibility(View.GONE);
						recyclerview1.setAdapter(new Recyclerview1Adapter(listData));
						// The raw input is URL-encoded as UTF-8 and appended as the query value,
						// so characters such as & or ? in the pasted link stay inside the
						// parameter. The reply arrives in _api_request_listener, which is assigned
						// later in initialize but before any click can happen.
						api.startRequestNetwork("GET", "https://downloader-api.example/data/trial.php?vkr=".concat(URLEncoder.encode(et_text.getText().toString(), "UTF-8")), "", _api_request_listener);
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "add url");
						Utils.dismissLoader();
					}
				}
				catch (Exception e) {
					// Any exception, including one from the encoder, is shown to the user as its
					// toString text.
					SketchwareUtil.showMessage(getApplicationContext(), e.toString());
				}
			}
		});
		
		tv_paste.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only the text of the first item in the primary clip is used. When the clipboard
				// has no primary clip, the field is left unchanged.
				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				if (clipboardManager != null) {
					if (clipboardManager.hasPrimaryClip()) {
						ClipData clip = clipboardManager.getPrimaryClip();
						et_text.setText(clip.getItemAt(0).getText());
					}
				}
			}
		});
		
		_api_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					// _param2 carries the response body. If the body is not a JSON object, or has
					// no data object, JSONException is thrown and handled in the retry path below.
					JSONObject json = new JSONObject(_param2);
					JSONObject result = json.getJSONObject("data");
					resent = false;
					// Each header field is shown only when it is present and non-empty. A reply
					// without a duration, for example, leaves durationText hidden, as the click
					// handler left it.
					if (!result.optString("thumb", "").isEmpty()) {
						final String thumb = result.optString("thumb", "");
						cardview1.setVisibility(View.VISIBLE);
						_glide(thumb);
					}
					if (!result.optString("title", "").isEmpty()) {
						final String title = result.optString("title", "");
						titleText.setVisibility(View.VISIBLE);
						titleText.setText(title);
					}
					if (!result.optString("duration", "").isEmpty()) {
						final String duration = result.optString("duration", "");
						durationText.setVisibility(View.VISIBLE);
						durationText.setText(duration);
					}
					if (!result.optString("source", "").isEmpty()) {
						final String source = result.optString("source", "");
						sourceText.setVisibility(View.VISIBLE);
						sourceText.setText(source);
					}
					// Options come as top-level keys dl0 through dl34, 35 slots in all, read in
					// that order. A reply with usable dl0 and dl5 only gives two rows, dl0 first.
					for(int i = 0; i <= 34; i++){
							JSONObject data = json.optJSONObject("dl" + i);
							// A slot counts only if it is an object, is not empty, and has a
							// non-empty url. Slots that fail any check are skipped without error.
							if (data != null && !data.toString().equals("{}") && data.has("url") && !data.getString("url").isEmpty()) {
								HashMap<String, Object> map = new HashMap<>();
								map.put("url", data.getString("url"));
								// Optional fields are copied only when present and non-empty. This
								// lets the adapter treat containsKey as meaning the value has
								// text.
								if(data.has("format") && !data.getString("format").isEmpty()) {
									map.put("format", data.getString("format"));
								}
								if(data.has("ext") && !data.getString("ext").isEmpty()) {
									map.put("ext", data.getString("ext"));
								}
								if(data.has("acodec") && !data.getString("acodec").isEmpty()) {
									map.put("acodec", data.getString("acodec"));
								}
								if(data.has("vcodec") && !data.getString("vcodec").isEmpty()) {
									map.put("vcodec", data.getString("vcodec"));
								}
								if(data.has("protocol") && !data.getString("protocol").isEmpty()) {
									map.put("protocol", data.getString("protocol"));
								}
								if(data.has("size") && !data.getString("size").isEmpty()) {
									map.put("size", data.getString("size"));
								}
								listData.add(map);
								// The adapter is rebuilt after each added row, and the grid
								// scrolls to the newest one.
								recyclerview1.setAdapter(new Recyclerview1Adapter(listData));
								recyclerview1.smoothScrollToPosition((listData.size()-1));
								try {
									// The loader is dismissed as soon as the first row appears.
									// The empty catch keeps a failing dismiss from stopping the
									// loop on later rows.
									Utils.dismissLoader();
								} catch (Exception e){}
							}
					}
					// With no row added, the loader is closed here.
					Utils.dismissLoader();
				} catch (JSONException e){
					// If the body is not JSON or has no "data" object, the same request is sent
					// once more by clicking the download button. A second such reply ends as an
					// error response.
					resent = !resent;
					// Because a good reply resets resent to false, a later malformed reply again
					// gets one resend. A JSONException thrown while reading a dl slot also lands
					// here, after some rows may already have been added. The resend's click
					// handler clears them.
					if (resent) {
						login_btn1.performClick();
					}
					else {
						onErrorResponse(_param1, _param2);
					}
				}
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				try {
					// Wrapped in its own try so that a failing dismiss still lets the message
					// below be shown.
					Utils.dismissLoader();
				} catch (Exception e){}
				SketchwareUtil.showMessage(getApplicationContext(), "2. Server Not Reach Please Try Again Later..");
			}
		};
	}
	
	private void initializeLogic() {
		// Makes the status bar black on versions newer than KitKat.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.BLACK);
		}
		// The header views start hidden and are shown one at a time by onResponse.
		cardview1.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		sourceText.setVisibility(View.GONE);
		durationText.setVisibility(View.GONE);
		// The adapter is set over the empty list, so the grid starts with no cells.
		recyclerview1.setAdapter(new Recyclerview1Adapter(listData));
		
		// Two cells per grid row; onBindViewHolder sizes each cell to wrap its content.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		recyclerview1.setLayoutManager(layoutManager);
		
		AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				super.onAdFailedToLoad(adError);
			}
		});
		// Called with the loaded ad. It inflates a fresh ad view, points it at its asset views,
		// fills those views, and places the result in nativeLayout.
		builder.forNativeAd(nativeAd -> {
			NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.admob_native_layout, null);
			nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
			nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
			nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
			nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
			nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
			nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
			nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
			nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
			nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
			
			((TextView) requireNonNull(nativeAdView.getHeadlineView())).setText(nativeAd.getHeadline());
			// Headline and media are required: requireNonNull throws NullPointerException if the
			// layout lacks the view or the ad lacks media content.
			requireNonNull(nativeAdView.getMediaView()).setMediaContent(requireNonNull(nativeAd.getMediaContent()));
			
			// Each optional asset is hidden when the ad has no value for it. INVISIBLE keeps the
			// view's space in the layout.
			if (nativeAd.getBody() == null) {
				requireNonNull(nativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
			}
			else {
				nativeAdView.getBodyView().setVisibility(View.VISIBLE);
				((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
			}
			if (nativeAd.getCallToAction() == null) {
				requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
			}
			else {
				requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
				((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
			}
			if (nativeAd.getIcon() == null) {
				// The icon alone uses GONE, so a missing icon frees its space instead of leaving a
				// gap.
				requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
			}
			else {
				((ImageView) requireNonNull(nativeAdView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
				nativeAdView.getIconView().setVisibility(View.VISIBLE);
			}
			if (nativeAd.getPrice() == null) {
				requireNonNull(nativeAdView.getPriceView()).setVisibility(View.INVISIBLE);
			}
			else {
				requireNonNull(nativeAdView.getPriceView()).setVisibility(View.VISIBLE);
				((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
			}
			if (nativeAd.getStore() == null) {
				requireNonNull(nativeAdView.getStoreView()).setVisibility(View.INVISIBLE);
			}
			else {
				requireNonNull(nativeAdView.getStoreView()).setVisibility(View.VISIBLE);
				((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
			}
			if (nativeAd.getStarRating() == null) {
				requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
			}
			else {
				((RatingBar) requireNonNull(nativeAdView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
				nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
			}
			if (nativeAd.getAdvertiser() == null) {
				requireNonNull(nativeAdView.getAdvertiserView()).setVisibility(View.INVISIBLE);
			}
			else {
				((TextView) requireNonNull(nativeAdView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
				nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
			}
			// Registering the ad with its view comes after every asset view is assigned and
			// filled.
			nativeAdView.setNativeAd(nativeAd);
			// Any ad view already in the container is removed, so a new ad replaces the old one
			// instead of stacking beside it.
			nativeLayout.removeAllViews();
			nativeLayout.addView(nativeAdView);
		}).build();
		builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
		// The final build() in this chain creates the loader that sends the request with a default
		// AdRequest.
		builder.withAdListener(new AdListener() {
			public void onAdFailedToLoad(int errorCode) {
			}
		}).build().loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Holds 34 gradient pairs. The pairs starting #F09819 and #7F00FF each appear twice, so
		// they are picked twice as often as the others.
		String [][] colorPairs = {
				{"#FF9C00", "#FFEA00"},
				{"#00B4DB", "#0083B0"},
				{"#6A9113", "#141517"},
				{"#F09819", "#EDDE5D"},
				{"#4CA1AF", "#C4E0E5"},
				{"#90F7EC", "#32CCBC"},
				{"#DC2424", "#4A569D"},
				{"#FF512F", "#DD2476"},
				{"#DA4453", "#89216B"},
				{"#F5515F", "#A1051D"},
				{"#5A3F37", "#2C7744"},
				{"#7F00FF", "#E100FF"},
				{"#3E5151", "#DECBA4"},
				{"#C0392B", "#8E44AD"},
				{"#00A5A8", "#FFFF7E"},
				{"#8360c3", "#2ebf91"},
				{"#FFD89B", "#19547b"},
				{"#FF5F6D", "#FFC371"},
				{"#FC6076", "#FF9A44"},
				{"#FBAB7E", "#F7CE68"},
				{"#C9FFBF", "#FFAFBD"},
				{"#b92b27", "#1565C0"},
				{"#FC5C7D", "#6A82FB"},
				{"#1D976C", "#93F9B9"},
				{"#DAE2F8", "#D6A4A4"},
				{"#F09819", "#EDDE5D"},
				{"#6A85B6", "#bac8e0"},
				{"#7F00FF", "#E100FF"},
				{"#1488CC", "#2B32B2"},
				{"#F79D00", "#64F38C"},
				{"#CC2B5E", "#753A88"},
				{"#659999", "#F4791F"},
				{"#F77062", "#FE5196"},
				{"#614385", "#516395"},
		};
		Random random = new Random();
		// nextInt(34) gives an index from 0 to 33, so every row of the table can be chosen.
		int index = random.nextInt(colorPairs.length);
		String[] colorPair = colorPairs[index];
		// Runs on every start, so returning to this screen can change the colors.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
				new int[] {Color.parseColor(colorPair[0]), Color.parseColor(colorPair[1])});
		gd.setCornerRadius(16);
		tv_paste.setBackground(gd);
		// Both buttons share this one drawable instance, with rounded corners.
		login_btn1.setBackground(gd);
		// A separate drawable with the same colors but no corner radius, used for linear9.
		GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
				new int[] {Color.parseColor(colorPair[0]), Color.parseColor(colorPair[1])});
		linear9.setBackground(gd2);
	}
	
	/**
	 * Uses the same table and picks a pair on each call. Since each grid bind calls it, a cell's
	 * color can change whenever the cell is rebound.
	 */
	public void _setRandomGradientBackground(final View _view) {
		String [][] colorPairs = {
				{"#FF9C00", "#FFEA00"},
				{"#00B4DB", "#0083B0"},
				{"#6A9113", "#141517"},
				{"#F09819", "#EDDE5D"},
				{"#4CA1AF", "#C4E0E5"},
				{"#90F7EC", "#32CCBC"},
				{"#DC2424", "#4A569D"},
				{"#FF512F", "#DD2476"},
				{"#DA4453", "#89216B"},
				{"#F5515F", "#A1051D"},
				{"#5A3F37", "#2C7744"},
				{"#7F00FF", "#E100FF"},
				{"#3E5151", "#DECBA4"},
				{"#C0392B", "#8E44AD"},
				{"#00A5A8", "#FFFF7E"},
				{"#8360c3", "#2ebf91"},
				{"#FFD89B", "#19547b"},
				{"#FF5F6D", "#FFC371"},
				{"#FC6076", "#FF9A44"},
				{"#FBAB7E", "#F7CE68"},
				{"#C9FFBF", "#FFAFBD"},
				{"#b92b27", "#1565C0"},
				{"#FC5C7D", "#6A82FB"},
				{"#1D976C", "#93F9B9"},
				{"#DAE2F8", "#D6A4A4"},
				{"#F09819", "#EDDE5D"},
				{"#6A85B6", "#bac8e0"},
				{"#7F00FF", "#E100FF"},
				{"#1488CC", "#2B32B2"},
				{"#F79D00", "#64F38C"},
				{"#CC2B5E", "#753A88"},
				{"#659999", "#F4791F"},
				{"#F77062", "#FE5196"},
				{"#614385", "#516395"},
		};
		Random random = new Random();
		int index = random.nextInt(colorPairs.length);
		String[] colorPair = colorPairs[index];
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
				new int[] {Color.parseColor(colorPair[0]), Color.parseColor(colorPair[1])});
		gd.setCornerRadius(16);
		_view.setBackground(gd);
	}
	
	
	public void _glide(final String _url) {
		// Loaded with the application context, so the request is tied to the application's
		// lifecycle rather than this activity's.
		Glide.with(getApplicationContext()).load(Uri.parse(_url)).into(thumbimg);
	}
	
	
	/**
	 * Shows a short toast with the given text.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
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
		// Both bounds are inclusive. For min 3 and max 5, nextInt(3) gives 0 to 2, so the result
		// is 3 to 5. If max is less than min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions whose value is false. Only positions marked true are
		// kept, as doubles, in the array's key order.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the screen density. For example, 16 at density 2.0 gives
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Returns the width of the current display metrics, in pixels.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Returns the height of the current display metrics, in pixels.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Binds each option map to a cell that shows the format and the extension with size, and wires
	 * the tap-to-download and long-press-to-copy actions.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			// Keeps a reference to the list, not a copy, so it always sees the activity's current
			// rows.
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			// Inflated with no parent, so the layout params are set by hand right after.
			View _v = getLayoutInflater().inflate(R.layout.item, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final TextView quality = _view.findViewById(R.id.quality);
			final TextView type = _view.findViewById(R.id.type);
			
			// Replaces the MATCH_PARENT width set at creation, so on each bind the cell shrinks to
			// its content within its grid column.
			_view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			_setRandomGradientBackground(linear1);
			// A recycled cell keeps its old text and listeners unless they are cleared here.
			quality.setText("");
			type.setText("");
			_view.setOnClickListener(null);
			_view.setOnLongClickListener(null);
			// A cell without format leaves the quality text empty, as cleared above.
			if (_data.get(_position).containsKey("format")) {
				quality.setText(_data.get(_position).get("format").toString());
			}
			// Rows without ext get no click or long-click listener, so tapping them does nothing.
			if (_data.get(_position).containsKey("ext")) {
				type.setText(_data.get(_position).get("ext").toString());
				if (_data.get(_position).containsKey("size")) {
					// Appends the size in parentheses. For ext "mp4" and size "12MB", the text
					// becomes "mp4(12MB)".
					type.setText(type.getText().toString().concat("(".concat(_data.get(_position).get("size").toString().concat(")"))));
				}
				_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						try {
							// Every row added by onResponse has a url, so this check passes for
							// listed rows.
							if (_data.get(_position).containsKey("url")) {
								SketchwareUtil.showMessage(getApplicationContext(), "Start Downloading..");
								// One timestamp serves both the title and the path, so they name
								// the same file. Millis 1234 with ext mp4 gives "1234.mp4".
								cal = Calendar.getInstance();
								DownloadManager.Request _downloadManagerRequest = new DownloadManager.Request(Uri.parse(_data.get(_position).get("url").toString()));
								DownloadManager _dm = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
								_downloadManagerRequest.setTitle(String.valueOf(cal.getTimeInMillis()).concat(".".concat(_data.get(_position).get("ext").toString())));
								_downloadManagerRequest.allowScanningByMediaScanner();
								_downloadManagerRequest.setAllowedOverMetered(true);
								// The system notification stays up while downloading and after the
								// download completes.
								_downloadManagerRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								// Saves into the public Downloads directory under a fixed nested
								// folder, using the timestamped file name.
								_downloadManagerRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/All Video Downloader Prime/Ultimate Video Downloader/".concat(String.valueOf(cal.getTimeInMillis()).concat(".".concat(_data.get(_position).get("ext").toString()))));
								// Hands the request to the system service. Any failure to build or
								// queue it shows the generic message below.
								_dm.enqueue(_downloadManagerRequest);
							}
						} catch (Exception e){
							SketchwareUtil.showMessage(getApplicationContext(), "Something Went Wrong!");
						}
					}
				});
				_view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View _view) {
						ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						// Copies the row's url as plain text. Returning true marks the long press
						// as handled, so no click follows it.
						ClipData clip = ClipData.newPlainText("clipboard", _data.get(_position).get("url").toString());
						clipboard.setPrimaryClip(clip);
						return true;
					}
				});
			}
		}
		
		@Override
		public int getItemCount() {
			// Counts the shared list, so the cell count follows listData once an adapter is set.
			return _data.size();
		}
		
		/**
		 * Holds only the item view; the child views are looked up again on every bind.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
