package GUI.venus.wizard;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal wizard: pages added by class name, a first page, and transitions from a page by the
 * navigation value that it returns. A page with no transition out offers Finish.
 */
public class WizardController {

	private HashMap<Object, Object> wizardData = new HashMap<Object, Object>();

	/** Page class names by page name. */
	private HashMap<String, String> pages = new HashMap<String, String>();

	/** For each page name, the next page name by navigation value. */
	private HashMap<String, HashMap<Integer, String>> transitions = new HashMap<String, HashMap<Integer, String>>();

	private String firstPage;

	private JDialog dialog;
	private JButton nextButton = new JButton();
	private String currentPageName;
	private WizardPage currentPage;

	public HashMap<Object, Object> getWizardData() {
		return wizardData;
	}

	public void addPage(String className, String pageName) {
		pages.put(pageName, className);
	}

	public void setFirstPage(String pageName) {
		firstPage = pageName;
	}

	public void addPageTransition(String fromPage, int navigationValue, String toPage) {
		if (!transitions.containsKey(fromPage)) {
			transitions.put(fromPage, new HashMap<Integer, String>());
		}
		transitions.get(fromPage).put(navigationValue, toPage);
	}

	/**
	 * Shows the wizard from its first page; returns when it closes.
	 * 
	 * @throws WizardNavigationException when the first page or a transition's page was never added
	 */
	public void launchWizard() throws WizardNavigationException {
		ArrayList<String> targets = new ArrayList<String>();
		targets.add(firstPage);
		for (HashMap<Integer, String> pageTransitions : transitions.values()) {
			targets.addAll(pageTransitions.values());
		}
		for (String pageName : targets) {
			if (!pages.containsKey(pageName)) {
				throw new WizardNavigationException("No wizard page named " + pageName);
			}
		}

		dialog = new JDialog((JDialog) null, Resource.getString("WIZARD_TITLE"), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		nextButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (transitions.containsKey(currentPageName)) {
					String nextPage = transitions.get(currentPageName).get(currentPage.getNavigationValue());
					if (nextPage != null) {
						showPage(nextPage);
					}
				} else if (currentPage.finish()) {
					dialog.dispose();
				}
			}
		});

		JButton cancelButton = new JButton(Resource.getString("CANCEL_TEXT"));
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);
		dialog.add(buttonPanel, BorderLayout.SOUTH);

		showPage(firstPage);
		GUIUtils.centerDialogOnScreen(dialog);
		dialog.setVisible(true);
	}

	/**
	 * Creates the page from its class name and shows it in place of the current one.
	 */
	private void showPage(String pageName) {
		if (currentPage != null) {
			dialog.remove(currentPage);
		}
		try {
			currentPage = (WizardPage) Class.forName(pages.get(pageName)).getConstructor(HashMap.class)
					.newInstance(wizardData);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		currentPageName = pageName;
		dialog.add(currentPage, BorderLayout.CENTER);
		nextButton.setText(Resource.getString(transitions.containsKey(pageName) ? "NEXT_TEXT" : "FINISH_TEXT"));
		dialog.pack();
	}
}
