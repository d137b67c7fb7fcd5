package GUI.venus.wizard;

/**
 * Thrown when a wizard is asked to go to a page that was never added.
 */
public class WizardNavigationException extends Exception {

	private static final long serialVersionUID = 1L;

	public WizardNavigationException(String message) {
		super(message);
	}
}
