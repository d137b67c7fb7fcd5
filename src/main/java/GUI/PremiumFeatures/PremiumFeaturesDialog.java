/*
 * Builds and runs a modal dialog for viewing and managing premium features on a controller reached
 * through an AdapterHelper. init lays out a feature table, safe ID, controller serial number and
 * action buttons, filling them from a lazily created PFKeyController. updateDialog later drops
 * that controller and re-reads the data after the activation wizard or a trial deactivation has
 * changed it. The key vault dialog opens on demand, and also by itself when the window first
 * opens, whenever a rehost or secure NVRAM features are needed. A controller setting that disables
 * online key changes cuts the layout down to the description and the table.
 */
package GUI.PremiumFeatures;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * Modal dialog whose constructors run init, which blocks in setVisible until the dialog closes;
 * the two-argument constructor with doInit false leaves everything unbuilt until initialize is
 * called.
 */
public class PremiumFeaturesDialog extends VivaldiBaseDialog {


	private static final long serialVersionUID = 1L;
	

	
	/**
	 * Holds all dialog content; init empties and refills it so the dialog can be rebuilt, and
	 * getPFKeyPanel hands out this same instance.
	 */
	JPanel mainPanel = new JPanel();

	
	/**
	 * Created on first use by getPFKeyControllerHandle; init and updateDialog set it to null so
	 * the next access builds a controller that reads current data.
	 */
	private PFKeyController pfkeyHandle;
	/**
	 * Supplies the controller info, the device object for PFKeyController, and the adapter passed
	 * on to the wizard and to ConfigureKeyVaultPanel.
	 */
	private AdapterHelper adpHelperObj;
	
	/**
	 * Backs featureTable; init and updateDialog clear it before appending, so rows never pile up
	 * across refreshes.
	 */
	private PremiumFeatureTableModel pfkeyTableModel = new PremiumFeatureTableModel();
	
	/**
	 * Tint for even view rows, applied in the table's prepareRenderer.
	 */
	private static final Color EVEN_ROW_COLOR = new Color(241, 245, 250);
	
	/**
	 * Help key, resolved to a page name through HelpContextResourse in getHelpPage.
	 */
	private String m_strHelpPage = "MR_MANAGING_MEGARAID_ADVANCED_SOFTWARE"; //$NON-NLS-1$
	
	/**
	 * Page name registered with the WizardController and set as its first page.
	 */
	public static final String KEY_ACTIVATION_PAGE = "KeyActivationPage"; //$NON-NLS-1$
	
	/**
	 * Page name registered with the WizardController as the target of the activation page's
	 * transition.
	 */
	public static final String FEATURE_SUMMARY_PAGE = "FeatureSummaryPage"; //$NON-NLS-1$
	
	/**
	 * Integer keys into the wizard's shared data map; the enable action stores entries under
	 * ADAPTER_HELPER, CURRENT_FEATURES and TRIAL_STATUS.
	 */
	public static final int ADAPTER_HELPER = 0;
	public static final int CURRENT_FEATURES = 1;
	public static final int KEY_FEATURES = 2;
	public static final int KEY_STR = 3;
	public static final int TRIAL_STATUS = 4; 


	JTable featureTable;
	JLabel featurelicenseDesc ;

	JLabel PFKeyViewLabel;
	String mnemonics[];
	JButton keyEnableButton;
	JLabel featureDesc;
	JButton helpButton;
	
	/**
	 * Held as a field so updateDialog can re-evaluate whether it is enabled.
	 */
	private JButton deactivateTrialButton = null;
	
	/**
	 * Held as a field so updateDialog can show or hide it as the key vault state changes.
	 */
	private JButton configureKeyVault = null;
	
	/**
	 * Held as a field so updateDialog can write a fresh safe ID into it.
	 */
	private JTextField safeIdText = new JTextField(40);

	/**
	 * Set to this near the end of init; button, window and child-dialog handlers use it as parent,
	 * so it must be assigned before setVisible fires windowOpened.
	 */
	private PremiumFeaturesDialog pfkDialog = null;


	/**
	 * Plain label made to behave like a link by its mouse handler.
	 */
	JLabel tipsLinkButton;


	/**
	 * default constructor
	 */
	public PremiumFeaturesDialog() {

		// Wraps a newly created SASAdapter, so getPFKeyControllerHandle's cast of the device
		// object can succeed.
		this(new AdapterHelper(new SASAdapter()));

	}

