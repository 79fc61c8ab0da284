/*
 * Stores pending resupply orders by Java serialization, one file per order, in a private app
 * directory and under the order's file name. Saving writes a whole order, loading reads every file
 * back, and deleting removes one file by name. All three methods are synchronized on the class, so
 * within one process a load never sees a save that is half written.
 */
package com.lanrato.riversdk.core.resupply.util;

import android.content.Context;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.resupply.model.ResupplyPurchaseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the orders still to resupply, one file each, in the app's private files.
 */
public class PurchaseFileUtils {
    private static final String TAG = "PurchaseFileUtils";
    private static final String DIR = "resupply";

    private static File dir(Context context) {
        // getDir creates the directory if it is missing, so callers need no setup.
        return context.getDir(DIR, Context.MODE_PRIVATE);
    }

    /**
     * Every stored order; a file that cannot be read is left out.
     */
    public static synchronized List<ResupplyPurchaseInfo> getAllPurchaseInfo(Context context) {
        List<ResupplyPurchaseInfo> list = new ArrayList<>();
        File[] files = dir(context).listFiles();
        // listFiles gives null when the directory cannot be listed; that case returns an empty
        // list.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                list.add((ResupplyPurchaseInfo) in.readObject());
            } catch (Exception e) {
                LogHelper.e(TAG, "read " + file.getName() + ": " + e);
            }
        }
        return list;
    }

    /**
     * Writes the order under its file name, over any earlier copy.
     */
    public static synchronized void saveDataInFile(Context context, ResupplyPurchaseInfo info) {
        File file = new File(dir(context), info.getFileName());
        // FileOutputStream truncates an existing file, so saving the same order again replaces its
        // earlier copy.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(info);
        } catch (Exception e) {
            LogHelper.e(TAG, "save " + info.getFileName() + ": " + e);
        }
    }

    public static synchronized void deleteFile(Context context, String fileName) {
        // The result of delete is ignored, so a name that does not exist does nothing.
        new File(dir(context), fileName).delete();
    }
}
