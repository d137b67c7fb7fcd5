package GUIHelper;

import SASKernel.SASAdapter.AdapterInfo;
import SASKernel.SASAdapter.SASAdapter;

/**
 * Hands the dialogs one controller and its adapter information.
 */
public class AdapterHelper {

	private SASAdapter adapter;

	public AdapterHelper(SASAdapter adapter) {
		this.adapter = adapter;
	}

	public Object getDeviceObject() {
		return adapter;
	}

	public AdapterInfo getAdapterInfo() {
		return adapter.getAdapterInfo();
	}
}
