/*
 * Checks how pairs of nets are classified by filling the shared static ValorList with five
 * three-cell rows and asserting the label returned for listed, unlisted and mixed pairs. Clearing
 * the list first keeps rows left by other tests out of the result.
 */
package readexcel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class Excel_ReadTest {

	@Test
	public void valorlistcheckClassifiesAJumperPairsNets() {
		Excel_Read.ValorList.clear();
		for (String[] row : new String[][] { { "GND", "GND", "GND" }, { "GND_A", "\"", "GND" },
				{ "GND_B", "\"", "GND" }, { "VCC", "VCC", "VCC" },
				{ "VCC_B", "VCC_X", "VCC_X" } }) {
			Excel_Read.ValorList.add(new ArrayList<String>(Arrays.asList(row)));
		}

		assertEquals("NOTEXIST", Excel_Read.Valorlistcheck("LOST1", "LOST2"));
		assertEquals("SAMENET", Excel_Read.Valorlistcheck("GND", "GND_A"));
		assertEquals("DIFFNET", Excel_Read.Valorlistcheck("VCC", "VCC_B"));
		// GND_A and GND_B both carry a quote and the main net GND, yet the expected label is
		// DIFFNET rather than SAMENET.
		assertEquals("DIFFNET", Excel_Read.Valorlistcheck("GND_A", "GND_B"));
		assertEquals("NONET1", Excel_Read.Valorlistcheck("LOST1", "VCC"));
		assertEquals("NONET2", Excel_Read.Valorlistcheck("VCC", "LOST2"));
		// VCC_X stands only as a hyphen and main net, so neither net is found and NONET2 wins.
		assertEquals("NONET2", Excel_Read.Valorlistcheck("LOST1", "VCC_X"));
	}
}
