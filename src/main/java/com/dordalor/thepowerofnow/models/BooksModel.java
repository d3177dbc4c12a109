/*
 * Serializable record of a book's title, image string, category and ordered chapter list, which
 * callers build up one chapter at a time through addChapter.
 */
package com.dordalor.thepowerofnow.models;

import java.io.Serializable;
import java.util.ArrayList;

public class BooksModel implements Serializable {
    private String booksTitle;
    private String booksImage;
    private String bookCategory;
    private ArrayList<ChaptersModel> chaptersList = new ArrayList<>();

    public ArrayList<ChaptersModel> getChaptersList() {
        return chaptersList;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public void setBookCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }

    public void addChapter(ChaptersModel chaptersModel) {
        // contains uses ChaptersModel's equals, which is Object's identity check, so only the very
        // same instance is skipped; two separate chapters with identical fields are both kept. The
        // scan grows linearly with the chapter count.
        if (chaptersList != null && !chaptersList.contains(chaptersModel)) {
            chaptersList.add(chaptersModel);
        }
    }

    public void setChaptersList(ArrayList<ChaptersModel> chaptersList) {
        this.chaptersList = chaptersList;
    }


    public String getBooksTitle() {
        return booksTitle;
    }

    public void setBooksTitle(String booksTitle) {
        this.booksTitle = booksTitle;
    }

    public String getBooksImage() {
        return booksImage;
    }

    public void setBooksImage(String booksImage) {
        this.booksImage = booksImage;
    }
}
