/*
 * Feeds a ViewPager of banner images, where each page is a caller-supplied ImageView. Universal
 * Image Loader loads the picture for each page from the matching data map's "img" entry, and
 * tapping the page dispatches on the map's "type" to a browser, an in-app web screen or a task
 * starter. mImageViews and mData are paired by index. The number of image views alone decides the
 * page count, so mData needs at least as many entries as there are views.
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

public class MallViewPageAdapter extends PagerAdapter {
	private List<ImageView> mImageViews;
	/**
	 * Each map is read by key: "img", "type", "state", "link", "title", "data" and "isDownload".
	 */
	private ArrayList<HashMap<String, Object>> mData;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOption是用于设置图片显示的类

	/**
	 * Null lists are replaced by empty ones so getCount, updateRes and the paging callbacks never
	 * dereference null.
	 */
	public MallViewPageAdapter(ArrayList<HashMap<String, Object>> data,
			 Context context,
			List<ImageView> mImageViews) {
		if (mImageViews !=null) {
			this.mImageViews = mImageViews;
		}else {
			this.mImageViews = new ArrayList<ImageView>();
		}
		if (data !=null) {
			this.mData = data;
		}else {
			this.mData = new ArrayList<HashMap<String,Object>>();
		}
		this.context = context;
		// One placeholder drawable covers empty URLs, failed loads and the loading phase, and
		// loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_best)
				.showImageOnFail(R.drawable.pic_best)
				.showImageOnLoading(R.drawable.pic_best).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	/**
	 * Copies into the lists already held instead of swapping references, so the lists passed to
	 * the constructor are changed too. A null argument leaves that list as it was.
	 */
	public void updateRes(ArrayList<HashMap<String, Object>> data,
			List<ImageView> mImageViews) {
		if (data != null) {
			this.mData.clear();
			this.mData.addAll(data);
		}
		if (mImageViews != null) {
			this.mImageViews.clear();
			this.mImageViews.addAll(mImageViews);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mImageViews != null) ? mImageViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(mImageViews.get(position));
		imageLoader.displayImage((String) mData.get(position).get("img"),
				mImageViews.get(position), options);
		mImageViews.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Concatenating with an empty string lets "type" be stored as either a number or a
				// string, e.g. Integer 4 or "4" both parse to 4.
				int model = Integer.parseInt(""+mData.get(position).get("type"));
				switch (model) {
				// Every branch acts only when "state" is the Integer 1, and types 0, 1 and 4 also
				// need a non-empty link. Any other type, such as 2, does nothing.
				case 0:
					if (!mData.get(position).get("link").equals("")
							&& (Integer) mData.get(position).get("state") == 1) {
						Uri uri = Uri.parse(""
								+ mData.get(position).get("link"));
						// Hands the link to whichever app handles ACTION_VIEW for that URI.
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent2);
					}
					break;
				case 1:
					if (!mData.get(position).get("link").equals("")
							&& (Integer) mData.get(position).get("state") == 1) {
						Intent intent = new Intent(context,
								H5Activity.class);
						intent.putExtra("title", mData.get(position).get("title")+"");
						intent.putExtra("url", "" + mData.get(position).get("link"));
						context.startActivity(intent);
					}
					break;
				case 3:
					if (mData != null
							&& (Integer) mData.get(position).get("state") == 1) {
						StartTaskUtils.startFastEarnTask((HashMap)mData.get(position).get("data"),context);
					}
					break;
				case 4:
					if (!mData.get(position).get("link").equals("")
							&& (Integer) mData.get(position).get("state") == 1) {
						Intent intent = new Intent(context,
								WebViewActivity.class);
						intent.putExtra("title", mData.get(position).get("title")+"");
						intent.putExtra("url", "" + mData.get(position).get("link"));
						intent.putExtra("urlType", model);
						intent.putExtra("isDownload", (Integer) mData.get(position).get("isDownload"));
						// This is the only branch that checks connectivity first; without a
						// connection a toast is shown and nothing opens.
						if (Global.isConnect(context)) {
							context.startActivity(intent);
						} else {
							LogUtils.ShowToast(context, "网络异常，请检查后重试！", Toast.LENGTH_SHORT);
						}
					}
					break;
				case 5:
					if (mData != null
							&& (Integer) mData.get(position).get("state") == 1) {
						StartTaskUtils.startUnionTask((HashMap)mData.get(position).get("data"),context);
					}
					break;
				default:
					break;
				}

			}
		});
		return mImageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem added, so the list keeps owning the
		// views as pages come and go.
		container.removeView(mImageViews.get(position));
	}

}
