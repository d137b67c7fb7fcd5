package GUI.venus.wizard;

import java.util.HashMap;

import javax.swing.JPanel;

/**
 * A page of a wizard. The WizardController creates it by its class name, with the wizard data, when
 * the page is shown.
 */
public abstract class WizardPage extends JPanel {

	private static final long serialVersionUID = 1L;

	protected HashMap<Object, Object> wizardData;

	public WizardPage(HashMap<Object, Object> wizardData) {
		this.wizardData = wizardData;
	}

	/**
	 * Called on Next.
	 * 
	 * @return the navigation value that picks the next page; one without a transition stays here
	 */
	public int getNavigationValue() {
		return 0;
	}

	/**
	 * Called on Finish.
	 * 
	 * @return whether the wizard may close
	 */
	public boolean finish() {
		return true;
	}
}
