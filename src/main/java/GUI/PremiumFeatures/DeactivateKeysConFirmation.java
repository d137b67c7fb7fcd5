package GUI.PremiumFeatures;

import Utils.Resource;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Modal confirmation that names the trial features to deactivate.
 */
public class DeactivateKeysConFirmation {

	private int selectedOption;

	/**
	 * Shows the confirmation and returns when it closes.
	 * 
	 * @param owner
	 * @param featureNames the trial features
	 */
	public DeactivateKeysConFirmation(Component owner, ArrayList<String> featureNames) {
		selectedOption = JOptionPane.showConfirmDialog(owner,
				Resource.getString("DEACTIVATE_CONFIRM_MSG") + "\n" + String.join("\n", featureNames),
				Resource.getResourceMnemonic(Resource.getString("DEACTIVATE_BUTTON"))[0], JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * @return 0 to deactivate the trial features, another value to keep them
	 */
	public int getSelectedOption() {
		return selectedOption;
	}
}
