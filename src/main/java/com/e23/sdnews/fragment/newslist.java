/*
 * Shows one news category as a list with an image carousel above it, both built from a JSON answer
 * fetched with FinalHttp or read from a per-category database cache. onCreate reads the cache row
 * and, when it holds nothing usable, starts a network fetch at once; otherwise findviewbyid draws
 * the cached text and refetches if it is older than 120 seconds. Every answer goes through
 * puttolistview, which rebuilds the carousel pages and dots from the first parsed model and
 * appends the second model's news to Newslist and list. Pull to load more calls initMoreData,
 * which fetches the next page and hands it to addtolistview. Newslist is shared by reference with
 * ItemAdapter, so the adapter only needs notifyDataSetChanged after the list changes.
 */
package com.e23.sdnews.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.e23.sdnews.Constants;
import com.e23.sdnews.R;
import com.e23.sdnews.SdNewsApp;
import com.e23.sdnews.activity.News_Content_Activity;
import com.e23.sdnews.model.News_Model;
import com.e23.sdnews.utils.JsonUtils;
import com.e23.sdnews.utils.MyDataBase;
import com.e23.sdnews.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

public class newslist extends Fragment implements XListView.IXListViewListener {

	/**
	 * Shared HTTP client for every page request; onCreate sets its charset to gbk before the first
	 * request is made.
	 */
	private FinalHttp fh = new FinalHttp();
	private Context context;
	private SdNewsApp sdttapp;
	private String category_id;
	private LayoutInflater inflater;

	/**
	 * Carousel and row images are cached in memory and on disc, and EXIF orientation is taken into
	 * account.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
			.build();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private News_Model.news news = new News_Model.news();

	private FrameLayout layout_imglist;
	private View header;
	private View rootView;

	private View refreshing;
	private TextView refreshtxt;
	private ProgressBar refreshbar;

	private TextView loadmoretxt;
	private ProgressBar loadmoreprogressbar;

	private ItemAdapter itemadapter;
	private GuidePageAdapter GuideAdapter;

	private MyDataBase dataBase;

	private Handler handler;

	private XListView NewsListView;

	/**
	 * Page number of the last page asked for; a network refresh resets it to 1 and initMoreData
	 * raises it before each request.
	 */
	private int page = 1;

	/**
	 * Number of rows in list, set after a refresh and raised by one for each appended item.
	 */
	private int count;

	private int lastItem;

	private List<News_Model> nlist = new ArrayList<News_Model>();
	private News_Model nm = new News_Model();

	/**
	 * Seconds since the epoch of the last stored network answer, 0 when none; compared against the
	 * current time with a 120 second limit.
	 */
	private int lastupdate;
	private String cachecontent;

	private TimerTask task;

	private Timer timer = new Timer();

	/**
	 * Becomes true once a non-empty news part has been shown, which lets refreshdata fetch again.
	 */
	private boolean refresh = false;

	/**
	 * True when onCreate found a usable cache, telling findviewbyid to draw it before any network
	 * answer arrives.
	 */
	private boolean loadcache = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		category_id = getArguments().getString("catid");

		context = getActivity();
		sdttapp = (SdNewsApp) getActivity().getApplicationContext();

		itemadapter = new ItemAdapter(context, Newslist);
		fh.configCharset("gbk");
		dataBase = new MyDataBase(context);

		// One cache row per category; a missing row is inserted with empty content and time so
		// that later modMethod calls have a row to update.
		Cursor cr = dataBase.query(category_id);
		if (!cr.moveToFirst()) {
			dataBase.addMethod(category_id, "", "");
			lastupdate = 0;
			cachecontent = "";
		} else {
			cachecontent = cr.getString(cr.getColumnIndex("result"));
			if (cr.getString(cr.getColumnIndex("lastupdate")).equals("")) {
				lastupdate = 0;
			} else {
				lastupdate = Integer.parseInt(cr.getString(cr
						.getColumnIndex("lastupdate")));
			}
		}
		cr.close();

