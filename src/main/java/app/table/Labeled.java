package app.table;

/** Something with a title. */
interface Labeled {
    String getTitle();

    void setTitle(String title);
}
