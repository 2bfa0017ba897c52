/*
 * Help activity that pages through HelpItems in a ViewPager linked to a circle indicator. It reads
 * the first-run flag from DataManager and then sets it, so later launches count as repeat runs
 * while this instance keeps the value it read. On the first run, dragging on the last page or
 * pressing home opens LoginScreen in a fresh task. On later runs home only closes the screen.
 */
package com.evdarel.egypterases;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.evdarel.util.DataManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class HelpScreen extends ActionBarActivity {
	
	CirclePageIndicator mIndicator;
	ViewPager mPager;
	HelpPagerAdaptor mPagerAdapter;
	
	ArrayList<HelpPagerAdaptor.HelpItem> helpItems;
	/**
	 * Set by onPageScrolled; true only while the last page is shown during the first run.
	 */
	boolean isLastPage;
	/**
	 * Holds the flag as read before this screen sets it, so it stays false for the whole first
	 * run.
	 */
	boolean isNotFirstRun;
	/**
	 * Builds a new HelpPageFragment for each position and passes the item's text and image ids as
	 * arguments; the page count is the item list size.
	 */
	public static class HelpPagerAdaptor extends FragmentStatePagerAdapter {
		ArrayList<HelpItem> mHelpItems;
		
		public static class HelpItem {
			int mHelpTextId;
			int mImgId;
			
			public HelpItem(int txtId, int imgId) {
				mHelpTextId = txtId;
				mImgId = imgId;
			}
		}
		
	    public HelpPagerAdaptor(FragmentManager fm, ArrayList<HelpItem> helpItems) {
	        super(fm);
	        mHelpItems = helpItems;
	    }

	    @Override
	    public Fragment getItem(int position) {
	    	HelpPageFragment helpPage = new HelpPageFragment();
	    	Bundle args = new Bundle();
	    	args.putInt("helpTextId", mHelpItems.get(position).mHelpTextId);
	    	args.putInt("helpImageId", mHelpItems.get(position).mImgId);
	    	helpPage.setArguments(args);

	    	return helpPage;
	    }

	    @Override
	    public int getCount() {
	        return mHelpItems.size();
	    }
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_screen);
		
		// The title is wrapped in a span covering the whole string before it is set on the action
		// bar.
		SpannableString s = new SpannableString(getResources().getString(R.string.title_activity_help_screen));
		s.setSpan(new TypefaceSpan("HelveticaNeueLTArabic-Roman.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		//Update action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(s);
		getSupportActionBar().setIcon(R.drawable.ic_help);
		
		ViewPager mPager = (ViewPager) findViewById(R.id.pager);
		CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		 
		helpItems = new ArrayList<HelpPagerAdaptor.HelpItem>();
		// With a single item, the first page is also the last one, so helpItems.size() - 1 is 0.
		helpItems.add(new HelpPagerAdaptor.HelpItem(R.string.help_page_0_txt, R.drawable._00_intro));
		
		mPagerAdapter = new HelpPagerAdaptor(getSupportFragmentManager(), helpItems);
		mPager.setAdapter(mPagerAdapter);
	    
	    mIndicator.setViewPager(mPager);
	    
	    isNotFirstRun = DataManager.getInstance().getIsNotFirstRunFlag();
	    
	    // The stored flag is written at once, so even leaving the screen early counts as the first
	    // run being done.
	    if(!isNotFirstRun)
	    	DataManager.getInstance().setIsNotFirstRunFlag(true);
	    
	    isLastPage = false;
	    
	    mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// the last page only leads on during the first run
				if (position == helpItems.size() - 1 && !isNotFirstRun)
					isLastPage = true;
				else
					isLastPage = false;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// dragging on the last page opens the login screen
				if (state == ViewPager.SCROLL_STATE_DRAGGING && isLastPage)
					startMainActivity();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled;
		int id = item.getItemId();
		
		// Home on a repeat run finishes the screen, and startMainActivity then does nothing. On
		// the first run it opens LoginScreen instead.
		if (id == android.R.id.home) {
			if(isNotFirstRun)
				finish();
			
			startMainActivity();

	        isHandled = true;
	    }
		else
			isHandled = super.onOptionsItemSelected(item);
		
		return isHandled;
	}
	
	private void startMainActivity(){
		if(!isNotFirstRun){
			Intent mainIntent = new Intent(getApplicationContext(), LoginScreen.class);
			// NEW_TASK together with CLEAR_TASK drops the current task, so back from the login
			// screen does not return to help.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			
			startActivity(mainIntent);
		}
	}
}
