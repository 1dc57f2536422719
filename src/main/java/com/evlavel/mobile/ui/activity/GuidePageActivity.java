/*
 * Shows a three-page swipeable guide, stores the current app version code in SettingInfo and, when
 * a phone number and password are saved, starts one background login. The login result comes back
 * as handler messages that set isLogin. The start button on the last page reads isLogin: it either
 * posts 2229, which runs doFinishLogin and closes this screen, or goes to the login screen.
 * GuidePageAdapter adds and removes the same pre-inflated page views and never creates new ones.
 */
package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;

public class GuidePageActivity extends LoginBaseActivity {
	private static final String Tag = "GuidePageActivity";
	private ViewGroup main;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ImageView imageView;
	private ImageView[] imageViews;
	private ViewGroup group;

	/**
	 * isExecutingLogin keeps executeLoginTask to at most one start per instance; isLogin changes
	 * only through the handler cases below.
	 */
	private boolean isExecutingLogin = false;
	private boolean isLogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = this;
		SettingInfo settingInfo = SettingInfo.getInstance(mActivity);
		// Needs AppRunningCache.mCurrVersionInfo to be set before this activity is created; a null
		// value throws here.
		int guidePageTypeParam = AppRunningCache.mCurrVersionInfo.getVersionCode();
		settingInfo.setCount(guidePageTypeParam);
		LayoutInflater inflater = getLayoutInflater();

		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.guide_page_item_1, null));
		pageViews.add(inflater.inflate(R.layout.guide_page_item_3, null));
		pageViews.add(inflater.inflate(R.layout.guide_page_item_4, null));

		// Sized to the page count, so onPageSelected loops once per page.
		imageViews = new ImageView[pageViews.size()];

		main = (ViewGroup) inflater.inflate(R.layout.guide_page, null);
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		for (int i = 0; i < pageViews.size(); i++) {
		}

		setContentView(main);
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// 2230 marks the login as done and 2002 or 2231 mark it as failed. 2229 is posted by the
		// start button, so finishing happens only from that click.
		handler = new ActivityHandler(mActivity) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2230:
					LogUtil.debug(Tag, "登陆成功");
					isLogin = true;
					break;
				case 2002:
					LogUtil.debug(Tag, "登录失败，请稍后再试 ");
					isLogin = false;
					break;
				case 2231:
					LogUtil.debug(Tag, "登录失败，请稍后再试 ");
					isLogin = false;
					break;
				case 2229:
					doFinishLogin();
					finish();
					break;

				default:
					super.handleMessage(msg);
					break;
				}
			}
		};
		String loginUsername = settingInfo.getPhoneNumber();
		String loginUserpwd = settingInfo.getPassword();
		// Both saved values must be non-null and non-empty; otherwise no login runs, isLogin stays
		// false, and the start button leads to the login screen.
		if (loginUsername != null && !loginUsername.equals("") && loginUserpwd != null && !loginUserpwd.equals("")) {
			if (!isExecutingLogin) {
				isExecutingLogin = true;
				executeLoginTask(loginUsername, loginUserpwd, "");
			}
		}
	}

	public void beginExperienceOnClick(View view) {
		switch (view.getId()) {
		case R.id.button_guide_page4:
			AppRunningCache.mIsForceUpdateCloudData = true;
			// A click before the login result arrives finds isLogin false and also goes to the
			// login screen.
			if (isLogin) {

				handler.sendEmptyMessage(2229);
			} else {
				goToLoginActivity();
			}

			break;
		default:
			break;
		}
	}

	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		// 判断instantiateItem函数获取的东西和页面是不是同一个
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the cached view for that position; the view stays in pageViews so
		 * instantiateItem can add it again.
		 */
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1));
			// Returns the view itself as the page key, which is what lets the identity check in
			// isViewFromObject match.
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < imageViews.length; i++) {
			}

		}

	}
}
