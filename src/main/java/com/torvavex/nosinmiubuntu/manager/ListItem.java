/*
 * A row view that inflates the list_item layout into itself, showing a title and date in a font
 * loaded from assets. urlImage is only stored and returned, and bmImage is public so other code
 * can set the picture.
 */
package com.torvavex.nosinmiubuntu.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavex.nosinmiubuntu.R;

public class ListItem extends LinearLayout 
	{
	private Typeface tf;
	private TextView txtTitle;
	private TextView txtDate;
	private String urlImage;
	public ImageView bmImage;
	
	public ListItem(Context context) 
	{
		super(context);
		
		// tf must be loaded before inicializar, which applies it to both text views. Each instance
		// loads its own Typeface from assets.
		tf = Typeface.createFromAsset(context.getAssets(),"fonts/ubuntub.ttf");
		inicializar();
	}
	
	
	public ListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		tf = Typeface.createFromAsset(context.getAssets(),"fonts/ubuntub.ttf");
		inicializar();
	}
	
	public void setTitle(String t) { txtTitle.setText(t); }
	public void setDate(String d) { txtDate.setText(d); }
	public void setUrlImage(String u) { urlImage = u; }
	public String getUrlImage() { return urlImage; }
	
	
	private void inicializar() 
	{
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true places the inflated views under this layout, which is why the
		// findViewById calls below find them.
		li.inflate(R.layout.list_item, this, true);
		txtTitle = findViewById(R.id.rssTitle);
		txtDate = findViewById(R.id.rssDate);
		bmImage = findViewById(R.id.rssImage);
		
		txtTitle.setTypeface(tf);
		txtDate.setTypeface(tf);
	}
  }
