package GUI;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Holds what the dialogs read of the main window: the size of the screen.
 */
public class MainFrame {

	public static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
}
