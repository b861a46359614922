/*
 * Both logging methods have empty bodies, so every call to them has no effect.
 */
package ad.util;

public class Logger {

    public static void logObject(Object obj, String key){
    }

    public static void log(String message){
    }
}
