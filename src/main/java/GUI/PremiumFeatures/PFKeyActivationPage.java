package GUI.PremiumFeatures;

import GUI.venus.wizard.WizardPage;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * First page of the activation wizard: shows the controller's safe ID and takes the activation key.
 */
public class PFKeyActivationPage extends WizardPage {

	private static final long serialVersionUID = 1L;

	private JTextField keyText = new JTextField(40);

	public PFKeyActivationPage(HashMap<Object, Object> wizardData) {
		super(wizardData);
		setLayout(new GridLayout(0, 1));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		AdapterHelper adpHelperObj = (AdapterHelper) wizardData.get(PremiumFeaturesDialog.ADAPTER_HELPER);
		JTextField safeIdText = new JTextField(
				new PFKeyController((SASAdapter) adpHelperObj.getDeviceObject()).getSafeIdStr());
		safeIdText.setEditable(false);

		add(new JLabel(Resource.getResourceMnemonic(Resource.getString("SAFE_ID_LABEL"))[0]));
		add(safeIdText);
		add(new JLabel(Resource.getString("ACTIVATION_KEY_LABEL")));
		add(keyText);
	}

	/**
	 * Stores the key under KEY_STR and returns 1; without a key, says so and returns 0 to stay.
	 */
	public int getNavigationValue() {
		String key = keyText.getText().trim();
		if (key.isEmpty()) {
			JOptionPane.showMessageDialog(this, Resource.getString("NO_KEY_MSG"),
					Resource.getString("WIZARD_TITLE"), JOptionPane.WARNING_MESSAGE);
			return 0;
		}
		wizardData.put(PremiumFeaturesDialog.KEY_STR, key);
		return 1;
	}
}
