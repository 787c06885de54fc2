package galaxy.photomixercollage.network;

import java.util.ArrayList;

/**
 * The app lists from the server, kept for the life of the process. Each trio is filled together,
 * so a name, its link and its icon share one index.
 */
public class AppDataStore {
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> exitNames = new ArrayList<>();
    public static ArrayList<String> exitLinks = new ArrayList<>();
    public static ArrayList<String> exitIconUrls = new ArrayList<>();
    public static String deviceToken;
}