	/**
	 * Contructor with adapterHelper param
	 * 
	 * @param adpHelperObj
	 */
	public PremiumFeaturesDialog(AdapterHelper adpHelperObj) {

		this.adpHelperObj = adpHelperObj;
		init();
	}
	
	/**
	 * Contructor with adapterHelper param
	 * 
	 * @param adpHelperObj
	 * @param doInit 
	 */
	public PremiumFeaturesDialog(AdapterHelper adpHelperObj, boolean doInit) {

		this.adpHelperObj = adpHelperObj;
		// With doInit false the caller may swap the adapter through setAdpObj and must then call
		// initialize before the panel holds anything.
		if (doInit)
			init();
	}
	
	/**
	 * main method
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Built on the event thread, so that the confirmations that open from windowOpened
		// nest inside the dialog's modal loop. The dialog returns once closed; the program ends.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new PremiumFeaturesDialog();
				System.exit(0);
			}
		});

	}


	/**
	 * Returns mainPanel, which stays empty until init has run.
	 */
	public JPanel getPFKeyPanel() {


		return mainPanel;

	}

	/**
	 * Method to Initialize dialog
	 */
	private void init() {
		GridBagConstraints gbc ;
		
		// Starting from an empty panel and a dropped controller handle means a second call through
		// initialize neither duplicates components nor reuses old controller data.
		mainPanel.removeAll();
		
		pfkeyHandle = null;
		
		mainPanel.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		// Read once from the adapter's controller info; the value 1 picks the reduced layout
		// further down.
		int disableChangePFK = this.adpHelperObj.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getDisableOnlinePFKChange();
		
		PFKeyViewLabel = new JLabel(Resource.getString("PFKEY_VIEW_TEXT", 
				         "A premium feature is a special function that may not be available in the standard configuration of the controller."));

		int maxWidth = PFKeyViewLabel.getPreferredSize().width;
		
		
		JPanel makePremiumFeaturesDescriptionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		JLabel viewPremiumFeatures = new JLabel(Resource.getString("PFKEY_BENEFITS_HELP",
				                                "<html><a href=>Benefits of each premium feature</a></html>"));
		viewPremiumFeatures.setHorizontalAlignment(SwingConstants.LEFT);
		
		
		// Transparent, so the link text sits on the panel background rather than a filled label.
		viewPremiumFeatures.setOpaque(false);
		
		// A malformed URI only costs the tooltip; the click handler parses the string again and
		// then silently does nothing.
		try {
			URI benefitsURI = getBenefitsURI();
			viewPremiumFeatures.setToolTipText(benefitsURI.toString());
		} catch (URISyntaxException e1) {
		}
		
		// Clicks open the benefits page in the system browser; hovering switches to a hand cursor
		// so the label reads as a link.
		viewPremiumFeatures.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent e) {
		        try {
		        	URI benefitsURI = getBenefitsURI();
		            open(benefitsURI);
		        } catch (URISyntaxException ex) {
		        }
		    }
		    public void mouseEntered(MouseEvent e) {
		    	Component comp = e.getComponent();
		    	comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		    }
		});
		
		makePremiumFeaturesDescriptionPanel.add(viewPremiumFeatures);
		// Matches the intro label's width; the button and bottom panels do the same so the rows
		// line up.
		makePremiumFeaturesDescriptionPanel.setPreferredSize(new Dimension(PFKeyViewLabel.getPreferredSize().width, makePremiumFeaturesDescriptionPanel.getPreferredSize().height));
		

		gbc.gridy++;

		// getResourceMnemonic yields the display text first and, when the string marks a mnemonic,
		// its letter second; only a two-element result sets a mnemonic.
		mnemonics = Resource.getResourceMnemonic(
				Resource.getString("PFKEY_FEATURES_HEADING",
						"(A)ctivated MegaRAID Advanced Software Options:"));

		JLabel pfkeyFeaturesHeadingLabel = new JLabel(mnemonics[0]);
		pfkeyFeaturesHeadingLabel.setVerticalTextPosition(SwingConstants.TOP);

		if (mnemonics.length == 2) {

			pfkeyFeaturesHeadingLabel.setDisplayedMnemonic(mnemonics[1]
					.charAt(0));
		}

		// Read-only table: no cell can be edited, and even rows are striped for readability.
		featureTable = new JTable(pfkeyTableModel) {
			/**
			 * Returns false as per table cannot change
			 */
			public boolean isCellEditable(int rowIndex, int colIndex) {
				return false; // Disallow the editing of any cell
			}
			
			// Stripe the background of even, unselected rows.
			public Component prepareRenderer(TableCellRenderer renderer,	int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				// rowIndex is the view row, so stripes stay regular after sorting; the else branch
				// resets the color because the renderer component is reused between cells.
				// Example: view rows 0 and 2 get the tint, while row 1 and any selected even cell
				// get the table's own background.
				if (rowIndex % 2 == 0 && !isCellSelected(rowIndex, vColIndex)) {
					c.setBackground(EVEN_ROW_COLOR);
				} else {
					c.setBackground(getBackground());
				}
				return c;
			}
		};
		
		// Header clicks reorder only the view; model rows keep the order the controller returned.
		TableRowSorter<PremiumFeatureTableModel> sorter = new TableRowSorter<PremiumFeatureTableModel>(pfkeyTableModel);
		featureTable.setRowSorter(sorter);
	    
		featureTable.setFillsViewportHeight(true);

		pfkeyFeaturesHeadingLabel.setLabelFor(featureTable);

		featureTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With cell selection off and single selection mode, one whole row is selected at a time.
		featureTable.setCellSelectionEnabled(false);
		
		// Make sure table data is cleared.
		pfkeyTableModel.clearPremiumFeatures();
		
		// Add the premium features data to table model
		ArrayList<PremiumFeature> pfkeyFeatureList = getPFKeyControllerHandle().getFeatureList();

		for (int i = 0; i < pfkeyFeatureList.size(); i++) {

			pfkeyTableModel.appendPremiumFeature(pfkeyFeatureList.get(i));
		}
		
		
		// When the key vault cannot be reached, the third column is taken out of the view's column
		// model only; the model still supplies it.
		if (!getPFKeyControllerHandle().isKeyvaultAccessible()) {
			featureTable.removeColumn(featureTable.getColumnModel().getColumn(2));
		}
		
		
		JScrollPane pfkeyFeaturesTableScrollPane = new JScrollPane(featureTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// Fixed height of 102 pixels; the width follows the intro label.
		pfkeyFeaturesTableScrollPane.setPreferredSize(new Dimension(
				PFKeyViewLabel.getPreferredSize().width, 102));

		featureDesc = new JLabel(
				Resource.getString("PFKEY_FEATURES_DES"));

		
		try {

			featurelicenseDesc = new JLabel(
					Resource.getString("PFKEY_LICENSE_DES"));

			featurelicenseDesc.setBorder(null);
			featurelicenseDesc.setOpaque(false);
			
			try {
				URI helpURI = getHelpURI();
				featurelicenseDesc.setToolTipText(helpURI.toString());
			} catch (URISyntaxException e1) {
			}
			
			// Same link behaviour as the benefits label, opening the help URI instead.
			featurelicenseDesc.addMouseListener(new MouseAdapter() {
			    public void mouseClicked(MouseEvent e) {
			        try {
			        	URI helpURI = getHelpURI();
			            open(helpURI);
			        } catch (URISyntaxException ex) {
			        }
			    }
			    public void mouseEntered(MouseEvent e) {
			    	Component comp = e.getComponent();
			    	comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			    }
			});

		} catch (Exception ex) {
		}

		mnemonics = Resource.getResourceMnemonic(
				Resource.getString("SAFE_ID_LABEL"));


		JLabel safeIdHeadingLabel = new JLabel(mnemonics[0]);
		
		if (mnemonics.length == 2){
			safeIdHeadingLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
		}

		
		// Shown read-only; the controller supplies the string.
		String safeID = getPFKeyControllerHandle().getSafeIdStr();
		safeIdText.setText(safeID);
		safeIdText.setEditable(false);
		
		safeIdHeadingLabel.setLabelFor(safeIdText);
		
		/* show ctrl serial number */
		mnemonics = Resource.getResourceMnemonic(
				Resource.getString("CTRL_SERIAL_NO"));

		JLabel ctrlSerialHeadingLabel = new JLabel(mnemonics[0]);
		
		if (mnemonics.length == 2){
			ctrlSerialHeadingLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
		}

		
		String ctrlSerialNo = getPFKeyControllerHandle().getCtrlSn();
		// Local, unlike safeIdText, so updateDialog does not refresh the serial number.
		JTextField ctrlSerialNoText = new JTextField(40);
		ctrlSerialNoText.setText(ctrlSerialNo);
		ctrlSerialNoText.setEditable(false);
		
		ctrlSerialHeadingLabel.setLabelFor(ctrlSerialNoText);
		/* end ctrl serial component */


		JPanel enableButtonPanel = new JPanel(new BorderLayout());

		JPanel westButtonPanel = new JPanel();
		mnemonics = Resource.getResourceMnemonic(
				Resource.getString("ENABLE_BUTTON"));


		keyEnableButton = new JButton(mnemonics[0]);
		keyEnableButton.setMnemonic(mnemonics[1].charAt(0));

		westButtonPanel.add(keyEnableButton);
		enableButtonPanel.add(westButtonPanel, BorderLayout.WEST);

		keyEnableButton.addActionListener(new ActionListener() {

			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(ActionEvent e) {

				try {

					// The wizard's pages share one data map; the adapter, a snapshot of the
					// current features and the trial flag go in before the pages are registered.
					WizardController wizardController =  new WizardController();
					HashMap wizardData = wizardController.getWizardData();
					wizardData.put(ADAPTER_HELPER, adpHelperObj);
					wizardData.put(CURRENT_FEATURES, getPFKeyControllerHandle().getFeatureMap());
					wizardData.put(TRIAL_STATUS, getPFKeyControllerHandle().isTrialFeaturePresent());
					wizardData.put("WarningDialogTitle", Resource.getString("ACTIV_WARNING_TITLE")); //$NON-NLS-1$ //$NON-NLS-2$
					
					
					
					wizardController.addPage(PFKeyActivationPage.class.getName(), KEY_ACTIVATION_PAGE);
					wizardController.addPage(PFKeySummaryPage.class.getName(), FEATURE_SUMMARY_PAGE);
					wizardController.setFirstPage(KEY_ACTIVATION_PAGE);
					// Transition code 1 from the activation page leads to the summary page.
					wizardController.addPageTransition(KEY_ACTIVATION_PAGE, 1, FEATURE_SUMMARY_PAGE);
					
					wizardController.launchWizard();
					
					// After returning from wizard; update the dialog. 
					updateDialog();
					
				} catch ( WizardNavigationException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(pfkDialog, Resource.getString("OPERATION_FAILED_MSG") + e1,
							Resource.getString("OPERATION_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);

				} catch (Exception e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(pfkDialog, Resource.getString("OPERATION_FAILED_MSG") + e1,
							Resource.getString("OPERATION_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);
				}

			}

		});
		
		// Add configure key vault button
		JPanel eastButtonPanel = new JPanel();
		mnemonics = Resource.getResourceMnemonic(
				Resource.getString("CONFIG_KEY_VAULT"));


		configureKeyVault = new JButton(mnemonics[0]);
		configureKeyVault.setMnemonic(mnemonics[1].charAt(0));
		
		// Shown only when a rehost or secure features are needed; both checks require key vault
		// access.
		if (isRehostNeeded() || isSecureFeaturesNeeded()) {
			configureKeyVault.setVisible(true);
		}
		else {
			configureKeyVault.setVisible(false);
		}

		
		configureKeyVault.addActionListener(new ActionListener() {

			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(ActionEvent e) {

						boolean rehostFlag = false;
						boolean secureFeatureFlag = false;
						
						if (isRehostNeeded()) {	
							rehostFlag = true;
						}
						
						if (isSecureFeaturesNeeded()) {
							secureFeatureFlag = true;
						}
						/*
						 * if only need to change ctrl sn, still open the
						 * dialogue; if no need to make any change, don't open
						 * anything
						 */
						if (rehostFlag || secureFeatureFlag) {
							// The NVRAM list is fetched only when secure features are needed;
							// otherwise ConfigureKeyVaultPanel receives null together with the
							// rehost flag.
							ArrayList<PremiumFeature> nvramFeatureList = null;
							
							 if(secureFeatureFlag){
								 nvramFeatureList = getPFKeyControllerHandle().getNvramFeatureList();
							 }
							 
							 new ConfigureKeyVaultPanel(pfkDialog, adpHelperObj,rehostFlag, nvramFeatureList);
							 
						
						}		
			}

		}); 
	
		
		
		
		eastButtonPanel.add(configureKeyVault);  
		
		// Add deactivate trial button
		mnemonics = Resource.getResourceMnemonic(
				Resource.getString("DEACTIVATE_BUTTON"));
		
		deactivateTrialButton = new JButton(mnemonics[0]);
		deactivateTrialButton.setMnemonic(mnemonics[1].charAt(0));


		// Enabled only for a trial with time left; a trial with 0 remaining leaves it disabled.
		if (getPFKeyControllerHandle().isTrialFeaturePresent()
				&& getPFKeyControllerHandle().getTimeRemaining() > 0) {
			deactivateTrialButton.setEnabled(true);
		} else {
			deactivateTrialButton.setEnabled(false);
		}
		
		deactivateTrialButton.addActionListener(new ActionListener() {

			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(ActionEvent e) {

				// Collects the names of the trial features so the confirmation can list what will
				// be deactivated.
				ArrayList<String> featureNames = new ArrayList<String>();
				
				ArrayList<PremiumFeature> trialFeatureList = getPFKeyControllerHandle().getTrialFeatureList();
				
				for(int index = 0; index < trialFeatureList.size(); index++){
					featureNames.add(trialFeatureList.get(index).getFeatureName());
				}
				
				System.out.println("trial features::"+featureNames);
				
				DeactivateKeysConFirmation deActivateConf = new DeactivateKeysConFirmation(pfkDialog,featureNames);
				
				// Option 0 is taken as confirmation; any other value returns without touching the
				// controller.
				if(deActivateConf.getSelectedOption() == 0){
					int retStatus = 0;
					try{
						// Only statuses 89 and 0 refresh the dialog; 89 first shows the restart
						// warning, and any other status leaves the view as it was with no message.
						retStatus = getPFKeyControllerHandle().deActivateTrialKey();

						// 89: deactivated, reboot required
						if(retStatus == 89){
							
							String msgString = Resource.getString("RESTART_MSG"); //$NON-NLS-1$
							
							JOptionPane optionPane = new JOptionPane(msgString,
									JOptionPane.WARNING_MESSAGE);
							
							String title = Resource.getString("RESTART_TITLE");
							// Builds the dialog from the option pane so a custom icon can be set
							// before showing it.
							JDialog dialog = optionPane.createDialog(title);
							
							Image iconImage = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")); //$NON-NLS-1$
							dialog.setIconImage(iconImage);

							dialog.setVisible(true);
						}
						
						// Refreshes the table, safe ID and buttons from a new controller read.
						if(retStatus == 89 || (retStatus == 0)){
							updateDialog();
						}

					}catch(Exception ee){
						JOptionPane.showMessageDialog(pfkDialog, Resource.getString("OPERATION_FAILED_MSG") + ee,
								Resource.getString("OPERATION_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});
		
		
		eastButtonPanel.add(deactivateTrialButton);  
		enableButtonPanel.add(eastButtonPanel, BorderLayout.EAST);
		
		enableButtonPanel.setPreferredSize(new Dimension(PFKeyViewLabel.getPreferredSize().width, enableButtonPanel.getPreferredSize().height));

		
		gbc.gridy++;

		gbc.insets = new Insets(5,10,5,10);
		gbc.gridy++;
		
        
        try{
        	// Another label turned into a link, this time to the key manager URI; any exception
        	// while building it is caught so layout goes on.
        	tipsLinkButton = new JLabel();
    		String strText = Resource.getString("PFKEY_TIPS_LINK");

        	tipsLinkButton.setText(strText);
        	tipsLinkButton.setBorder(null);
        	tipsLinkButton.setOpaque(false);
        	
        	try {
				URI keyMgrURI = getKeyMgrURI();
				tipsLinkButton.setToolTipText(keyMgrURI.toString());
			} catch (URISyntaxException e1) {
			}
        	
        	tipsLinkButton.addMouseListener(new MouseAdapter() {
    		    public void mouseClicked(MouseEvent e) {
    		        try {
    		        	URI keyMgrURI = getKeyMgrURI();
    		            open(keyMgrURI);
    		        } catch (URISyntaxException ex) {
    		        }
    		    }
    		    public void mouseEntered(MouseEvent e) {
			        	Component comp = e.getComponent();
			        	comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    		    }
    		});

        }catch(Exception ex){

        }
        

		// Any value other than 1 gives the full layout with identity fields, action buttons and
		// the tips link.
		if(disableChangePFK != 1){
			gbc.gridx = 0;
			gbc.gridy = 0;	
			gbc.insets = new Insets(5,10,5,10);
			mainPanel.add(PFKeyViewLabel);

			gbc.gridy++;
			gbc.insets = new Insets(0,10,0,10);
			mainPanel.add(makePremiumFeaturesDescriptionPanel,gbc);

			gbc.gridy++;
			mainPanel.add(pfkeyFeaturesHeadingLabel,gbc);

			gbc.gridy++;
			gbc.insets = new Insets(0,10,5,10);
			mainPanel.add(pfkeyFeaturesTableScrollPane,gbc);


			gbc.insets = new Insets(5,10,5,10);
			gbc.gridy++;
			mainPanel.add(featureDesc,gbc);


			gbc.gridy++;
			gbc.insets = new Insets(5,10,5,10);
			mainPanel.add(featurelicenseDesc,gbc);

				// Safe ID and serial number rows appear only in the full layout.
				gbc.gridy++;
				gbc.insets = new Insets(5,10,0,10);
				mainPanel.add(safeIdHeadingLabel,gbc);

				gbc.gridy++;
				gbc.insets = new Insets(0,10,0,10);
				mainPanel.add(safeIdText,gbc);
			
				gbc.gridy++;
				gbc.insets = new Insets(5,10,0,10);
				mainPanel.add(ctrlSerialHeadingLabel,gbc);

				gbc.gridy++;
				gbc.insets = new Insets(0,10,0,10);
				mainPanel.add(ctrlSerialNoText,gbc);
				
				
			
			gbc.gridy++;
			gbc.insets = new Insets(5,10,5,10);
			mainPanel.add(enableButtonPanel,gbc);
			
			gbc.gridy++;
			mainPanel.add(tipsLinkButton,gbc);
		}else {
			System.out.println("inside boot time");
			// Swaps in the preview-only intro text; its width later sizes the bottom panel. The
			// safe ID, serial number, action buttons and tips link were built above but are not
			// added in this branch.
			PFKeyViewLabel = new JLabel(Resource.getString("PFKEY_VIEW_TEXT_ONLINEENABLED", 
	         "Shows a preview of MegaRAID Advanced Software Options features or special functionalities enabled on the controller."));
			gbc.gridx = 0;
			gbc.gridy = 0;	
			gbc.insets = new Insets(5,10,5,10);
			mainPanel.add(PFKeyViewLabel);
			
			gbc.gridy++;
			gbc.insets = new Insets(0,10,0,10);
			mainPanel.add(makePremiumFeaturesDescriptionPanel,gbc);

			gbc.gridy++;
			mainPanel.add(pfkeyFeaturesHeadingLabel,gbc);

			gbc.gridy++;
			gbc.insets = new Insets(0,10,5,10);
			mainPanel.add(pfkeyFeaturesTableScrollPane,gbc);


			gbc.gridy++;
			gbc.insets = new Insets(5,10,5,10);
			
		}
		
		// The Close and Help row is added in both layouts.
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		mnemonics = Resource
		.getResourceMnemonic(Resource.getString("CLOSE_TEXT","(C)lose"));

		JButton closeButton = new JButton(mnemonics[0]);

		if(mnemonics.length == 2 ){

			closeButton.setMnemonic(mnemonics[1].charAt(0));

		}

		bottomPanel.add(closeButton);

		closeButton.addActionListener( new ActionListener(){

			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(ActionEvent e) {
				// Disposing the modal dialog lets the blocked setVisible call in init return.
				pfkDialog.dispose();

			}

		});

		
		
		mnemonics = Resource
		.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT", 
				"(H)elp"));

		helpButton = new JButton(mnemonics[0]);

		if(mnemonics.length == 2 ){

			helpButton.setMnemonic(mnemonics[1].charAt(0));

		}

		bottomPanel.add(helpButton);
		helpButton.addActionListener( new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// Opens help for the page name that getHelpPage resolves.
				HelpContext.executeHelpProcess(getHelpPage());

			}

		});



		bottomPanel.setPreferredSize(new Dimension(PFKeyViewLabel.getPreferredSize().width,bottomPanel.getPreferredSize().height));
		gbc.gridy++;
		mainPanel.add(bottomPanel,gbc);






		mnemonics = Resource
				.getResourceMnemonic(Resource
						.getString("PFKEY_TITLE", "Manage Premium Features")); //$NON-NLS-1$

		// Only the text element is used; a marked mnemonic has no use in a title.
		setTitle(mnemonics[0]);

		// Modal, so the setVisible call at the end of init blocks until the dialog closes.
		setModal(true);
		
		int preferredWidth = mainPanel.getPreferredSize().width;
		int preferredHeight = mainPanel.getPreferredSize().height;
		
		// Fits when 200 pixels of height and 100 of width are left spare. Example: on a 1366x768
		// screen a 700x650 panel needs 850 in height, which is over 768, so the height is clamped
		// to 568 and the panel goes into a 700x568 scroll pane.
		if (preferredHeight + 200 <= MainFrame.SCREEN_SIZE.height
				&& preferredWidth + 100 <= MainFrame.SCREEN_SIZE.width) {
			
			// Preferred size fits on the screen
			this.add(mainPanel, BorderLayout.CENTER);
		}
		else {
			// Preferred size does not fit on the screen
			
			// First reset the prefered width and/or height
			if (preferredWidth + 100 > MainFrame.SCREEN_SIZE.width) {
				preferredWidth = MainFrame.SCREEN_SIZE.width - 100;
			}
			
			if (preferredHeight + 200 > MainFrame.SCREEN_SIZE.height) {
				preferredHeight = MainFrame.SCREEN_SIZE.height - 200;
			}
			
			// AWT scroll pane sized to the clamped dimensions; mainPanel keeps its full preferred
			// size inside it.
			ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
			scrollPane.add(mainPanel);
			scrollPane.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
			
			this.add(scrollPane, BorderLayout.CENTER);
		}
		
		// pack must come before centering so the dialog's final size is known.
		pack();
		pfkDialog = this;
		GUIUtils.centerDialogOnScreen(this);
		
		
		// Add handler for the dialog to rehost the controller right after it initializes
		addWindowListener(new WindowAdapter() {
						
			// Runs when the dialog is first shown and repeats the key vault check, so a needed
			// rehost or secure feature setup is offered without a click; the nested dialog takes
			// pfkDialog as parent.
			public void windowOpened(WindowEvent event) {
				boolean rehostFlag = false;
				boolean secureFeatureFlag = false;
				
				System.out.println("getPFKeyControllerHandle().getRaidKeySn()=" + getPFKeyControllerHandle().getRaidKeySn());
				System.out.println("getPFKeyControllerHandle().getCtrlSn()=" + getPFKeyControllerHandle().getCtrlSn());
					
				if (isRehostNeeded()) {	
					rehostFlag = true;
					System.out.println("rehostFlag=" + rehostFlag);
				}
				
				if (isSecureFeaturesNeeded()) {
					secureFeatureFlag = true;
				}
				/*
				 * if only need to change ctrl sn, still open the
				 * dialogue; if no need to make any change, don't open
				 * anything
				 */
				if (rehostFlag || secureFeatureFlag) {
					ArrayList<PremiumFeature> nvramFeatureList = null;
					
					 if(secureFeatureFlag){
						 nvramFeatureList = getPFKeyControllerHandle().getNvramFeatureList();
					 }
					 
					 new ConfigureKeyVaultPanel(pfkDialog, adpHelperObj,rehostFlag, nvramFeatureList);
				}
			}
		});

		
		keyEnableButton.requestFocusInWindow();
		ArrayList<Component> disabledFocusableComponentList = new ArrayList<Component>();
		
		disabledFocusableComponentList.add(featureTable);

		disabledFocusableComponentList.add(featureDesc);
		disabledFocusableComponentList.add(safeIdText);
		disabledFocusableComponentList.add(keyEnableButton);
		
		disabledFocusableComponentList.add(deactivateTrialButton);

		disabledFocusableComponentList.add(helpButton);
		setResizable(false);
		// On a modal dialog this call returns only after the dialog is disposed.
		setVisible(true);
		keyEnableButton.requestFocusInWindow();
		
	} 
	
	/**
	 * Does nothing when Desktop is unsupported, and a browse IOException is ignored, so the user
	 * gets no feedback either way.
	 */
	private static void open(URI uri) {
	    if (Desktop.isDesktopSupported()) {
	      Desktop desktop = Desktop.getDesktop();

	      try {
	        desktop.browse(uri);
	      } catch (IOException e) { }
	    }
	}
  
	/**
	 * Maps the help key to the page name used by the help process.
	 */
	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName(m_strHelpPage);
	}
	
	/**
	 * Each URI builder parses a resource string; a syntax error goes to the caller, which ignores
	 * it.
	 */
	private URI getBenefitsURI() throws URISyntaxException{
		
		String strText = Resource.getString("PFKEY_FEATURES_BENEFIT_URI");
		
		return new URI(strText);
	}
	
	private URI getHelpURI() throws URISyntaxException{
		
		String strText = Resource.getString("PFKEY_FEATURES_HELP_URI");
		
		return new URI(strText);
	}
	
	
	private URI getKeyMgrURI() throws URISyntaxException{
		
		String strText = Resource.getString("PFKEY_FEATURES_KEYMGR_URI");
		
		return new URI(strText);
	}
	/**
	 * Lazily builds the controller from the adapter's device object; the cast throws
	 * ClassCastException if that object is not a SASAdapter.
	 */
	public PFKeyController getPFKeyControllerHandle() {
		
		if (pfkeyHandle == null) {
			pfkeyHandle = new PFKeyController((SASAdapter)adpHelperObj.getDeviceObject());
		}
		
		return pfkeyHandle;
	}
	
	/**
	 * Replaces the adapter used by later init calls, and by getPFKeyControllerHandle once the
	 * handle is cleared; it does not rebuild the dialog.
	 */
	public void setAdpObj(AdapterHelper adpHelperObj) {
	   	this.adpHelperObj = adpHelperObj;

	}

	/**
	 * Initializes the dialog
	 */
	public void initialize() {

		init();
	}
	
	/*
	 * Method to update existing dialog after successful activation
	 */
	public void updateDialog() {
		
		// reset the handle
		pfkeyHandle = null;
		
		// Add the updated features to table model
		pfkeyTableModel.clearPremiumFeatures();
		
		
		// Add the premium features data to table model
		ArrayList<PremiumFeature> pfkeyFeatureList = getPFKeyControllerHandle().getFeatureList();

		for (int i = 0; i < pfkeyFeatureList.size(); i++) {

			pfkeyTableModel.appendPremiumFeature(pfkeyFeatureList.get(i));
		}
		
		// Refreshes the safe ID, the trial button and the key vault button by the same rules init
		// uses; the serial number field and the column set stay as built.
		String safeID = getPFKeyControllerHandle().getSafeIdStr();
		safeIdText.setText(safeID);
		
		if (getPFKeyControllerHandle().isTrialFeaturePresent()
				&& getPFKeyControllerHandle().getTimeRemaining() > 0) {
			deactivateTrialButton.setEnabled(true);
		} else {
			deactivateTrialButton.setEnabled(false);
		}
		
		
		if (isRehostNeeded() || isSecureFeaturesNeeded()) {
			configureKeyVault.setVisible(true);
		}
		else {
			configureKeyVault.setVisible(false);
		}
	}

	/**
	 * True only when the key vault is reachable, the RAID key serial is not blank after trimming,
	 * and it differs from the controller serial. Example: key "A1" with controller "B2" gives
	 * true; a key of "  " gives false. The equality test compares the strings untrimmed.
	 */
	private boolean isRehostNeeded() {
		boolean rehostFlag = false;
		
		if ((getPFKeyControllerHandle().isKeyvaultAccessible()) && 
			(!getPFKeyControllerHandle().getRaidKeySn().trim().equals("")) && 
			(!getPFKeyControllerHandle().getRaidKeySn().equals(getPFKeyControllerHandle().getCtrlSn())) ) {
			rehostFlag = true;
		}
		
		return rehostFlag;
	}

	/**
	 * True only when NVRAM features are present and the key vault is reachable; either one missing
	 * gives false.
	 */
	private boolean isSecureFeaturesNeeded() {
		boolean secureFlag = false;
		
		if (getPFKeyControllerHandle().isNvramFeaturePresent() && getPFKeyControllerHandle().isKeyvaultAccessible()) {
			secureFlag = true;
		}
		
		return secureFlag;
	}
}
