/*
 * Tests FlumeLogger by swapping System.err for a stream that records each println line, so
 * assertions compare exact log lines; a flag makes flume lines throw to mimic a failing backend.
 */
package com.jz.loghelper;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.junit.*;

public class FlumeLoggerTest {

	private final List<String> lines = new ArrayList<>();
	private boolean flumeFails;

	@Before
	public void captureErr() {
		System.setErr(new PrintStream(new ByteArrayOutputStream()) {
			public void println(String line) {
				// Only lines from the flume logger throw, so FlumeLogger's own warning about the
				// failure is still recorded.
				if (flumeFails && line.contains(" flume - ")) {
					throw new IllegalStateException();
				}
				lines.add(line);
			}
		});
	}

	@Test
	public void writesTypeTabJsonAtInfo() {
		FlumeLogger.infoWithType("click", Collections.singletonMap("q", "a<b"));
		assertEquals(Arrays.asList("[main] INFO flume - click\t{\"q\":\"a<b\"}"), lines);
	}

	@Test
	public void dropsNullMessageAndNullOrEmptyType() {
		FlumeLogger.infoWithType("click", null);
		FlumeLogger.infoWithType(null, "m");
		FlumeLogger.infoWithType("", "m");
		assertTrue(lines.isEmpty());
	}

	@Test
	public void backendFailureWarnsAtMostOncePerSecond() {
		flumeFails = true;
		FlumeLogger.infoWithType("click", "a");
		FlumeLogger.infoWithType("click", "b");
		// Two failing calls yield one warning, which carries the first payload encoded as a quoted
		// JSON string.
		assertEquals(Arrays.asList("[main] WARN com.jz.loghelper.FlumeLogger - flumeLogger.info failed click click\t\"a\""), lines);
	}
}
