/*
 * Holds the nickname format in one shared, mutable INSTANCE.
 */
package moe.telvetix.pvAddonNickname;

public class MyConfig {
    public String format = "%player:displayname%";
    public static MyConfig INSTANCE = new MyConfig();
}
