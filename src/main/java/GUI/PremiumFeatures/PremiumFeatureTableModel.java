/*
 * Backs the features table with a list of PremiumFeature rows, filled by clear and append calls
 * that fire the matching table events so that a JTable redraws. Column titles come from resource
 * keys, and column 2 is typed Boolean so a JTable draws it as a check box.
 */
package GUI.PremiumFeatures;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The features table: feature, licence and whether the feature is held in the key vault.
 */
public class PremiumFeatureTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "COLUMN_FEATURE", "COLUMN_LICENSE", "COLUMN_KEY_VAULT" };

	private ArrayList<PremiumFeature> features = new ArrayList<PremiumFeature>();

	public void clearPremiumFeatures() {
		features.clear();
		fireTableDataChanged();
	}

	public void appendPremiumFeature(PremiumFeature feature) {
		features.add(feature);
		// The new row is always last, so the inserted range is the single index size - 1, for
		// example 2 after the third append.
		fireTableRowsInserted(features.size() - 1, features.size() - 1);
	}

	public int getRowCount() {
		return features.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return Resource.getString(COLUMNS[column]);
	}

	public Class<?> getColumnClass(int column) {
		return column == 2 ? Boolean.class : String.class;
	}

	public Object getValueAt(int row, int column) {
		PremiumFeature feature = features.get(row);
		if (column == 0) {
			return feature.getFeatureName();
		}
		if (column == 1) {
			// A trial shows its days left in LICENSE_TRIAL, where 0 days still counts as a trial;
			// -1 means unlimited.
			return feature.isTrial() ? MessageFormat.format(Resource.getString("LICENSE_TRIAL"), feature.getDaysLeft())
					: Resource.getString("LICENSE_UNLIMITED");
		}
		// Every column other than 0 or 1 lands here.
		return feature.isInKeyVault();
	}
}
