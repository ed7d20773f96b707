/*
 * Parcelable news category whose equality and hash depend only on id, so two objects with the same
 * id but different names count as one entry in a Set.
 */
package cn.com.norronix.jiashan.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯栏目。以 id 判断相等，可放入 Set。
 */
public class Category implements Parcelable {
    public String id;
    public String name;

    public Category() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: id first, then name.
     */
    protected Category(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        Category other = (Category) o;
        // Two categories whose ids are both null are equal.
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
