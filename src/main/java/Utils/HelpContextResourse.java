package Utils;

import java.util.Properties;

/**
 * Maps help ids to help pages, from HelpContext.properties beside this class.
 */
public class HelpContextResourse {

	private static final Properties pages = Resource.load("HelpContext.properties");

	/**
	 * @return the class path of the help page for the help id
	 */
	public static String getHelpPageName(String helpId) {
		return pages.getProperty(helpId);
	}
}
