package SASKernel.SASAdapter;

/**
 * Stand-in for the controller's adapter information: the part that the dialog reads.
 */
public class AdapterInfo {

	private MR_CTRL_INFO ctrlInfo;

	public AdapterInfo(int disableOnlinePFKChange) {
		ctrlInfo = new MR_CTRL_INFO(disableOnlinePFKChange);
	}

	public MR_CTRL_INFO getadapterOperationsEx_MR_CTRL_INFO() {
		return ctrlInfo;
	}

	/**
	 * The controller's information block.
	 */
	public static class MR_CTRL_INFO {

		private int disableOnlinePFKChange;

		public MR_CTRL_INFO(int disableOnlinePFKChange) {
			this.disableOnlinePFKChange = disableOnlinePFKChange;
		}

		/**
		 * @return 1 when premium feature keys can't be changed while the controller runs
		 */
		public int getDisableOnlinePFKChange() {
			return disableOnlinePFKChange;
		}
	}
}
