package models;

/**
 * A background in the built-in or web list. Built-in ones name a drawable and a raw resource; web
 * ones name their archive, its url and a thumbnail url.
 */
public class BackgroundItem {
    public String title;
    public boolean live;
    public int rawResId;
    public int drawableResId;
    public String fileName;
    public String videoPath;
    public String imageUrl;
}
