package Utils;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Shows help pages.
 */
public class HelpContext {

	/**
	 * Opens the help page, a class path resource, in the system browser. Does nothing when desktop
	 * browsing is unsupported.
	 * 
	 * @param page
	 */
	public static void executeHelpProcess(String page) {
		if (Desktop.isDesktopSupported()) {
			try {
				Desktop.getDesktop().browse(HelpContext.class.getClassLoader().getResource(page).toURI());
			} catch (IOException | URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}
}
