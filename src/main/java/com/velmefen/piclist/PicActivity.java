/*
 * Shows each entry of the funny_pictures assets folder as a row in a scrolling list, rendering the
 * asset through an HTML img tag inside a web view, with one button to save the file to external
 * storage and one to share it. onCreate lists the asset names into pathArr, which sets the row
 * count, and reads a parallel array of click links, so one row position indexes both arrays. A
 * query through ChuDongAdUtil then decides whether its own banner and dialog ads appear. Its
 * callback loads AdMob or InMobi ads as string resources select, gated by hasBannerAd and
 * hasDialogAd. Every row holder is kept in holders so onDestroy can detach and destroy each web
 * view.
 */
package com.velmefen.piclist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velmefen.adsdk.AdRandomResultListener;
import com.velmefen.adsdk.ChuDongAdUtil;
import com.velmefen.adsdk.view.BannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields here are read and written from the main thread, from Timer threads and from ad callbacks,
 * so the ordering notes on isDestroy and mImInterstitial matter when changing them.
 */
public class PicActivity extends Activity {

    /**
     * The same asset name is used twice: to read the image from this assets folder, and as the
     * file name of the copy written under saveDir.
     */
    private static final String PIC_DIR = "funny_pictures";

    private ListView list_funny;
    /**
     * Holds every holder createView has ever made, including ones whose views the ListView has
     * recycled or dropped, so onDestroy can reach each web view; it only grows until onDestroy
     * clears it.
     */
    private Set<ViewHolder> holders = new HashSet<ViewHolder>();
    /**
     * The position passed in is an index into both pathArr and urlArr; the header added in
     * onCreate is not counted, because ListView wraps this adapter and shifts positions itself.
     */
    private BaseAdapter myAdapter = new BaseAdapter() {
        // html1 and html2 wrap the asset URL into a page with no padding, margin or border, whose
        // img fills the page width and height.
        private String html1 = "<html style=\"padding: 0px;margin :0px;border: 0px\" >" +
                "<head></head><body style=\"padding: 0px;margin: 0px;border: 0px\" >" +
                "<img style=\"padding: 0px;margin:0 px;border: 0px\" " +
                "width=\"100%\" height=\"100%\" src=\"";
        private String html2 = "\" ></body></html>";

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when the ListView has none to recycle; a recycled view keeps
            // its holder and listeners, and only path, url, scale and the page change below.
            if (convertView == null) {
                convertView = createView(parent.getContext());
            }
            // The listeners from createView read holder.path and holder.url when tapped, so
            // rebinding these two fields here is what makes a recycled row act on its new picture.
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.path = pathArr[position];
            holder.url = urlArr[position];
            holder.item_image_gif.setVisibility(View.VISIBLE);
            InputStream is = null;
            // A failure to open the asset is only logged and the method carries on with the next
            // steps.
            try {
                is = getAssets().open(PIC_DIR + "/" + holder.path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the image bounds are read, to size the view by the aspect ratio
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            closeQuietly(is);
            // Height divided by width goes to the web view through setScale, and requestLayout
            // makes it measure again with the new value; a 600 by 300 px image gives 300 / 600 =
            // 0.5.
            float scale = (float) opts.outHeight / opts.outWidth;
            holder.item_image_gif.setScale(scale);
            holder.item_image_gif.requestLayout();
            holder.item_image_gif.loadDataWithBaseURL("http://myhtml" + position,
                    html1 + "file:///android_asset/" + PIC_DIR + "/" + pathArr[position] + html2, "text/html", "utf-8", null);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return pathArr[position];
        }

        @Override
        public int getCount() {
            // The row count comes only from the asset listing, so an empty or unreadable folder
            // gives zero rows and getView is never called.
            return pathArr.length;
        }

        // Inflates one row and attaches its listeners once; every listener reads fields of the
        // holder captured here, so later rebinding in getView changes what they act on.
        @SuppressLint("SetJavaScriptEnabled")
        private View createView(Context context) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_funny_thing, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lp);
            final ViewHolder holder = new ViewHolder();

            holder.item_image_gif = convertView.findViewById(R.id.item_image_gif);
            // LOAD_CACHE_ONLY tells the web view to use its cache and not the network; JavaScript
            // is switched on for the page.
            holder.item_image_gif.getSettings().setJavaScriptEnabled(true);
            holder.item_image_gif.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            holder.item_image_gif.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // getView also sets the view visible before loading, so the view ends visible
                    // on both paths.
                    view.setVisibility(View.VISIBLE);
                }

            });
            holder.item_image_gif.setClickable(true);
            holder.item_image_gif.setOnTouchListener(new View.OnTouchListener() {
                // Set on ACTION_DOWN and cleared by any other action except ACTION_UP, so a single
                // move between down and up cancels the tap.
                boolean isClick;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for DOWN keeps the rest of the gesture coming to this
                    // listener; UP and the other actions return false, so the web view still
                    // handles them itself.
                    boolean rtn = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isClick = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            rtn = false;
                            if (isClick) {
                                isClick = false;
                                String url = holder.url;
                                // A row with an empty link opens nothing here, since startBrowser
                                // is called only when the link has text.
                                if (!TextUtils.isEmpty(url)) {
                                    startBrowser(url);
                                }
                                startWebActivity(null);
                            }
                            break;
                        default:
                            rtn = false;
                            isClick = false;
                            break;
                    }
                    return rtn;
                }
            });
            holder.item_download_container = convertView.findViewById(R.id.item_download_container);
            holder.item_download_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // copy() leaves an existing file untouched, so tapping download again does not
                    // rewrite it. The toast and the scan run only when the file is in place.
                    if (!copy(PicActivity.this, PIC_DIR + "/" + holder.path, saveDir, holder.path)) {
                        return;
                    }
                    Toast.makeText(PicActivity.this,
                            getString(R.string.noti_msg) + saveDir + "/" + holder.path, Toast.LENGTH_LONG)
                            .show();
                    // The broadcast asks the media scanner to index the saved file so it can
                    // appear in gallery apps.
                    scanPhotos(saveDir + "/" + holder.path);
                }
            });
            holder.item_share_container = convertView.findViewById(R.id.item_share_container);
            holder.item_share_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A row without a link shares the image itself, which needs a real file, so
                    // the asset is first copied to saveDir and shared only if the copy succeeds; a
                    // row with a link shares only the link text.
                    if (TextUtils.isEmpty(holder.url)) {
                        if (copy(PicActivity.this, PIC_DIR + "/" + holder.path, saveDir, holder.path)) {
                            sharePic(saveDir + "/" + holder.path);
                        }
                    } else {
                        shareUrl(holder.url);
                    }
                }
            });
            convertView.setTag(holder);
            holders.add(holder);
            return convertView;
        }

    };
    /**
     * Asset names as AssetManager.list returns them, in that order; this order is the order of the
     * rows.
     */
    private String[] pathArr;
    /**
     * Links from the picture_click_links array, matched to pathArr by index; getView reads
     * urlArr[position] for every row, so this array must have at least as many entries as pathArr.
     */
    private String[] urlArr;
    /**
     * Absolute path of funny_shell/<package name> on external storage; saved and shared copies are
     * written here.
     */
    private String saveDir;

    /**
     * Set only when loadAdmob creates a banner; the lifecycle methods pass resume, pause and
     * destroy to it only while it is non-null.
     */
    private AdView mAdView;
    /**
     * Both flags stay false until the ChuDongAdUtil callback runs, and it sets each to the
     * negation of that network's answer, so the AdMob or InMobi banner and interstitial load only
     * for the kinds ChuDongAdUtil does not show itself.
     */
    private boolean hasBannerAd;
    private boolean hasDialogAd;
    /**
     * Checked by every 10 second retry timer, so reloads that fire after onDestroy do nothing.
     */
    private boolean isDestroy;
    /**
     * Creation time in milliseconds, the reference point for the three second wait before any
     * dialog ad or interstitial is shown.
     */
    private long createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_funny_list);
        // A failed listing gives an empty array rather than null, so getCount returns 0 and the
        // list is empty.
        try {
            pathArr = getAssets().list(PIC_DIR);
        } catch (IOException e) {
            pathArr = new String[0];
        }
        // Taken before the ad query, so the three second wait is measured from creation and not
        // from when the callback arrives.
        createTime = System.currentTimeMillis();
        ChuDongAdUtil.queryIsAdShow(getApplicationContext(), new AdRandomResultListener() {

            // The ChuDongAdUtil banner is added through runOnUiThread, so that view is touched on
            // the main thread whichever thread delivers this callback.
            @Override
            public void callBack(boolean isBannerShow, boolean isDialogShow) {
                hasBannerAd = !isBannerShow;
                hasDialogAd = !isDialogShow;
                if (isBannerShow) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            RelativeLayout llLayout = findViewById(R.id.ad_layout);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            BannerAdView bannerAdView = new BannerAdView(PicActivity.this);
                            llLayout.addView(bannerAdView, lp);
                        }
                    });
                }
                if (isDialogShow) {
                    // Show the dialog ad no earlier than 3 seconds after creation
                    long delayTime = createTime - System.currentTimeMillis() + 3000;
                    // The Timer runs the task on its own background thread, and loadDialogAd is
                    // called from that thread.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            ChuDongAdUtil.loadDialogAd(PicActivity.this);
                        }
                    };
                    // If the callback comes 1200 ms after creation the wait is 3000 - 1200 = 1800
                    // ms; once three seconds have passed the value is zero or negative and a 10 ms
                    // wait is used.
                    timer.schedule(task, delayTime > 0 ? delayTime : 10);
                }
                // Boolean.parseBoolean treats any text other than true as false; when both flags
                // are true only AdMob is loaded, because of the else.
                String isAdmobStr = getString(R.string.is_admob).toLowerCase();
                String isInmobiStr = getString(R.string.is_inmobi).toLowerCase();
                boolean isAdmob = Boolean.parseBoolean(isAdmobStr);
                boolean isInmobi = Boolean.parseBoolean(isInmobiStr);
                if (isAdmob) {
                    loadAdmob();
                } else if (isInmobi) {
                    loadInmobi();
                }
            }

        });
        urlArr = getResources().getStringArray(R.array.picture_click_links);
        saveDir = new File(Environment.getExternalStorageDirectory(), "funny_shell/"
                + getPackageName()).getAbsolutePath();
        list_funny = findViewById(R.id.list_funny);
        // A transparent header with a height of top_title_bar_height goes above the rows, pushing
        // the first picture down by that height.
        FrameLayout headLayout = new FrameLayout(this);
        View headView = new View(this);
        headLayout.setBackgroundColor(Color.TRANSPARENT);
        headView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.top_title_bar_height)));
        headLayout.addView(headView);
        // The header is added before setAdapter because older platform versions reject
        // addHeaderView once an adapter is set.
        list_funny.addHeaderView(headLayout);
        list_funny.setAdapter(myAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
        // MobclickAgent onResume and onPause are called in matching pairs, one in each of these
        // two lifecycle methods.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is raised here, after super.onDestroy and before anything is destroyed, so a
        // retry timer firing later sees it and skips its reload.
        isDestroy = true;
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Each web view is removed from its parent before destroy is called; an exception for one
        // holder is logged and the loop goes on with the rest.
        for (ViewHolder holder : holders) {
            try {
                ((ViewGroup) holder.item_image_gif.getParent()).removeView(holder.item_image_gif);
                holder.item_image_gif.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holders.clear();
    }

    @Override
    public void finish() {
        // Stay open while an InMobi interstitial is showing
        if (mImInterstitial == null) {
            // Once onDismissInterstitialScreen clears mImInterstitial, a later call to finish
            // closes the activity normally.
            super.finish();
        }
    }

    /**
     * Sends the media scanner a broadcast that names exactly one file path.
     */
    private void scanPhotos(String dstFile) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(dstFile));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * One per inflated row, stored as the row view's tag; the three view references are fixed at
     * creation, while path and url are overwritten on every bind.
     */
    public class ViewHolder {
        private MyWebView item_image_gif;
        private View item_download_container;
        private View item_share_container;
        private String path;
        private String url;
    }

    private void startWebActivity(String pageURl) {

    }

    /**
     * Links starting with market become an ACTION_VIEW intent aimed at the com.android.vending
     * package; any other link opens WebPageActivity with the link in the url extra. A failure to
     * start the activity is only logged.
     */
    private void startBrowser(String pageURL) {
        try {
            Intent intent = new Intent();
            if (pageURL.startsWith("market")) {
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    // createPackageContext throws when that package is not installed; the
                    // exception is logged and the intent keeps no package, so any app able to view
                    // the link may handle it.
                    Context googlePlayContext = createPackageContext("com.android.vending", 0);
                    intent.setPackage(googlePlayContext.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uri content_url = Uri.parse(pageURL);
                intent.setData(content_url);
            } else {
                intent.setClass(this, WebPageActivity.class);
                intent.putExtra("url", pageURL);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The asset is copied only when the target file does not exist yet. Missing directories are
     * created first. Errors are logged, a partly written file is removed, and false is returned.
     */
    private boolean copy(Context myContext, final String ASSETS_NAME, final String savePath,
            String saveName) {
        // For example, saveDir plus a.gif gives saveDir/a.gif; the same path is built again by the
        // callers for the toast, the scan and the share.
        String filename = savePath + "/" + saveName;
        File dir = new File(savePath);
        // 如果目录不存在，创建这个目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // An existing file counts as done, and true is returned without reading the asset.
            if (!(new File(filename)).exists()) {
                is = myContext.getResources().getAssets()
                        .open(ASSETS_NAME);
                fos = new FileOutputStream(filename);
                // The loop stops as soon as read returns 0 or less; the buffer size only changes
                // how many reads are made.
                byte[] buffer = new byte[7168];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fos);
            closeQuietly(is);
            // Deletes whatever was written before the error, so a later call finds no file and
            // copies the asset again.
            new File(filename).delete();
            return false;
        }
        return true;
    }

    /**
     * Closes a non-null stream and logs an IOException rather than throwing it, so a failing close
     * cannot replace the result the caller is about to return.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the file at this path as an ACTION_SEND stream, with any failure to start only
     * logged.
     */
    private void sharePic(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(path);
            // The MIME type is image/ followed by the file extension, so a.gif is sent as
            // image/gif.
            intent.setType("image/" + getTypeFromUrl(path));
            Uri u = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, u);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last dot: a.b.gif gives gif, and a path with no dot gives null.
     */
    private String getTypeFromUrl(String path) {
        final int lastSeparatorCharIndex = path.lastIndexOf(".");
        if (lastSeparatorCharIndex < 0) {
            return null;
        }
        return path.substring(lastSeparatorCharIndex + 1);
    }

    /**
     * Converts dp to px with the display density, then centers the view horizontally; at density
     * 1.5, 320 dp gives 480 + 0.5, cast to 480 px, and 50 dp gives 75.5, cast to 75 px.
     */
    private RelativeLayout.LayoutParams getLayoutParams(int widthInDps, int heightInDps) {
        // Converting DPs to pixels.
        float d = getResources().getDisplayMetrics().density;
        int widthInPixels = (int) (widthInDps * d + 0.5f); // 0.5 to correctly round the value to integer.
        int heightInPixels = (int) (heightInDps * d + 0.5f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthInPixels,
                heightInPixels);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return layoutParams;
    }

    /**
     * Set only between an InMobi interstitial being shown and its dismiss callback; finish reads
     * it to decide whether to close.
     */
    IMInterstitial mImInterstitial;

    /**
     * Initializes InMobi, then adds a banner sized for the screen and loads an interstitial, each
     * only when its gate method returns true.
     */
    @SuppressWarnings("deprecation")
    private void loadInmobi() {
        InMobi.initialize(this, getString(R.string.inmobi_id));
        if (hasBannerScreenAd()) {
            // The slot picks matching dp sizes in the switch below: 11 gives 728 by 90, 12 gives
            // 468 by 60, and anything else 320 by 50.
            int side = getOptimalSlotSize(this);
            final IMBanner bannerAdView = new IMBanner(this, getString(R.string.inmobi_id), side);
            // GONE until a request succeeds, so the banner takes no space in the layout until it
            // has content.
            bannerAdView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams;
            switch (side) {
                case 11:
                    layoutParams = getLayoutParams(728, 90);
                    break;
                case 12:
                    layoutParams = getLayoutParams(468, 60);
                    break;
                default:
                    layoutParams = getLayoutParams(320, 50);
                    break;
            }
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerAdView.setLayoutParams(layoutParams);
            RelativeLayout llLayout = findViewById(R.id.ad_layout);
            llLayout.addView(bannerAdView);
            bannerAdView.setIMBannerListener(new IMBannerListener() {

                @Override
                public void onShowBannerScreen(IMBanner banner) {

                }

                @Override
                public void onLeaveApplication(IMBanner banner) {

                }

                @Override
                public void onDismissBannerScreen(IMBanner banner) {

                }

                @Override
                public void onBannerRequestSucceeded(IMBanner banner) {
                    Log.i("bannerAdView", PicActivity.class.toString() + "onBannerRequestSucceeded");
                    banner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
                    Log.i("bannerAdView", "onBannerRequestFailed");
                    // Retry after 10 seconds
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // Each failure starts a new Timer, so loading is tried again every 10
                            // seconds while it keeps failing; the load is posted to the main
                            // thread because TimerTask runs on the Timer's own thread.
                            if (!isDestroy) {
                                try {
                                    PicActivity.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                bannerAdView.loadBanner();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 10 * 1000);
                }

                @Override
                public void onBannerInteraction(IMBanner ad, Map<String, String> params) {

                }
            });
            bannerAdView.loadBanner();
        }
        if (hasFullScreenAd()) {
            // The interstitial uses its own resource id, inmobi_fullscreen_id, separate from the
            // banner's.
            IMInterstitial interstitial = new IMInterstitial(this, getString(R.string.inmobi_fullscreen_id));
            interstitial.setIMInterstitialListener(new IMInterstitialListener() {

                @Override
                public void onShowInterstitialScreen(IMInterstitial ad) {

                }

                @Override
                public void onLeaveApplication(IMInterstitial ad) {

                }

                @Override
                public void onInterstitialLoaded(final IMInterstitial ad) {
                    Log.i("interstitial", "onInterstitialLoaded");
                    long curTime = System.currentTimeMillis();
                    // Show no earlier than 3 seconds after creation
                    if (curTime - 3000 > createTime) {
                        if (!isFinishing()) {
                            ad.show();
                            // Stored right after show, so finish keeps the activity open until the
                            // dismiss callback clears it.
                            mImInterstitial = ad;
                        }
                    } else {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Sleeps for the rest of the three seconds: an ad loaded 1000
                                    // ms after creation sleeps 2000 ms, then shows on the main
                                    // thread unless the activity is finishing.
                                    Thread.sleep(3000 - (curTime - createTime));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            ad.show();
                                            mImInterstitial = ad;
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }

                @Override
                public void onInterstitialInteraction(IMInterstitial ad,
                        Map<String, String> params) {

                }

                @Override
                public void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode) {
                    Log.i("interstitial", "onInterstitialFailed");
                }

                @Override
                public void onDismissInterstitialScreen(IMInterstitial ad) {
                    // Clearing the field lets finish close the activity again.
                    mImInterstitial = null;
                }
            });
            interstitial.loadInterstitial();
        }
    }

    /**
     * Follows the same pattern as loadInmobi: a hidden banner that becomes visible when loaded and
     * is retried every 10 seconds on failure, and an interstitial shown no earlier than three
     * seconds after creation, with its own 10 second retry.
     */
    private void loadAdmob() {
        if (hasBannerScreenAd()) {
            mAdView = new AdView(this);
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.i("onAdFailedToLoad", PicActivity.class.toString() + "onAdFailedToLoad");
                    // Retry after 10 seconds
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            if (!isDestroy) {
                                try {
                                    PicActivity.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                mAdView.loadAd(new AdRequest.Builder().build());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 10 * 1000);
                }

                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

            });
            mAdView.setAdUnitId(getResources().getString(R.string.admob_id));
            // The AdMob banner always uses the fixed BANNER size, unlike the InMobi banner, which
            // is chosen per screen.
            mAdView.setAdSize(AdSize.BANNER);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout llLayout = findViewById(R.id.ad_layout);
            llLayout.addView(mAdView, layoutParams);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
        if (hasFullScreenAd()) {
            final InterstitialAd mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen_id));
            mInterstitial.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Retry after 10 seconds
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            if (!isDestroy) {
                                try {
                                    PicActivity.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                mInterstitial.loadAd(new AdRequest.Builder().build());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 10 * 1000);
                }

                @Override
                public void onAdLoaded() {
                    long curTime = System.currentTimeMillis();
                    // Show no earlier than 3 seconds after creation
                    if (curTime - 3000 > createTime) {
                        // Shown only if it is still loaded and the activity is not finishing;
                        // nothing is stored here, so unlike the InMobi path, finish does not wait
                        // for this ad.
                        if (mInterstitial.isLoaded() && !isFinishing()) {
                            mInterstitial.show();
                        }
                    } else {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000 - (curTime - createTime));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mInterstitial.isLoaded() && !isFinishing()) {
                                            mInterstitial.show();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                    super.onAdLoaded();
                }

            });

            mInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * True only when the has_full_screen_ad resource parses as true and the callback has set
     * hasDialogAd; the resource is read again on every call.
     */
    private boolean hasFullScreenAd() {
        String hasFullScreenAdStr = getString(R.string.has_full_screen_ad).toLowerCase(
                Locale.ENGLISH);
        boolean hasFullScreenAd = Boolean.parseBoolean(hasFullScreenAdStr);
        return hasFullScreenAd && hasDialogAd;
    }

    /**
     * The local hasBannerAd hides the field of the same name, so this.hasBannerAd is needed to
     * read the value set by the ChuDongAdUtil callback.
     */
    private boolean hasBannerScreenAd() {
        String hasBannerAdStr = getString(R.string.has_banner_ad).toLowerCase(Locale.ENGLISH);
        boolean hasBannerAd = Boolean.parseBoolean(hasBannerAdStr);
        return hasBannerAd && this.hasBannerAd;
    }

    /**
     * On a 1080 by 1920 px screen at density 3, slot 11 needs 2184 px and slot 12 needs 1404 px of
     * width, both too wide, so slot 15 (960 by 150 px) is returned.
     */
    public static Integer getOptimalSlotSize(Activity act) {
        Display display = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Each slot's dp size is multiplied by density before comparing with these pixels. With
        // density 2, slot 11 needs 1456 px of width and 180 px of height.
        double widthInPixels = metrics.widthPixels;
        double heightInPixels = metrics.heightPixels;
        double density = metrics.density;
        // This is the value returned when no entry fits, and also the slot of the last entry.
        int slot = 15;

        // InMobi slot id, width and height in dp; the first that fits the screen is taken
        int[][] maparray = { { 11, 728, 90 },
                { 12, 468, 60 },
                { 15, 320, 50 }
        };

        // The entries run from largest to smallest, so the break keeps the biggest slot that fits
        // both width and height.
        for (int[] tempslot : maparray) {
            if ((tempslot[1] * density) <= widthInPixels
                    && (tempslot[2] * density) <= heightInPixels) {
                slot = tempslot[0];
                break;
            }
        }
        return slot;
    }

}
