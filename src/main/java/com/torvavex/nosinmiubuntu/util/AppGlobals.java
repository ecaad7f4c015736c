/*
 * Application subclass that doubles as a static holder for shared settings: feed and JSON
 * endpoints, page size, share name and link, an analytics tracker and an image loader. onCreate
 * builds the image loader once per process, and any component can then get it from getImageLoader.
 * The Context overload of getAnalyticsManager creates the analytics tracker, so it must run before
 * the no-argument overload can return anything but null.
 */
package com.torvavex.nosinmiubuntu.util;

import android.app.Application;
import android.content.Context;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.LoaderSettings;
import com.novoda.imageloader.core.LoaderSettings.SettingsBuilder;
import com.novoda.imageloader.core.cache.LruBitmapCache;
import com.torvavex.framework.util.AnalyticsManager;

public class AppGlobals extends Application {
	
	public static int numBlogs=0;
	public static int itemsPerPage = 6;
	public static String UrlRSS = "http://www.blog.example/feeds/posts/default?alt=rss";
	public static String UrlPeticionJson = "http://www.devstudio.example/androidapp/rss/json.php";
    private static AnalyticsManager analyticsManager =null;

	
	//Analytics settings
	private final static String UACode = "UA-XXXXXXXX-X";
	
	public static String getUACodeAnalytics(){
		return UACode;
	}
	/**
	 * Creates the tracker on the first call only, using the given context and the UA code; later
	 * calls ignore the context and return that same instance.
	 */
	public static AnalyticsManager getAnalyticsManager(Context context) {
		  
        if (analyticsManager == null)
                analyticsManager = new AnalyticsManager(context,getUACodeAnalytics());
 
        return analyticsManager;
	}
	public static AnalyticsManager getAnalyticsManager() {
		  
        return analyticsManager;
	}
	
	public static String getNameShareApp(){
		return "NoSinMiUbuntu";
	}
	public static String getUrlShareApp(){
		return "http://www.blog.example";
	}

	private static ImageManager imageManager; 
	@Override
	public void onCreate() {
	    super.onCreate();
	    normalImageManagerSettings();
	}
	/**
	 * Uses an LRU bitmap cache and leaves every other loader setting at the library defaults.
	 */
	private void normalImageManagerSettings() {
	    imageManager = new ImageManager(this, new SettingsBuilder()
	            .withCacheManager(new LruBitmapCache(this))
	            .build(this)
	    );
	}

	/**
	 * Alternative setup: 30000 ms read and connect timeouts, a disconnect after every request, and
	 * no async tasks.
	 */
	private void verboseImageManagerSettings() {
	    SettingsBuilder imageManagerBuilder = new SettingsBuilder();
	    imageManagerBuilder.withDisconnectOnEveryCall(true);
	    imageManagerBuilder.withCacheManager(new LruBitmapCache(this));
	    imageManagerBuilder.withReadTimeout(30000);
	    imageManagerBuilder.withConnectionTimeout(30000);
	    imageManagerBuilder.withAsyncTasks(false);
	    imageManagerBuilder.withEnableQueryInHashGeneration(false);
	    LoaderSettings loaderSettings = imageManagerBuilder.build(this);
	    imageManager = new ImageManager(this, loaderSettings);
	}

	public static ImageManager getImageLoader() {
	    return imageManager;
	}
}
