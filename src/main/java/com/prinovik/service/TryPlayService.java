/*
 * Polls once a second on a main-thread Handler to see whether a fixed package has been in the
 * foreground for the time held in the "seconds" preference. When it has, the service records that
 * in preferences, sends request 214 with app ID 1221 to the server and stops itself. On Lollipop
 * and later it reads the package's total foreground time over the last minute from
 * UsageStatsManager. Older versions instead count one tick for each poll in which a foreground
 * process lists the package. onStart restarts the loop and onDestroy removes it, while the handler
 * and tick counter are static and so shared by every instance in the process.
 */
package com.prinovik.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.socialize.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class TryPlayService extends Service {
	/**
	 * Ticks counted on the pre-Lollipop path; being static, the count survives a restart of the
	 * service within the same process.
	 */
	private static int times;
	private static int sessionCount;
	/**
	 * Milliseconds, reloaded on every poll: it is compared directly with foreground time in ms,
	 * and divided by 1000 to get a tick count.
	 */
	private int mSeconds;
	private Context context;

	/**
	 * Created on the first start, on the thread that calls onStart.
	 */
	private static Handler mHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (mHandler == null) {
			mHandler = new Handler();
		}
		// Removing before posting keeps repeated starts from running two loops at once.
		mHandler.removeCallbacks(run);
		mHandler.post(run);
	}

	Runnable run = new Runnable() {
		@Override
		public void run() {
			mSeconds = SPUtils.getInt(context,"seconds");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				UsageStatsManager usm = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
				if (usm != null) {
					long time = System.currentTimeMillis();
					// 我们获取时间间隔为 1 分钟
					List<UsageStats> statsList = usm.queryUsageStats(
							UsageStatsManager.INTERVAL_BEST, time - 1000 * 60, time);
					if (statsList != null && !statsList.isEmpty()) {
						for (int i = 0; i < statsList.size(); i++) {
							UsageStats tmpStats = statsList.get(i);
							String pkg = tmpStats.getPackageName();
							if (pkg.equals("com.anroid.mylockscreen")) {
								Log.e("222222222222222222222222222","安装了");
								// With mSeconds 30000, the package must show at least 30 seconds
								// of foreground time.
								if (tmpStats.getTotalTimeInForeground()>=mSeconds) {
									//记录已体验
									SPUtils.putString(getApplicationContext(),"com.anroid.mylockscreen","com.anroid.mylockscreen");
									//上传到服务器
									HashMap<String,Object> map = new HashMap<String, Object>();
									map.put("app_appID",1221);
									getData(214,map);
									Log.e("222222222222222222222222222","体验过了");
									// onDestroy runs later on the main thread, after this run has
									// re-posted itself below, so its removeCallbacks ends the
									// loop.
									stopSelf();

								} else {
									SPUtils.putString(getApplicationContext(),"com.anroid.mylockscreen","");
									//清除体验记录

								}
							}
						}
					}
				}
			} else {
				// Before Lollipop, the running processes' importance stands in for foreground
				// time.
				ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcess) {
					String process = amProcess.processName;
					int importance = amProcess.importance;
					if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						String pkgList[] = amProcess.pkgList;
						for (String pkgName : pkgList) {
							if (pkgName.equals("com.anroid.mylockscreen")) {
								times++;
								// Each poll is about one second, so with mSeconds 5000 the report
								// goes out on the fifth matching tick.
								if(times >= (mSeconds/1000)){
									//上传到服务器
									HashMap<String,Object> map = new HashMap<String, Object>();
									map.put("app_appID",1221);
									getData(214,map);
									SPUtils.putString(getApplicationContext(),"com.anroid.mylockscreen","com.anroid.mylockscreen");
									Log.e("timeisover","時間到了");
									stopSelf();
								}

							}
						}
					}
				}

			}
			// Re-schedules itself every second until removeCallbacks is called.
			mHandler.postDelayed(this, 1000);

		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(run);
	}

	/**
	 * Status 0 shows a storage toast when errorType is 1 and a network toast otherwise; a null
	 * response also gets the network toast, and every path returns 0.
	 */
	private void getData(int msType,final HashMap<String,Object> map) {
		try {

			NetworkManager.getInstance().sendReq(msType,map,context,new NetDataListener() {

				@Override
				public int FinishAction(int statusCode, int errorType,
										HashMap<String, Object> response, HashMap<String, Object> params) {
					if (statusCode == 0) {
						if (errorType == 1) {
							LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
						} else {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
						}
						return 0;
					}

					if (null == response) {
						LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
						return 0;
					}
					if (statusCode == 200) {
						HashMap<String, Object> hashmap = (HashMap<String, Object>) response.get("result");
						if (hashmap.containsKey("app_state")) {
							int state = (int) hashmap.get("app_state");
						}
					}
					return 0;
				}

				@Override
				public void StartAction() {

				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assumes mHandler was already created by onStart.
	 */
	public void start() {
		mHandler.post(run);
	}

	public void stop() {
		mHandler.removeCallbacks(run);
	}
	/**
	 * Walks /proc, treating numeric entries as process ids, and reads each one's cmdline and
	 * oom_adj through do_exec.
	 */
	private String getForegroundApp() {
		File[] files = new File("/proc").listFiles();
		String foregroundProcess = "";
		int loop = 0;
		for (File file : files) {
			loop++;
			Log.d("procscan", "proc file:" + file.getName() + ", loop:" + loop);

			// Process entries are directories; non-numeric names are skipped when parsing fails.
			if (!file.isFile()) {
				Log.d("procscan", "proc filename:" + file.getName());
				int pid;
				try {
					pid = Integer.parseInt(file.getName());
				} catch (NumberFormatException e) {
					continue;
				}

				try {
					String cmdline = do_exec(String.format("cat /proc/%d/cmdline", pid));
					String adj = do_exec(String.format("cat /proc/%d/oom_adj", pid));
					Log.d("procscan", "adj1111:" + adj + ",pkg:" + cmdline);
					// A process counts only if its oom_adj text equals "0" and its cmdline holds
					// neither "systemui" nor "/"; the last such one wins.
					if (adj.equalsIgnoreCase("0")) {
						Log.i("baobao", "adj:" + adj + ",pkg:" + cmdline);
						if (cmdline.contains("systemui") || cmdline.contains("/")) {
							continue;
						}
						foregroundProcess = cmdline;
					}
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		Log.d("procscan", "forgroud process:" + foregroundProcess);
		return foregroundProcess;
	}

	/**
	 * Runs the command and builds its output starting with "/n", appending "/n" after each line;
	 * on IOException the command text itself is returned.
	 */
	String do_exec(String cmd) {
		Process proc = null;
		BufferedReader in = null;
		try {
			String result = "/n";
			proc = Runtime.getRuntime().exec(cmd);
			in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line + "/n";

			}
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed and the process destroyed whether the read succeeded or failed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (proc != null) {
				proc.destroy();
			}
		}
		return cmd;

	}
}
