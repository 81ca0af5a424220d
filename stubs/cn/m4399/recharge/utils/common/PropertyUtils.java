/*
 * Stand-in for the 4399 SDK's property store: a key/value file in the app's private dir.
 */
package cn.m4399.recharge.utils.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

public class PropertyUtils {
    private File file;
    private Properties properties = new Properties();

    public PropertyUtils(Context context, String dir, String name) {
        file = new File(context.getDir(dir, Context.MODE_PRIVATE), name);
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            FtnnLog.v("No properties yet in " + file);
        }
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
        save();
    }

    public void setProperties(HashMap values) {
        properties.putAll(values);
        save();
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
