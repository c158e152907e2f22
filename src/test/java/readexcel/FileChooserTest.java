/*
 * Tests the comparison window end to end through real Swing events. Before each test, both static
 * error counters are reset and the window is built on the event thread. The frame is then found by
 * its title. Each test reaches controls through button, beside and labelTexts, which search only
 * the direct children of the content pane. Clicks that open a modal dialog are posted with
 * invokeLater, and the test thread polls waitForDialog until the dialog shows. After each test
 * every window is disposed, so the next title search finds only the new frame.
 */
package readexcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the real window as main opens it: buttons found by their texts, files chosen in the
 * JFileChooser dialog each Open button shows, results read from the labels.
 */
public class FileChooserTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	JFrame frame;

	@Before
	public void openWindow() throws Exception {
		// Both counters are static fields shared by every window, so each test sets them to the
		// same value before building its own window.
		FileChooser.F1errcnt = 2;
		FileChooser.F2errcnt = 2;
		// invokeAndWait returns only after initialise has run, so the frame already exists when
		// the title search below starts.
		SwingUtilities.invokeAndWait(() -> new FileChooser().initialise());
		for (Frame f : Frame.getFrames()) {
			// Frame.getFrames still lists frames disposed by earlier tests, so only a displayable
			// frame with this title is taken.
			if (f.isDisplayable() && f.getTitle().equals("NC Jumper Comparison(Version: Evaluation Only)")) {
				frame = (JFrame) f;
			}
		}
	}

	@After
	public void closeWindows() throws Exception {
		// Disposing runs on the event thread and also covers any dialog a failed test left open.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	public void firstOpenAcceptsOnlyAJumperList() throws Exception {
		File other = write("other.txt", "Created on Valor NPI");
		File list = write("nc.txt", "  Design : /b/x.pcb  ");

		choose(button("Open", 0), other);
		assertEquals("Please choose the proper NCJumper file", beside(button("Open", 0)).getText());
		assertEquals(Color.RED, beside(button("Open", 0)).getForeground());

		choose(button("Open", 0), list);
		assertEquals("Selected: nc.txt", beside(button("Open", 0)).getText());
		assertEquals(Color.GREEN.darker(), beside(button("Open", 0)).getForeground());
	}

	@Test
	public void secondOpenAcceptsOnlyAValorReport() throws Exception {
		File report = write("valor-report.txt", "Created on Valor NPI");
		File csv = write("valor-report.csv", "Created on Valor NPI");

		choose(button("Open", 1), report);
		assertEquals("Selected: valor-report.txt", beside(button("Open", 1)).getText());

		choose(button("Open", 1), csv);
		assertEquals("Open only text file", beside(button("Open", 1)).getText());

		choose(button("Open", 1), null);
		assertEquals("Open command canceled", beside(button("Open", 1)).getText());
	}

	@Test
	public void compareIsRefusedUntilBothFilesAreAccepted() throws Exception {
		choose(button("Open", 0), write("nc.txt", "Design : x.pcb"));
		// Clicking inside invokeAndWait returns only after the handler has run, so the label check
		// that follows sees its result.
		SwingUtilities.invokeAndWait(() -> button("Compare", 0).doClick());

		assertTrue(labelTexts().contains("Please rectify the errors first"));
		assertTrue(frame.isDisplayable());
	}

	@Test
	public void closeDisposesTheWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> button("Close", 0).doClick());

		assertFalse(frame.isDisplayable());
	}

	@Test
	public void compareWritesMissingAndExtraNetsBesideTheReport() throws Exception {
		// Both lists are static and other tests fill them, so they are emptied before this
		// comparison builds them from the files.
		Excel_Read.ValorList.clear();
		Excel_Read.NCJList.clear();
		// J3 has two rows with pin 1 and J4 and J5 differ in REFDES, which gives the first two
		// expected output lines. LOST1 and LOST2 on J6 are absent from the report and come out as
		// MISSING.
		File list = write("NCJumpers.txt", "Design : /b/demo.pcb", "NC Jumper List", "",
				"REFDES PIN X Y SIDE TYPE NET",
				"J1 1 0 0 TOP SMD GND", "J1 2 0 0 TOP SMD GND_A",
				"J2 1 0 0 TOP SMD VCC", "J2 2 0 0 TOP SMD VCC_B",
				"J3 1 0 0 TOP SMD NET5", "J3 1 0 0 TOP SMD NET6",
				"J4 1 0 0 TOP SMD NETX", "J5 2 0 0 TOP SMD NETY",
				"J6 1 0 0 TOP SMD LOST1", "J6 2 0 0 TOP SMD LOST2",
				"", "*** End ***", "Total : 6", "Page 1", "End");
		List<String> report = new ArrayList<>(Arrays.asList("Created on Valor NPI", "", "", "", "", "", "", "",
				"Job : T1", "Step : pcb", "", "", "", "", "", "Net Shorted",
				"GND - GND", "GND_A - \"", "NETZ", "VCC - VCC", "VCC_B - VCC_X", "EXTRA1 - EXTRA1"));
		for (int i = 0; i < 20; i++) {
			report.add("Footer " + i);
		}
		File valor = write("ipc_short.txt", report.toArray(new String[0]));
		File out = new File(folder.getRoot(), "MissingAndExtra_Net_In_NCJumper_List_T1_pcb.txt");
		// A folder holding a file stands at the output's path, so the first Compare cannot write
		// its result.
		out.mkdir();
		new File(out, "x").createNewFile();

		choose(button("Open", 0), list);
		choose(button("Open", 1), valor);
		// A folder standing at the output's name makes writing fail, which is not reported as done.
		SwingUtilities.invokeLater(() -> button("Compare", 0).doClick());
		// This empty task runs only after the queued click has been handled, so the label check
		// sees the outcome.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(labelTexts().contains("Comparison failed"));
		new File(out, "x").delete();
		out.delete();

		SwingUtilities.invokeLater(() -> button("Compare", 0).doClick());
		// On success the message is shown in a modal dialog, so the click was posted without
		// waiting and the dialog is polled for here.
		JOptionPane done = (JOptionPane) find(waitForDialog(JOptionPane.class), JOptionPane.class);
		assertEquals("Done,Please see the Output in " + out.getPath(), done.getMessage());
		SwingUtilities.invokeAndWait(() -> done.setValue(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> { });

		List<String> lines = Files.readAllLines(out.toPath());
		// Blank lines are dropped so the check covers only the order and text of the written
		// lines.
		lines.removeIf(String::isEmpty);
		assertEquals(Arrays.asList("Pins are equal for the REFDES:J3 J3",
				"REFDES are not same for row:J4 , J5",
				"Missing Net Without Duplicates(Nets Not Available in Valor report)",
				"MISSING  LOST1  For REFDES  J6", "MISSING  LOST2  For REFDES  J6",
				"Extra Net In Valor List(Not get Shorted as per NC Jumper list)",
				"Extra Net in Valor VCC and VCC_B  For REFDES  J2",
				"Extra Net in Valor Net Shorted", "Extra Net in Valor NETZ", "Extra Net in Valor EXTRA1",
				"Missing Net With Duplicates(Nets Not Available in Valor report)",
				"MISSING  LOST1  For REFDES  J6", "MISSING  LOST2  For REFDES  J6"), lines);
		assertFalse(new File(folder.getRoot(), "NCJumpers.xls").exists());
		assertFalse(new File(folder.getRoot(), "valor-report.xls").exists());
		assertFalse(frame.isDisplayable());
	}

	File write(String name, String... lines) throws Exception {
		// Files.write writes each string as one line, creating the file or replacing its contents.
		return Files.write(new File(folder.getRoot(), name).toPath(), Arrays.asList(lines)).toFile();
	}

	/** Clicks the Open button, then approves the file in the dialog it shows, or cancels for null. */
	void choose(JButton open, File file) throws Exception {
		// doClick opens a modal chooser that blocks its caller until it closes, so invokeAndWait
		// here would never return.
		SwingUtilities.invokeLater(open::doClick);
		JFileChooser chooser = (JFileChooser) find(waitForDialog(JFileChooser.class), JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		// The empty task flushes the events queued by approving or cancelling, so the label has
		// been updated before the caller reads it.
		SwingUtilities.invokeAndWait(() -> { });
	}

	Window waitForDialog(Class<?> type) throws Exception {
		// 200 tries with 100 ms sleeps give the dialog about 20 seconds to show before the test
		// fails.
		for (int tries = 0; tries < 200; tries++) {
			for (Window w : Window.getWindows()) {
				// The main frame is skipped because it also holds Swing components and would
				// otherwise match first.
				if (w != frame && w.isShowing() && find(w, type) != null) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with a " + type.getSimpleName());
	}

	/**
	 * Searches depth first and returns the first match in child order, or null when no component
	 * of the type exists.
	 */
	static Component find(Container in, Class<?> type) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c)) {
				return c;
			}
			Component inside = c instanceof Container ? find((Container) c, type) : null;
			if (inside != null) {
				return inside;
			}
		}
		return null;
	}

	/**
	 * The index counts matching buttons in the content pane's child order, so 0 and 1 select the
	 * first and second Open buttons; get throws if there are fewer matches.
	 */
	JButton button(String text, int index) {
		List<JButton> buttons = new ArrayList<>();
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals(text)) {
				buttons.add((JButton) c);
			}
		}
		return buttons.get(index);
	}

	/** The label on the button's row, to its right. */
	JLabel beside(JButton button) {
		for (Component c : frame.getContentPane().getComponents()) {
			// A label counts as beside the button when it has the same y and lies further right;
			// the first such label in child order is returned.
			if (c instanceof JLabel && c.getY() == button.getY() && c.getX() > button.getX()) {
				return (JLabel) c;
			}
		}
		return null;
	}

	List<String> labelTexts() {
		List<String> texts = new ArrayList<>();
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JLabel) {
				texts.add(((JLabel) c).getText());
			}
		}
		return texts;
	}
}
