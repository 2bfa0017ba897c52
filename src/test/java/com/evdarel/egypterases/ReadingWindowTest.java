/*
 * Checks Tools.isReadingAvaialable and DataManager.getMeterActiveReadingIfAny against meters with
 * id 7 built by hand, with readings written straight into DataManager. Each window is placed
 * around the current day, month and year, which are read once when the class loads.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarel.data.MeterInfo;
import com.evdarel.util.DataManager;
import com.evdarel.util.Tools;
import com.evdarel.webservice.ReadsV3;

import java.util.Calendar;

import org.junit.Test;

/** The reading-window rules that adding, updating and listing readings rest on. */
public class ReadingWindowTest extends AppTest {
	static final Calendar NOW = Calendar.getInstance();
	/**
	 * MONTH is zero-based, as Calendar gives it. (MONTH + 2) % 12 is two months ahead and wraps
	 * December (11) to February (1), so it is never this month or last month.
	 */
	static final int DAY = NOW.get(Calendar.DAY_OF_MONTH), MONTH = NOW.get(Calendar.MONTH), YEAR = NOW.get(Calendar.YEAR);

	private static MeterInfo meter(int startDay, int endDay) {
		MeterInfo meter = new MeterInfo();
		meter.meterId = 7;
		meter.reading_start_day = startDay;
		meter.reading_end_day = endDay;
		return meter;
	}

	/** Stores a reading of meter 7 taken on the day of the month that is monthsAgo before this one. */
	private static void reading(int value, int monthsAgo, int day) {
		Calendar date = Calendar.getInstance();
		// Moving back from day 1 keeps the month shift independent of today's day. The wanted day
		// is set only after the shift.
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.add(Calendar.MONTH, -monthsAgo);
		date.set(Calendar.DAY_OF_MONTH, day);
		ReadsV3 read = new ReadsV3();
		read.MeterId = 7;
		read.LastValue = value;
		read.CreationDate = date.getTime();
		DataManager.getInstance().addReading(read);
	}

	@Test
	public void aPlainWindowOpensOnItsDaysForThisMonthsReadingOnly() {
		MeterInfo open = meter(1, 31);
		// For a window of 1 to 31, both -1/-1 and this month and year are expected to be open. The
		// same month last year is not, nor is a month two ahead.
		assertTrue(Tools.isReadingAvaialable(open, -1, -1));
		assertTrue(Tools.isReadingAvaialable(open, MONTH, YEAR));
		assertFalse(Tools.isReadingAvaialable(open, MONTH, YEAR - 1));
		assertFalse(Tools.isReadingAvaialable(open, (MONTH + 2) % 12, YEAR));
		// Ends yesterday. On the 1st, days 2 to 3 are used instead.
		assertFalse(Tools.isReadingAvaialable(DAY > 1 ? meter(1, DAY - 1) : meter(2, 3), -1, -1));
	}

	@Test
	public void aWindowWrappingPastTheMonthsEndOpensOnBothSides() {
		// A window of DAY + 1 to DAY or DAY to DAY - 1 wraps over today. DAY + 1 to DAY - 1 leaves
		// out only today. A wrapping window is also open for last month.
		assertTrue(Tools.isReadingAvaialable(meter(DAY + 1, DAY), -1, -1));
		assertTrue(Tools.isReadingAvaialable(meter(DAY, DAY - 1), MONTH, YEAR));
		assertFalse(Tools.isReadingAvaialable(meter(DAY + 1, DAY), (MONTH + 2) % 12, YEAR));
		assertFalse(Tools.isReadingAvaialable(meter(DAY + 1, DAY - 1), -1, -1));
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		assertTrue(Tools.isReadingAvaialable(meter(DAY + 1, DAY), lastMonth.get(Calendar.MONTH), lastMonth.get(Calendar.YEAR)));
	}

	@Test
	public void theActiveReadingIsTheNewestOneInsideThisMonthsWindow() {
		reading(30, 3, 15);
		reading(40, 0, 15);
		reading(50, 0, 25);
		// Day 25 lies outside 10 to 20, and the reading from three months ago is not this month's,
		// so 40 is chosen.
		assertEquals(40, DataManager.getInstance().getMeterActiveReadingIfAny(meter(10, 20)).readingNumber);
	}

	@Test
	public void noReadingIsActiveWhenNoneLiesInThisMonthsWindow() {
		reading(30, 3, 15);
		assertNull(DataManager.getInstance().getMeterActiveReadingIfAny(meter(10, 20)));
		// The same day a year back still gives null, so the year counts and not just the month and
		// day.
		reading(20, 12, 15);
		assertNull(DataManager.getInstance().getMeterActiveReadingIfAny(meter(10, 20)));
	}

	@Test
	public void theActiveReadingOfAWrappingWindowMayLieAfterItsStartOrBeforeItsEnd() {
		reading(30, 3, 28);
		reading(40, 0, 3);
		reading(50, 0, 10);
		// For the window 25 to 5, day 3 lies before its end and day 10 lies outside. Day 27 then
		// lies after the start and is the newer date, so it wins.
		assertEquals(40, DataManager.getInstance().getMeterActiveReadingIfAny(meter(25, 5)).readingNumber);
		reading(60, 0, 27);
		assertEquals(60, DataManager.getInstance().getMeterActiveReadingIfAny(meter(25, 5)).readingNumber);
	}
}
