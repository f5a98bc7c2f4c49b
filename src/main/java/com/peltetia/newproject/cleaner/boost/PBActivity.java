/*
 * Shows a scanned list of running processes, lets the user boost the selected ones, and then opens
 * a result screen. Scan results arrive as EventBus events. Each ScanResultEvent becomes a row in
 * allRunningProcesses, or is merged by label into an earlier row. A ValueHolder event with value 2
 * ends the scan: it copies, sorts and shows the rows, then enables the boost controls.
 * displayProcesses is the list the adapter shows. A boost click, or in quick battery mode a
 * DelayedBoostRunnable scheduled 500 ms after the scan ends, leads on to openResultPage. That
 * method records counters in preferences, starts PBFinishActivity and finishes this screen.
 */
package com.peltetia.newproject.cleaner.boost;

import ads.ProcessAddedEvent;
import ads.ProcessListEvent;
import ads.ProgressEvent;
import ads.MenuPopupItem;
import ads.ScanResultEvent;
import ads.StopScanEvent;
import ads.PackageSelectedEvent;
import ads.ValueHolder;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.bean.ProcessItem;
import com.peltetia.newproject.cleaner.boost.bean.CleanTypes;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.CacheMapFactory;
import com.peltetia.newproject.cleaner.common.util.CleanerUtils;
import com.peltetia.newproject.cleaner.common.util.MemoryUtils;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.common.util.ProcessComparator;
import com.peltetia.newproject.cleaner.common.util.SizeFormatter;
import com.peltetia.newproject.cleaner.common.view.BezierFlowerView;
import com.peltetia.newproject.cleaner.common.view.MenuPopup;
import com.peltetia.newproject.cleaner.junk.model.JunkResponseEvent;
import com.peltetia.newproject.cleaner.main.MainActivity;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.news.boost.clean.ass.EchoEvent;
import com.news.boost.clean.ass.PermissionHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is registered with EventBus from onCreate until onDestroy or onReturn, and again in
 * onStart if it is not registered. The MAIN subscriber methods touch views, so they rely on
 * EventBus delivering them on the UI thread.
 */
