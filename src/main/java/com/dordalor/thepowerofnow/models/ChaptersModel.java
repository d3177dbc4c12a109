/*
 * Plain serializable holder for one chapter's title and the strings for its PDF and ePub forms; it
 * keeps Object's equals, so BooksModel.addChapter tells chapters apart by instance.
 */
package com.dordalor.thepowerofnow.models;

import java.io.Serializable;

public class ChaptersModel implements Serializable {
    private String chapterTitle;
    private String pdf;
    private String ePub;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getePub() {
        return ePub;
    }

    public void setePub(String ePub) {
        this.ePub = ePub;
    }
}
