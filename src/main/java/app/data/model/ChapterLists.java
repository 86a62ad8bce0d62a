/*
 * Three public lists of chapter ids, names and counts, each starting empty; nothing here keeps
 * their sizes in step.
 */
package app.data.model;

import java.util.ArrayList;

public class ChapterLists {
    public ArrayList<Integer> chapterIds = new ArrayList<Integer>();

    public ArrayList<String> chapterNames = new ArrayList<String>();

    public ArrayList<Integer> chapterCounts = new ArrayList<Integer>();
}
