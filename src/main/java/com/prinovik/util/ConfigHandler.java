/*
 * Stores app settings in the private "conf" SharedPreferences file, and provides static helpers
 * that write or read a whole text file. getMap returns every stored entry. saveMap stores a map as
 * one JSON string under a key, so reading it back gives that string rather than a nested map. Both
 * lock on the class object, so their reads and writes do not overlap.
 */
package com.prinovik.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

public class ConfigHandler {
	private ConfigHandler() {
	}

	private static ConfigHandler mConfigHandler;

	/**
	 * Creates the instance on the first call and returns the stored one on later calls.
	 */
	public static ConfigHandler getConfigHandler() {
		if (mConfigHandler == null) {
			synchronized (ConfigHandler.class) {
				mConfigHandler = new ConfigHandler();
			}
		}
		return mConfigHandler;
	}

	public Map<String, Object> getMap(Context context) {
		// Stays null if reading the preferences throws, so callers must handle a null result.
		Map<String, Object> map = null;
		synchronized (ConfigHandler.class) {
			try {
				map = (Map<String, Object>) context.getSharedPreferences("conf", Context.MODE_PRIVATE)
						.getAll();
			} catch (Exception e) {
			}
		}
		return map;
	}

	public void saveMap(String key, Map<String, Object> map, Context context) {
		synchronized (ConfigHandler.class) {
			try {
				ObjectMapper mapper = new ObjectMapper();
				// Null-valued entries are dropped, so {a=1, b=null} is stored as {"a":1}.
				mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
				String json = null;
				try {
					json = mapper.writeValueAsString(map);
				} catch (JsonProcessingException jsonEx) {
				}
				// If serialization fails, nothing is written and the old value under key remains.
				if (json != null) {
					SharedPreferences.Editor editor = context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit();
					editor.putString(key, json);
					editor.commit();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 写内容到指定文件中
	 * 
	 * @param fileName
	 *            要写入的文件名
	 * @param text
	 *            要写入的文本内容
	 * @return (true,false)>(成功，失败)
	 */
	public static boolean writeFile(String fileName, String text) {
		boolean res = false;
		try {
			res = writeFile(new File(fileName), text);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * 写内容到指定文件中
	 * 
	 * @param file
	 *            要写入的文件
	 * @param text
	 *            要写入的文本内容
	 * @return (true,false)>(成功，失败)
	 */
	public static boolean writeFile(File file, String text) {
		boolean res = false;
		try {
			// Opening without append truncates an existing file, and the text is encoded with the
			// platform default charset.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(text.getBytes());
			} finally {
				fos.close();
			}
			// Reached only after both write and close succeed; a null text throws here and the
			// method returns false.
			res = true;
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * 从指定文件中读取内容
	 * 
	 * @param fileName
	 *            要读取的文件名
	 * @param sb
	 *            读取到的文本内容
	 * @return (true,false)>(成功，失败)
	 */
	public static boolean readFile(String fileName, StringBuffer sb) {
		boolean res = false;
		try {
			res = readFile(new File(fileName), sb);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * 从指定文件中读取内容
	 * 
	 * @param file
	 *            要读取的文件
	 * @param sb
	 *            读取到的文本内容
	 * @return (true,false)>(成功，失败)
	 */
	public static boolean readFile(File file, StringBuffer sb) {
		boolean res = false;
		try {
			FileInputStream fis = new FileInputStream(file);
			// available() is taken as the whole file size, so an empty file appends nothing yet
			// still returns true.
			int len = fis.available();
			if (len > 0) {
				byte[] buf = new byte[len];
				// Appends only if one read fills the buffer; otherwise sb is left unchanged but
				// the result is still true.
				if (len == fis.read(buf)) {
					sb.append(new String(buf));
				}
			}
			fis.close();
			res = true;
		} catch (Exception e) {
		}
		return res;
	}
}
