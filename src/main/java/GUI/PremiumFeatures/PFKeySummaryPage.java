/*
 * Builds the wizard's last page from the shared wizard data: the key that the activation page
 * stored under KEY_STR, and the names in the CURRENT_FEATURES map. On Finish it may ask before a
 * trial is replaced, then sends the key to the controller through a new PFKeyController and
 * reports the answer. Once past that warning, finish() returns true whether the controller accepts
 * or refuses the key, so the wizard closes either way.
 */
package GUI.PremiumFeatures;

import GUI.venus.wizard.WizardPage;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.GridLayout;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Last page of the activation wizard: shows the key and the features now active, and applies the
 * key on Finish.
 */
public class PFKeySummaryPage extends WizardPage {

	private static final long serialVersionUID = 1L;

	public PFKeySummaryPage(HashMap<Object, Object> wizardData) {
		super(wizardData);
		setLayout(new GridLayout(0, 1));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// The activation page stores KEY_STR only for a non-blank key and returns 1 to move on, so
		// this page always gets a trimmed, non-empty key.
		JTextField keyText = new JTextField((String) wizardData.get(PremiumFeaturesDialog.KEY_STR));
		keyText.setEditable(false);
		add(new JLabel(Resource.getString("SUMMARY_KEY_LABEL")));
		add(keyText);

		add(new JLabel(Resource.getString("SUMMARY_FEATURES_LABEL")));
		// Needs CURRENT_FEATURES in the data. A HashMap gives its names in hash order, so the
		// labels need not follow the controller's feature order.
		HashMap<?, ?> currentFeatures = (HashMap<?, ?>) wizardData.get(PremiumFeaturesDialog.CURRENT_FEATURES);
		for (Object featureName : currentFeatures.keySet()) {
			add(new JLabel((String) featureName));
		}
	}

	/**
	 * With a trial present, asks first, since the key replaces the trial. Then applies the key and
	 * shows the controller's answer.
	 */
	public boolean finish() {
		// TRIAL_STATUS is unboxed and must be present. Because of the short-circuit, the warning
		// shows only when a trial is present. Returning false keeps the wizard open on this page,
		// since the controller disposes the dialog only on true.
		if ((Boolean) wizardData.get(PremiumFeaturesDialog.TRIAL_STATUS)
				&& JOptionPane.showConfirmDialog(this, Resource.getString("ACTIV_WARNING_MSG"),
						(String) wizardData.get("WarningDialogTitle"), JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
			return false;
		}

		AdapterHelper adpHelperObj = (AdapterHelper) wizardData.get(PremiumFeaturesDialog.ADAPTER_HELPER);
		// The new controller reads the adapter's features again, but only its activateKey result
		// is used here.
		int status = new PFKeyController((SASAdapter) adpHelperObj.getDeviceObject())
				.activateKey((String) wizardData.get(PremiumFeaturesDialog.KEY_STR));

		if (status == 0) {
			JOptionPane.showMessageDialog(this, Resource.getString("KEY_ACTIVATED_MSG"),
					Resource.getString("WIZARD_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, MessageFormat.format(Resource.getString("KEY_REFUSED_MSG"), status),
					Resource.getString("WIZARD_TITLE"), JOptionPane.ERROR_MESSAGE);
		}
		// Refusal also returns true, so the wizard closes after the error message and the user
		// goes back to the dialog.
		return true;
	}
}
