package GUI.PremiumFeatures;

/**
 * One premium feature activated on the controller.
 */
public class PremiumFeature {

	private String featureName;
	private boolean inKeyVault;
	private int daysLeft;

	/**
	 * @param daysLeft days left of a trial, -1 for an unlimited feature
	 */
	public PremiumFeature(String featureName, boolean inKeyVault, int daysLeft) {
		this.featureName = featureName;
		this.inKeyVault = inKeyVault;
		this.daysLeft = daysLeft;
	}

	public String getFeatureName() {
		return featureName;
	}

	public boolean isInKeyVault() {
		return inKeyVault;
	}

	public boolean isTrial() {
		return daysLeft >= 0;
	}

	public int getDaysLeft() {
		return daysLeft;
	}
}
