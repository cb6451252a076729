/*
 * Runs test.Test.main with System.out captured and expects two lines: a stored request's id, then
 * its JSON holding that id and the description somethiing.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import utils.LocalServers;

public class TestProgramTest {

	/**
	 * Written out in full, so the plain name Test refers to the program class in this package.
	 */
	@org.junit.Test
	public void storesARequestAndReadsItBack() throws Exception {
		LocalServers.connectMongo();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Test.main(new String[0]);
		} finally {
			// Restored in finally, so a main that throws does not leave later tests printing into
			// the buffer.
			System.setOut(out);
		}
		String[] lines = printed.toString().trim().split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[1], lines[1].contains("\"id\":\"" + lines[0] + "\""));
		assertTrue(lines[1], lines[1].contains("\"description\":\"somethiing\""));
	}
}
