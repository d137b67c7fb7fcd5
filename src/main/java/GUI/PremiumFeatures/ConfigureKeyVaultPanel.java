package GUI.PremiumFeatures;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Modal window over the premium features dialog that says what is pending in the key vault, a
 * re-host and/or a transfer of the features held in NVRAM, and on confirmation has the controller
 * carry it out.
 */
public class ConfigureKeyVaultPanel {

	/**
	 * Shows the window and returns when it closes.
	 * 
	 * @param owner refreshed after a confirmation
	 * @param adpHelperObj
	 * @param rehostFlag whether a re-host is pending
	 * @param nvramFeatureList the features held in NVRAM, null when no transfer is pending
	 */
	public ConfigureKeyVaultPanel(PremiumFeaturesDialog owner, AdapterHelper adpHelperObj, boolean rehostFlag,
			ArrayList<PremiumFeature> nvramFeatureList) {
		PFKeyController pfkeyHandle = new PFKeyController((SASAdapter) adpHelperObj.getDeviceObject());

		String message = "";
		if (rehostFlag) {
			message += MessageFormat.format(Resource.getString("KEY_VAULT_REHOST_MSG"), pfkeyHandle.getRaidKeySn(),
					pfkeyHandle.getCtrlSn()) + "\n";
		}
		if (nvramFeatureList != null) {
			message += Resource.getString("KEY_VAULT_TRANSFER_MSG") + "\n";
			for (PremiumFeature feature : nvramFeatureList) {
				message += feature.getFeatureName() + "\n";
			}
		}
		String title = Resource.getResourceMnemonic(Resource.getString("CONFIG_KEY_VAULT"))[0];

		if (JOptionPane.showConfirmDialog(owner, message + Resource.getString("KEY_VAULT_CONFIRM_MSG"), title,
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}

		int status = 0;
		if (rehostFlag) {
			status = pfkeyHandle.rehostKeyVault();
		}
		if (status == 0 && nvramFeatureList != null) {
			status = pfkeyHandle.transferNvramFeatures();
		}
		if (status != 0) {
			JOptionPane.showMessageDialog(owner, MessageFormat.format(Resource.getString("KEY_VAULT_FAILED_MSG"), status),
					title, JOptionPane.ERROR_MESSAGE);
		}
		owner.updateDialog();
	}
}
