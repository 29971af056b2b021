/*
 * Pages through a caller-supplied list of ImageViews and uses the data map at the same position
 * for each page. That map gives the picture URL under "img" and a tap action chosen by "type". The
 * views list sets the page count, and the data list is read at the same index, so it needs at
 * least as many entries as there are views. updateRes replaces the contents of either list and
 * tells the pager to refresh.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinovik.R;
import com.prinovik.activity.H5Activity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.StartTaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上面viewpager adapter
 */

public class ViewPageAdapter extends PagerAdapter {

	/**
	 * Page views, one per position; each view is also the page key returned by instantiateItem,
	 * which isViewFromObject compares by identity.
	 */
	private List<ImageView> mImageViews;

	private ArrayList<HashMap<String, Object>> mData;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;

	/**
	 * A null argument is replaced by an empty list, so later calls to clear and addAll in
	 * updateRes have a list to work on.
	 */
	public ViewPageAdapter(ArrayList<HashMap<String, Object>> data,
						   Context context, List<ImageView> imageViews) {
		if (imageViews != null) {
			mImageViews = imageViews;
		} else {
			mImageViews = new ArrayList<ImageView>();
		}
		if (data != null) {
			mData = data;
		} else {
			mData = new ArrayList<HashMap<String, Object>>();
		}
		this.context = context;
		// The pic_best drawable is shown while loading, for an empty URI and on failure; loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_best)
				.showImageOnFail(R.drawable.pic_best)
				.showImageOnLoading(R.drawable.pic_best).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	/**
	 * A null argument leaves that list as it is; a non-null one has its contents copied into the
	 * list already held.
	 */
	public void updateRes(ArrayList<HashMap<String, Object>> data,
						  List<ImageView> imageViews) {
		if (data != null) {
			mData.clear();
			mData.addAll(data);
		}
		if (imageViews != null) {
			mImageViews.clear();
			mImageViews.addAll(imageViews);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mImageViews != null ? mImageViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 此方法用来显示 View
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The view is attached first; the loader shows the placeholder at once and fills in the
		// image asynchronously.
		container.addView(mImageViews.get(position));
		imageLoader.displayImage((String) mData.get(position).get("img"), mImageViews.get(position),options);
		mImageViews.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The type is parsed from its string form, so it may be stored as an Integer or a
				// String, and a non-numeric value throws NumberFormatException; types other than
				// 0, 1, 3, 4 and 5 do nothing.
				int type = Integer.parseInt(""+mData.get(position).get("type"));
				switch (type) {
				// Type 0 with a non-empty link and state 1 opens the link through ACTION_VIEW, so
				// the system picks the handler; state must be stored as an Integer or the cast
				// throws.
				case 0:
					// 点击事件 跳去相应的链接
					if (!mData.get(position).get("link").equals(""))
						if ((Integer) mData.get(position).get("state") == 1) {
							Uri uri = Uri.parse(mData.get(position).get("link")
									+ "");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(it);
						}
					break;
				// Type 1 opens H5Activity with title and url extras; appending "" turns each value
				// into a string.
				case 1:
					if (!mData.get(position).get("link").equals(""))
						if ((Integer) mData.get(position).get("state") == 1) {
							Intent i = new Intent(context,
									H5Activity.class);
							i.putExtra("title", mData.get(position).get(
									"title")
									+ "");
							i.putExtra("url", mData.get(position).get(
									"link")
									+ "");
							context.startActivity(i);
						}
					break;
				// 类型为快速任务
				case 3:
					// Type 3 checks only state, not link, and passes the nested "data" map to
					// StartTaskUtils.
					if (mData != null)
						if ((Integer) mData.get(position).get("state")==1)
							StartTaskUtils.startFastEarnTask(
									(HashMap<String, Object>) mData.get(position).get(
											"data"), context);
					break;
				// 跳到H5
				case 4:
					// Type 4 opens WebViewActivity and also passes the type as urlType, but only
					// while Global.isConnect reports a connection; otherwise it shows a short
					// network-error toast.
					if (!mData.get(position).get("link").equals(""))
						if ((Integer) mData.get(position).get("state")==1) {
							Intent intent = new Intent(context,WebViewActivity.class);
							intent.putExtra("title",""+mData.get(position).get(
									"title"));
							intent.putExtra("url",""+mData.get(position).get(
									"link"));
							intent.putExtra("urlType",type);
							// 有网络时打开，否则提示网络异常
							if (Global.isConnect(context)) {
								context.startActivity(intent);
							} else {
								LogUtils.ShowToast(context, "网络异常，请检查后重试！", Toast.LENGTH_SHORT);
							}
						}
					break;
				// Type 5 follows the same pattern as type 3 but starts a union task.
				case 5:
					if (mData != null)
						if ((Integer)mData.get(position).get("state")==1)
							StartTaskUtils.startUnionTask(
									(HashMap<String, Object>) mData.get(position)
											.get("data"), context);
					break;
				}
			}
		});
		// Returning the view itself as the key matches the identity check in isViewFromObject.
		return mImageViews.get(position);
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached and stays in mImageViews, so the same instance is added again
		// when this page is rebuilt.
		container.removeView(mImageViews.get(position));
	}
}
