package axl.utils;

import java.util.Locale;

/**
 * Tells the operating system the editor runs on, from the os.name system property.
 */
public class OsCheck {

	public enum OSType {
		Windows, MacOS, Linux, Other
	}

	public static OSType getOperatingSystemType() {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
		if (os.contains("win")) {
			return OSType.Windows;
		}
		if (os.contains("mac") || os.contains("darwin")) {
			return OSType.MacOS;
		}
		if (os.contains("nux") || os.contains("nix")) {
			return OSType.Linux;
		}
		return OSType.Other;
	}
}
