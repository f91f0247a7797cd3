/*
 * Builds the news screen from the server's category list. onCreate saves the screen metrics to
 * Constants.Config, registers for push and requests the categories. The callback parses the answer
 * into cates and calls initNav only when at least one category came back. initNav adds one tab and
 * one pager page per category and links the two both ways. A failed or empty answer shows a toast
 * and leaves the screen with no tabs.
 */
package com.e23.sdnews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.e23.sdnews.fragment.newslist;
import com.e23.sdnews.model.News_Cate_Model;
import com.e23.sdnews.utils.JsonUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * The start: one tab per news category, loaded from the server, over a pager of the categories'
 * news lists.
 */
public class MainActivity extends FragmentActivity {

	private RadioGroup rg_nav_content;
	private ViewPager mViewPager;
	private List<News_Cate_Model> cates = new ArrayList<News_Cate_Model>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenumain);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constants.Config.s_width = dm.widthPixels;
		Constants.Config.s_height = dm.heightPixels;
		Constants.Config.density = dm.density;

		XGPushManager.registerPush(getApplicationContext());

		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		FinalHttp fh = new FinalHttp();
		fh.configCharset("gbk");
		fh.get("http://cms.example/index.php?m=content&a=category", new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				cates = JsonUtils.parseJsonNewsCate(t.toString());
				// initNav needs at least one category, because its last step checks tab 0.
				if (cates.size() > 0) {
					initNav();
				} else {
					Toast.makeText(MainActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(MainActivity.this, "获取数据失败，请检查网络链接。", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void initNav() {
		for (News_Cate_Model cate : cates) {
			RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.nav_radiogroup_item_news,
					rg_nav_content, false);
			rb.setText(cate.getCatname());
			rg_nav_content.addView(rb);
		}
		// Pages are created on demand, and each newslist receives its category's id under the
		// argument key "catid".
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				Bundle args = new Bundle();
				args.putString("catid", cates.get(position).getCatid());
				newslist fragment = new newslist();
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return cates.size();
			}
		});
		// A checked tab moves the pager, and a selected page checks its tab. The round trip ends
		// because RadioGroup.check does nothing for the id that is already checked.
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A button's index in the group equals its page index, since the buttons were
				// added in cates order.
				mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				rg_nav_content.check(rg_nav_content.getChildAt(position).getId());
			}
		});
		// Checking tab 0 fires the listener above, so the pager starts on page 0 with its tab
		// selected.
		rg_nav_content.check(rg_nav_content.getChildAt(0).getId());
	}
}
