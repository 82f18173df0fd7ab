package loader;

/** The content loader under the name VCMenuAlphabet uses (see data.WordData). */
public class ItemLoader extends data.WordData {
}
