package GUI.PremiumFeatures;

import SASKernel.SASAdapter.SASAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the premium features of one controller when it is created, and carries the key
 * operations to the controller.
 */
public class PFKeyController {

	private SASAdapter adapter;

	private ArrayList<PremiumFeature> featureList = new ArrayList<PremiumFeature>();
	private ArrayList<PremiumFeature> trialFeatureList = new ArrayList<PremiumFeature>();
	private ArrayList<PremiumFeature> nvramFeatureList = new ArrayList<PremiumFeature>();
	private HashMap<String, PremiumFeature> featureMap = new HashMap<String, PremiumFeature>();

	private String safeIdStr;
	private String ctrlSn;
	private String raidKeySn;
	private boolean keyvaultAccessible;
	private int timeRemaining = 0;

	public PFKeyController(SASAdapter adapter) {
		this.adapter = adapter;
		safeIdStr = adapter.getSafeId();
		ctrlSn = adapter.getSerialNumber();
		raidKeySn = adapter.getKeyVaultSerialNumber();
		keyvaultAccessible = adapter.isKeyVaultAccessible();

		// Each feature is {name, NVRAM or KEYVAULT, days left}; only a trial has days left.
		for (String[] row : adapter.getFeatures()) {
			PremiumFeature feature = new PremiumFeature(row[0], row[1].equals("KEYVAULT"),
					row.length > 2 ? Integer.parseInt(row[2]) : -1);
			featureList.add(feature);
			featureMap.put(feature.getFeatureName(), feature);
			if (feature.isTrial()) {
				trialFeatureList.add(feature);
				timeRemaining = Math.max(timeRemaining, feature.getDaysLeft());
			}
			if (!feature.isInKeyVault()) {
				nvramFeatureList.add(feature);
			}
		}
	}

	public ArrayList<PremiumFeature> getFeatureList() {
		return featureList;
	}

	/**
	 * @return the features by name
	 */
	public HashMap<String, PremiumFeature> getFeatureMap() {
		return featureMap;
	}

	public String getSafeIdStr() {
		return safeIdStr;
	}

	public String getCtrlSn() {
		return ctrlSn;
	}

	/**
	 * @return the serial of the controller that wrote the key vault, blank for none
	 */
	public String getRaidKeySn() {
		return raidKeySn;
	}

	public boolean isKeyvaultAccessible() {
		return keyvaultAccessible;
	}

	public boolean isTrialFeaturePresent() {
		return !trialFeatureList.isEmpty();
	}

	/**
	 * @return the days left of the trial, 0 without one
	 */
	public int getTimeRemaining() {
		return timeRemaining;
	}

	public ArrayList<PremiumFeature> getTrialFeatureList() {
		return trialFeatureList;
	}

	public boolean isNvramFeaturePresent() {
		return !nvramFeatureList.isEmpty();
	}

	public ArrayList<PremiumFeature> getNvramFeatureList() {
		return nvramFeatureList;
	}

	/**
	 * @return the controller's answer, 0 when the key is activated
	 */
	public int activateKey(String key) {
		return adapter.activateKey(key);
	}

	/**
	 * @return 89 when the trial is deactivated and a restart is needed, 0 without restart
	 */
	public int deActivateTrialKey() {
		return adapter.deactivateTrial();
	}

	/**
	 * Makes the key vault this controller's. Returns 0 on success.
	 */
	public int rehostKeyVault() {
		return adapter.rehost();
	}

	/**
	 * Moves the features held in NVRAM into the key vault. Returns 0 on success.
	 */
	public int transferNvramFeatures() {
		return adapter.transferNvramFeatures();
	}
}
