package SASKernel.SASAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 * Stand-in for the storage controller, a device that can't be had here. Its state is loaded from
 * the properties file named by the system property controller.state (default
 * stubs/controller.properties) and then kept in memory; stubs/controller.properties tells its
 * keys.
 */
public class SASAdapter {

	/** Answer of a deactivation that needs a restart. */
	public static final int RESTART_NEEDED = 89;

	/** Answer of a refused request. */
	public static final int FAILED = 1;

	private Properties state = new Properties();

	/** The activated features: {name, NVRAM or KEYVAULT, days left (a trial only)}. */
	private ArrayList<String[]> features = new ArrayList<String[]>();

	public SASAdapter() {
		String file = System.getProperty("controller.state", "stubs/controller.properties");
		try (InputStream in = new FileInputStream(file)) {
			state.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the controller state " + file, e);
		}
		for (int i = 1; state.containsKey("feature." + i); i++) {
			features.add(state.getProperty("feature." + i).split(","));
		}
	}

	public AdapterInfo getAdapterInfo() {
		return new AdapterInfo(Integer.parseInt(state.getProperty("disableOnlinePFKChange")));
	}

	public String getSerialNumber() {
		return state.getProperty("serialNumber");
	}

	public String getSafeId() {
		return state.getProperty("safeId");
	}

	public String getKeyVaultSerialNumber() {
		return state.getProperty("keyVaultSerialNumber");
	}

	public boolean isKeyVaultAccessible() {
		return Boolean.parseBoolean(state.getProperty("keyVaultAccessible"));
	}

	/**
	 * @return the activated features: {name, NVRAM or KEYVAULT, days left (a trial only)}
	 */
	public ArrayList<String[]> getFeatures() {
		return features;
	}

	/**
	 * No key is valid for this stand-in: it refuses every key.
	 */
	public int activateKey(String key) {
		return FAILED;
	}

	/**
	 * Removes the trial features.
	 * 
	 * @return RESTART_NEEDED, or FAILED when there is no trial
	 */
	public int deactivateTrial() {
		int status = FAILED;
		for (Iterator<String[]> it = features.iterator(); it.hasNext();) {
			if (it.next().length > 2) {
				it.remove();
				status = RESTART_NEEDED;
			}
		}
		return status;
	}

	/**
	 * Makes the key vault this controller's.
	 */
	public int rehost() {
		if (!isKeyVaultAccessible()) {
			return FAILED;
		}
		state.setProperty("keyVaultSerialNumber", getSerialNumber());
		return 0;
	}

	/**
	 * Moves the features held in NVRAM into the key vault.
	 */
	public int transferNvramFeatures() {
		if (!isKeyVaultAccessible()) {
			return FAILED;
		}
		for (String[] feature : features) {
			feature[1] = "KEYVAULT";
		}
		return 0;
	}
}
