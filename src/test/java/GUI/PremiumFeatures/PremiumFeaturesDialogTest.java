/*
 * Drives the premium features dialog end to end under a display. Each test writes a controller
 * state with state(). It then opens the dialog from the opener thread through invokeAndWait, so
 * the modal dialog blocks that thread and not the test. The test finds windows by polling
 * Window.getWindows() through waitFor and until. It clicks buttons with invokeLater and answers
 * each option pane with answer(). The last test runs main() in a child JVM to see that closing the
 * window ends the program.
 */
package GUI.PremiumFeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The dialog's jobs, run under a display against the controller stand-in: each test opens the
 * dialog as a calling program does, on a worker thread, and acts on it on the event thread.
 */
public class PremiumFeaturesDialogTest {

	/** The controller state that each test starts from; a test's own lines override it. */
	private static final String[] STATE = { "serialNumber=SV1", "safeId=SAFE-1", "keyVaultSerialNumber=SV1",
			"keyVaultAccessible=true", "disableOnlinePFKChange=0", "feature.1=RAID 6,KEYVAULT",
			"feature.2=SSD Caching,KEYVAULT" };

	private Thread opener;

	@Test
	public void showsTheControllersFeaturesAndClosesOnClose() throws Exception {
		PremiumFeaturesDialog dialog = open();
		// Three columns with keyVaultAccessible=true; the next test expects two when it is false.
		assertEquals(3, dialog.featureTable.getColumnCount());
		assertEquals(2, dialog.featureTable.getRowCount());
		assertEquals("SSD Caching", dialog.featureTable.getValueAt(1, 0));
		// The base state gives row 1 no days left, so its licence cell holds the unlimited text.
		assertEquals("Unlimited", dialog.featureTable.getValueAt(1, 1));
		ArrayList<String> texts = new ArrayList<String>();
		for (JTextField field : find(dialog, JTextField.class)) {
			texts.add(field.getText());
		}
		// find() walks the component tree depth-first, so the safe ID field comes before the
		// serial number field.
		assertEquals(Arrays.asList("SAFE-1", "SV1"), texts);
		assertNotNull(ClassLoader.getSystemResource(dialog.getHelpPage()));
		int links = 0;
		for (JLabel label : find(dialog, JLabel.class)) {
			// String.valueOf turns a missing tooltip into "null", so labels without one count 0
			// and never throw.
			links += String.valueOf(label.getToolTipText()).startsWith("https://") ? 1 : 0;
		}
		assertEquals(3, links);

		close(dialog);
		// opener ends only when initialize() returns. Waiting up to 10 s and then finding it dead
		// shows that Close released the modal call.
		opener.join(10000);
		assertFalse(opener.isAlive());

		// The default constructor opens on the same controller as main().
		dialog = open(() -> new PremiumFeaturesDialog());
		assertEquals(2, dialog.featureTable.getRowCount());
		close(dialog);
	}

	@Test
	public void controllerStateDropsTheKeyVaultColumnOrTheManagementParts() throws Exception {
		PremiumFeaturesDialog dialog = open("keyVaultAccessible=false");
		assertEquals(2, dialog.featureTable.getColumnCount());
		assertTrue(dialog.keyEnableButton.isShowing());
		close(dialog);

		// With online key changes disabled, the table stays, but no text field and no button other
		// than Close and Help may show.
		dialog = open("disableOnlinePFKChange=1");
		assertTrue(dialog.featureTable.isShowing());
		ArrayList<String> shown = new ArrayList<String>();
		for (Component component : find(dialog, Component.class)) {
			if (component.isShowing() && component instanceof AbstractButton) {
				shown.add(((AbstractButton) component).getText());
			}
			// Checked for each component, so any showing text field fails the test.
			assertFalse(component.isShowing() && component instanceof JTextField);
		}
		assertEquals(Arrays.asList("Close", "Help"), shown);
		close(dialog);
	}

