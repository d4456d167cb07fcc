/*
 * Holds one effect entry: an id, a title and an icon fixed at construction, plus selected and
 * enabled flags that setters change afterwards.
 */
package com.dordador.piceditorbooth;

import android.graphics.drawable.Drawable;

public class EffectItem {
	
	/**
	 * The no-argument constructor leaves the id at -1.
	 */
	private int id = -1;
	private String title = null;
	private Drawable icon = null;
	private boolean selected = false;
	private boolean enabled = true;
	
	public EffectItem(int id, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.id = id;
	}
	/**
	 * Delegates with id -1 and a null title and icon, so getTitle and getIcon return null for such
	 * an item.
	 */
	public EffectItem() {
		this(-1, null, null);
	}
	public String getTitle() {
		return title;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public Drawable getIcon() {
		return icon;
	}
	public int getId() {
		return id;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isSelected() {
		return selected;
	}
}
