package models;

import android.graphics.drawable.Drawable;

/**
 * An app as a card or a row: icon is its banner where it has one, else its icon; visibility is
 * that of the card's label.
 */
public class AppItem {
    public String label;
    public String packageName;
    public String className;
    public Drawable icon;
    public boolean selected;
    public int visibility;
}
