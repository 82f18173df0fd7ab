/*
 * Describes a word placed on a letter grid: its text, start cell, one of eight directions and a
 * rank. Entries sort alphabetically ignoring case. They count as equal when one word is the other
 * reversed, or when word, cell and direction all match. They are written to a Parcel with the
 * direction as a compass name.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Locale;

//--------------------------
// Word entry with grid position and direction
//--------------------------
public final class WordEntry implements Parcelable, Comparable {
    /**
     * Creator that Parcelable requires for this class.
     */
    public static final Parcelable.Creator<WordEntry> CREATOR = new WordEntryCreator();

    public int rank;
    public String word;
    public int gridX;
    public int gridY;
    /**
     * 1 to 8, from EAST around to SOUTH_EAST as writeToParcel maps them; 0 cannot be parceled.
     */
    public int direction;


    public WordEntry() {
    }
    
    @Override
    public final int compareTo(Object o) {
        WordEntry other = (WordEntry) o;
        Locale locale = Locale.ENGLISH;
        
        Collator defaultCollator = Collator.getInstance(locale);
        // Both words are lower-cased with the English locale first, so "Apple" and "apple" compare
        // as 0.
        return (defaultCollator.compare(word.toLowerCase(locale), other.word.toLowerCase(locale)));
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
            
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
            
        } else {
            final WordEntry other = (WordEntry) obj;
            // Reversal makes "stop" equal to "pots" wherever either lies, and makes a palindrome
            // equal to any entry with the same word.
            if (word.equals(new StringBuilder(other.word).reverse().toString()) ||
                    gridY == other.gridY &&
                    direction == other.direction &&
                    gridX == other.gridX &&
                    word.equals(other.word))
                return true;
    
            return false;
        }
    }
    
    @Override
    public final int hashCode() {
        // A constant hash stays consistent with equals, which can match entries at different
        // cells; every entry lands in one hash bucket.
        return 0;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(word);
        parcel.writeInt(gridX);
        parcel.writeInt(gridY);
        String directionString = "";
        switch (direction) {
        case 1:
            directionString = "EAST";
            break;

        case 2:
            directionString = "NORTH_EAST";
            break;

        case 3:
            directionString = "NORTH";
            break;

        case 4:
            directionString = "NORTH_WEST";
            break;

        case 5:
            directionString = "WEST";
            break;

        case 6:
            directionString = "SOUTH_WEST";
            break;

        case 7:
            directionString = "SOUTH";
            break;

        case 8:
            directionString = "SOUTH_EAST";
            break;
    
        case 0:
        default:
            // Direction 0 or any value outside 1 to 8 throws a NullPointerException, so direction
            // must be set before parceling.
            throw null;
        }
        // The write order is word, gridX, gridY, direction name, rank; a reader must follow it.
        parcel.writeString(directionString);
        parcel.writeInt(rank);
    }

}
