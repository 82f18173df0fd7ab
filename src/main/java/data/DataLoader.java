package data;

/** The content loader under the name VCDemo uses (see WordData). */
public class DataLoader extends WordData {
}
