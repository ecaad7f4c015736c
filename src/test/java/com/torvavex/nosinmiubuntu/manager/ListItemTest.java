/*
 * Builds a ListItem row on the Robolectric application and checks that setTitle and setDate reach
 * the rssTitle and rssDate views. Both views must share one Typeface loaded from
 * fonts/ubuntub.ttf, and the bmImage field must be the row's rssImage view.
 */
package com.torvavex.nosinmiubuntu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torvavex.nosinmiubuntu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListItemTest {

	@Test
	public void laFilaMuestraTituloYFechaConLaFuente() {
		ListItem item = new ListItem(RuntimeEnvironment.getApplication());
		item.setTitle("Titulo");
		item.setDate("Mar, 5 de Mar de 2013");
		TextView titulo = item.findViewById(R.id.rssTitle);
		TextView fecha = item.findViewById(R.id.rssDate);
		assertEquals("Titulo", titulo.getText().toString());
		assertEquals("Mar, 5 de Mar de 2013", fecha.getText().toString());
		// Robolectric's Typeface shadow reports the asset path the font came from as its family
		// name.
		assertEquals("fonts/ubuntub.ttf", shadowOf(titulo.getTypeface()).getFontDescription().getFamilyName());
		// Both views hold the same Typeface instance, not one loaded per view.
		assertSame(titulo.getTypeface(), fecha.getTypeface());
		assertSame(item.findViewById(R.id.rssImage), item.bmImage);
	}
}
