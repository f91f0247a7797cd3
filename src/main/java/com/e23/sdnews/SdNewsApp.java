package com.e23.sdnews;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. It sets up the image loader that the news lists display pictures with, and keeps
 * whether the news list still has its first load to do.
 */
public class SdNewsApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public boolean isNewsFirstLoad() {
		return Constants.Config.NewsFirstLoad;
	}

	public void setNewsFirstLoad(boolean newsFirstLoad) {
		Constants.Config.NewsFirstLoad = newsFirstLoad;
	}
}
