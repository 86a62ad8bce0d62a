package app.data.model;

import java.util.ArrayList;

/**
 * Plain holder of three mutable lists, each starting empty.
 */
public class ChapterLists {
    public ArrayList<Integer> chapterNumbers = new ArrayList<Integer>();

    public ArrayList<String> texts = new ArrayList<String>();

    public ArrayList<Integer> positions = new ArrayList<Integer>();
}
