/*
 * Lets the Android parcel system rebuild WordEntry objects. The read order is a contract with the
 * writer, so a change on one side must be matched on the other.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WordEntry's Parcelable creator: reads what WordEntry.writeToParcel
 * writes, in the same order: word, gridX, gridY, direction name, rank.
 */
public final class WordEntryCreator implements Parcelable.Creator<WordEntry> {
    static final String[] DIRECTIONS = {"EAST", "NORTH_EAST", "NORTH", "NORTH_WEST", "WEST", "SOUTH_WEST", "SOUTH", "SOUTH_EAST"};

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
