/*
 * Stores feed posts in one SQLite table keyed by guid and returns them as Cursors for listing,
 * searching, showing one post and stepping to the neighbouring post by date. Posts are written in
 * one of two ways. insertBlog writes one post at a time and skips a guid already present. For
 * batches, addBlogPoolUpdate queues INSERT OR REPLACE statements in listSQL and commitPoolUpdate
 * runs them in one transaction. Text values are put into the SQL strings through ReplaceQuote.
 * Write methods close the database themselves, while each Cursor-returning method leaves the
 * database open and the Cursor for the caller to close.
 */
package com.torvavex.nosinmiubuntu.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvavex.nosinmiubuntu.manager.Blog;
import com.torvavex.nosinmiubuntu.util.ParseDate;

import java.util.ArrayList;

public class DBBlog extends SQLiteOpenHelper
    {
    private static String nameDB = "DBBlog";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database; onUpgrade
	 * handles only the step from 1 to 2.
	 */
	private static int versionDB = 2;
	private static SQLiteDatabase.CursorFactory cursorFDB = null;
	
	private String Table = "blogs";
	private String sqlCreateV1 = "CREATE TABLE " + Table + 
			" (guid VARCHAR(500), titulo VARCHAR(1000), link VARCHAR(1000), fecha VARCHAR(100), formattedfecha VARCHAR(100), intfecha INTEGER, thumbnail VARCHAR(500), description TEXT )";
	/**
	 * Schema for fresh installs. The guid primary key is what lets INSERT OR REPLACE in
	 * addBlogPoolUpdate overwrite a stored post instead of adding a second row.
	 */
	private String sqlCreateV2 = "CREATE TABLE " + Table + 
			" (guid VARCHAR(500) PRIMARY KEY, titulo VARCHAR(1000), link VARCHAR(1000), fecha VARCHAR(100), formattedfecha VARCHAR(100), intfecha INTEGER, thumbnail VARCHAR(500), description TEXT)";
	/**
	 * SQLite's ALTER TABLE cannot add a primary key, so the table is rebuilt: create newblogs,
	 * copy every row, drop blogs, then rename. The copy must come before the drop. Split on ';'
	 * this gives four statements, because split discards the empty piece after the final ';'.
	 */
	private String sqlUpdateV2 = "CREATE TABLE new" + Table + 
	" (guid VARCHAR(500) PRIMARY KEY, titulo VARCHAR(1000), link VARCHAR(1000), fecha VARCHAR(100), formattedfecha VARCHAR(100), intfecha INTEGER, thumbnail VARCHAR(500), description TEXT ); "
	+ "INSERT INTO new" + Table + 
	 " (guid, titulo, link, fecha, formattedfecha, intfecha, thumbnail, description)" 
	 + " SELECT guid, titulo, link, fecha, formattedfecha, intfecha, thumbnail, description FROM "  
	 + Table + " ; DROP TABLE " 
	 + Table + "; ALTER TABLE new"
	 + Table + " RENAME to " + Table + ";";
	
	/**
	 * Scratch field shared by the delete and insert methods; the read methods declare their own
	 * local SQL instead.
	 */
	private String SQL = "";
	/**
	 * Pending INSERT OR REPLACE statements, created lazily by addBlogPoolUpdate and emptied by
	 * commitPoolUpdate.
	 */
	private ArrayList<String> listSQL;
	
	
	public DBBlog (Context pContext) 
	{
		super(pContext, nameDB, cursorFDB, versionDB);
	}
	
	
	@Override
	public void onCreate (SQLiteDatabase db)
	{
		db.execSQL(sqlCreateV2);
	}
	@Override
	public void onUpgrade (SQLiteDatabase db, int versionAnterior, int versionNueva)
	{
	    // Any other version pair leaves the schema untouched. SQLiteOpenHelper runs this in a
	    // transaction, so if one statement throws, the whole rebuild rolls back. An example is a
	    // v1 table with two rows sharing a guid, which the new primary key rejects.
	    if(versionAnterior==1 && versionNueva==2)
	    {
	    	// execSQL runs a single statement, so each one of sqlUpdateV2 goes on its own.
	    	for(String sentencia : sqlUpdateV2.split(";")) { db.execSQL(sentencia); }
	    }
	}
	
	public void checkUpgrade()
	{
		// Opening a writable database is what makes SQLiteOpenHelper run onCreate or onUpgrade, so
		// calling this early applies the schema before any read.
		getWritableDatabase();
	}
	
	/* Funcion para obtener un Cursor con los datos de los blogs */
	public Cursor getCursorBlogs(String txtSearch)
	{
		String SQL = "";
		SQLiteDatabase db = getReadableDatabase();
		// An empty txtSearch drops the WHERE clause and returns every post; txtSearch must not be
		// null. The column order is shared with readCursorBlog and the neighbour queries: guid 0,
		// titulo 1, link 2, fecha 3, thumbnail 4, description 5, formattedfecha 6, intfecha 7.
		SQL ="SELECT DISTINCT guid, titulo, link, fecha, thumbnail, description, formattedfecha, intfecha  FROM " + this.Table + (txtSearch.length()>0 ? " WHERE titulo LIKE '%" + ReplaceQuote(txtSearch) + "%'  OR description LIKE '%" + ReplaceQuote(txtSearch) + "%' " : "") +
				" ORDER BY intfecha DESC ";
		//Obtenemos datos de la tabla de datos
		Cursor cursorBlogs = db.rawQuery(SQL , null);
		return cursorBlogs;
	}
	
	/* Borramos todas las noticias */
	public void deleteBlog ()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		if(db!=null)
		{
			SQL = "DELETE FROM " + this.Table;
			db.execSQL(SQL);
			db.close();
		}
	}
	
	/* Borramos las noticias de hace mas de 60 dias */
	public void deleteOldBlogs ()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		if(db!=null)
		{
			// Removes rows whose intfecha is below the integer ParseDate derives for 60 days back.
			// The comparison only works if that integer is on the same scale as Blog.getIntDate.
			SQL = "DELETE FROM " + this.Table + "  WHERE intfecha < " + String.valueOf(ParseDate.getDateToInt( ParseDate.getDateDiferenceToNow(-60) ));
			db.execSQL(SQL);
			db.close();
		}
	}
	
	/*Insercion de un blog SQL*/
	public void insertBlog(Blog blogActual)
	{
		
		// An existing guid is left unchanged here, whereas addBlogPoolUpdate replaces it.
		// existeBlog opens its own readable handle before the writable one below.
		if(!existeBlog(blogActual.getGUID()))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if(db!=null) 
			{
				// formattedfecha is built by ParseDate from getDate. intfecha comes from
				// getIntDate and is inserted unquoted as a number.
				SQL = "INSERT INTO " + Table + " (guid, titulo, link, fecha, formattedfecha, intfecha, thumbnail,  description) VALUES ('" 
						+ ReplaceQuote(blogActual.getGUID()) + "', '" 
						+ ReplaceQuote(blogActual.getTitulo()) + "', '" 
						+ ReplaceQuote(blogActual.getLink()) + "', '"
						+ ReplaceQuote(blogActual.getFecha()) + "', '"
						+ ReplaceQuote(ParseDate.formatFechaRSS(blogActual.getDate())) + "',"
						+ String.valueOf(blogActual.getIntDate()) + " , '"
						+ ReplaceQuote(blogActual.getThumbnail()) + "', '"
	                    + ReplaceQuote(blogActual.getDescripcion()) + "')";
				db.execSQL(SQL);
				db.close();
			}
		}
	}
	
	public void addBlogPoolUpdate(Blog blogActual)
	{
		if(listSQL==null) listSQL = new ArrayList<String>();
		// Nothing reaches the database until commitPoolUpdate. If the same guid is queued twice,
		// the later statement runs last and its values win.
		SQL = "INSERT OR REPLACE INTO " + Table + " (guid, titulo, link, fecha, formattedfecha, intfecha, thumbnail,  description) VALUES ('" 
				+ ReplaceQuote(blogActual.getGUID()) + "', '" 
				+ ReplaceQuote(blogActual.getTitulo()) + "', '" 
				+ ReplaceQuote(blogActual.getLink()) + "', '"
				+ ReplaceQuote(blogActual.getFecha()) + "', '"
				+ ReplaceQuote(ParseDate.formatFechaRSS(blogActual.getDate())) + "',"
				+ String.valueOf(blogActual.getIntDate()) + " , '"
				+ ReplaceQuote(blogActual.getThumbnail()) + "', '"
                + ReplaceQuote(blogActual.getDescripcion()) + "');";
		listSQL.add(SQL);
	}
	
	public void commitPoolUpdate()
	{
		if(listSQL!=null && listSQL.size()>0)
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if(db!=null)
			{
				// The whole pool is written in one transaction. setTransactionSuccessful must run
				// before endTransaction, or the batch is rolled back.
				db.beginTransaction();
				for(int i=0; i<listSQL.size();i++) { db.execSQL(listSQL.get(i)); }
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			// The pool is cleared even when no database handle was obtained, so the queued
			// statements are dropped in that case too.
			listSQL.clear();
		}
	}
	
	 /*Comprueba si existe un blog por GUID devuelve valor booleano*/
	private boolean existeBlog(String GUID)
	{
	 	int numResultados=0;
	 	String SQL="";
	 	SQLiteDatabase db = this.getReadableDatabase();
	 	SQL = "SELECT COUNT(*) FROM " + Table + " WHERE guid = '" + ReplaceQuote(GUID) +"' ";
		final Cursor c = db.rawQuery(SQL , null);
		// COUNT(*) always yields exactly one row, so the loop reads a single value; 0 means the
		// guid is not stored.
		if (c.moveToFirst()) 
		{
			do {numResultados = c.getInt(0);} 
			while(c.moveToNext());
		}
		c.close();
		return numResultados>0;
	}

	/* Funcion para obtener el numero de blogs */
	public int numBlogs()
	{
		int numBlogs=0;
		SQLiteDatabase db = getReadableDatabase();
		//Obtenemos datos de la tabla de blogs
		final Cursor cursorNumBlogs = db.rawQuery("SELECT COUNT(guid) FROM " + this.Table , null);
		if (cursorNumBlogs.moveToFirst()) 
		{
			do {numBlogs = cursorNumBlogs.getInt(0);} 
			while(cursorNumBlogs.moveToNext());
		}
		cursorNumBlogs.close();
		return numBlogs;
	}
	
	/* Funcion para obtener el Cursor de un blog */
	public Cursor readCursorBlog(String GUID)
	{
		String SQL = "";
		SQLiteDatabase db = getReadableDatabase();
		// Returns an empty Cursor when the guid is absent. Blog's GUID constructor reads this
		// Cursor by column index.
		SQL = "SELECT DISTINCT  guid, titulo, link, fecha, thumbnail, description, formattedfecha, intfecha FROM " + this.Table + " WHERE guid = '" + ReplaceQuote(GUID) + "' ";
		final Cursor cursorBlog = db.rawQuery(SQL, null);
		return cursorBlog;
	}
	
	/* Funcion para obtener el Cursor del blog siguiente */
	public Cursor readNextCursorBlog(String GUID, int Fecha)
	{
		String SQL = "";
		// Example: from the current row (1150207, 'b'), the row (1150207, 'c') comes before
		// (1150208, 'a'). An empty Cursor means there is no later post.
		SQLiteDatabase db = getReadableDatabase();
		// Posts of the same day (same intfecha) follow one another in guid order, so none is skipped.
		SQL = "SELECT DISTINCT  guid, titulo, link, fecha, thumbnail, description, formattedfecha, intfecha FROM " + this.Table + " WHERE guid != '" + ReplaceQuote(GUID) + "' AND (intfecha > " + String.valueOf(Fecha) + " OR (intfecha = " + String.valueOf(Fecha) + " AND guid > ?)) ORDER BY intfecha ASC, guid ASC LIMIT 1 ";
		// GUID is used twice, once escaped into the != literal and once bound to the ?
		// placeholder.
		final Cursor cursorBlog = db.rawQuery(SQL, new String[] {GUID});
		return cursorBlog;
	}
	
	/* Funcion para obtener el Cursor del blog anterior */
	public Cursor readPrevCursorBlog(String GUID, int Fecha)
	{
		String SQL = "";
		SQLiteDatabase db = getReadableDatabase();
		// This mirrors readNextCursorBlog, with lower intfecha first and ties broken by descending
		// guid. From (1150207, 'b'), the row (1150207, 'a') comes before (1150206, 'z').
		SQL = "SELECT DISTINCT  guid, titulo, link, fecha, thumbnail, description, formattedfecha, intfecha FROM " + this.Table + " WHERE guid != '" + ReplaceQuote(GUID) + "' AND (intfecha < " + String.valueOf(Fecha) + " OR (intfecha = " + String.valueOf(Fecha) + " AND guid < ?)) ORDER BY intfecha DESC, guid DESC LIMIT 1 ";
		final Cursor cursorBlog = db.rawQuery(SQL, new String[] {GUID});
		return cursorBlog;
	}
	
	/* Metodo para escapar comillas */
	private String ReplaceQuote(String t)
	{	
		//Metodo para escapar comilla simple de SQL
		return t.replace("'", "''");
	}
	
	/* Funcion para obtener un Cursor con los datos de los blogs en filtro */
	public Cursor getCursorBuscador(String txtSearch)
	{
		String SQL = "";
		SQLiteDatabase db = getReadableDatabase();
		// The _id alias is the column name Android's CursorAdapter requires, and item carries the
		// title. Unlike getCursorBlogs, an empty txtSearch still builds the WHERE clause, and LIKE
		// '%%' then matches every non-null titulo or description.
		SQL = "SELECT  DISTINCT  guid AS _id, titulo AS item FROM " + this.Table + " "
				+ " WHERE titulo LIKE '%" + ReplaceQuote(txtSearch) + "%'  OR description LIKE '%" + ReplaceQuote(txtSearch) + "%' ";
		//Obtenemos datos de la tabla de blogs
		final Cursor cursorBlogs = db.rawQuery(SQL , null);
		return cursorBlogs;
	}
    }
