package com.lorletec.tv.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

	/**
	 * The property file whose DEBUG key turns DWBLOG on, beside the crash reports in dwb/sdk/log/.
	 */
	public static File loadLogProperty() {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dwb/sdk/log.properties");
	}
}
