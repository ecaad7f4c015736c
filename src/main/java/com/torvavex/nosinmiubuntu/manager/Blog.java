/*
 * Holds one feed post's text fields, filled through the setters or loaded from DBBlog by guid. It
 * also parses the fecha string lazily into a Date. getDate and getIntDate supply the values DBBlog
 * stores as formattedfecha (via ParseDate) and intfecha when a post is inserted.
 */
package com.torvavex.nosinmiubuntu.manager;

import android.content.Context;
import android.database.Cursor;

import com.torvavex.nosinmiubuntu.datamanager.DBBlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Blog 
	{
	private String GUID;
	private String titulo;
	private String descripcion;
	private String link;
	private String fecha;
	/**
	 * Cached result of getDate. It stays null until fecha parses under one of the two patterns.
	 */
	private Date date;
	private String thumbnail;
	private String formattedFecha;
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLink() {
		return link;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public String getGUID() {
		return GUID;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getFecha() {
		return fecha;
	}
	public Date getDate()
	{
		// While date is null, every call parses again, so a fecha matching neither pattern is
		// re-parsed each time and returns null.
		if(date==null)
		{
			try 
			{
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				date = dateformat.parse(this.fecha);
			} 
			catch (ParseException e) 
			{
				try 
				{
					// Fallback for the RFC 822 style used by RSS pubDate, with an English day
					// name, month name and zone.
					SimpleDateFormat dateformat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",Locale.ENGLISH);
					date = dateformat.parse(this.fecha);
				} 
				catch (ParseException f) 
				{
					date = null;
				}
			}
			
		}
		return date;
	}
	public int getIntDate()
	{
		// Joins getYear() (years since 1900), a zero-padded getMonth() (0-based) and a zero-padded
		// day. For example, getYear() 115, getMonth() 2 and getDate() 7 give "115"+"02"+"07" =
		// 1150207. getDate must not return null here.
		String f = String.valueOf(this.getDate().getYear());
		if(this.getDate().getMonth()<=9) f+="0";
		f+=String.valueOf(this.getDate().getMonth());
		if(this.getDate().getDate()<=9) f+="0";
		f+=String.valueOf(this.getDate().getDate());
		return Integer.valueOf(f);
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getThumbnail() {
		return thumbnail;
	}

	public void setFormattedFecha(String formattedFecha) {
		this.formattedFecha = formattedFecha;
	}
	public String getFormattedFecha() {
		return formattedFecha;
	}
	
	 //*************************************************//
	 //Metodos de carga de clase									//
	 //************************************************//
	
	/**
   	 * Constructor vacio por defecto
   	 *  */
	public Blog()
	{
		//Defecto
	}
	
	/**
	 * Constructor que puebla el objeto con los datos del CURSOR
	 * @param GUID String identificador del blog
	 * @param context Context
	 * */
	 public Blog(String GUID, Context context)
	 {
		// Column indexes follow readCursorBlog's SELECT order. fecha at index 3 is never copied,
		// so fecha and date stay unset, and every field stays null when no row matches.
		DBBlog dbblogs = new DBBlog(context);
		final Cursor cursorBlogs = dbblogs.readCursorBlog(GUID);
		if (cursorBlogs.moveToFirst()) 
		{
			this.setGUID(cursorBlogs.getString(0));
			this.setTitulo(cursorBlogs.getString(1));
			this.setLink(cursorBlogs.getString(2));
			this.setThumbnail(cursorBlogs.getString(4));
			this.setDescripcion(cursorBlogs.getString(5));
			this.setFormattedFecha(cursorBlogs.getString(6));
		}
		// Both the Cursor and the helper are closed because the object keeps its own copies of the
		// values.
		cursorBlogs.close();
		dbblogs.close();
	 }
	}