		// With no cached time or text there is nothing to show, so page 1 is fetched straight away
		// and the app's first-load flag is cleared so onResume does not start a second fetch.
		if (lastupdate == 0 || cachecontent.equals("")) {
			loadcache = false;
			initData(category_id, true, "");
			sdttapp.setNewsFirstLoad(false);
		} else {
			loadcache = true;
		}
	}

	/**
	 * Ends both the pull-to-refresh and the load-more animations of the list, whatever the result
	 * of the request.
	 */
	private void onLoad() {
		NewsListView.stopRefresh();
		NewsListView.stopLoadMore();
		NewsListView.setRefreshTime("");
	}

	@Override
	public void onRefresh() {
		initData(category_id, true, "");
	}

	@Override
	public void onLoadMore() {
		initMoreData();
	}

	private ArrayList<View> pageViews;
	private ImageView[] imageViews; // 用于点点的显示

	/**
	 * With updated true the cateid is used to fetch page 1 from the network and result is ignored;
	 * with updated false result is parsed as cached text and nothing is requested.
	 */
	private void initData(String cateid, boolean updated, String result) {

		if (updated) {
			page = 1;
			String myurl = "http://cms.example/index.php?m=content&a=lists&catid="
					+ cateid + "&page=" + page;
			fh.get(myurl, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						puttolistview(t.toString(), false, category_id);

					} catch (JSONException e) {

						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					onLoad();
					Toast.makeText(context, "获取数据失败，请检查网络链接。",
							Toast.LENGTH_LONG).show();
					// The refreshing bar is hidden on failure, since puttolistview, which normally
					// hides it, is never reached.
					refreshing.setVisibility(View.GONE);
				}
			});
		} else {

			try {
				puttolistview(result, true, cateid);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.newslist, container, false);
		findviewbyid();
		return rootView;
	}

	/**
	 * Must run after rootView is inflated; it wires the list, adds the carousel header, and when
	 * loadcache is set draws the cached answer and starts a refresh if that answer is stale.
	 */
	private void findviewbyid() {

		NewsListView = (XListView) rootView.findViewById(R.id.NewsListView);
		NewsListView.setPullLoadEnable(true);
		NewsListView.setXListViewListener(this);
		header = inflater.inflate(R.layout.newsimglist, null);
		layout_imglist = (FrameLayout) header
				.findViewById(R.id.layout_imglist);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_imglist.getLayoutParams();

		// The carousel height follows Constants.Config.s_width at a 0.57 ratio; for a value of 720
		// the height is (int) 410.4 = 410.
		params.height = (int) (Constants.Config.s_width * 0.57);

		layout_imglist.setLayoutParams(params);

		imglistpager = (ViewPager) header.findViewById(R.id.imglistpager);

		NewsListView.addHeaderView(header);

		refreshing = rootView.findViewById(R.id.refreshing);
		refreshtxt = (TextView) rootView.findViewById(R.id.refreshtxt);
		refreshbar = (ProgressBar) rootView.findViewById(R.id.refreshbar);

		View footer = inflater.inflate(R.layout.footer, null);
		loadmoretxt = (TextView) footer.findViewById(R.id.loadmoretxt);
		loadmoreprogressbar = (ProgressBar) footer
				.findViewById(R.id.loadmoreprogressbar);
		// The cached text is drawn first so the list is filled at once; if the cache is older than
		// 120 seconds (for example stored at 1000 and now 1121, a gap of 121) a page 1 fetch
		// follows and its answer replaces the cached rows.
		if (loadcache) {
			refreshing.setVisibility(View.GONE);
			initData(category_id, false, cachecontent);
			long nowTime = System.currentTimeMillis() / 1000;
			if (nowTime - lastupdate > 120L) {
				refreshing.setVisibility(View.VISIBLE);
				initData(category_id, true, "");
			}
		}

	}

	@Override
	public void onResume() {
		if (itemadapter != null) {
			itemadapter.notifyDataSetChanged();
		}
		super.onResume();
		// The app-wide first-load flag lets only one resume trigger a refresh; clearing it before
		// refreshdata keeps later resumes from repeating it.
		if (sdttapp.isNewsFirstLoad()) {
			sdttapp.setNewsFirstLoad(false);
			refreshdata();
		}

	}

	/**
	 * Does nothing until a list has been shown, and then only fetches when the stored answer is
	 * older than 120 seconds.
	 */
	public void refreshdata() {
		if (refresh) {
			long nowTime = System.currentTimeMillis() / 1000;
			if (nowTime - lastupdate > 120L) {
				refreshing.setVisibility(View.VISIBLE);
				initData(category_id, true, "");
			}
		}

	}

	/**
	 * Fills the carousel and the list from one response. A network result (fromcache false) first
	 * empties both lists and the dots, then stores the text and timestamp as the new cache.
	 */
	public void puttolistview(String result, boolean fromcache, String catid)
			throws JSONException {

		// The parsed answer holds the carousel thumbs in its first model and the news items in its
		// second.
		nlist = JsonUtils.parseJsonBackStr(result);
		
		if (nlist.size() > 0) {

			// Only network answers reset the rows and dots and are written back to the database
			// with the current time in seconds, so a cached answer never overwrites itself or its
			// timestamp.
			if (!fromcache) {
				cachecontent = result;
				if (list != null) {
					list.clear();
				}
				if (Newslist != null) {
					Newslist.clear();
				}
				dataBase.modMethod(catid, result, System.currentTimeMillis()
						/ 1000 + "");
				lastupdate = (int) (System.currentTimeMillis() / 1000);
				if (dotview != null) {
					dotview.removeAllViews();
				}
			}
			// The carousel has N + 2 pages: a copy of the last thumb, the N thumbs in order, then
			// a copy of the first; for N = 3 the pages are thumbs 2, 0, 1, 2, 0, which lets
			// swiping wrap around.
			nm = nlist.get(0);
			if (nm.getThumb().size()!=0) {
				pageViews = new ArrayList<View>();
				
				int length= nm.getThumb().size();
				
				imglayout = inflater.inflate(R.layout.newsimglist_item, null);
				itemimg = (ImageView) imglayout.findViewById(R.id.itemimg);

				imageLoader.displayImage(nm.getThumb().get(length-1).getImgurl(),
						itemimg, options, animateFirstListener);
				txt = (TextView) imglayout.findViewById(R.id.txt);
				txt.setText(nm.getThumb().get(length-1).getTitle());
				pageViews.add(imglayout);

				for (int i = 0; i < nm.getThumb().size(); i++) {
					imglayout = inflater.inflate(R.layout.newsimglist_item,
							null);
					itemimg = (ImageView) imglayout.findViewById(R.id.itemimg);

					imageLoader.displayImage(nm.getThumb().get(i).getImgurl(),
							itemimg, options, animateFirstListener);
					txt = (TextView) imglayout.findViewById(R.id.txt);
					txt.setText(nm.getThumb().get(i).getTitle());
					pageViews.add(imglayout);
				}
				
				
				imglayout = inflater.inflate(R.layout.newsimglist_item, null);
				itemimg = (ImageView) imglayout.findViewById(R.id.itemimg);

				imageLoader.displayImage(nm.getThumb().get(0).getImgurl(),
						itemimg, options, animateFirstListener);
				txt = (TextView) imglayout.findViewById(R.id.txt);
				txt.setText(nm.getThumb().get(0).getTitle());
				pageViews.add(imglayout);
				
				// One dot per real thumb, 15 by 15 pixels with a 10 pixel left margin; the first
				// dot starts focused because the pager starts on page 1, the first real thumb.
				imageViews = new ImageView[nm.getThumb().size()];
				dotview = (ViewGroup) header.findViewById(R.id.dotview);
				for (int i = 0; i < nm.getThumb().size(); i++) {
					LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					mParams.setMargins(10, 0, 0, 0);
					ImageView imageView = new ImageView(context);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(15, 15);
					imageView.setLayoutParams(params);
					imageViews[i] = imageView;

					if (i == 0) {
						imageViews[i]
								.setBackgroundResource(R.drawable.page_indicator_focused);
					} else {
						imageViews[i]
								.setBackgroundResource(R.drawable.page_indicator_unfocused);
					}
					dotview.addView(imageViews[i], mParams);
				}

				GuideAdapter = new GuidePageAdapter(
						nm.getThumb(), pageViews);

				imglistpager.setAdapter(GuideAdapter);
				// Page 1 is the first real thumb; page 0 is only the wrap-around copy.
				imglistpager.setCurrentItem(1);

				GuidePageChangeListener pagechangelistener = new GuidePageChangeListener(nm.getThumb(),imglistpager);
				imglistpager.setOnPageChangeListener(pagechangelistener);
				
			} else {
				// A category answer without thumbs gets no carousel, so the header view is taken
				// off the list.
				NewsListView.removeHeaderView(header);
			}
			
			nm = nlist.get(1);
			// Newslist feeds ItemAdapter and item clicks, while list keeps the same items as
			// string maps; both must grow together so count matches the adapter.
			Newslist.addAll(nm.getNews());

			if (nm.getNews().size() > 0) {
				for (int i = 0; i <nm.getNews().size(); i++) {
					news = nm.getNews().get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", news.getId());
					map.put("title", news.getTitle());
					map.put("processtime", news.getProcesstime());
					map.put("thumb", news.getThumb());
					map.put("description", news.getDescription());
					list.add(map);
				}
			
				
				news = null;
				count = list.size();
				
				NewsListView.setAdapter(itemadapter);

				itemadapter.notifyDataSetChanged();
				refresh = true;
				if (!fromcache) {
					refreshing.setVisibility(View.GONE);
				}
				
				// onLoad comes after the data is in place so the refresh header closes over the
				// filled list.
				onLoad();

				NewsListView.setFooterText("上拉或点击加载更多");
				
				NewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
								// Header and footer rows report an id of -1 and are skipped; for
								// news rows the id is the adapter position, which indexes Newslist
								// directly.
								if(id>-1){
									News_Model.news news= Newslist.get((int)id);		
										Intent intent = new Intent();
										intent.setClass(getActivity(), News_Content_Activity.class);
										intent.putExtra("newsid", news.getId());							
										intent.putExtra("catid", category_id);
										intent.putExtra("title", news.getTitle());
										intent.putExtra("thumb", news.getThumb());
										startActivity(intent);
								}	
								
						}	
				});

				NewsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						if (lastItem == count) {

						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// The 2 subtracted here stands for the header and footer rows wrapped
						// around the news rows.
						lastItem = firstVisibleItem + visibleItemCount - 2;

					}
				});
			}
		} else {
			Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
			onLoad();
			refreshing.setVisibility(View.GONE);
		}
	}

	/* 加载更多 */
	private void initMoreData() {
		// The footer shows progress until addtolistview or the failure callback ends the request.
		loadmoretxt.setText(R.string.loadmoretxtb);
		loadmoreprogressbar.setVisibility(View.VISIBLE);
		page++;
		String myurl = "http://cms.example/index.php?m=content&a=lists&catid="
				+ category_id + "&page=" + page;
		fh.get(myurl, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				addtolistview(t.toString());
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The page that failed is asked for again next time.
				page--;
				onLoad();
				Toast.makeText(context, "获取数据失败，请检查网络链接。",
						Toast.LENGTH_LONG).show();

			}
		});
	}

	/*
	 * 把加载更多加到list
	 */
	private void addtolistview(String morestr) {

		// Only nlist.get(1), the news part, is used here. Thumbs in later pages are ignored. An
		// answer without it has no more news.
		nlist = JsonUtils.parseJsonBackStr(morestr);
		// An answer with fewer than two parsed models is treated like an empty news part.
		nm = nlist.size() > 1 ? nlist.get(1) : null;

		if (nm != null && nm.getNews().size() != 0) {
			Newslist.addAll(nm.getNews());

			for (int i = 0; i < nm.getNews().size(); i++) {
				news = nm.getNews().get(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("newsid", news.getId());
				map.put("title", news.getTitle());
				map.put("processtime", news.getProcesstime());
				map.put("thumb", news.getThumb());
				map.put("description", news.getDescription());
				list.add(map);
				count += 1;
			}
			news = null;
			// No setAdapter is needed here; the adapter already holds Newslist, so notifying it is
			// enough to show the appended rows.
			if (itemadapter != null) {
				itemadapter.notifyDataSetChanged();
			}

			loadmoretxt.setText(R.string.loadmoretxta);
			loadmoreprogressbar.setVisibility(View.GONE);
			onLoad();
		} else {
			onLoad();
			// An empty next page ends paging, shown only by the footer text; page keeps its raised
			// value.
			NewsListView.setFooterText("没有更多数据了");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The rows are cleared because the next onCreateView draws the cache again into the same
		// lists, which would otherwise hold each item twice.
		if (Newslist != null) {
			Newslist.clear();
		}
		if (list != null) {
			list.clear();
		}
		// A new view is drawn again from the cached first page.
		loadcache = true;
		page = 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is stopped with the fragment so its thread does not outlive it.
		timer.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading; the URI list is
	 * static and synchronized, so it is shared by every listener and every fragment in the
	 * process.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private View imglayout;
	private ImageView itemimg;
	private TextView txt;
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private List<News_Model.news> Newslist = new ArrayList<News_Model.news>();

	private ViewPager imglistpager;
	private ViewGroup dotview;

	/**
	 * Keeps the carousel looping and the dots in step: landing on a wrap-around copy jumps without
	 * animation to the matching real page, and landing on a real page focuses its dot.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		
		private List<News_Model.thumb> mythumb;
		private ViewPager imglistpager;
		public GuidePageChangeListener(List<News_Model.thumb> mythumb,ViewPager imglistpager){
			this.mythumb = mythumb;
			this.imglistpager = imglistpager;
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			
			// For N = 3, selecting page 0 jumps to page 3 (the last thumb) and selecting page 4
			// jumps to page 1 (the first thumb); pages 1 to 3 are real and keep their index.
			int index=position;
			if(position==0){
				index=mythumb.size();
			}else if(position==mythumb.size()+1){
				index=1;
			}
			
			if(position!=index){
				imglistpager.setCurrentItem(index, false);
			}else{
				
				// Real pages start at 1, so page p focuses dot p - 1; the setCurrentItem jump
				// above lands on a real page, whose selection then updates the dots.
				index=index-1;
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[index]
							.setBackgroundResource(R.drawable.page_indicator_focused);
					if (index != i) {
						imageViews[i]
								.setBackgroundResource(R.drawable.page_indicator_unfocused);
					}
				}
			}
		
		}
	}

	/**
	 * Serves the prebuilt pageViews list; each view is its own page key, so isViewFromObject
	 * compares them by identity.
	 */
	class GuidePageAdapter extends PagerAdapter {

		private List<News_Model.thumb> mythumb;
		private ArrayList<View> pageViews = null;

		public GuidePageAdapter(List<News_Model.thumb> mythumb, ArrayList<View> pageViews) {
			this.mythumb = mythumb;
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * 从ViewPager中删除集合中对应索引的View对象
		 */
		public void destroyItem(View container, int position, Object object) {
			View view = pageViews.get(position);
			((ViewPager) container).removeView(view);
		}

		/**
		 * 生成指定索引处显示的View(即从这里开始显示View),同时将View添加到ViewPager中
		 */
		public Object instantiateItem(View container, int position) {
			// Real page p opens thumb p - 1, so page 1 opens the first thumb; the click sends the
			// same extras as a list row click.
			final int thumbIndex = position % pageViews.size() - 1;
			View view = pageViews.get(position % pageViews.size());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), News_Content_Activity.class);
					intent.putExtra("newsid", mythumb.get(thumbIndex).getId());							
					intent.putExtra("catid", category_id);
					intent.putExtra("title", mythumb.get(thumbIndex).getTitle());
					intent.putExtra("thumb", mythumb.get(thumbIndex).getImgurl());
					startActivity(intent);

				}
			});
			// If adding the view throws, the exception is dropped and the view is still returned
			// as the page key.
			try {
				((ViewPager) container).addView(view, 0);
			} catch (Exception e) {

			}
			return pageViews.get(position % pageViews.size());
		}

		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		public void startUpdate(View container) {

		}

		public void finishUpdate(View container) {
		}

		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Shows Newslist rows with a title, description, time and optional image; the list reference
	 * comes from the constructor, so the fragment's changes to it show up after
	 * notifyDataSetChanged.
	 */
	private class ItemAdapter extends BaseAdapter {

		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		private Context context = null;

		private List<News_Model.news> Newslist = new ArrayList<News_Model.news>();;

		public ItemAdapter(Context context, List<News_Model.news> newslist) {
			this.context = context;
			Newslist = newslist;
		}

		@Override
		public int getCount() {
			return Newslist.size();
		}

		@Override
		public Object getItem(int position) {
			// Both item and id are the position itself, which is what the fragment's item click
			// uses to index Newslist.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			News_Model.news news = Newslist.get(position);
			ViewHolder holder;
			// Rows are reused through a ViewHolder stored as the view tag, so lookups run only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.newslist_item, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.description = (TextView) convertView
						.findViewById(R.id.description);
				holder.processtime = (TextView) convertView
						.findViewById(R.id.processtime);
				holder.newsimg = (ImageView) convertView
						.findViewById(R.id.newsimg);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(news.getTitle());

			holder.description.setText(news.getDescription());
			holder.processtime.setText(news.getProcesstime());
			
			// An empty thumb hides the image; visibility is set again on every bind because a
			// reused row may have been hidden for an earlier item.
			if(news.getThumb().equals("")){
				holder.newsimg.setVisibility(View.GONE);
			}else{
				holder.newsimg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(news.getThumb(),
						holder.newsimg, options,animateFirstListener);
			}
			
			return convertView;
		}

		private class ViewHolder {
			public TextView title;
			public TextView description;
			public TextView processtime;
			public ImageView newsimg;
		}

	}

}
