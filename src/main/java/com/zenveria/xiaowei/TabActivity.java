/*
 * Hosts five bottom tabs, each running its own activity inside this ActivityGroup, and recolours
 * the tab icons and labels so only the selected tab looks chosen. The TabHost and this instance
 * are kept in static fields so other code can reach them. makeTab builds the tabs only while the
 * static host is null, and onDestroy clears it so the next instance rebuilds them. The tab order,
 * the tabViews and tabTvs lists and the two drawable arrays all share indices 0 to 4, so adding or
 * reordering a tab means changing all four together. onPause applies a one-shot transition stored
 * in TabAnimCommon.
 */
package com.zenveria.xiaowei;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zenveria.xiaowei.utils.TabAnimCommon;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends ActivityGroup {

	public static TabHost tabhost;
	private TabHost.TabSpec home, credit, investment, account, more;
	private TabWidget tabs;
	public static TabActivity tabActivity;
	private List<ImageView> tabViews;
	private List<TextView> tabTvs;
	/**
	 * Unselected icons, indexed by tab position.
	 */
	private int[] normalDrawable = new int[] { R.drawable.tab_homenor,
			R.drawable.tab_cridetnor, R.drawable.tab_investnor,
			R.drawable.tab_personnor, R.drawable.tab_aboutnor };
	/**
	 * Selected icons, using the same indices as normalDrawable.
	 */
	private int[] drawables = new int[] { R.drawable.tab_homechose,
			R.drawable.tab_creditchose, R.drawable.tab_investchosed,
			R.drawable.tab_person_chosed, R.drawable.tab_aboutchosed };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab);
		tabActivity = TabActivity.this;
		makeTab();
	};

	private TabHost makeTab() {
		// Only the first build sets up views and listeners. A later call returns the existing
		// static host and leaves this instance's fields untouched.
		if (tabhost == null) {
			tabhost = (TabHost) findViewById(android.R.id.tabhost);
			tabs = (TabWidget) findViewById(android.R.id.tabs);
			// Passing the local activity manager is what lets setContent take Intents, starting
			// each tab's activity inside this group.
			tabhost.setup(this.getLocalActivityManager());
			tabhost.bringToFront();
			home = tabhost.newTabSpec("home");
			credit = tabhost.newTabSpec("credit");
			investment = tabhost.newTabSpec("investment");
			account = tabhost.newTabSpec("account");
			more = tabhost.newTabSpec("more");
			View tabHome = LayoutInflater.from(this).inflate(R.layout.view_home,
					null);
			View tabCredit = LayoutInflater.from(this).inflate(
					R.layout.view_credit, null);
			View tabInvest = LayoutInflater.from(this).inflate(
					R.layout.view_invest, null);
			View tabAccount = LayoutInflater.from(this).inflate(
					R.layout.view_account, null);
			View tabAbout = LayoutInflater.from(this).inflate(
					R.layout.view_about, null);
			tabViews = new ArrayList<ImageView>();
			tabViews.add((ImageView) tabHome.findViewById(R.id.tab_home_img));
			tabViews.add((ImageView) tabCredit
					.findViewById(R.id.tab_credit_img));
			tabViews.add((ImageView) tabInvest
					.findViewById(R.id.tab_invest_img));
			tabViews.add((ImageView) tabAccount
					.findViewById(R.id.tab_account_img));
			tabViews.add((ImageView) tabAbout
					.findViewById(R.id.tab_about_img));
			tabTvs = new ArrayList<TextView>();
			tabTvs.add((TextView) tabHome.findViewById(R.id.tab_home_tv));
			tabTvs.add((TextView) tabCredit.findViewById(R.id.tab_credit_tv));
			tabTvs.add((TextView) tabInvest.findViewById(R.id.tab_invest_tv));
			tabTvs.add((TextView) tabAccount.findViewById(R.id.tab_account_tv));
			tabTvs.add((TextView) tabAbout.findViewById(R.id.tab_about_tv));

			home.setIndicator(tabHome);
			home.setContent(new Intent(this, HomeActivity.class));
			credit.setIndicator(tabCredit);
			credit.setContent(new Intent(this, CreditActivity.class));
			investment.setIndicator(tabInvest);
			investment.setContent(new Intent(this, InvestmentActivity.class));
			account.setIndicator(tabAccount);
			account.setContent(new Intent(this, AccountGroupActivity.class));
			more.setIndicator(tabAbout);
			more.setContent(new Intent(this, MoreActivity.class));

			tabhost.addTab(home);
			tabhost.addTab(credit);
			tabhost.addTab(investment);
			tabhost.addTab(account);
			tabhost.addTab(more);

			// Right after addTab the current tab is 0, so home is coloured as chosen here.
			// setCurrentTab(3) below then switches tabs, and the listener registered just before
			// recolours for index 3.
			for (int i = 0; i < tabViews.size(); i++) {
				if (i == tabhost.getCurrentTab()) {
					tabViews.get(i).setBackgroundResource(drawables[i]);
					tabTvs.get(i).setTextColor(
							getResources().getColor(R.color.tab));
				} else {
					tabViews.get(i).setBackgroundResource(normalDrawable[i]);
					tabTvs.get(i).setTextColor(
							getResources().getColor(R.color.nortab));
				}
			}

			tabhost.setOnTabChangedListener(new TabChangeListener());
			// Index 3 is the account tab, the fourth one added, so the app opens on it.
			tabhost.setCurrentTab(3);

			return null;
		} else {
			return tabhost;
		}
	}

	class TabChangeListener implements OnTabChangeListener {
		@Override
		public void onTabChanged(String tabId) {
			for (int i = 0; i < tabViews.size(); i++) {
				if (i == tabhost.getCurrentTab()) {
					tabViews.get(i).setBackgroundResource(drawables[i]);
					tabTvs.get(i).setTextColor(
							getResources().getColor(R.color.tab));
				} else {
					tabViews.get(i).setBackgroundResource(normalDrawable[i]);
					tabTvs.get(i).setTextColor(
							getResources().getColor(R.color.nortab));
				}
			}
		}
	}

	protected void onPause() {
		// A zero value means no transition was requested. Clearing after use keeps the same
		// transition from being applied again on the next pause.
		if (TabAnimCommon.in != 0 && TabAnimCommon.out != 0) {
			super.overridePendingTransition(TabAnimCommon.in,
					TabAnimCommon.out);
			TabAnimCommon.clear();
		}
		super.onPause();
	};

	protected void onDestroy() {
		super.onDestroy();
		// Resetting the static host lets the next TabActivity build its tabs again, instead of
		// returning a host tied to this destroyed instance.
		tabhost = null;
	};
}
