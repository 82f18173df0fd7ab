package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.WordEntry;

/**
 * The app's Parcelable creator (WordEntry.CREATOR, selector 4): reads what WordEntry.writeToParcel
 * writes, in the same order: word, gridX, gridY, direction name, rank.
 */
public final class a_2 implements Parcelable.Creator<WordEntry> {
    static final String[] DIRECTIONS = {"EAST", "NORTH_EAST", "NORTH", "NORTH_WEST", "WEST", "SOUTH_WEST", "SOUTH", "SOUTH_EAST"};

    public final int selector;

    public a_2(int selector) {
        this.selector = selector;
    }

    @Override
    public WordEntry createFromParcel(Parcel parcel) {
        WordEntry entry = new WordEntry();
        entry.word = parcel.readString();
        entry.gridX = parcel.readInt();
        entry.gridY = parcel.readInt();
        // Directions are numbered 1 to 8 in the order of DIRECTIONS.
        entry.direction = java.util.Arrays.asList(DIRECTIONS).indexOf(parcel.readString()) + 1;
        entry.rank = parcel.readInt();
        return entry;
    }

    @Override
    public WordEntry[] newArray(int size) {
        return new WordEntry[size];
    }
}
