package app.core;

/**
 * Contains the API endpoint URLs used by the application.
 */
public class ApiUrls {
    /** "More" API endpoint */
    public static String moreApiUrl = "http://api.adcenter.example/more";
    
    /** Game API endpoint */
    public static String gameApiUrl = "http://api.adcenter.example/game";
    
    /** Message center API endpoint */
    public static String messageApiUrl = "http://api.adcenter.example/message";
    
    /** Sign tag */
    public static String signTag = "sign_mow_now";
}
