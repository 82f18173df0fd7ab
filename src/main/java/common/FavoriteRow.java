/*
 * Filled by FavoritesDbHelper.getFavorites from each row's lang_id column.
 */
package common;

/** A saved favourite as VCDemo reads it: the word id. */
public class FavoriteRow {
    public String id;
}
