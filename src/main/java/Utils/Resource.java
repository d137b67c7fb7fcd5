package Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program's strings, read from Resource.properties beside this class.
 */
public class Resource {

	private static final Properties strings = load("Resource.properties");

	/** A mnemonic marker: one character in parentheses, as in "(C)lose". */
	private static final Pattern MNEMONIC = Pattern.compile("\\((.)\\)");

	/**
	 * Loads a properties file that ships beside this class.
	 * 
	 * @param name
	 */
	static Properties load(String name) {
		Properties properties = new Properties();
		try (InputStream in = Resource.class.getResourceAsStream(name)) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
		return properties;
	}

	public static String getString(String key) {
		return strings.getProperty(key);
	}

	/**
	 * @return the string, or defaultText when the key is absent
	 */
	public static String getString(String key, String defaultText) {
		return strings.getProperty(key, defaultText);
	}

	/**
	 * Splits a text with a mnemonic marker into {text without the marker, the marked letter}:
	 * "(C)lose" gives {"Close", "C"}. A text without a marker gives {text}.
	 */
	public static String[] getResourceMnemonic(String text) {
		Matcher marker = MNEMONIC.matcher(text);
		if (!marker.find()) {
			return new String[] { text };
		}
		return new String[] { text.substring(0, marker.start()) + marker.group(1) + text.substring(marker.end()),
				marker.group(1) };
	}
}
