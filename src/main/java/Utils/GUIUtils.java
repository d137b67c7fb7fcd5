package Utils;

import java.awt.Window;

/**
 * Layout helpers shared by the dialogs.
 */
public class GUIUtils {

	/**
	 * Places the dialog in the middle of the screen.
	 * 
	 * @param dialog
	 */
	public static void centerDialogOnScreen(Window dialog) {
		dialog.setLocationRelativeTo(null);
	}
}