	@Test
	public void activationWizardTakesAKeyThatTheControllerRefuses() throws Exception {
		final PremiumFeaturesDialog dialog = open();
		click(dialog, "Activate...");
		final Window wizard = waitFor(
				window -> Resource.getString("WIZARD_TITLE").equals(((Dialog) window).getTitle()));
		// With the field empty, the activation page warns and returns 0. No transition has that
		// value, so the wizard stays on the first page.
		click(wizard, "Next >");
		assertEquals(Resource.getString("NO_KEY_MSG"), answer(0));
		// Index 1, because index 0 is the read-only safe ID field that the page adds first.
		find(wizard, JTextField.class).get(1).setText("KEY-1234");
		click(wizard, "Next >");
		// Polled, since the summary page is built later on the event thread after the click.
		until(() -> {
			ArrayList<String> labels = new ArrayList<String>();
			for (JLabel label : find(wizard, JLabel.class)) {
				labels.add(label.getText());
			}
			return labels.containsAll(Arrays.asList("RAID 6", "SSD Caching"));
		});

		click(wizard, "Finish");
		// The base state has no trial, so finish() skips its warning and the first pane is the
		// controller's answer.
		assertTrue(answer(0).contains("refused"));
		// finish() returns true even after a refusal, so the wizard is disposed.
		until(() -> !wizard.isDisplayable());
		assertEquals(2, dialog.featureTable.getRowCount());
		close(dialog);
	}

	@Test
	public void deactivatingTheTrialRemovesItsFeatures() throws Exception {
		// The 30 days left make Snapshots a trial, so the deactivate button starts enabled.
		final PremiumFeaturesDialog dialog = open("feature.3=Snapshots,KEYVAULT,30");
		final AbstractButton deactivate = button(dialog, "Deactivate Trial...");
		assertTrue(deactivate.isEnabled());
		click(dialog, "Deactivate Trial...");
		// The confirmation puts each trial name on its own line after the message, so the only
		// trial ends it.
		assertTrue(answer(JOptionPane.YES_OPTION).endsWith("\nSnapshots"));
		assertEquals(Resource.getString("RESTART_MSG"), answer(0));
		// Polled until the trial row is gone and, with no trial left, the button is disabled.
		until(() -> dialog.featureTable.getRowCount() == 2 && !deactivate.isEnabled());
		close(dialog);
	}

	@Test
	public void keyVaultConfigurationOpensByItselfForARehostAndATransfer() throws Exception {
		// The key vault serial SV9 differs from the controller's SV1 and one feature sits in
		// NVRAM, so both a re-host and a transfer are pending. The key vault window opens by
		// itself, so the test answers it without a click.
		final PremiumFeaturesDialog dialog = open("keyVaultSerialNumber=SV9", "feature.2=SSD Caching,NVRAM");
		String message = answer(JOptionPane.OK_OPTION);
		// The re-host line names both serials, and each NVRAM feature follows on its own line.
		assertTrue(message, message.contains("SV9") && message.contains("SV1") && message.contains("\nSSD Caching\n"));
		until(() -> !button(dialog, "Configure Key Vault...").isVisible());
		// After the transfer, row 1 reads as held in the key vault.
		assertEquals(true, dialog.featureTable.getValueAt(1, 2));
		close(dialog);
	}

