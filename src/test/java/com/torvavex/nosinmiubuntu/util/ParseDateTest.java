/*
 * Tests Configuration's stored last-update time together with ParseDate's parsing, formatting and
 * day arithmetic. The stored time is checked against ParseDate's clock and minute difference, and
 * one fixed date (5 March 2013) is traced through each format and through the day number.
 */
package com.torvavex.nosinmiubuntu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ParseDateTest {

	@Test
	public void guardaYLeeLaUltimaActualizacion() {
		Configuration configuracion = new Configuration(RuntimeEnvironment.getApplication());
		// Nothing is stored before the first setLastUpdate.
		assertNull(configuracion.getLastUpdate());
		configuracion.setLastUpdate();
		Date ultima = configuracion.getLastUpdate();
		// Allows up to 2000 ms between saving the time and reading the clock.
		assertEquals(ParseDate.getDateNow().getTime(), ultima.getTime(), 2000);
		assertEquals(0, ParseDate.getMinutesDifferenceToNow(ultima));
		// A time 90 minutes back gives 90; the result is in whole minutes.
		assertEquals(90, ParseDate.getMinutesDifferenceToNow(new Date(ultima.getTime() - 90 * 60000)));
	}

	@Test
	public void formateaYLeeFechas() {
		assertEquals("Mar, 5 de Mar de 2013", ParseDate.formatFechaRSS("Tue, 05 Mar 2013 10:00:00 GMT"));
		// An input that is not in RSS form, or a null Date, gives "" rather than an exception.
		assertEquals("", ParseDate.formatFechaRSS("05/03/2013"));
		assertEquals("", ParseDate.formatFechaRSS((Date) null));
		// This parser reads a day-first "dd/MM/yyyy HH:mm:ss" string.
		Date fecha = ParseDate.getDateFromString("05/03/2013 10:20:30");
		assertEquals("Mar, 5 de Mar de 2013", ParseDate.formatFechaRSS(fecha));
		// The store format does not pad the month or day, so 5 March gives "2013-3-5".
		assertEquals("2013-3-5", ParseDate.formatFechaBBDD(fecha));
		assertEquals(1130205, ParseDate.getDateToInt(fecha));
		assertEquals(1130205, ParseDate.getDateToInt(ParseDate.getDateFromStringEN("Tue, 05 Mar 2013 10:00:00 GMT")));
		// Adding 5 days to 5 March moves the day number from 1130205 to 1130210.
		assertEquals(1130210, ParseDate.getDateToInt(ParseDate.getDateDiferenceToDate(5, fecha)));
		// An offset from now must land on the same day as the same offset from a fresh Date.
		assertEquals(ParseDate.getDateToInt(ParseDate.getDateDiferenceToDate(-3, new Date())),
				ParseDate.getDateToInt(ParseDate.getDateDiferenceToNow(-3)));
	}
}
