/*
 * Pairs a name with the wall-clock time in milliseconds at which create() made it.
 */
package app.model;

public class TimedName {
    public String name;
    public long timestamp;
    public static  TimedName create(String name){
        TimedName timedName=new TimedName();
        timedName.name=name;
        timedName.timestamp=System.currentTimeMillis();
        return timedName;
    }
}
