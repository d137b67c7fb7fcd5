/*
 * Unit checks of the rules that the dialog's jobs rest on: splitting a mnemonic marker off a
 * label, sorting a controller's features into trial and NVRAM lists, and a wizard refusing to
 * launch with a transition to a page it was never given.
 */
package GUI.PremiumFeatures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import org.junit.Test;

/**
 * The rules that the dialog's jobs rest on.
 */
public class PremiumFeatureRulesTest {

	@Test
	public void mnemonicMarkerIsSplitOff() {
		assertArrayEquals(new String[] { "Close", "C" }, Resource.getResourceMnemonic("(C)lose"));
		// A marker in mid-text keeps its letter in place and only loses the parentheses.
		assertArrayEquals(new String[] { "Controller serial number:", "n" },
				Resource.getResourceMnemonic("Controller serial (n)umber:"));
		// The parentheses hold more than one character, so the pattern finds no marker and the
		// text comes back whole.
		assertArrayEquals(new String[] { "Safe ID (read only):" }, Resource.getResourceMnemonic("Safe ID (read only):"));
	}

	@Test
	public void controllerTellsTrialsAndNvramFeatures() throws Exception {
		// The feature.2 line overrides the base state's. Its 0 days makes it a trial, since
		// isTrial tests >= 0, and the maximum days left stays 0.
		PremiumFeaturesDialogTest.state("feature.2=SSD Caching,NVRAM,0", "feature.3=Snapshots,NVRAM");
		PFKeyController controller = new PFKeyController(new SASAdapter());
		assertTrue(controller.isTrialFeaturePresent());
		assertEquals(0, controller.getTimeRemaining());
		assertEquals("SSD Caching", controller.getTrialFeatureList().get(0).getFeatureName());
		assertEquals(1, controller.getTrialFeatureList().size());
		assertTrue(controller.isNvramFeaturePresent());
		assertEquals(2, controller.getNvramFeatureList().size());
		assertEquals("Snapshots", controller.getNvramFeatureList().get(1).getFeatureName());

		// With the base state only, both features are in the key vault with no days, so both lists
		// stay empty.
		PremiumFeaturesDialogTest.state();
		controller = new PFKeyController(new SASAdapter());
		assertFalse(controller.isTrialFeaturePresent());
		assertFalse(controller.isNvramFeaturePresent());
	}

	@Test(expected = WizardNavigationException.class)
	public void wizardRefusesATransitionToAPageNeverAdded() throws Exception {
		WizardController wizardController = new WizardController();
		wizardController.addPage(PFKeyActivationPage.class.getName(), PremiumFeaturesDialog.KEY_ACTIVATION_PAGE);
		wizardController.setFirstPage(PremiumFeaturesDialog.KEY_ACTIVATION_PAGE);
		wizardController.addPageTransition(PremiumFeaturesDialog.KEY_ACTIVATION_PAGE, 1,
				PremiumFeaturesDialog.FEATURE_SUMMARY_PAGE);
		// FEATURE_SUMMARY_PAGE is a transition target that was never added. launchWizard checks
		// every target before it builds a JDialog, so it throws without a window.
		wizardController.launchWizard();
	}
}
