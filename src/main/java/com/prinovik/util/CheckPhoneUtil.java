package com.prinovik.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Emulator checks. Each returns true when it finds a sign of an emulator.
 */
public class CheckPhoneUtil {

	private static final String[] QEMU_PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};

	/** True when /proc/cpuinfo names an Intel or AMD CPU, as x86 emulators do. */
	public static boolean checkIsNotRealPhone() {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			return false;
		}
		String cpuInfo = sb.toString().toLowerCase();
		return cpuInfo.contains("intel") || cpuInfo.contains("amd");
	}

	/** True when one of the qemu pipe files exists. */
	public static boolean checkPipes() {
		for (String pipe : QEMU_PIPES) {
			if (new File(pipe).exists()) {
				return true;
			}
		}
		return false;
	}

	/** True when the device has no Bluetooth adapter. */
	public static boolean notHasBlueTooth() {
		return BluetoothAdapter.getDefaultAdapter() == null;
	}

	/** True when the device has no light sensor. */
	public static boolean notHasLightSensorManager(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
	}
}
