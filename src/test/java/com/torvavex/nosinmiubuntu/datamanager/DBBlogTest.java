/*
 * Tests DBBlog against a fresh store on the Robolectric application in each test. The helpers
 * build posts whose link, thumbnail and description all come from the guid, so one guid is enough
 * to check a lookup. guids() drains a cursor's first column and closes it. The tests cover
 * duplicate inserts, the batched pool update, list order and search, the search cursor, day-by-day
 * navigation, deleting old posts and upgrading a version-1 store.
 */
package com.torvavex.nosinmiubuntu.datamanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvavex.nosinmiubuntu.manager.Blog;
import com.torvavex.nosinmiubuntu.util.ParseDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBBlogTest {
	private Application app;
	private DBBlog db;

	@Before
	public void abrir() {
		app = RuntimeEnvironment.getApplication();
		db = new DBBlog(app);
	}

	private static Blog blog(String guid, String titulo, String fecha) {
		Blog b = new Blog();
		b.setGUID(guid);
		b.setTitulo(titulo);
		b.setLink("http://www.blog.example/" + guid);
		b.setFecha(fecha);
		b.setThumbnail("http://www.blog.example/" + guid + ".png");
		b.setDescripcion("Sobre " + guid);
		return b;
	}

	/**
	 * Column 0 is the guid for post cursors, the _id for the search cursor and the table name for
	 * the sqlite_master query. Closing the cursor here means no test leaves one open.
	 */
	private static List<String> guids(Cursor c) {
		List<String> guids = new ArrayList<String>();
		while (c.moveToNext()) guids.add(c.getString(0));
		c.close();
		return guids;
	}

	/**
	 * The dates are not in insertion order (a on the 5th, b on the 7th, c on the 6th), so the
	 * order checks cannot pass by insertion order alone. The apostrophe in "O'Brien" tests quoting
	 * in search text.
	 */
	private void tresPosts() {
		db.insertBlog(blog("a", "Primero", "2013-03-05 10:00:00"));
		db.insertBlog(blog("b", "O'Brien", "2013-03-07 10:00:00"));
		db.insertBlog(blog("c", "Tercero", "2013-03-06 10:00:00"));
	}

	@Test
	public void insertBlogGuardaLaFechaEnAmbosFormatosYSaltaUnGuidRepetido() {
		// The apostrophe in the title must be stored intact, and the RSS-style date on the next
		// line must give the same formatted shape.
		db.insertBlog(blog("a", "It's", "2013-03-05 10:00:00"));
		db.insertBlog(blog("b", "RSS", "Wed, 06 Mar 2013 10:00:00 GMT"));
		// A second post with guid "a" is skipped, so the title stays "It's" and the count stays 2.
		db.insertBlog(blog("a", "Copia", "2013-03-08 10:00:00"));
		Cursor c = db.readCursorBlog("a");
		c.moveToFirst();
		assertEquals("It's", c.getString(1));
		// Column 6 holds the Spanish display date and column 7 a day number that grows by one per
		// day: 5 March 2013 gives 1130205 and 6 March gives 1130206.
		assertEquals("Mar, 5 de Mar de 2013", c.getString(6));
		assertEquals(1130205, c.getInt(7));
		c.close();
		c = db.readCursorBlog("b");
		c.moveToFirst();
		assertEquals("Mie, 6 de Mar de 2013", c.getString(6));
		assertEquals(1130206, c.getInt(7));
		c.close();
		// No cursor is left open by the guid check.
		for (Throwable t : ShadowCloseGuard.getErrors()) assertFalse(t.getMessage(), t.getMessage().contains("Cursor.close"));
		assertEquals(2, db.numBlogs());
	}

	@Test
	public void elLoteSoloLlegaAlConfirmarYReemplazaUnGuid() {
		db.insertBlog(blog("a", "Viejo", "2013-03-05 10:00:00"));
		// Pooled posts stay out of the store until commitPoolUpdate, so the count is still 1 here.
		db.addBlogPoolUpdate(blog("a", "Nuevo", "2013-03-05 10:00:00"));
		db.addBlogPoolUpdate(blog("b", "Otro", "2013-03-06 10:00:00"));
		assertEquals(1, db.numBlogs());
		// The commit replaces the row with guid "a" instead of adding a second one, which gives 2
		// rows with the title "Nuevo".
		db.commitPoolUpdate();
		assertEquals(2, db.numBlogs());
		assertEquals("Nuevo", new Blog("a", app).getTitulo());
		// deleteBlog empties the store at once. The later commit adds nothing back, so the pool
		// was emptied by the earlier commit.
		db.deleteBlog();
		db.commitPoolUpdate();
		assertEquals(0, db.numBlogs());
		// The store's schema version is 2.
		assertEquals(2, db.getReadableDatabase().getVersion());
	}

	@Test
	public void listaLosPostsMasNuevosPrimeroYBuscaEnTituloYDescripcion() {
		tresPosts();
		assertEquals(3, db.numBlogs());
		// Newest first: b (7th), c (6th), a (5th).
		assertEquals(Arrays.asList("b", "c", "a"), guids(db.getCursorBlogs("")));
		// The search matches text in the title (with a quote in it) and in the description ("Sobre
		// c").
		assertEquals(Arrays.asList("b"), guids(db.getCursorBlogs("O'Br")));
		assertEquals(Arrays.asList("c"), guids(db.getCursorBlogs("Sobre c")));
	}

	@Test
	public void elBuscadorDaIdEItem() {
		tresPosts();
		// The search cursor has only two columns: _id carries the guid and item the title.
		Cursor c = db.getCursorBuscador("Terc");
		assertArrayEquals(new String[] {"_id", "item"}, c.getColumnNames());
		c.moveToFirst();
		assertEquals(1, c.getCount());
		assertEquals("c", c.getString(0));
		assertEquals("Tercero", c.getString(1));
		c.close();
	}

	@Test
	public void abreUnPostDelAlmacen() {
		tresPosts();
		Blog b = new Blog("c", app);
		assertEquals("Tercero", b.getTitulo());
		assertEquals("http://www.blog.example/c", b.getLink());
		assertEquals("http://www.blog.example/c.png", b.getThumbnail());
		assertEquals("Sobre c", b.getDescripcion());
		assertEquals("Mie, 6 de Mar de 2013", b.getFormattedFecha());
		// An unknown guid gives a Blog with null fields rather than an exception.
		assertNull(new Blog("x", app).getTitulo());
	}

	@Test
	public void elSiguienteYElAnteriorPorDia() {
		tresPosts();
		// Next and previous take the current guid and its day number: from c on the 6th, next is b
		// (7th) and previous is a (5th).
		assertEquals(Arrays.asList("b"), guids(db.readNextCursorBlog("c", 1130206)));
		assertEquals(Arrays.asList("a"), guids(db.readPrevCursorBlog("c", 1130206)));
		// Past the newest or the oldest post the cursor is empty.
		assertEquals(0, guids(db.readNextCursorBlog("b", 1130207)).size());
		assertEquals(0, guids(db.readPrevCursorBlog("a", 1130205)).size());
		// Posts of the same day are reached one after another.
		db.insertBlog(blog("d", "Cuarto", "2013-03-06 12:00:00"));
		db.insertBlog(blog("e", "Quinto", "2013-03-06 14:00:00"));
		// Here the same-day order is c, d, e, and stepping past e goes on to b on the next day.
		assertEquals(Arrays.asList("d"), guids(db.readNextCursorBlog("c", 1130206)));
		assertEquals(Arrays.asList("e"), guids(db.readNextCursorBlog("d", 1130206)));
		assertEquals(Arrays.asList("b"), guids(db.readNextCursorBlog("e", 1130206)));
		assertEquals(Arrays.asList("d"), guids(db.readPrevCursorBlog("e", 1130206)));
		assertEquals(Arrays.asList("c"), guids(db.readPrevCursorBlog("d", 1130206)));
	}

	@Test
	public void borraLosPostsViejosYLuegoTodos() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A post from 61 days ago is old enough for deleteOldBlogs, while today's post is kept.
		db.insertBlog(blog("viejo", "Viejo", f.format(ParseDate.getDateDiferenceToNow(-61))));
		db.insertBlog(blog("hoy", "Hoy", f.format(ParseDate.getDateNow())));
		db.deleteOldBlogs();
		assertEquals(Arrays.asList("hoy"), guids(db.getCursorBlogs("")));
		// With no argument, deleteBlog removes every post.
		db.deleteBlog();
		assertEquals(0, db.numBlogs());
	}

	@Test
	public void actualizaUnAlmacenDeVersion1() {
		// The store is built by hand under the name that DBBlog opens, with the old columns and
		// version 1, so checkUpgrade finds it.
		SQLiteDatabase v1 = app.openOrCreateDatabase("DBBlog", 0, null);
		v1.execSQL("CREATE TABLE blogs (guid VARCHAR(500), titulo VARCHAR(1000), link VARCHAR(1000), fecha VARCHAR(100), formattedfecha VARCHAR(100), intfecha INTEGER, thumbnail VARCHAR(500), description TEXT )");
		v1.execSQL("INSERT INTO blogs (guid, titulo, intfecha) VALUES ('a', 'Uno', 1130205), ('b', 'Dos', 1130206)");
		v1.setVersion(1);
		v1.close();
		// The upgrade must keep both rows.
		db.checkUpgrade();
		assertEquals(2, db.numBlogs());
		// Only one table whose name ends in "blogs" must remain after the upgrade.
		Cursor tablas = db.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE name LIKE '%blogs'", null);
		assertEquals(Arrays.asList("blogs"), guids(tablas));
		// After the upgrade, a pooled post with an existing guid still replaces its row, so the
		// count stays 2.
		db.addBlogPoolUpdate(blog("a", "Uno bis", "2013-03-05 10:00:00"));
		db.commitPoolUpdate();
		assertEquals(2, db.numBlogs());
	}
}
