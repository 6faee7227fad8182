/*
 * Fetches this app's AdData record from the cloud, decides once per fetch whether the banner and
 * dialog ads are shown, and downloads their images to a cache directory. Callers go through one
 * instance: startLoad records a type in loadingSet and either loads it from current data or
 * triggers loadAdData, whose callback loads the pending banner and dialog types and posts a
 * RandomResultEvent. Results reach callers as EventBus events: an AbsAd subclass with state 0 when
 * not shown, or state 1 with an image path. Because events are posted rather than kept,
 * subscribers must register before a load finishes.
 */
package com.velmefen.adsdk.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.velmefen.adsdk.AdRandomResultListener;
import com.velmefen.adsdk.bean.AbsAd;
import com.velmefen.adsdk.bean.AdData;
import com.velmefen.adsdk.bean.BannerAd;
import com.velmefen.adsdk.bean.DialogAd;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DataManager {
	private static final String TAG = "DataManager";
	private static DataManager instance;
	//cached ad data expires after one day
	private static final long DATA_LAST_TIME = 24 * 60 * 60 * 1000;
	/**
	 * Starts at 0, so getAdData treats the data as expired until the first successful query.
	 */
	private long lastLoadTime;
	private static boolean isInitOk = false;
	private Context mContext;
	private File downloadDir;
	private AdData mAdData;
	
	//正在加载的广告类型
	private Set<Class<? extends AbsAd>> loadingSet = new HashSet<Class<? extends AbsAd>>();
	/**
	 * Stays true from the start of a query until a successful reply, including while failed
	 * queries wait to retry, so callers never start a second query.
	 */
	private boolean isAdDataLoading;
	
	private DataManager(Context context) {
		mContext = context;
		init(context);
		// The cache lives under the external cache dir, in a folder named after the current
		// process.
		downloadDir = new File(mContext.getExternalCacheDir(), Util.getCurProcessName(context) + "/ad_cache");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
	}
	
	/**
	 * Lazily created single instance that keeps the first context passed; contexts passed later
	 * are ignored.
	 */
	public static DataManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataManager(context);
		}
		return instance;
	}
	
	/**
	 * 开始异步加载广告图片, 只处理尚未加载的类型 
	 * @param typeClass 需要加载的广告类型
	 */
	public void startLoad(Class<? extends AbsAd> typeClass) {
		// A type that is already loading is skipped; it leaves the set once its result is posted,
		// which allows a later reload.
		if (!loadingSet.contains(typeClass)) {
			loadingSet.add(typeClass);
			AdData adData = getAdData();
			if (adData != null) {
				loadAbsAd(adData, typeClass);
			} else {
				// No query is started while one is pending; the callback in loadAdData picks up
				// this type from loadingSet.
				if (!isAdDataLoading) {
					loadAdData();
				}
			}
		}
	}
	
	public void queryIsAdShow(AdRandomResultListener listener) {
		AdData adData = getAdData();
		if (adData != null) {
			listener.callBack(adData.isBannerShow(), adData.isDialogShow());
		} else {
			// Without fresh data, the listener is wrapped and registered to receive the next
			// RandomResultEvent.
			EventBus.getDefault().register(new RandomResultObject(listener));
			if (!isAdDataLoading) {
				loadAdData();
			}
		}
	}
	
	public class RandomResultEvent {
		private boolean isBannerShow;
		private boolean isDialogShow;
		public RandomResultEvent(boolean isBannerShow, boolean isDialogShow) {
			this.isBannerShow = isBannerShow;
			this.isDialogShow = isDialogShow;
		}
	}
	
	/**
	 * One-shot subscriber wrapping a caller's listener; equality depends on the outer manager and
	 * on the wrapped listener.
	 */
	public class RandomResultObject {
		AdRandomResultListener adRandomResultListener;
		public RandomResultObject(AdRandomResultListener listener) {
		    this.adRandomResultListener = listener;
        }
		
		@Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((adRandomResultListener == null) ? 0 : adRandomResultListener.hashCode());
            return result;
        }
		
		@Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            RandomResultObject other = (RandomResultObject) obj;
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (adRandomResultListener == null) {
                if (other.adRandomResultListener != null)
                    return false;
            } else if (!adRandomResultListener.equals(other.adRandomResultListener))
                return false;
            return true;
        }

        private DataManager getOuterType() {
	        return DataManager.this;
	    }

        public void onEvent(RandomResultEvent event) {
			// Unregistering first ensures each wrapper forwards only one event.
			EventBus.getDefault().unregister(this);
			if (this.adRandomResultListener != null) {
				this.adRandomResultListener.callBack(event.isBannerShow, event.isDialogShow);
			}
		}
	}
	
	private void loadAdData() {
		isAdDataLoading = true;
        AVQuery<AdData> query = AVObject.getQuery(AdData.class);
        query.whereEqualTo("packageName", mContext.getPackageName());
        query.findInBackground(new FindCallback<AdData>() {
            public void done(List<AdData> avObjects, AVException e) {
            	if (e == null) {
            		Log.d("成功", "查询到" + avObjects.size() + " 条符合条件的数据");
            		if (avObjects.size() > 0) {
                        mAdData = avObjects.get(0);
                        // A single draw in 0..99 decides both ads. With bannerRandom 30 and
                        // dialogRandom 50, a draw of 40 shows only the dialog, and any draw that
                        // shows the banner also shows the dialog.
                        int randomValue = new Random().nextInt(100);
                        mAdData.setBannerShow(randomValue < mAdData.getBannerRandom());
                        mAdData.setDialogShow(randomValue < mAdData.getDialogRandom());
                    } else {
                        // When no record exists for this package, an empty AdData is used; its
                        // show flags default to false, so pending types resolve to state 0.
                        mAdData = new AdData();
                        mAdData.setEmptyData(true);
                    }
                    // Starts the one-day validity window checked by getAdData.
                    lastLoadTime = System.currentTimeMillis();
                    isAdDataLoading = false;
                    
                    if (loadingSet.contains(BannerAd.class)) {
						loadAbsAd(mAdData, BannerAd.class);
					}
					if (loadingSet.contains(DialogAd.class)) {
						loadAbsAd(mAdData, DialogAd.class);
					}
					// Posted after the image loads are started, and notifies the
					// RandomResultObject wrappers waiting in queryIsAdShow.
					EventBus.getDefault().post(new RandomResultEvent(mAdData.isBannerShow(), mAdData.isDialogShow()));
            	} else {
                    Log.d("失败", "查询错误: " + e.getMessage());
                    // A failed query retries after 10 seconds on a Timer thread, and
                    // isAdDataLoading stays true meanwhile.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            loadAdData();
                        }
                    }, 1000 * 10);
                }
            }
        });
    }
	
	private void loadAbsAd(final AdData adData, final Class<? extends AbsAd> typeClass) {
		AbsAd obj = null;
		try {
			// Each type needs an accessible no-argument constructor; otherwise the type is dropped
			// from loadingSet without posting anything.
			obj = typeClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			loadingSet.remove(typeClass);
			return;
		}
		
		String url;
		String fileName;
		if (obj instanceof BannerAd) {
			// A type not chosen for display is posted at once with state 0.
			if (!adData.isBannerShow()) {
				loadingSet.remove(BannerAd.class);
				obj.setState(0);
				EventBus.getDefault().post(obj);
				return;
			}
			obj.setStoreUrl(adData.getBannerPlayStoreUrl());
			url = adData.getBannerImage().getUrl();
			// The image's object id names the cached file, so a changed image is downloaded anew
			// while the same one is reused.
			fileName = adData.getBannerImage().getObjectId();
		} else if (obj instanceof DialogAd) {
			if (!adData.isDialogShow()) {
				loadingSet.remove(DialogAd.class);
				obj.setState(0);
				EventBus.getDefault().post(obj);
				return;
			}
			obj.setStoreUrl(adData.getDialogPlayStoreUrl());
			url = adData.getDialogImage().getUrl();
			fileName = adData.getDialogImage().getObjectId();
		} else {
			Log.w(TAG, "adData not banner or dialog , should not happen.");
			loadingSet.remove(typeClass);
			return;
		}
		loadAbsAdImg(obj, url, fileName);
	}
	
	private void loadAbsAdImg(final AbsAd obj, final String url, final String fileName) {
		File imageFile = new File(downloadDir, fileName);
		if (imageFile.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reading only the header checks that the cached file decodes, without loading the
			// whole bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFile.getPath(), options);
			if (options.outHeight > 0 && options.outWidth > 0) {
				//已下载，并且不可能是一个 corrupted file.
				obj.setImgPath(imageFile.getPath());
				loadingSet.remove(obj.getClass());
				obj.setState(1);
				EventBus.getDefault().post(obj);
				return;
			} else {
				//corrupted file
				Util.deleteFile(imageFile);
			}
		}
		
		// Downloading to a name with the suffix _ing keeps a partial file from passing the cache
		// check above.
		final File downloadFile = new File(downloadDir, fileName + "_ing");
		if (downloadFile.exists()) {
			Util.deleteFile(downloadFile);
		}
		
		AjaxCallBack<File> ajaxCallBack = new AjaxCallBack<File>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Util.deleteFile(downloadFile);
				// Retries reuse this same callback, so failures repeat every 10 seconds until a
				// download succeeds.
				final AjaxCallBack<File> retryCallBack = this;
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						downloadImage(url, downloadFile.getPath(), retryCallBack);
					}
				}, 1000 * 10);
			}
			
			@Override
			public void onSuccess(File t) {
				t.renameTo(imageFile);
				// Re-entering validates the renamed file and posts the result, or deletes it and
				// downloads again if it is unreadable.
				loadAbsAdImg(obj, url, fileName);
			}
		};
		
		downloadImage(url, downloadFile.getPath(), ajaxCallBack);
	}
	
	private void downloadImage(String url, String target, AjaxCallBack<File> cb) {
		FinalHttp fh = new FinalHttp();
		fh.download(url, target, cb);
	}
	
	public AdData getAdData() {
		// Discards data older than DATA_LAST_TIME (86,400,000 ms), which forces callers to query
		// again.
		if (System.currentTimeMillis() - lastLoadTime > DATA_LAST_TIME) {
			mAdData = null;
		}
		return mAdData;
	}

	private static void init(Context context) {
		// Registers the AdData subclass and initializes the cloud SDK once per process.
		if (!isInitOk) {
			// 注册子类
			AVObject.registerSubclass(AdData.class);
			// 初始化
			AVOSCloud.initialize(context.getApplicationContext(),
					"YOUR_APP_ID",
					"YOUR_APP_KEY");
			isInitOk = true;
		}
	}

}