public class PBActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = PBActivity.class.getSimpleName();

	/**
	 * Rows handed to the finish screen. openResultPage copies them into
	 * NewCleanApplication.boostedProcesses and posts them in a ProcessListEvent with mode 1.
	 */
	ArrayList<RunningProcessBean> allProcesses = new ArrayList<RunningProcessBean>();

	private int boostCount = 0;

	private PackageManager packageManager;

	/**
	 * Package names handed to the AccessibilityGuide in startMemoryBoost.
	 */
	protected ArrayList<String> selectedPackages = new ArrayList<String>();

	/**
	 * Compared in onActivityResult. A result with this code leads to the result page or to
	 * startMemoryBoost, depending on PermissionHelper.isServiceEnabled.
	 */
	protected int requestCode = 21;

	/**
	 * The list the adapter was built on. It is cleared and refilled from allRunningProcesses
	 * during the scan and when the scan ends.
	 */
	ArrayList<RunningProcessBean> displayProcesses = null;

	private TextView sizeText;

	private TextView freeSizeText;

	private TextView totalSizeText;

	private TextView unitText;

	private TextView countText;

	private Animation slideInAnimation;
	private Animation secondSlideOutAnimation;
	private Animation slideOutAnimation;

	/**
	 * One row per label from the scan. mergeProcess folds repeats of a label into the existing
	 * row.
	 */
	private ArrayList<RunningProcessBean> allRunningProcesses = null;

	/**
	 * Throttles list refreshes during the scan. With an interval of 7, the first refresh happens
	 * on the 8th new row (the counter reads 0 to 7). Later refreshes come every 7 new rows,
	 * because the counter is reset to 0 and then incremented to 1 in the same call.
	 */
	private int updateCounter = 0;
	private int updateInterval = 7;

	boolean destroyed = false;

	boolean sorted = false;

	/**
	 * Set only when a ValueHolder event with value 2 arrives. Before that, startBoost does nothing
	 * and the clicked boost view stays visible.
	 */
	private boolean scanFinished = false;

	ListView processList;

	ProcessListAdapter processAdapter;

	boolean asyncFinished = false;

	LinearLayout cleanLayout;

	private LinearLayout boostButton;

	LinearLayout boostLayout;

	private int totalSize = 0;

	/**
	 * Sum of the byte values of the selected rows, set in updateTotalSize. It is sent to the
	 * finish screen both raw, as boostResult, and formatted, as size.
	 */
	private long totalBytes = 0;

	LinearLayout bottomLayout;

	private ProcessItem scanResult = null;

	/**
	 * Last value from a ValueHolder event: 1 empties the list and 2 finishes the scan.
	 */
	private int resultType = 0;

	private Boolean scanResultReceived = false;

	TextView summaryText;

	private View summaryContainer;

	private LocationInfoBean locationInfo;

	private TextView cleanText;

	/**
	 * Both flags gate removeFinishedProcesses, which returns at once unless at least one of them
	 * is true. onCreate starts both as false.
	 */
	private boolean cleanPending = false;

	private boolean autoCleanPending = false;

	/**
	 * Share of memory in use, rounded to a whole percent by calculateBoostPercent.
	 */
	private int boostPercent = 0;

	public int screenWidth;

	private CacheMapFactory whiteList;

	private View footerView = null;

	private NewCleanApplication cleanApp = null;

	private com.news.boost.clean.ass.AccessibilityGuide accessibilityGuide;

	private BezierFlowerView flowerView;

	private int fromDeviceInfo = 0;

	private Intent localServiceIntent;

	private int fromWarning;

	/**
	 * Read from the quick_battery_delay_boost extra. When true, clicks do not start a boost, and
	 * the scan end schedules a delayed one instead.
	 */
	private boolean quickBatteryBoost = false;

	/**
	 * Built while the activity is constructed on the UI thread, so refreshTask runs there. It is
	 * posted once for each new, non-merged scanned row.
	 */
	private Handler handler = new Handler();
	private Runnable refreshTask = new SummaryRefreshRunnable(this);
	private RelativeLayout backgroundLayout;
	private View bottomView;
	private View firstIcon;
	private View secondaryIcon;
	private View thirdIcon;
	private View fourthIcon;
	/**
	 * The from extra. The values "toolbar", "lock" and "deskop" make back and the close buttons
	 * reopen MainActivity, and "toolbar" also stores a notify_boost_tip_time timestamp.
	 */
	private String fromSource;
	private NewCleanApplication app;
	private SharedPreferences preferences;
	private Drawable defaultIcon;
	private LinearLayout cleanAllButton;
	private LinearLayout boostAllButton;
	private View fifthIcon;
	private View sixthIcon;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_processlist);
		fromSource = getIntent().getStringExtra("from");
		// Registered before any scan event can arrive. onStart checks isRegistered so that this is
		// not repeated, since EventBus rejects a second registration with an exception.
		EventBus.getDefault().register(this);

		locationInfo = new LocationInfoBean(this);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", locationInfo.getCountry());
		MobclickAgent.onEvent(this, "entry_pb_activity_count", map);

		cleanApp = (NewCleanApplication) this.getApplication();

		// Passed unchanged to PBFinishActivity in openResultPage; onReturn finishes the activity
		// whatever its value.
		fromDeviceInfo = getIntent().getIntExtra("fromDeviceInfo", 0);
		fromWarning = getIntent().getIntExtra("fromWarning", 0);
		displayProcesses = new ArrayList<RunningProcessBean>();
		allRunningProcesses = new ArrayList<RunningProcessBean>();

		if (getIntent() != null) {
			quickBatteryBoost = getIntent().getBooleanExtra("quick_battery_delay_boost", false);

		}

		cleanPending = false;
		autoCleanPending = false;

		cleanAllButton = (LinearLayout) findViewById(R.id.clear_all_button);
		cleanAllButton.setOnClickListener(this);
		boostAllButton = (LinearLayout) findViewById(R.id.boost_all_button);
		boostAllButton.setOnClickListener(this);
		sizeText = (TextView) findViewById(R.id.number_text);

		totalSizeText = (TextView) findViewById(R.id.number_total_text);
		unitText = (TextView) findViewById(R.id.unit);
		freeSizeText = (TextView) findViewById(R.id.free_size_text);

		cleanLayout = (LinearLayout) findViewById(R.id.clean);
		boostLayout = (LinearLayout) findViewById(R.id.boost);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		flowerView = (BezierFlowerView) findViewById(R.id.flower_view);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

		footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
		// Kept hidden until the scan-end handler makes it visible.
		footerView.setVisibility(View.INVISIBLE);

		List<MenuPopupItem> menuItems = new ArrayList<MenuPopupItem>();
		MenuPopupItem ignoreListItem = new MenuPopupItem();
		ignoreListItem.setTitle(getString(R.string.menu_text_1));
		menuItems.add(ignoreListItem);

		MenuPopupItem howItWorksItem = new MenuPopupItem();
		howItWorksItem.setTitle(getString(R.string.how_do_this));
		menuItems.add(howItWorksItem);

		MenuPopupItem exitItem = new MenuPopupItem();
		exitItem.setTitle(getString(R.string.exit));
		menuItems.add(exitItem);

		menuPopup = new MenuPopup(this, menuItems);

		cleanText = (TextView) findViewById(R.id.boost_text);
		// Not clickable until the scan ends, when the ValueHolder handler turns clicks on.
		cleanText.setClickable(false);
		cleanText.setOnClickListener(this);

		boostButton = (LinearLayout) findViewById(R.id.boost_button);
		boostButton.setOnClickListener(this);

		whiteList = new CacheMapFactory(this);

		summaryText = (TextView) this.findViewById(R.id.size);
		summaryContainer = this.findViewById(R.id.summary_container);

		bottomView = this.findViewById(R.id.bottom_view);

		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Needs displayProcesses, summaryContainer, totalSizeText and freeSizeText, all set above.
		// With the list still empty, it shows a total of 0.
		updateTotalSize();

		View summaryHeader = LayoutInflater.from(this).inflate(R.layout.process_list_summary_view, null);
		// countText lives in the list header, so updateCount changes only the header.
		countText = (TextView) summaryHeader.findViewById(R.id.list_cart_sum_text_content);

		processList = (ListView) findViewById(R.id.processlist);

		processAdapter = new ProcessListAdapter(this, this, displayProcesses);
		// Header and footer are added before setAdapter. List positions then count the header,
		// which scrollToSelected offsets for.
		processList.addHeaderView(summaryHeader);
		processList.addFooterView(footerView);

		processList.setAdapter(processAdapter);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		packageManager = this.getPackageManager();

		scanResultReceived = false;

		localServiceIntent = new Intent(this, NewCleanerLocalService.class);

		calculateBoostPercent();

		app = (NewCleanApplication) this.getApplication();
		preferences = app.getPreferences();

		if ("toolbar".equals(fromSource)) {
			PrefsUtil.put(this, "config", "notify_boost_tip_time", System.currentTimeMillis());
		}
		
		// Uses the same view id as loadingLayout, so the colour animation runs on the loading
		// overlay that the scan end hides.
		backgroundLayout = (RelativeLayout) findViewById(R.id.loading_layout);

		firstIcon = findViewById(R.id.first_icon);
		secondaryIcon = findViewById(R.id.secondary_icon);
		thirdIcon = findViewById(R.id.third_icon);
		fourthIcon = findViewById(R.id.fourth_icon);
		sixthIcon = findViewById(R.id.sixth_icon);
		fifthIcon = findViewById(R.id.fifth_icon);
		
		
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
		// secondSlideOutAnimation and slideOutAnimation load the same resource but are separate
		// objects, so each can get its own listener.
		secondSlideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
		
		// Each animation object is shared by two icons: first and fourth, second and sixth, third
		// and fifth. The scan-end handler later sets one listener per animation, for the first,
		// second and third icons.
		firstIcon.startAnimation(slideInAnimation);
		secondaryIcon.startAnimation(secondSlideOutAnimation);
		thirdIcon.startAnimation(slideOutAnimation);
		fourthIcon.startAnimation(slideInAnimation);
		sixthIcon.startAnimation(secondSlideOutAnimation);
		fifthIcon.startAnimation(slideOutAnimation);
		
		
		
		// Color.parseColor throws IllegalArgumentException if these string resources are not valid
		// colour strings.
		int startColor = Color.parseColor(getString(R.string.color_2));
		int endColor = Color.parseColor(getString(R.string.color_3));

		// ArgbEvaluator blends each colour channel separately. One repeat in RESTART mode gives
		// two 2000 ms passes from the start colour to the end colour, about 4 s in all.
		ValueAnimator colorAnimation = ObjectAnimator.ofInt(backgroundLayout, "backgroundColor", startColor, endColor);
		colorAnimation.setDuration(2000);
		colorAnimation.setEvaluator(new ArgbEvaluator());
		colorAnimation.setRepeatCount(1);
		colorAnimation.setRepeatMode(ValueAnimator.RESTART);
		colorAnimation.start();

	}

	private RelativeLayout loadingLayout;
	private LayoutInflater inflater;

	private MenuPopup menuPopup;

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Unregistering before super.onDestroy stops further events from reaching views that are
		// being torn down.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();

		if (displayProcesses != null) {
			displayProcesses.clear();
		}
		if (allRunningProcesses != null) {
			allRunningProcesses.clear();
		}

	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(JunkResponseEvent event) {
		asyncFinished = true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ValueHolder event) {

		cleanText.setVisibility(View.VISIBLE);
		// Copies the current summary number and unit into the total and free labels before the
		// event value is acted on.
		totalSizeText.setText(sizeText.getText().toString());
		freeSizeText.setText(unitText.getText().toString());

		resultType = event.getValue();
		if (resultType == 1) {
			displayProcesses.clear();
		}

		// Value 2 ends the scan. The list is rebuilt from allRunningProcesses, ordered with
		// ProcessComparator, and then selected rows are moved to the front.
		if (resultType == 2) {
			displayProcesses.clear();

			displayProcesses.addAll(allRunningProcesses);

			Collections.sort(displayProcesses, new ProcessComparator());
			sortProcessesByChecked();

			sorted = true;

			scanFinished = true;
			SizeFormatter.formatSize(MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(this));
			updateTotalSize();
			updateCount();

			// Each listener is bound to the icon it animates. The fourth, fifth and sixth icons
			// share these animations but get no listener of their own.
			slideInAnimation.setAnimationListener(new RepeatAnimationListener(this, firstIcon));
			secondSlideOutAnimation.setAnimationListener(new RepeatAnimationListener(this, secondaryIcon));
			slideOutAnimation.setAnimationListener(new RepeatAnimationListener(this, thirdIcon));
			
			loadingLayout.setVisibility(View.GONE);

			cleanText.setClickable(true);
			// Non-empty clipboard text becomes an extra selected row at the top, with the text as
			// its summary and its length as the value stored through setPid. updateTotalSize and
			// updateCount already ran above, so this row is not in the count or total shown at
			// this point.
			String text = readClipboardText();
			if (!TextUtils.isEmpty(text)) {
				RunningProcessBean clipboardBean = new RunningProcessBean();
				clipboardBean.enabled = true;
				clipboardBean.summary = text;
				clipboardBean.selected = true;
				clipboardBean.state = CleanTypes.TYPE_PROCESS;
				clipboardBean.setImportance(getResources().getColor(R.color.processlist_running_default));
				clipboardBean.setPid(text.length());
				displayProcesses.add(0, clipboardBean);
			}

			footerView.setVisibility(View.VISIBLE);

			processAdapter.notifyDataSetChanged();

			// Quick mode bypasses the click path, because onBoost ignores clicks, and schedules
			// DelayedBoostRunnable after 500 ms instead.
			if (quickBatteryBoost) {
				scheduleDelayedBoost();
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PackageSelectedEvent event) {
		// Only count 0 selects a row: the first row whose label equals the event text. The loop
		// then stops.
		if (event.count == 0) {
			String label = event.getText();
			for (RunningProcessBean bean : displayProcesses) {
				if (bean.label.equals(label)) {
					bean.selected = true;
					break;
				}
			}
			processAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProcessAddedEvent addResult) {
		String result = addResult.getPackageName();
		RunningProcessBean tmpProcess = new RunningProcessBean();
		tmpProcess.enabled = true;
		tmpProcess.summary = result;
		tmpProcess.selected = true;
		tmpProcess.state = CleanTypes.TYPE_PROCESS;
		// Appended as a selected process row with no adapter refresh, so it appears at the next
		// notifyDataSetChanged.
		displayProcesses.add(tmpProcess);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ScanResultEvent scanResultEvent) {
		scanResultReceived = true;
		scanResult = scanResultEvent.getResult();
		if (scanResult != null) {
			RunningProcessBean tmpProcess = new RunningProcessBean();
			// Selection is inverted here. A selected scan result becomes an unselected row with
			// the warning colour, and an unselected one becomes a selected row with the default
			// colour.
			if (scanResult.isSelected()) {
				tmpProcess.selected = false;
				tmpProcess.setImportance(getResources().getColor(R.color.processlist_running_warning));
			} else {
				tmpProcess.selected = true;
				tmpProcess.setImportance(getResources().getColor(R.color.processlist_running_default));
			}

			if (scanResult.isSystem()) {
				tmpProcess.state = CleanTypes.TYPE_SERVICE;
			} else {
				tmpProcess.state = CleanTypes.TYPE_PROCESS;
			}

			// The scan result's getPid goes into uid and its memory goes into the setPid value,
			// which updateTotalSize later sums as bytes. label takes the package name and
			// packageName takes the label.
			tmpProcess.uid = scanResult.getPid();
			tmpProcess.label = scanResult.getPackageName();
			// Rounds CPU to two decimals. For example, 3.14159 / 0.01 = 314.159, which rounds to
			// 314, and 314 * 0.01 gives 3.14.
			tmpProcess.setCpuUsage((float) (Math.round(scanResult.getCpu() / 0.01) * 0.01));

			tmpProcess.setPid(scanResult.getMemory());
			float mem = scanResult.getMemory();
			// Values above 1048500 bytes show in MB with two decimals, and others in KB. For
			// 2097152: / 1048576 = 2.0, / 0.01 = 200, which gives "2.0MB". For 512000: / 1024 =
			// 500 gives "500.0KB". 1048550 is above the threshold and shows as "1.0MB".
			if (mem > 1048500) {
				tmpProcess.setProcessName(String.valueOf((float) ((float) Math.round(mem / 1048576.00 / 0.01) * 0.01)) + "MB");
			} else {
				tmpProcess.setProcessName(String.valueOf((float) ((float) Math.round(mem / 1024.00 / 0.01) * 0.01)) + "KB");
			}
			tmpProcess.packageName = scanResult.getLabel();
			// Rows whose label matches an existing row are merged into it. They do not advance
			// updateCounter and do not post refreshTask.
			if (!mergeProcess(tmpProcess)) {// 和前面一样的就过过滤
				allRunningProcesses.add(tmpProcess);

				if (updateCounter == updateInterval) {
					updateCounter = 0;
					displayProcesses.clear();
					displayProcesses.addAll(allRunningProcesses);
					processAdapter.notifyDataSetChanged();
				}
				updateCounter++;
				handler.post(refreshTask);
			}

		}
	}

	/**
	 * Finds the first row with the same label, adds the new byte value to it, reformats its size
	 * text with the same MB/KB rule and returns true. With no match it returns false and the list
	 * is left unchanged. For example, 700000 + 500000 = 1200000, which is above 1048500, so the
	 * text becomes 1.14MB (1.1444 rounded to hundredths). Existing rows' labels are dereferenced,
	 * so rows here need a label.
	 */
	private boolean mergeProcess(RunningProcessBean processBean) {
		for (RunningProcessBean process : allRunningProcesses) {
			if (process.label.equals(processBean.label)) {

				process.setPid(process.getPid() + processBean.getPid());

				float mem = process.getPid();
				if (mem > 1048500) {
					process.setProcessName(
							String.valueOf((float) ((float) Math.round(mem / 1048576.00 / 0.01) * 0.01)) + "MB");
				} else {
					process.setProcessName(String.valueOf((float) ((float) Math.round(mem / 1024.00 / 0.01) * 0.01)) + "KB");
				}
				return true;
			}
		}
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProgressEvent event) {
		if (!scanFinished) {
			int progress = event.progress;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);

		// Reports a screen view named after the class to Google Analytics.
		Tracker tracker = NewCleanApplication.instance.getTracker();
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		try {
			PackageManager pm = getPackageManager();
			// getActivityInfo throws NameNotFoundException for an unknown component. That, and any
			// other exception, falls into the empty catch below and skips the clean-up.
			ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), 0);
			String activityLabel = activityInfo.loadLabel(pm).toString();

			String boostLabel = this.getResources().getString(R.string.cn_name_boost);

			if (activityLabel == null || "".equals(activityLabel) || boostLabel.equals(activityLabel)) {
				NewCleanApplication.getInstance();
				removeFinishedProcesses();

			}
			
			// removeFinishedProcesses runs here whatever the label check decided. Once a pass has
			// cleared cleanPending, a second call returns early unless autoCleanPending is still
			// set.
			NewCleanApplication.getInstance();

			removeFinishedProcesses();

		} catch (Exception e) {
		}

	}

	/**
	 * Synchronized on the activity. Removes every row in displayProcesses that is neither white-
	 * nor blacklisted, posting a ProcessListEvent with that row's uid and mode 0 and refreshing
	 * the adapter after each removal. Listed rows stay.
	 */
	private synchronized void removeFinishedProcesses() {

		if (displayProcesses == null || !(cleanPending || autoCleanPending)) {
			return;
		}

		// Iterator.remove lets rows be dropped during the loop without a
		// ConcurrentModificationException.
		Iterator<RunningProcessBean> iter = displayProcesses.iterator();

		while (iter.hasNext()) {
			RunningProcessBean currBean = iter.next();
			if (!whiteList.isWhiteListed(currBean.label) && !whiteList.isBlackListed(currBean.label)) {
				EventBus.getDefault().post(new ProcessListEvent(currBean.getUid(), 0));
				iter.remove();
				processAdapter.notifyDataSetChanged();
				
				try {
					Intent launchIntent = this.getIntent();
					// When the activity was launched with the fromRestartServiceNotify extra, the
					// first removal clears autoCleanPending.
					if (launchIntent.hasExtra("fromRestartServiceNotify")) {
						String autoPackage = launchIntent.getStringExtra("auto_pkg");
						if (!TextUtils.isEmpty(autoPackage) && autoPackage.equals(currBean.label)) {
						}
						autoCleanPending = false;
					}
				} catch (Exception e) {
				}
			}
		}

		// cleanPending is cleared at the end of each pass that gets past the guard.
		// autoCleanPending is cleared only by the branch above.
		cleanPending = false;
	}

	public void onReturn(View view) {
		// Asks the scan to stop and stops receiving events before closing, so no late event
		// reaches the finishing activity.
		EventBus.getDefault().post(new StopScanEvent());
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		if (fromDeviceInfo == 1) {
			finish();
		} else {
			finish();
		}

	}

	/**
	 * Shows the row count in the list header. A null list leaves the text as it is.
	 */
	final void updateCount() {
		if (displayProcesses != null) {
			countText.setText("" + displayProcesses.size());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		destroyed = false;
		asyncFinished = false;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Starts a ServiceWaitRunnable on a new thread each time the activity starts.
		new Thread(new ServiceWaitRunnable(this)).start();

	}

	/**
	 * For example, with 4000 total and 1000 available: 3000 / 4000 = 0.75, and times 100 that
	 * rounds to 75. The float cast keeps the ratio fractional.
	 */
	private void calculateBoostPercent() {
		// percentage of memory in use
		boostPercent = (int) Math.round((float) (MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(this))
				/ MemoryUtils.getTotalMemory() * 1.0 * 100.0);
	}

	/**
	 * Reorders displayProcesses so selected rows come first while each group keeps its current
	 * order. For example, A (selected), B, C (selected) becomes A, C, B.
	 */
	public void sortProcessesByChecked() {
		ArrayList<RunningProcessBean> sorted = new ArrayList<RunningProcessBean>();
		for (RunningProcessBean bean : displayProcesses) {
			if (bean.selected) {
				sorted.add(bean);
			}
		}
		for (RunningProcessBean bean : displayProcesses) {
			if (!bean.selected) {
				sorted.add(bean);
			}
		}
		displayProcesses.clear();
		displayProcesses.addAll(sorted);
		processAdapter.notifyDataSetChanged();
	}

	public void updateTotalSize() {
		totalSize = 0;
		totalBytes = 0;
		// Only selected rows count toward the total; their setPid values are summed as bytes.
		for (RunningProcessBean bean : displayProcesses) {
			if (bean.selected) {
				totalBytes += bean.getPid();
			}
		}
		// Math.round on a long picks the float overload, so the shown total passes through float
		// precision and is capped at Integer.MAX_VALUE. totalBytes keeps the exact sum.
		totalSize = Math.round(totalBytes);
		updateSummary(totalSize);
	}

	public void openResultPage() {
		// The static list is created once and cleared on later runs, then filled with
		// allProcesses.
		if (NewCleanApplication.boostedProcesses == null) {
			NewCleanApplication.boostedProcesses = new ArrayList<RunningProcessBean>();
		} else {
			NewCleanApplication.boostedProcesses.clear();
		}
		NewCleanApplication.boostedProcesses.addAll(allProcesses);

		NewCleanApplication.instance.getFirstInstallTime();

		Locale locale = getResources().getConfiguration().locale;

		// The boost count grows only when CleanerUtils allows the boost dialog and the language
		// code is not "in".
		if (CleanerUtils.shouldShowBoostDialog(this) && !locale.getLanguage().equals("in")) {
			CleanerUtils.setBoostCount(this, CleanerUtils.getBoostCount(this) + 1);
		}

		// commit writes synchronously. The last boost time and the show_dialog_number counter (for
		// example, 3 becoming 4) are stored before the next screen starts.
		SharedPreferences.Editor editor = cleanApp.getPreferences().edit();
		editor.putLong("lasttime_mem_boost", System.currentTimeMillis());
		editor.commit();
		SharedPreferences appPreferences = cleanApp.getPreferences();
		int showDialogNumber = appPreferences.getInt("show_dialog_number", 0);
		SharedPreferences.Editor countEditor = appPreferences.edit();
		countEditor.putInt("show_dialog_number", ++showDialogNumber);
		countEditor.commit();

		Intent intent = new Intent(this, PBFinishActivity.class);
		intent.putExtra("result_mode", 1);
		intent.putExtra("boostResult", this.totalBytes);

		intent.putExtra("fromDeviceInfo", fromDeviceInfo);
		intent.putExtra("fromWarning", fromWarning);
		intent.putExtra("size", SizeFormatter.formatSize(this.totalBytes));
		
		intent.putExtra("quick_battery_delay_boost", quickBatteryBoost);
		intent.putExtra("from", PBActivity.class.getSimpleName());

		// CLEAR_TOP returns to an existing PBFinishActivity in the task, removing the activities
		// above it, instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		EventBus.getDefault().post(new ProcessListEvent(allProcesses, 1));
		this.finish();
	}

	@Override
	public void onBackPressed() {

		// From the toolbar, lock or deskop entry points, back reopens MainActivity with CLEAR_TOP
		// and from set to onback instead of the default back. Both paths end in onReturn.
		if ("toolbar".equals(fromSource) || "lock".equals(fromSource) || "deskop".equals(fromSource)) {

			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from", "onback");
			startActivity(intent);
			onReturn(null);
			finish();

		} else {
			super.onBackPressed();
			onReturn(null);
		}

	}

	/**
	 * Falls back to defaultIcon for an empty name, for a package the PackageManager cannot find,
	 * or after an OutOfMemoryError while loading.
	 */
	public Drawable getAppIcon(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return defaultIcon;
		}
		Drawable icon = null;
		try {
			icon = packageManager.getApplicationIcon(packageName);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		if (icon == null) {
			icon = defaultIcon;
		}
		return icon;
	}

	/**
	 * Scrolls to the first row that is selected but not enabled. ListView positions include the
	 * header added in onCreate, so with one header, row 3 becomes position 4.
	 */
	public void scrollToSelected() {
		for (int pos = 0; pos < displayProcesses.size(); pos++) {
			RunningProcessBean bean = displayProcesses.get(pos);
			if (bean.selected && !bean.enabled) {
				processList.setSelection(pos + processList.getHeaderViewsCount());
				break;
			}
		}
	}

	/**
	 * Unit code 2 shows MB, 3 shows GB, and any other code shows KB. The formatted number and unit
	 * are also copied into the total and free labels.
	 */
	protected void updateSummary(int bytes) {
		TextView unit = (TextView) summaryContainer.findViewById(R.id.unit);
		switch (SizeFormatter.getUnit(bytes)) {
		case 2:
			unit.setText("MB");
			break;
		case 3:
			unit.setText("GB");
			break;
		default:
			unit.setText("KB");
			break;
		}

		TextView size = (TextView) summaryContainer.findViewById(R.id.number_text);
		size.setText(SizeFormatter.formatNumber(bytes));
		totalSizeText.setText(SizeFormatter.formatNumber(bytes));
		freeSizeText.setText(unit.getText());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both buttons leave the screen. From toolbar, lock or deskop they first reopen
		// MainActivity.
		case R.id.clear_all_button:
		case R.id.boost_all_button:
			if ("toolbar".equals(fromSource) || "lock".equals(fromSource) || "deskop".equals(fromSource)) {

				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from", "onback");
				startActivity(intent);
				onReturn(view);
			} else {
				onReturn(view);
			}
			break;
			
		case R.id.boost_button:
		case R.id.boost_text:

			// Logs the click with the country as an analytics event before the boost is attempted,
			// including clicks made before the scan ends.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("country", locationInfo.getCountry());
			MobclickAgent.onEvent(this, "click_pb_btn_count", map);
			
			onBoost(view);
			// The clicked view is hidden only once the scan has finished, when a boost can start.
			if (scanFinished) {
				view.setVisibility(View.GONE);
				flowerView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * When the accessibility guide reports it is not enabled, the boost goes straight to the
	 * result page.
	 */
	protected void startMemoryBoost() {
		accessibilityGuide = new com.news.boost.clean.ass.AccessibilityGuide(this, this.selectedPackages);

		if (!accessibilityGuide.isEnabled()) {
			openResultPage();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Does nothing until the scan has finished. Each selected adapter row hands its app icon to
	 * the flower view in turn, so with several selected rows the last one's icon is set last.
	 */
	final void startBoost() {
		if (scanFinished) {
			for (int pos = 0; pos < processAdapter.getCount(); pos++) {
				RunningProcessBean bean = processAdapter.getItemAt(pos);
				if (bean.selected) {
					flowerView.setFlowerDrawable(this, this.getAppIcon(processAdapter.getItemAt(pos).label));
				}
			}
			scrollToSelected();
			// Posting to the list runs the clean step on the UI thread after the work already queued
			// there.
			processList.post(new CleanSelectedRunnable(this));
		}
	}

	/**
	 * Clicks are ignored in quick battery mode, where the boost is scheduled by the scan-end
	 * handler instead.
	 */
	public void onBoost(View view) {
		if (!quickBatteryBoost) {
			startBoost();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The parameter shadows the field, so this.requestCode is the field value, 21 unless it is
		// changed.
		if (requestCode == this.requestCode) {
			if (!PermissionHelper.isServiceEnabled(this)) {
				openResultPage();
			} else {
				startMemoryBoost();
			}
		} else if (requestCode == 2) {

			// A result with request code 2 posts an EchoEvent for other subscribers.
			EventBus.getDefault().post(new EchoEvent("action_open_defailtact"));
		}
	}

	/**
	 * Sets the clipboard to empty text, using the older text ClipboardManager before Honeycomb.
	 * Returns false if any exception is thrown and true otherwise.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public boolean clearClipboard() {
		boolean cleared = false;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(
						Context.CLIPBOARD_SERVICE);
				clip.setText("");
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
			}
			cleared = true;
		} catch (Exception e) {
			cleared = false;
		}

		return cleared;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private String readClipboardText() {
		String text = "";
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(
						Context.CLIPBOARD_SERVICE);
				if (clip != null && clip.hasText()) {
					text = String.valueOf(clip.getText());
				} else {
					text = "";
				}
			} else {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (clip != null && clip.hasText()) {
					text = String.valueOf(clip.getText());
				} else {
					text = "";
				}
			}

		} catch (Exception e) {

		}

		if (text == null) {
			text = "";
		}

		return text.trim();
	}

	public void scheduleDelayedBoost() {
		// The new Handler binds to the calling thread's looper. Called from the MAIN scan-end
		// subscriber, it runs DelayedBoostRunnable on the UI thread 500 ms later.
		new Handler().postDelayed(new DelayedBoostRunnable(this), 500);

	}

}
