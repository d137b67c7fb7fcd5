package GUI;

import javax.swing.JDialog;

/**
 * Base class of the program's dialogs.
 */
public class VivaldiBaseDialog extends JDialog {

	private static final long serialVersionUID = 1L;
}
