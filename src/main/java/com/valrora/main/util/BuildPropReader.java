/*
 * Loads the system partition's build.prop into a Properties table once per instance and exposes
 * lookups plus the table's key, value and entry views. getInstance builds a fresh reader, so each
 * call rereads the file and throws IOException if it is missing or unreadable.
 */
package com.valrora.main.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildPropReader {
    private final Properties properties = new Properties();

    private BuildPropReader() throws IOException {
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closed in finally so that a load failure still releases the file before the
            // exception leaves the constructor.
            in.close();
        }
    }

    public boolean hasKey(Object keyName){
        return properties.containsKey(keyName);
    }
    public boolean hasValue(Object value){
        return properties.containsValue(value);
    }
    public Set<Map.Entry<Object,Object>> getEntries(){
        // Keys, values and entries are the Properties table's live views, so removing through them
        // changes this reader.
        return properties.entrySet();
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public String getPropertyOrDefault(String name, String defValue) {
        return properties.getProperty(name, defValue);
    }

    public boolean isEmpty(){
        return properties.isEmpty();
    }

    public Enumeration<Object> getKeys(){
        return properties.keys();
    }

    public Set<Object> getKeySet(){
        return  properties.keySet();
    }

    public int size(){
        return properties.size();
    }

    public Collection<Object> getValues(){
        return properties.values();
    }

    public static BuildPropReader getInstance() throws IOException {
        return new BuildPropReader();
    }
}
