/*
 * Holds one category's name and the books filed under it. Books are added one at a time or the
 * list is replaced as a whole, and the getter returns the live list, not a copy.
 */
package com.dordalor.thepowerofnow.models;

import java.io.Serializable;
import java.util.ArrayList;

public class BooksCategoryModel implements Serializable {

    String categoryName;
    ArrayList<BooksModel> booksModels = new ArrayList<>();

    public void addBook(BooksModel book) {
        // Appends without checking for duplicates; the null guard only matters after
        // setBooksModels(null).
        if (booksModels != null) {
            booksModels.add(book);
        }
    }


    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<BooksModel> getBooksModels() {
        return booksModels;
    }

    public void setBooksModels(ArrayList<BooksModel> booksModels) {
        this.booksModels = booksModels;
    }
}