	@Test
	public void mainOpensTheDialogAndClosingItEndsTheProgram() throws Exception {
		// A separate JVM with this class path, given the state file by -D, so that the end of the
		// program is seen as a process exit. Its output is discarded.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "-Dcontroller.state=" + state(), CloseByTitleBar.class.getName())
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			// Exit within 60 s with status 0 shows that closing by the title bar ended main()
			// normally.
			assertTrue(program.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, program.exitValue());
		} finally {
			// In finally, so a child that hangs never outlives the test.
			program.destroyForcibly();
		}
	}

	/**
	 * Runs main(), and closes its dialog by the title bar once it lists the state's features.
	 */
	public static class CloseByTitleBar {

		public static void main(String[] args) {
			// The watcher closes the dialog only once it lists both features. Otherwise the child
			// keeps running and the parent's 60 s wait fails.
			new Thread(() -> {
				PremiumFeaturesDialog dialog = (PremiumFeaturesDialog) waitFor(window -> window instanceof PremiumFeaturesDialog);
				if (dialog.featureTable.getRowCount() == 2) {
					// A WINDOW_CLOSING event is what the window system sends when the title bar's
					// close control is used.
					dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
				}
			}).start();
			PremiumFeaturesDialog.main(args);
		}
	}

	/**
	 * Writes the controller state, STATE with the given lines over it, for the stand-in to read.
	 */
	static String state(String... lines) throws Exception {
		File file = File.createTempFile("controller", ".properties");
		file.deleteOnExit();
		// The test's lines come after STATE's, so a repeated key such as feature.2 takes the
		// test's value.
		ArrayList<String> all = new ArrayList<String>(Arrays.asList(STATE));
		all.addAll(Arrays.asList(lines));
		Files.write(file.toPath(), all);
		// Set in this JVM for the SASAdapter created next; the child JVM gets the same path
		// through -D.
		System.setProperty("controller.state", file.getPath());
		return file.getPath();
	}

	/**
	 * Opens the dialog on a state as a calling program does, on the event thread, and returns it
	 * once it shows; opener ends when initialize() returns.
	 */
	private PremiumFeaturesDialog open(String... lines) throws Exception {
		state(lines);
		final AdapterHelper helper = new AdapterHelper(new SASAdapter());
		return open(() -> {
			// Constructor, setAdpObj, then initialize(), all on the event thread. Only
			// initialize() blocks, while the dialog is open.
			PremiumFeaturesDialog dialog = new PremiumFeaturesDialog(helper, false);
			dialog.setAdpObj(helper);
			dialog.initialize();
		});
	}

	/**
	 * Runs the caller's lines on the event thread from opener, and returns the dialog once it shows.
	 */
	private PremiumFeaturesDialog open(final Runnable caller) {
		opener = new Thread(() -> {
			try {
				// Blocks opener until caller returns. An exception ends opener only, so the test
				// then fails when waitFor times out.
				SwingUtilities.invokeAndWait(caller);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		opener.start();
		return (PremiumFeaturesDialog) waitFor(window -> window instanceof PremiumFeaturesDialog);
	}

	/**
	 * Answers the option pane that shows, and returns its message once it is gone.
	 */
	private static String answer(final int option) throws Exception {
		// The first poll finds the showing window that holds a JOptionPane.
		final Window window = waitFor(shown -> !find(shown, JOptionPane.class).isEmpty());
		final JOptionPane pane = find(window, JOptionPane.class).get(0);
		// The pane resets its value when its shown event comes: let that event pass first.
		SwingUtilities.invokeAndWait(() -> {});
		// Setting the value closes the pane's dialog, and the option is what showConfirmDialog
		// returns to the code under test.
		SwingUtilities.invokeAndWait(() -> pane.setValue(option));
		until(() -> !window.isShowing());
		// Read after the window is gone. String.valueOf covers messages that are not strings.
		return String.valueOf(pane.getMessage());
	}

	private static void close(Window dialog) {
		click(dialog, "Close");
		until(() -> !dialog.isShowing());
	}

	/** Clicks the button later on the event thread, since it may open a modal window. */
	private static void click(Container root, String text) {
		final AbstractButton button = button(root, text);
		// The click runs later on the event thread, so a modal window it opens cannot block the
		// test thread.
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	private static AbstractButton button(Container root, String text) {
		for (AbstractButton button : find(root, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		// Fails at once rather than waiting, since a missing button will not appear by polling.
		throw new AssertionError("No button " + text);
	}

	/**
	 * Depth-first, each component before its children, which gives the order that the tests index
	 * into.
	 */
	static <T> ArrayList<T> find(Container root, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		for (Component component : root.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}

	static Window waitFor(final Predicate<Window> wanted) {
		final Window[] found = new Window[1];
		until(() -> {
			for (Window window : Window.getWindows()) {
				// Later matches replace earlier ones, so the last showing match in getWindows()
				// order wins.
				if (window.isShowing() && wanted.test(window)) {
					found[0] = window;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static void until(BooleanSupplier condition) {
		// 200 tries at 100 ms apart give a condition about 20 s before the test fails.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt stops the polling and falls through to the timeout failure.
				break;
			}
		}
		fail("Timed out");
	}
}
