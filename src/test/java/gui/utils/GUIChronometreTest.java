/*
 * Checks a GUIChronometre's hours:minutes:seconds:centiseconds display and that paused time is not
 * counted, using sleeps and ranges wide enough for timing slack.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GUIChronometreTest {

	@Test
	void runningTimeIsShownAsHoursMinutesSecondsCentiseconds() throws Exception {
		GUIChronometre chrono = new GUIChronometre();
		chrono.start();
		Thread.sleep(150);
		Typing.onEdt(() -> { });
		String shown = chrono.getValueChrono();
		// After 150 ms the centiseconds read 10 to 99, which leaves room for a slow start.
		assertTrue(shown.matches("00:00:00:(1[0-9]|[2-9][0-9])"), shown);
		chrono.stop();
	}

	@Test
	void pausedTimeIsNotCounted() throws Exception {
		GUIChronometre chrono = new GUIChronometre();
		chrono.pause();
		chrono.start();
		Thread.sleep(300);
		chrono.pause();
		Thread.sleep(1000);
		chrono.start();
		Thread.sleep(100);
		chrono.start(); // pressed again while it runs: the count goes on
		Thread.sleep(100);
		chrono.pause();
		Typing.onEdt(() -> { });
		long shown = GUIChronometre.convertValueChronoToMS(chrono.getValueChrono());
		// The running spans add up to 300 + 100 + 100 = 500 ms. Counting the 1000 ms pause would
		// pass 900.
		assertTrue(shown >= 480 && shown < 900, chrono.getValueChrono());
	}
}
