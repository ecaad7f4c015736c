/*
 * Runs the app's pieces in one pass under Robolectric and prints what each gives back, asserting
 * nothing. It takes the Application the runner built and stores two posts through DBBlog, one with
 * a SQL-style date and one with an RSS-style date. It then lists them back through a cursor,
 * reopens one post by guid, and fills a ListItem row with that post's title and formatted date.
 */
package com.torvavex.nosinmiubuntu;

import android.app.Application;
import android.database.Cursor;
import android.widget.TextView;

import com.torvavex.nosinmiubuntu.datamanager.DBBlog;
import com.torvavex.nosinmiubuntu.manager.Blog;
import com.torvavex.nosinmiubuntu.manager.ListItem;
import com.torvavex.nosinmiubuntu.util.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (the README's start command): Robolectric, the host, creates AppGlobals from the
 * manifest and calls onCreate; this then uses the parts as one of the app's components would.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void arrancar() {
		Application app = RuntimeEnvironment.getApplication();
		// The image loader is a static of AppGlobals that its onCreate sets, so printing it shows
		// whether the host started AppGlobals.
		System.out.println("Aplicacion: " + app.getClass().getName() + ", imagenes: " + AppGlobals.getImageLoader());

		DBBlog db = new DBBlog(app);
		db.insertBlog(post("post-1", "Instalar Ubuntu", "2013-03-05 10:00:00"));
		db.insertBlog(post("post-2", "Novedades de la semana", "Wed, 06 Mar 2013 09:30:00 GMT"));
		System.out.println("Guardados: " + db.numBlogs());

		// An empty filter lists every post, newest first; column 1 is the title and column 6 the
		// formatted date, as DBBlogTest also reads them.
		Cursor c = db.getCursorBlogs("");
		while (c.moveToNext()) System.out.println("  " + c.getString(6) + " | " + c.getString(1));
		c.close();

		// This constructor reads the stored row for that guid back into the Blog; an unknown guid
		// leaves its fields null.
		Blog abierto = new Blog("post-2", app);
		System.out.println("Abierto: " + abierto.getTitulo() + " -> " + abierto.getLink());

		ListItem fila = new ListItem(app);
		fila.setTitle(abierto.getTitulo());
		fila.setDate(abierto.getFormattedFecha());
		// The row's text lives in the rssTitle and rssDate views, so reading them shows what the
		// setters wrote.
		System.out.println("Fila: " + ((TextView) fila.findViewById(R.id.rssTitle)).getText()
				+ " | " + ((TextView) fila.findViewById(R.id.rssDate)).getText());
	}

	/**
	 * Builds a post whose link comes from its guid and whose description repeats its title.
	 */
	private static Blog post(String guid, String titulo, String fecha) {
		Blog b = new Blog();
		b.setGUID(guid);
		b.setTitulo(titulo);
		b.setLink("http://www.blog.example/" + guid);
		b.setFecha(fecha);
		b.setThumbnail("");
		b.setDescripcion(titulo);
		return b;
	}
}
