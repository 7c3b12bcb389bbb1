/*
 * Stores and fetches encrypted string values in two places: named stores reached through a
 * Context, and JVM system properties whose value is a JSON object of encrypted entries. Every read
 * decrypts and every write encrypts with the same CryptoUtil.getKey() key. Any failure is
 * swallowed, so a read then returns null and a write does nothing. The property read and write
 * both lock on the class, so one write's read-change-write of the JSON can't interleave with
 * another property call.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ContextStore;
import unnamed.CryptoUtil;
import unnamed.ExternalStorage;
import unnamed.PropertyStore;
import unnamed.StrUtil;

public class a {

	/**
	 * @param key to get filed.
	 * @return the decrypted val stored, or null.
	 */
	public static String a(Context context, String name, String key) {
		String decryptVal = null;
		// A null context or an empty name or key skips the lookup and returns null.
		if (context != null && !StrUtil.isEmpty(name) && !StrUtil.isEmpty(key)) {
			try {
				// The "" default makes a missing entry fail the emptiness check below, so it
				// returns null without trying to decrypt.
				String val = ContextStore.read(context, name, key, "");
				if (!StrUtil.isEmpty(val))
					decryptVal = CryptoUtil.decrypt(CryptoUtil.getKey(), val);
			} catch (Throwable e) {
			}
		}
		return decryptVal;
	}

	/**
	 * @param key to get filed.
	 * @return the decrypted val stored, or null.
	 */
	public static String a(String prop, String key) {
		// Same class lock as the property writer below, so a read never sees a JSON string that is
		// being rebuilt.
		synchronized (a.class) {
			String decryptVal = null;
			if (!StrUtil.isEmpty(prop) && !StrUtil.isEmpty(key)) {
				try {
					String rawVal = PropertyStore.read(prop);
					if (!StrUtil.isEmpty(rawVal)) {
						JSONObject json = new JSONObject(rawVal);
						// getString throws when the key is absent; the catch below turns that into
						// a null result.
						String val = json.getString(key);
						if (!StrUtil.isEmpty(val))
							decryptVal = CryptoUtil.decrypt(CryptoUtil.getKey(), val);
					}
				} catch (Throwable e) {
				}
			}
			return decryptVal;
		}
	}

	/**
	 * @param key to save as.
	 * @param val to save.
	 */
	public static void a(Context context, String name, String key, String val) {
		if (!StrUtil.isEmpty(name) && !StrUtil.isEmpty(key) && context != null) {
			try {
				// Nothing checks val, so what an empty or null value stores depends on
				// CryptoUtil.encrypt.
				String encryptVal = CryptoUtil.encrypt(CryptoUtil.getKey(), val);
				Map<String, String> map = new HashMap<String, String>();
				map.put(key, encryptVal);
				// Only a one-entry map is passed, so each call writes just this key.
				ContextStore.write(context, name, map);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * @param key to save as.
	 * @param val to save.
	 */
	public static void a(String prop, String key, String val) {
		synchronized (a.class) {
			if (!StrUtil.isEmpty(prop) && !StrUtil.isEmpty(key)) {
				try {
					String rawVal = PropertyStore.read(prop);
					// Starts empty, so an absent or empty stored value yields a JSON object
					// holding only the new key.
					JSONObject json = new JSONObject();
					if (StrUtil.isNotEmpty(rawVal)) {
						try {
							json = new JSONObject(rawVal);
						} catch (Exception e) {
							// Unparseable stored JSON is thrown away and replaced, which drops
							// every other key that was under this property.
							json = new JSONObject();
						}
					}
					// Other keys already in the object are kept; only this key is replaced with
					// the newly encrypted value.
					json.put(key, CryptoUtil.encrypt(CryptoUtil.getKey(), val));

					try {
						// A failure here, such as a SecurityException, is ignored and the
						// external-storage step below still runs.
						System.setProperty(prop, json.toString());
					} catch (Throwable e) {
					}

					if (ExternalStorage.isAvailable()) {
						String path = ".SystemConfig" + File.separator + prop;
						try {
							if (ExternalStorage.isAvailable()) {
								File destFile = new File(Environment.getExternalStorageDirectory(), path);
								// Only a regular file at .SystemConfig/<prop> is deleted; a
								// directory of that name is left in place.
								if (destFile.exists() && destFile.isFile()) {
									destFile.delete();
								}
							}
						} catch (Exception igonore) {
						}
					}
				} catch (Throwable e) {
				}
			}
		}
	}
}
