/*
 * Once per second, counts the ticks in which each tracked package has a running task, and drops
 * the package once it gains five over a stored baseline. Each onStart adds a package with its
 * saved progress, and the first one starts a shared Timer. getData runs on the timer thread, so
 * onStart, getData and onDestroy are synchronized over the parallel lists apkPackages and
 * timeCount, whose indexes must stay matched. When no packages remain, the timer stops itself.
 */
package com.prinovik.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {

	private Context context = this;
	private TimerTask task;
	/**
	 * apkPackages.get(n) and timeCount.get(n) describe the same package; they are added and
	 * removed together.
	 */
	private List<String> apkPackages = new ArrayList<String>();
	private ArrayList<Integer> timeCount = new ArrayList<Integer>();
	private Timer timer;

	public void onCreate() {
		LogUtils.LOG3(0, "====onCreate====");
		super.onCreate();
	}

	public synchronized void onStart(Intent intent, int startId) {
		LogUtils.LOG3(0, "====onStart====");
		if (intent == null) {
			super.onStart(intent, startId);
			return;
		}
		apkPackages.add(intent.getStringExtra("package"));
		int count = SPUtils.getInt(context, intent.getStringExtra("package")
				+ "+");
		timeCount.add(count);
		// Only one timer runs. A later start just adds to the lists, and getData sets timer back
		// to null so a later onStart can start a new one.
		if(timer ==null){
			timer = new Timer();
			task = new TimerTask() {
				public void run() {
					getData();
				}
			};
			timer.schedule(task, 100, 1000);
		}
		
		super.onStart(intent, startId);
	}

	public IBinder onBind(Intent intent) {
		LogUtils.LOG3(0, "====onBind====");
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.LOG3(0, "====onStartCommand====");
		return super.onStartCommand(intent, flags, startId);
	}

	public synchronized void onDestroy() {
		LogUtils.LOG3(0, "====onDestroy====");
		// Cancelling the timer also drops its task.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public synchronized void getData() {
		LogUtils.LOG2(0, "执行getData------------");
		if(apkPackages.size()<=0){
			LogUtils.LOG2(0, "没有项目，将终止计时器------------");
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (task != null) {
				task.cancel();
				task = null;
			}
		}else{
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appList = am.getRunningTasks(1000);
		// apkPackages [自己本地标记的包名]
		for (int i = 0; i < appList.size(); i++) {
			for (int n = 0; n < apkPackages.size(); n++) {
				// Matches on the prefix of the task's base activity class name, so any activity
				// class under the package name counts.
				if (appList.get(i).baseActivity.getClassName().startsWith(
						apkPackages.get(n))) {
					int newCount = timeCount.get(n) + 1;
					String apkPackage = apkPackages.get(n);
					timeCount.set(n, newCount);
					LogUtils.LOG2(0,
							apkPackage + "之前的数值为："
									+ (newCount - 1) + "--现在的数值为："
									+ String.valueOf(timeCount.get(n)));

					// 判断是否超过五秒
					int count = SPUtils.getInt(context, apkPackages.get(n));
					SPUtils.putInt(context, apkPackage + "+", newCount);

					// For example, a baseline of 10 under the package key and a progress count
					// reaching 15 under package+"+" meets count + 5 <= newCount, so the package is
					// removed. Progress is saved every tick, so a restart resumes from it.
					if (count + 5 <= newCount) {
						LogUtils.LOG2(0, "完成任务：" + apkPackages.get(n)
								+ "!返回任务界面可以领取奖励");
						timeCount.remove(n);
						apkPackages.remove(n);
						// Stepping n back keeps the next entry, now shifted into slot n, from
						// being skipped.
						n--;
					}
				}
			}
		}
	}
	}
}
