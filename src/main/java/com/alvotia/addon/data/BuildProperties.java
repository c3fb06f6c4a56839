/*
 * Loads the system build.prop into a Properties table, one file read per load() call, and answers
 * lookups with a caller-given default for absent keys; failing to open or read the file surfaces
 * as IOException.
 */
package com.alvotia.addon.data;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
	private final Properties props;

	/**
	 * Reads build.prop from the system root directory.
	 */
	private BuildProperties() throws IOException {
		props = new Properties();
		File prop_file = new File(Environment.getRootDirectory(), "build.prop");
		FileInputStream fis = new FileInputStream(prop_file);
		try {
			props.load(fis);
		} finally {
			// The finally block closes the stream even if load throws.
			fis.close();
		}
	}

	public static BuildProperties load() throws IOException {
		return new BuildProperties();
	}

	public String getProperty(String key, String defaultValue) {
		return props.getProperty(key, defaultValue);
	}
}
